/*
 * Registration request: the constructor copies the User's fields into a parameter map and resolves
 * the register URL, and run() POSTs the map, parses the JSON array reply into
 * AccountRegistResponse objects and reports EVENT_REGISTER_SUCCESS or EVENT_REGISTER_FAIL.
 */
package com.symetor.lottery.action.account;

import com.symetor.lottery.action.CommData;
import com.symetor.lottery.action.ProtocolAddressManager;
import com.symetor.lottery.bean.userinfo.User;
import com.symetor.lottery.util.CommonUtils;
import com.project.core.net.NetUtil;
import com.project.core.protocol.Request;

import java.util.HashMap;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public class AccountRegisterRequest extends Request{
	
	
	private AccountRegistResponse response;
	private HashMap<String, String> parameters;
	public AccountRegisterRequest(){}
	
	/**
	 * info must not be null; its password goes out as held by the User, without the MD5 step the
	 * login and reset requests apply.
	 */
	public AccountRegisterRequest(User info) {
		super(ProtocolAddressManager.instance().getProtocolAddress(AccountRegisterRequest.class.toString()));
		parameters = new HashMap<String, String>();
		parameters.put("username", info.getUsername());
		parameters.put("password", info.getPassword());
		parameters.put("logintype", info.getLogintype());
		parameters.put("accounttype", info.getAccounttype());
		parameters.put("corporate",info.getCorporate());
		parameters.put("telephone",info.getTelephone());
		parameters.put("qq", info.getQq());
		parameters.put("servicearea", info.getServicearea());
		parameters.put("address", info.getAddress());
		// These three keys are always sent, each with an empty value.
		parameters.put("genustype", "");
		parameters.put("expectedflow", "");
		parameters.put("direction", "");
	}
	
	@Override
	public void run() {
		accountRegister();
	}
	
	/**
	 * 注册
	 */
	public void accountRegister(){
		try{
			// The third argument is null here; unlike login this uses POST.
			String result = NetUtil.getHttpPostResponseContentWithParameter(this, parameters,null);
			if(CommonUtils.getInstance().checkString(result)){
				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(DeserializationConfig.Feature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
				// The local array hides the response field, and only its first element is kept.
				AccountRegistResponse[] response = mapper.readValue(result, AccountRegistResponse[].class);
				if(response !=null && response.length>0){
					setResponse(response[0]);
				}
				if(response !=null && getResponse().isSuccess() ){//注册成功
					notifyListener(CommData.EVENT_REGISTER_SUCCESS, this);
				}else{
					notifyListener(CommData.EVENT_REGISTER_FAIL, this);
				}
			}else{
				notifyListener(CommData.EVENT_REGISTER_FAIL, this);
			}
		}catch(Exception e){
			// Any exception, parse errors included, reports EVENT_REGISTER_FAIL.
			notifyListener(CommData.EVENT_REGISTER_FAIL, this);
		}
	}
	public AccountRegistResponse getResponse() {
		return response;
	}
	public void setResponse(AccountRegistResponse response) {
		this.response = response;
	}
}
