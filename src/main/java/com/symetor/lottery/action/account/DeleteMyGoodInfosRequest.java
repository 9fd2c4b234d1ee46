/*
 * Deletes one of the user's goods entries by id and tells listeners the outcome. The id goes into
 * a one-entry parameter map for a GET, and run() reads the JSON reply as an array of
 * SearchGoodsResponse. Its first element is stored for getResponse(), and the event sent depends
 * on that element's isSuccess().
 */
package com.symetor.lottery.action.account;

import com.symetor.lottery.action.CommData;
import com.symetor.lottery.action.ProtocolAddressManager;
import com.symetor.lottery.action.search.SearchGoodsResponse;
import com.symetor.lottery.util.CommonUtils;
import com.project.core.net.NetUtil;
import com.project.core.protocol.Request;

import java.util.HashMap;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * @Description 我的货信息删除
 */
public class DeleteMyGoodInfosRequest extends Request {

	private SearchGoodsResponse response;

	private HashMap<String, String> parameters;

	public DeleteMyGoodInfosRequest() {

	}

	public DeleteMyGoodInfosRequest(String id) {

		// The Class.toString() key carries the "class " prefix before the full name, and the
		// address registry must match it.
		super(ProtocolAddressManager.instance().getProtocolAddress(DeleteMyGoodInfosRequest.class.toString()));
		parameters = new HashMap<String, String>();
		parameters.put("id", id);
	}

	@Override
	public void run() {

		this.deleteMyGoodInfo();

	}

	public void deleteMyGoodInfo() {

		try {
			String result = NetUtil.getHttpGetResponseContentWithParameter(this, parameters);

			if (CommonUtils.getInstance().checkString(result)) {
				ObjectMapper mapper = new ObjectMapper();
				// Empty strings in the JSON map to null for object properties rather than raising
				// an error.
				mapper.configure(DeserializationConfig.Feature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
				// Here response is the local array, not the field, and it hides the field until
				// the end of the method.
				SearchGoodsResponse[] response = mapper.readValue(result, SearchGoodsResponse[].class);

				if (null != response && response.length > 0) {
					this.setResponse(response[0]);
				}

				if (response != null && this.getResponse().isSuccess()) {
					notifyListener(CommData.EVENT_DELETE_MY_GOOD_INFOS_SUCCESS, this);
				} else {
					notifyListener(CommData.EVENT_DELETE_MY_GOOD_INFOS_FAIL, this);
				}

			} else {
				notifyListener(CommData.EVENT_DELETE_MY_GOOD_INFOS_FAIL, this);
			}
		} catch (Exception e) {
			// Errors from networking, parsing or checking the reply all become the failure event.
			notifyListener(CommData.EVENT_DELETE_MY_GOOD_INFOS_FAIL, this);
		}

	}

	public SearchGoodsResponse getResponse() {
		return response;
	}

	public void setResponse(SearchGoodsResponse response) {
		this.response = response;
	}

}
