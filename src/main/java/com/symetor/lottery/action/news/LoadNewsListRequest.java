/*
 * Loads one page of news for a materials type and tells listeners whether it worked. pagesize,
 * curPage and materialstype go into the GET parameters as given. run() reads the reply as an array
 * of NewsResponse, keeps the first element for getResponse() and picks the EVENT_LOADNEWSLIST
 * event from its isSuccess().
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
 * @Description 新闻列表加载
 */
public class LoadNewsListRequest extends Request {

	private NewsResponse response;

	private HashMap<String, String> parameters;

	public LoadNewsListRequest() {

	}

	public LoadNewsListRequest(String pagesize, String curPage, String materialstype) {

		// Class.toString() is the registry key, so it includes the "class " prefix.
		super(ProtocolAddressManager.instance().getProtocolAddress(LoadNewsListRequest.class.toString()));
		parameters = new HashMap<String, String>();
		parameters.put("pagesize", pagesize);
		parameters.put("curPage", curPage);
		parameters.put("materialstype", materialstype);

	}

	@Override
	public void run() {

		this.loadNewsList();

	}

	public void loadNewsList() {

		try {
			String result = NetUtil.getHttpGetResponseContentWithParameter(this, parameters);

			if (CommonUtils.getInstance().checkString(result)) {
				ObjectMapper mapper = new ObjectMapper();
				// The reply is read as an array, unlike the news search, which reads a single
				// object.
				NewsResponse[] resp = mapper.readValue(result, NewsResponse[].class);

				if (null != resp && resp.length > 0) {
					this.setResponse(resp[0]);
				}

				// The failure event follows when the array was empty and nothing was stored.
				if (null != response && response.isSuccess()) {
					notifyListener(CommData.EVENT_LOADNEWSLIST_SUCCESS, this);
				} else {
					notifyListener(CommData.EVENT_LOADNEWSLIST_FAIL, this);
				}

			} else {
				notifyListener(CommData.EVENT_LOADNEWSLIST_FAIL, this);
			}
		} catch (Exception e) {
			// Any exception is reported as the failure event.
			notifyListener(CommData.EVENT_LOADNEWSLIST_FAIL, this);
		}
	}

	public NewsResponse getResponse() {
		return response;
	}

	public void setResponse(NewsResponse response) {
		this.response = response;
	}

}
