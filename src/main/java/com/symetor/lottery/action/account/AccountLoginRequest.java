/*
 * Login request: the constructor resolves the login URL and builds username, MD5-hashed password
 * and logintype parameters, and run() sends them as a GET, parses a JSON array and reports success
 * or failure to listeners with CommData codes.
 */
package com.symetor.lottery.action.account;

import com.symetor.lottery.action.CommData;
import com.symetor.lottery.action.ProtocolAddressManager;
import com.symetor.lottery.util.CommonUtils;
import com.project.core.net.NetUtil;
import com.project.core.protocol.Request;

import java.util.HashMap;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public class AccountLoginRequest extends Request{
	
	/**
	 * First element of the parsed reply; stays null until a non-empty array arrives.
	 */
	private AccountResponse response;
	private HashMap<String, String> parameters;
	public AccountLoginRequest(){}
	

	public AccountLoginRequest(String telPhone, String password, String logintype) {
		super(ProtocolAddressManager.instance().getProtocolAddress(AccountLoginRequest.class.toString()));
		parameters = new HashMap<String, String>();
		parameters.put("username", telPhone);
		
		// Line breaks are stripped before hashing, so "abc\n" is hashed as "abc"; null or empty
		// passwords skip this step.
		if(password !=null && password.length()>0){
			password = password.replace("\n", "");
		}
		
		parameters.put("password", CommonUtils.getInstance().convertMD5(password));
		parameters.put("logintype", logintype);
	}

	
	@Override
	public void run() {
		loginAccount();
	}

	/**
	 * 登录
	 */
	public void loginAccount(){
		try{
			String result = NetUtil.getHttpGetResponseContentWithParameter(this, parameters);
			if(CommonUtils.getInstance().checkString(result)){
				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(DeserializationConfig.Feature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
				// This local array hides the response field; the null checks below are on the
				// array, while getResponse() reads the field.
				AccountResponse[] response = mapper.readValue(result, AccountResponse[].class);
				if(response !=null && response.length>0){
					setResponse(response[0]);
				}
				if(response !=null && getResponse().isSuccess() ){
					notifyListener(CommData.EVENT_LOGIN_SUCCESS, this);
				}else{
					notifyListener(CommData.EVENT_LOGIN_FAIL, this);
				}
			}else{
				notifyListener(CommData.EVENT_LOGIN_FAIL, this);
			}
		}catch(Exception e){
			// Any exception, parse errors included, becomes EVENT_LOGIN_FAIL.
			notifyListener(CommData.EVENT_LOGIN_FAIL, this);
		}
	}

	public AccountResponse getResponse() {
		return response;
	}

	public void setResponse(AccountResponse response) {
		this.response = response;
	}
	
	
}
