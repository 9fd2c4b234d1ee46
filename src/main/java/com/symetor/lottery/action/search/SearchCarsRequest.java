/*
 * Asks the server for one page of search results that match optional filters, and reports the
 * outcome to listeners. The seven-argument constructor puts the paging values and filters into a
 * query map, URL-encoding begin, destination, platenumber and models as UTF-8. Running the request
 * calls searchCars, which sends a GET to this class's configured address and parses the JSON array
 * reply. It keeps the first SearchCarsResponse before firing the success or fail event.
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

public class SearchCarsRequest extends Request {
	
	private SearchCarsResponse response;
	/**
	 * Null after the no-argument constructor; only the seven-argument constructor fills it.
	 */
	private HashMap<String, String> parameters;
	
	public SearchCarsRequest(){
		
	}
	
	public SearchCarsRequest(String pagesize, String curPage, String begin, String destination, String platenumber, 
			String  vehiclelength ,
			String models){
		
		super(ProtocolAddressManager.instance().getProtocolAddress(SearchCarsRequest.class.toString()));
		parameters = new HashMap<String, String>();
		// pagesize, curPage and vehiclelength go in unencoded, exactly as given, and may be null.
		parameters.put("pagesize", pagesize);
		parameters.put("curPage", curPage);
		try{
			// An input that fails checkString is sent as an empty value, so the key is still
			// present.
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
			if(CommonUtils.getInstance().checkString(platenumber)){
				parameters.put("platenumber", URLEncoder.encode(platenumber, "UTF-8"));
			}else{
				parameters.put("platenumber", "");
			}
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
		parameters.put("vehiclelength", vehiclelength);
		try{
			if(CommonUtils.getInstance().checkString(models)){
				parameters.put("models", URLEncoder.encode(models,"UTF-8"));
			}else{
				parameters.put("models", "");
			}
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void run() {
		searchCars();
	}
	
	public void searchCars(){
		
		try {
			String result = NetUtil.getHttpGetResponseContentWithParameter(this,parameters);
			if(CommonUtils.getInstance().checkString(result)){
				ObjectMapper mapper = new ObjectMapper();
				// Default mapper settings: the reply must be a JSON array, and only its first
				// element is kept.
				SearchCarsResponse[] resp = mapper.readValue(result, SearchCarsResponse[].class);
				if(resp!=null && resp.length>0){
					setResponse(resp[0]);
				}
				// The field is tested directly here. If the array is empty, the field keeps
				// whatever an earlier call stored; when that is null, the fail event is sent.
				if(response != null && response.isSuccess()){
					notifyListener(CommData.EVENT_SEARCH_CARS_SUCCESS, this);
				}else{
					notifyListener(CommData.EVENT_SEARCH_CARS_FAIL, this);
				}
			}else{
				notifyListener(CommData.EVENT_SEARCH_CARS_FAIL, this);
			}
		} catch (Exception e) {
			// Network, parse and runtime errors all become the fail event, and the exception is
			// dropped.
			notifyListener(CommData.EVENT_SEARCH_CARS_FAIL, this);
		}
		

	}
	
	public SearchCarsResponse getResponse() {
		return response;
	}

	public void setResponse(SearchCarsResponse response) {
		this.response = response;
	}
}
