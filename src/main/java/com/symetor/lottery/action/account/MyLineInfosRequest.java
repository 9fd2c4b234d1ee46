/*
 * Fetches one page of the user's route entries for a telephone and tells listeners the result. The
 * constructor fills the GET parameters with pagesize, curPage and telephone. run() parses the
 * reply as an array of SearchLinesResponse, keeps the first element for getResponse() and fires an
 * EVENT_SEARCH_LINES event.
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
 * @Description 我的线路信息查询
 */
public class MyLineInfosRequest extends Request {

	private SearchLinesResponse response;

	private HashMap<String, String> parameters;

	public MyLineInfosRequest() {

	}

	public MyLineInfosRequest(String pagesize, String curPage, String telephone) {

		// The key passed is Class.toString(), prefix "class " included.
		super(ProtocolAddressManager.instance().getProtocolAddress(MyLineInfosRequest.class.toString()));
		parameters = new HashMap<String, String>();
		parameters.put("pagesize", pagesize);
		parameters.put("curPage", curPage);
		parameters.put("telephone", telephone);

	}

	@Override
	public void run() {

		this.loadMyLineInfos();

	}

	public void loadMyLineInfos() {

		try {
			String result = NetUtil.getHttpGetResponseContentWithParameter(this, parameters);

			if (CommonUtils.getInstance().checkString(result)) {
				ObjectMapper mapper = new ObjectMapper();
				// The default mapper is used, with no empty-string-as-null setting.
				SearchLinesResponse[] resp = mapper.readValue(result, SearchLinesResponse[].class);

				if (null != resp && resp.length > 0) {
					this.setResponse(resp[0]);
				}

				// This checks the stored field. An empty reply array leaves it unset, which leads
				// to the failure event unless it was set before.
				if (response != null && response.isSuccess()) {
					notifyListener(CommData.EVENT_SEARCH_LINES_SUCCESS, this);
				} else {
					notifyListener(CommData.EVENT_SEARCH_LINES_FAIL, this);
				}

			} else {
				notifyListener(CommData.EVENT_SEARCH_LINES_FAIL, this);
			}
		} catch (Exception e) {
			// Any exception on the way becomes the failure event.
			notifyListener(CommData.EVENT_SEARCH_LINES_FAIL, this);
		}

	}

	public SearchLinesResponse getResponse() {
		return response;
	}

	public void setResponse(SearchLinesResponse response) {
		this.response = response;
	}

}
