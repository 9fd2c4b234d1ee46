/*
 * Turns each account call into a request object: the request is built, the caller's listener
 * attached, and the request handed to the shared RequestManager. Nothing is returned; results
 * reach the listener as CommData event codes from the request's notifyListener calls.
 */
package com.symetor.lottery.action.account;

import com.symetor.lottery.bean.userinfo.User;
import com.project.core.protocol.ReqListener;
import com.project.core.protocol.RequestManager;

public class AccountManagerImpl implements AccountManagerInterface {

	/**
	 * The listener is attached before the request is queued so it is in place before the request
	 * can run.
	 */
	@Override
	public void loginAccount(ReqListener listener, String telPhone, String password, String logintype) throws Exception {
		AccountLoginRequest request = new AccountLoginRequest(telPhone, password, logintype);
		request.addListener(listener);
		RequestManager.instance().addRequest(request);

	}

	/**
	 * A null info makes the AccountRegisterRequest constructor throw, so nothing is queued and the
	 * exception goes to the caller.
	 */
	@Override
	public void registerAccount(ReqListener listener, User info) throws Exception {
		AccountRegisterRequest request = new AccountRegisterRequest(info);
		request.addListener(listener);
		RequestManager.instance().addRequest(request);
	}

	/**
	 * The new password is MD5-hashed inside the request, so callers pass it in plain form.
	 */
	@Override
	public void resetAccountPassword(ReqListener listener, String telephone, String newPass) throws Exception {
		AccountResetPasswordRequest request =  new AccountResetPasswordRequest(telephone, newPass);
		request.addListener(listener);
		RequestManager.instance().addRequest(request);
	}


	@Override
	public void updateAccountPassword(ReqListener listener) throws Exception {
		
	}

	@Override
	public void updateAccountInfo(ReqListener listener) throws Exception {
		
	}

	/**
	 * Argument order changes here: the request constructor takes pagesize, curPage and then
	 * telephone.
	 */
	@Override
	public void myGoodInfos(ReqListener listener, String telephone, String pagesize, String curPage)
			throws Exception {
		MyGoodInfosRequest request = new MyGoodInfosRequest(pagesize, curPage, telephone);
		request.addListener(listener);
		RequestManager.instance().addRequest(request);
	}

	/**
	 * Same reordering as myGoodInfos, and likewise for myLineInfos below.
	 */
	@Override
	public void myCarInfos(ReqListener listener, String telephone, String pagesize, String curPage)
			throws Exception {
		MyCarInfosRequest request = new MyCarInfosRequest(pagesize, curPage, telephone);
		request.addListener(listener);
		RequestManager.instance().addRequest(request);
	}

	@Override
	public void myLineInfos(ReqListener listener, String telephone, String pagesize, String curPage)
			throws Exception {
		MyLineInfosRequest request = new MyLineInfosRequest(pagesize, curPage, telephone);
		request.addListener(listener);
		RequestManager.instance().addRequest(request);
	}

	/**
	 * The id is passed through as given to DeleteMyGoodInfosRequest; the same holds for the car
	 * and line deletes below.
	 */
	@Override
	public void deleteMyGoodInfo(ReqListener listener, String id) throws Exception {
		DeleteMyGoodInfosRequest request = new DeleteMyGoodInfosRequest(id);
		request.addListener(listener);
		RequestManager.instance().addRequest(request);
	}

	@Override
	public void deleteMyCardsInfo(ReqListener listener, String id) throws Exception {
		DeleteMyCarInfosRequest request = new DeleteMyCarInfosRequest(id);
		request.addListener(listener);
		RequestManager.instance().addRequest(request);
	}

	@Override
	public void deleteMyLinesInfo(ReqListener listener, String id) throws Exception {
		DeleteMyLineInfosRequest request = new DeleteMyLineInfosRequest(id);
		request.addListener(listener);
		RequestManager.instance().addRequest(request);
	}
	
}
