/*
 * Loads the detail of one news item by id and reports the outcome to listeners. The constructor
 * resolves the endpoint and puts the id into the GET parameters. run() parses the JSON reply as an
 * array of NewsDetailResponse, stores the first element for getResponse() and fires the success
 * event only when that element reports success.
 */
package com.symetor.lottery.action.news;

import com.symetor.lottery.action.CommData;
import com.symetor.lottery.action.ProtocolAddressManager;
import com.symetor.lottery.util.CommonUtils;
import com.project.core.net.NetUtil;
import com.project.core.protocol.Request;

import java.util.HashMap;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * @Description 新闻详细加载
 */
public class LoadNewDeatailRequest extends Request {

	private NewsDetailResponse response;

	private HashMap<String, String> parameters;

	public LoadNewDeatailRequest() {

	}

	public LoadNewDeatailRequest(String id) {

		// The lookup key is Class.toString(), which begins with "class ".
		super(ProtocolAddressManager.instance().getProtocolAddress(LoadNewDeatailRequest.class.toString()));
		parameters = new HashMap<String, String>();
		parameters.put("id", id);

	}

	@Override
	public void run() {

		this.loadNewsDeatail();

	}

	public void loadNewsDeatail() {

		try {
			String result = NetUtil.getHttpGetResponseContentWithParameter(this, parameters);

			if (CommonUtils.getInstance().checkString(result)) {
				ObjectMapper mapper = new ObjectMapper();
				// The reply must be a JSON array; a bare object fails the parse and ends in the
				// failure event.
				NewsDetailResponse[] resp = mapper.readValue(result, NewsDetailResponse[].class);

				if (null != resp && resp.length > 0) {
					this.setResponse(resp[0]);
				}

				// The field stays unset when the array is empty, and the null check then picks the
				// failure event.
				if (null != response && response.isSuccess()) {
					notifyListener(CommData.EVENT_LOADNEWSDEATAIL_SUCCESS, this);
				} else {
					notifyListener(CommData.EVENT_LOADNEWSDEATAIL_FAIL, this);
				}

			} else {
				notifyListener(CommData.EVENT_LOADNEWSDEATAIL_FAIL, this);
			}
		} catch (Exception e) {
			// Exceptions from the fetch or the parse all end here as the failure event.
			notifyListener(CommData.EVENT_LOADNEWSDEATAIL_FAIL, this);
		}
	}

	public NewsDetailResponse getResponse() {
		return response;
	}

	public void setResponse(NewsDetailResponse response) {
		this.response = response;
	}

}
