/*
 * Deletes one of the user's car entries by id and reports whether it worked. The constructor
 * resolves the endpoint and stores the id, and run() sends a GET and parses the JSON reply as an
 * array of SearchCarsResponse. The first element is kept in the field, so listeners handed this
 * request can read it through getResponse().
 */
package com.symetor.lottery.action.account;

import com.symetor.lottery.action.CommData;
import com.symetor.lottery.action.ProtocolAddressManager;
import com.symetor.lottery.action.search.SearchCarsResponse;
import com.symetor.lottery.util.CommonUtils;
import com.project.core.net.NetUtil;
import com.project.core.protocol.Request;

import java.util.HashMap;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * @Description 我的车信息删除
 */
public class DeleteMyCarInfosRequest extends Request {

	private SearchCarsResponse response;

	private HashMap<String, String> parameters;

	public DeleteMyCarInfosRequest() {

	}

	public DeleteMyCarInfosRequest(String id) {

		// The address is looked up by Class.toString(), which gives "class " plus the full class
		// name, so the registry key must use that form.
		super(ProtocolAddressManager.instance().getProtocolAddress(DeleteMyCarInfosRequest.class.toString()));
		parameters = new HashMap<String, String>();
		parameters.put("id", id);

	}

	@Override
	public void run() {

		this.deleteMyCarInfo();

	}

	public void deleteMyCarInfo() {

		try {
			String result = NetUtil.getHttpGetResponseContentWithParameter(this, parameters);

			if (CommonUtils.getInstance().checkString(result)) {
				ObjectMapper mapper = new ObjectMapper();
				// Empty JSON strings become null for object-typed properties instead of failing
				// the parse.
				mapper.configure(DeserializationConfig.Feature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
				// This local array shadows the field of the same name, and only its first element
				// reaches the field.
				SearchCarsResponse[] response = mapper.readValue(result, SearchCarsResponse[].class);

				if (null != response && response.length > 0) {
					this.setResponse(response[0]);
				}

				
				if (response != null &&this. getResponse().isSuccess()) {
					notifyListener(CommData.EVENT_DELETE_MY_CAR_INFOS_SUCCESS, this);
				} else {
					notifyListener(CommData.EVENT_DELETE_MY_CAR_INFOS_FAIL, this);
				}

			} else {
				notifyListener(CommData.EVENT_DELETE_MY_CAR_INFOS_FAIL, this);
			}
		} catch (Exception e) {
			// Any exception from the fetch, the parse or the success check ends in the failure
			// event, so callers never see it thrown.
			notifyListener(CommData.EVENT_DELETE_MY_CAR_INFOS_FAIL, this);
		}

	}

	public SearchCarsResponse getResponse() {
		return response;
	}

	public void setResponse(SearchCarsResponse response) {
		this.response = response;
	}

}
