/*
 * Requests one page of results filtered by begin, destination, cargotype and weightvolume, and
 * reports the outcome to listeners. The six-argument constructor fills a query map, URL-encoding
 * the three text filters as UTF-8 and sending blank ones as empty strings. Running the request
 * calls searchGoods, which GETs this class's configured address and reads the reply into
 * SearchGoodsResponse objects. It keeps the first one before firing the success or fail event.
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

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public class SearchGoodsRequest extends Request {
	private SearchGoodsResponse response;
	private HashMap<String, String> parameters;

	public SearchGoodsRequest(){
		
	}

	public SearchGoodsRequest(String pagesize,String curPage,String begin,String destination,String cargotype
			,String  weightvolume){
		
		super(ProtocolAddressManager.instance().getProtocolAddress(
				SearchGoodsRequest.class.toString()));
		parameters = new HashMap<String, String>();
		
		// Paging values go in unencoded, exactly as given.
		parameters.put("pagesize", pagesize);
		parameters.put("curPage",curPage);
		try{
			if(CommonUtils.getInstance().checkString(begin)){
				parameters.put("begin", URLEncoder.encode(begin, "UTF-8"));
			}else{
				parameters.put("begin", "");
			}
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
		
		try{
			if(CommonUtils.getInstance().checkString(destination)){
				parameters.put("destination", URLEncoder.encode(destination, "UTF-8"));
			}else{
				parameters.put("destination", "");
			}
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
		
		
		try{
			if(CommonUtils.getInstance().checkString(cargotype)){
				parameters.put("cargotype", URLEncoder.encode(cargotype, "UTF-8"));
			}else{
				parameters.put("cargotype", "");
			}
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
		// Stored as given, without encoding or a checkString test.
		parameters.put("weightvolume", weightvolume);
		
	}
	
	@Override
	public void run() {
		searchGoods();
	}
	
	public void searchGoods(){
		
		try {
			String result = NetUtil.getHttpGetResponseContentWithParameter(this,parameters);
			if(CommonUtils.getInstance().checkString(result)){
				ObjectMapper mapper = new ObjectMapper();
				// With this feature, a reply that is a single JSON object is read as a one-element
				// array, so both {...} and [{...}] yield resp[0].
				mapper.configure(DeserializationConfig.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
				SearchGoodsResponse[] resp = mapper.readValue(result, SearchGoodsResponse[].class);
				if(resp!=null && resp.length>0){
					setResponse(resp[0]);
				}
				// Success needs a stored response whose isSuccess() is true. An empty array leaves
				// any response from an earlier call in place.
				if(response != null && response.isSuccess()){
					notifyListener(CommData.EVENT_SEARCH_GOODS_SUCCESS, this);
				}else{
					notifyListener(CommData.EVENT_SEARCH_GOODS_FAIL, this);
				}
			}else{
				notifyListener(CommData.EVENT_SEARCH_GOODS_FAIL, this);
			}
		} catch (Exception e) {
			// Network, parse and runtime errors are all reported as the fail event.
			notifyListener(CommData.EVENT_SEARCH_GOODS_FAIL, this);
		}
		
	}
	
	public SearchGoodsResponse getResponse() {
		return response;
	}

	public void setResponse(SearchGoodsResponse response) {
		this.response = response;
	}
}
