/*
 * Searches news by key with paging and a materials type filter, then reports the outcome to
 * listeners. The constructor resolves the endpoint and builds the parameter map. run() fetches the
 * reply and parses it as a single NewsResponse object, unlike the list and detail requests, which
 * read a JSON array and keep its first element.
 */
package com.symetor.lottery.action.news;

import com.symetor.lottery.action.CommData;
import com.symetor.lottery.action.ProtocolAddressManager;
import com.symetor.lottery.util.CommonUtils;
import com.project.core.net.NetUtil;
import com.project.core.protocol.Request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * @Description 新闻搜索
 */
public class SearchNewsRequest extends Request {

	private NewsResponse response;

	private HashMap<String, String> parameters;

	public SearchNewsRequest() {

	}

	/**
	 * Builds a GET request with paging and the materialstype filter passed through as strings, and
	 * the search key URL-encoded as UTF-8.
	 */
	public SearchNewsRequest(String pagesize, String curPage, String materialstype, String key) {

		// The key is Class.toString(), so it carries the "class " prefix.
		super(ProtocolAddressManager.instance().getProtocolAddress(SearchNewsRequest.class.toString()));
		parameters = new HashMap<String, String>();
		parameters.put("pagesize", pagesize);
		parameters.put("curPage", curPage);
		parameters.put("materialstype", materialstype);
		// If UTF-8 were unsupported, the exception is only printed and no key parameter is added.
		try{
			if(CommonUtils.getInstance().checkString(key)){
				parameters.put("key", URLEncoder.encode(key, "UTF-8"));
			}else{
				// A key that checkString rejects is still sent, as an empty value, so the
				// parameter is always present in this branch.
				parameters.put("key", "");
			}
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}

	}

	@Override
	public void run() {

		this.searchNews();

	}

	public void searchNews() {

		try {
			String result = NetUtil.getHttpGetResponseContentWithParameter(this, parameters);

			if (CommonUtils.getInstance().checkString(result)) {
				ObjectMapper mapper = new ObjectMapper();
				// Parsing straight into the field means a parse error leaves the earlier value in
				// place and goes to the catch below.
				this.setResponse(mapper.readValue(result, NewsResponse.class));

				// The null check covers a reply that the mapper turns into null.
				if (null != response && response.isSuccess()) {
					notifyListener(CommData.EVENT_LOADNEWSSEARCH_SUCCESS, this);
				} else {
					notifyListener(CommData.EVENT_LOADNEWSSEARCH_FAIL, this);
				}

			} else {
				notifyListener(CommData.EVENT_LOADNEWSSEARCH_FAIL, this);
			}
		} catch (Exception e) {
			notifyListener(CommData.EVENT_LOADNEWSSEARCH_FAIL, this);
		}
	}

	public NewsResponse getResponse() {
		return response;
	}

	public void setResponse(NewsResponse response) {
		this.response = response;
	}

}
