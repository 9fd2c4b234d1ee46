/*
 * Password-reset request: the telephone is sent as username with the new password MD5-hashed, as a
 * GET to the reset URL; the first element of the JSON array reply decides between the reset
 * success and fail codes.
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

public class AccountResetPasswordRequest extends Request{
	
	private AccountResponse response;
	private HashMap<String, String> parameters;
	public AccountResetPasswordRequest(){}
	
	/**
	 * Unlike login, line breaks are not stripped from the new password before hashing, so "abc\n"
	 * hashes differently from "abc".
	 */
	public AccountResetPasswordRequest(String telephone, String newpassword) {
		super(ProtocolAddressManager.instance().getProtocolAddress(AccountResetPasswordRequest.class.toString()));
		parameters = new HashMap<String, String>();
		parameters.put("username", telephone);
		parameters.put("password", CommonUtils.getInstance().convertMD5(newpassword));
	}
	
	@Override
	public void run() {
		accountResetpassword();
	}
	
	/**
	 * 重置密码
	 */
	public void accountResetpassword(){
		
		try{
			String result = NetUtil.getHttpGetResponseContentWithParameter(this, parameters);
			if(CommonUtils.getInstance().checkString(result)){
				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(DeserializationConfig.Feature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
				// Reuses AccountResponse, the reply type of login; the local array hides the
				// field.
				AccountResponse[] response = mapper.readValue(result, AccountResponse[].class);
				if(response !=null && response.length>0){
					setResponse(response[0]);
				}
				// The null test is on the array; getResponse() reads the field set just above.
				if(response !=null && getResponse().isSuccess() ){//重置成功
					notifyListener(CommData.EVENT_ACCOUNT_RESETPASSWORD_SUCCESS, this);
				}else{
					notifyListener(CommData.EVENT_ACCOUNT_RESETPASSWORD_FAIL, this);
				}
			}else{
				notifyListener(CommData.EVENT_ACCOUNT_RESETPASSWORD_FAIL, this);
			}
		}catch(Exception e){
			// Any exception ends in EVENT_ACCOUNT_RESETPASSWORD_FAIL.
			notifyListener(CommData.EVENT_ACCOUNT_RESETPASSWORD_FAIL, this);
		}
	}

	public AccountResponse getResponse() {
		return response;
	}

	public void setResponse(AccountResponse response) {
		this.response = response;
	}
}
