/*
 * Deletes one of the user's route entries by id and reports success or failure to listeners. run()
 * issues a GET with the id, parses the reply as an array of SearchLinesResponse and keeps the
 * first element for getResponse(). The outcome is decided by that stored element's isSuccess().
 */
package com.symetor.lottery.action.account;

import com.symetor.lottery.action.CommData;
import com.symetor.lottery.action.ProtocolAddressManager;
import com.symetor.lottery.action.search.SearchLinesResponse;
import com.symetor.lottery.util.CommonUtils;
import com.project.core.net.NetUtil;
import com.project.core.protocol.Request;

import java.util.HashMap;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * @Description 我的线路信息删除
 */
public class DeleteMyLineInfosRequest extends Request {

	private SearchLinesResponse response;

	private HashMap<String, String> parameters;

	public DeleteMyLineInfosRequest() {

	}

	public DeleteMyLineInfosRequest(String id) {

		// Looked up by Class.toString(), so the key includes the "class " prefix.
		super(ProtocolAddressManager.instance().getProtocolAddress(DeleteMyLineInfosRequest.class.toString()));
		parameters = new HashMap<String, String>();
		parameters.put("id", id);

	}

	@Override
	public void run() {

		this.deleteMyLineInfo();

	}

	public void deleteMyLineInfo() {

		try {
			String result = NetUtil.getHttpGetResponseContentWithParameter(this, parameters);

			if (CommonUtils.getInstance().checkString(result)) {
				ObjectMapper mapper = new ObjectMapper();
				// Unlike the car and goods requests here, no empty-string-as-null setting is
				// applied, so the mapper's default rules hold.
				SearchLinesResponse[] resp = mapper.readValue(result, SearchLinesResponse[].class);

				if (null != resp && resp.length > 0) {
					this.setResponse(resp[0]);
				}

				// This tests the field. An empty array sets nothing, so the failure event follows
				// unless setResponse was called earlier.
				if (null != response && response.isSuccess()) {
					notifyListener(CommData.EVENT_DELETE_MY_LINE_INFOS_SUCCESS, this);
				} else {
					notifyListener(CommData.EVENT_DELETE_MY_LINE_INFOS_FAIL, this);
				}

			} else {
				notifyListener(CommData.EVENT_DELETE_MY_LINE_INFOS_FAIL, this);
			}
		} catch (Exception e) {
			// Any thrown exception is turned into the failure event.
			notifyListener(CommData.EVENT_DELETE_MY_LINE_INFOS_FAIL, this);
		}

	}

	public SearchLinesResponse getResponse() {
		return response;
	}

	public void setResponse(SearchLinesResponse response) {
		this.response = response;
	}

}
