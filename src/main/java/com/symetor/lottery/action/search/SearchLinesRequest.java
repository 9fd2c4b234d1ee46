/*
 * Builds and runs a paged line-search HTTP GET, then reports the outcome to its listeners. The
 * constructor takes the endpoint from ProtocolAddressManager and fills the query map, and run
 * sends that map and parses the JSON reply. Listeners get EVENT_SEARCH_LINES_SUCCESS only when the
 * first element of the reply reports success, and EVENT_SEARCH_LINES_FAIL in every other case;
 * getResponse then returns the parsed element.
 */
package com.symetor.lottery.action.search;

import com.symetor.lottery.action.CommData;
import com.symetor.lottery.action.ProtocolAddressManager;
import com.symetor.lottery.util.CommonUtils;
import com.project.core.net.NetUtil;
import com.project.core.protocol.Request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.codehaus.jackson.map.ObjectMapper;

public class SearchLinesRequest extends Request {
	private SearchLinesResponse response;
	
	/**
	 * Query parameters sent by searchLines; left null when the no-argument constructor is used.
	 */
	private HashMap<String, String> parameters;

	public SearchLinesRequest() {
		
	}
	
	
	public SearchLinesRequest(String pagesize,String curPage,String begin,String destination,String corporate) {
		super(ProtocolAddressManager.instance().getProtocolAddress(
				SearchLinesRequest.class.toString()));
		// pagesize and curPage go in unencoded, while the three text filters are URL-encoded as
		// UTF-8, so a begin of "a b" is sent as "a+b". A filter that checkString rejects is sent
		// as an empty string, so its key is still present.
		parameters=new HashMap<String,String>(); 
		parameters.put("pagesize", pagesize);
		parameters.put("curPage", curPage);
		
		try {
			if (CommonUtils.getInstance().checkString(begin)) {
				parameters.put("begin",
						URLEncoder.encode(begin,
								"UTF-8"));
			} else {

				parameters.put("begin", "");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		try {
			if (CommonUtils.getInstance().checkString(destination)) {
				parameters.put("destination",
						URLEncoder.encode(destination,
								"UTF-8"));
			} else {

				parameters.put("destination", "");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		try {
			if (CommonUtils.getInstance().checkString(corporate)) {
				parameters.put("corporate",
						URLEncoder.encode(corporate,
								"UTF-8"));
			} else {

				parameters.put("corporate", "");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

	}

	@Override
	public void run() {
		
		searchLines();
		
	}
	
	public void searchLines(){
		try {
			String result=NetUtil.getHttpGetResponseContentWithParameter(this, parameters);
			if (CommonUtils.getInstance().checkString(result)) {
				ObjectMapper mapper=new ObjectMapper();
				SearchLinesResponse[] resp=mapper.readValue(result,SearchLinesResponse[].class);
				// An empty array leaves response as it was, which is null for a fresh request, and
				// the check below then reports failure.
				if(resp!=null&&resp.length>0){
					this.setResponse(resp[0]);
				}
				
				if (response != null&&response.isSuccess()){
					// search lines succeeded
					notifyListener(CommData.EVENT_SEARCH_LINES_SUCCESS, this);
				}else{
					// search lines failed
					notifyListener(CommData.EVENT_SEARCH_LINES_FAIL, this);
				}
			} else {
				notifyListener(CommData.EVENT_SEARCH_LINES_FAIL, this);
			}
		} catch (Exception e) {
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
