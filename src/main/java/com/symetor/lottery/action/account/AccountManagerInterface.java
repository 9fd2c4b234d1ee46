/*
 * Declares the account operations the app calls through AccountManagerFactory: login, register,
 * password reset and update, and listing or deleting the user's goods, car and line entries. Each
 * method takes a ReqListener and returns nothing; the outcome is delivered to that listener with
 * the matching CommData success or fail code.
 */
package com.symetor.lottery.action.account;

import com.symetor.lottery.bean.userinfo.User;
import com.project.core.protocol.ReqListener;

/**
 * Paging values and ids are strings and, in AccountManagerImpl, are handed to the request classes
 * unchanged. There, login and reset passwords are MD5-hashed by the requests, while the
 * registration password is sent as the User holds it. Every method may throw, so callers must
 * handle Exception.
 */
public interface AccountManagerInterface {
	
	/**
	 * 登录帐号
	 * @param listener
	 * @param telPhone
	 * @param password
	 * @param logintype 登录类型
	 * @throws Exception
	 */
	public void loginAccount(ReqListener listener, String telPhone, String password, String logintype)throws Exception;
	
	/**
	 * 注册帐号信息
	 * @param listener
	 * @param user
	 * @throws Exception
	 */
	public void registerAccount(ReqListener listener, User user) throws Exception;
	
	/**
	 * 重置帐号密码
	 * @param listener
	 * @param telephone
	 * @param newPass
	 * @throws Exception
	 */
	public void resetAccountPassword(ReqListener listener, String telephone, String newPass)throws Exception;
	
	/**
	 * 修改帐号密码
	 * @param listener
	 * @throws Exception
	 */
	public void updateAccountPassword(ReqListener listener)throws Exception;
	
	/**
	 * 更新帐号信息
	 * @param listener
	 * @throws Exception
	 */
	public void updateAccountInfo(ReqListener listener)throws Exception;
	
	/**
	 * 查询我的货源信息
	 * @param listener
	 * @param telephone
	 * @param pagesize
	 * @param curPage
	 * @throws Exception
	 */
	public void myGoodInfos(ReqListener listener,  String telephone, String pagesize, String curPage) throws Exception;
	
	/**
	 * 查询我的车源信息
	 * @param listener
	 * @param telephone
	 * @param pagesize
	 * @param curPage
	 * @throws Exception
	 */
	public void myCarInfos(ReqListener listener,  String telephone, String pagesize, String curPage) throws Exception;
	
	/**
	 * 查询我的路线信息
	 * @param listener
	 * @param telephone
	 * @param pagesize
	 * @param curPage
	 * @throws Exception
	 */
	public void myLineInfos(ReqListener listener,  String telephone, String pagesize, String curPage) throws Exception;
	
	/**
	 * 删除我的货源信息
	 * @param listener
	 * @param id
	 * @throws Exception
	 */
	public void deleteMyGoodInfo(ReqListener listener, String id)throws Exception;
	
	/**
	 * 删除我的车源信息
	 * @param listener
	 * @param id
	 * @throws Exception
	 */
	public void deleteMyCardsInfo(ReqListener listener, String id)throws Exception;
	
	/**
	 * 删除我的路线信息
	 * @param listener
	 * @param id
	 * @throws Exception
	 */
	public void deleteMyLinesInfo(ReqListener listener, String id)throws Exception;
}
