/*
 * Sends a new line listing to the server as an HTTP GET and reports the outcome to listeners. The
 * LineInfo constructor copies the listing into a parameter map. Free-text fields are URL-encoded
 * as UTF-8, and blank ones are sent as empty strings. Running the request, or calling publishLine
 * directly, sends that map to the address looked up for this class. It then parses the JSON reply
 * into PublishResponse objects and fires a success or fail event, and the first parsed reply stays
 * on the request for listeners to read.
 */
package com.symetor.lottery.action.publish;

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

public class PublishLineInfoRequest extends Request {
	
	/**
	 * First element of the last parsed reply; null until publishLine parses a non-empty array.
	 */
	private PublishResponse response;
	/**
	 * Query parameters keyed by the server's field names; only the LineInfo constructor fills it,
	 * so it stays null after the no-argument constructor.
	 */
	private HashMap<String, String> parameters;

	public PublishLineInfoRequest() {
		
	}
	
	public PublishLineInfoRequest(LineInfo info) {
		// The address is looked up by Class.toString(), e.g. "class
		// com.symetor.lottery.action.publish.PublishLineInfoRequest", so renaming or moving this class
		// changes the key.
		super(ProtocolAddressManager.instance().getProtocolAddress(PublishLineInfoRequest.class.toString()));
		parameters = new HashMap<String, String>();
		
		// These four values go in exactly as LineInfo returns them, with no URL encoding.
		parameters.put("publicdate", info.getPublicdate());
		parameters.put("telephone", info.getTelephone());
		parameters.put("publictime", info.getPublictime());
		parameters.put("numbertime", info.getNumbertime());
		// Appending "" turns the value into its string form; the phone and price fields further
		// down are sent the same way, also unencoded.
		parameters.put("transport", info.getTransport() +"" );
		
		try{
			// Text fields that pass checkString are percent-encoded as UTF-8, so a space becomes
			// "+" and a non-ASCII character becomes %XX bytes. Anything checkString rejects is
			// sent as an empty value, so the key is still present.
			if(CommonUtils.getInstance().checkString(info.getBegin())){
				parameters.put("begin", URLEncoder.encode(info.getBegin(), "UTF-8"));
			}else{
				parameters.put("begin", "");
			}
		}catch(UnsupportedEncodingException e){
			// UTF-8 is a charset every Java platform must support, so this is not expected to run;
			// if it did, this key would be absent from the map.
			e.printStackTrace();
		}
		try{
			if(CommonUtils.getInstance().checkString(info.getDestination())){
				parameters.put("destination", URLEncoder.encode(info.getDestination(), "UTF-8"));
			}else{
				parameters.put("destination", "");
			}
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
		try{
			if(CommonUtils.getInstance().checkString(info.getCorporate())){
				parameters.put("corporate", URLEncoder.encode(info.getCorporate(), "UTF-8"));
			}else{
				parameters.put("corporate", "");
			}
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}

		try{
			if(CommonUtils.getInstance().checkString(info.getCarcondition())){
				parameters.put("carcondition", URLEncoder.encode(info.getCarcondition(), "UTF-8"));
			}else{
				parameters.put("carcondition", "");
			}
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
		try{
			if(CommonUtils.getInstance().checkString(info.getWaycity())){
				parameters.put("waycity", URLEncoder.encode(info.getWaycity(), "UTF-8"));
			}else{
				parameters.put("waycity", "");
			}
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
		try{
			if(CommonUtils.getInstance().checkString(info.getContact())){
				parameters.put("contact", URLEncoder.encode(info.getContact(), "UTF-8"));
			}else{
				parameters.put("contact", "");
			}
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
		try{
			if(CommonUtils.getInstance().checkString(info.getPublicperson())){
				parameters.put("publicperson", URLEncoder.encode(info.getPublicperson(), "UTF-8"));
			}else{
				parameters.put("publicperson", "");
			}
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
		try{
			if(CommonUtils.getInstance().checkString(info.getRemarks())){
				parameters.put("remarks", URLEncoder.encode(info.getRemarks(), "UTF-8"));
			}else{
				parameters.put("remarks", "");
			}
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
		try{
			if(CommonUtils.getInstance().checkString(info.getTitle())){
				parameters.put("title", URLEncoder.encode(info.getTitle(), "UTF-8"));
			}else{
				parameters.put("title", "");
			}
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
		
		parameters.put("begintelephone", info.getBegintelephone()+"");
		parameters.put("destinationtelephone", info.getDestinationtelephone()+"");
		parameters.put("heavyprice", info.getHeavyprice()+"");
		parameters.put("firstprice", info.getFirstprice()+"");
		parameters.put("cargoprice", info.getCargoprice()+"");
		parameters.put("startprice", info.getStartprice()+"");

		try{
			if(CommonUtils.getInstance().checkString(info.getAddress())){
				parameters.put("address", URLEncoder.encode(info.getAddress(), "UTF-8"));
			}else{
				parameters.put("address", "");
			}
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
		try{
			if(CommonUtils.getInstance().checkString(info.getBegincontact())){
				parameters.put("begincontact", URLEncoder.encode(info.getBegincontact(), "UTF-8"));
			}else{
				parameters.put("begincontact", "");
			}
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
		try{
			if(CommonUtils.getInstance().checkString(info.getDestinationcontact())){
				parameters.put("destinationcontact", URLEncoder.encode(info.getDestinationcontact(), "UTF-8"));
			}else{
				parameters.put("destinationcontact", "");
			}
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}

	}
	
	@Override
	public void run() {
		// Delegates, so starting the request and calling publishLine directly do the same work.
		publishLine();
	}
	
	public void publishLine(){
		
		try {
			// GETs the address given to the Request constructor with the map as query parameters;
			// any exception from here on ends in the fail event.
			String result = NetUtil.getHttpGetResponseContentWithParameter(this,parameters);
			if(CommonUtils.getInstance().checkString(result)){
				ObjectMapper mapper = new ObjectMapper();
				// With this feature, an empty JSON string for an object-typed property is read as
				// null instead of causing a mapping error.
				mapper.configure(DeserializationConfig.Feature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
				// The reply must be a JSON array, and only its first element is kept. This local
				// array shares its name with the field, which is why the field is read through
				// getResponse() below.
				PublishResponse[] response = mapper.readValue(result, PublishResponse[].class);
				if(response!=null && response.length>0){
					setResponse(response[0]);
				}
				// Success needs the stored first element's isSuccess() to be true. Every other
				// case, including an exception raised here, sends the fail event.
				if(response != null && getResponse().isSuccess()){
					notifyListener(CommData.EVENT_PUBLISH_LINE_SUCCESS, this);
				}else{
					notifyListener(CommData.EVENT_PUBLISH_LINE_FAIL, this);
				}
			}else{
				notifyListener(CommData.EVENT_PUBLISH_LINE_FAIL, this);
			}
		} catch (Exception e) {
			// Network, parse and runtime errors are all reported the same way; the exception
			// itself is dropped.
			notifyListener(CommData.EVENT_PUBLISH_LINE_FAIL, this);
		}
		

	}

	public PublishResponse getResponse() {
		return response;
	}

	public void setResponse(PublishResponse response) {
		this.response = response;
	}
	
	
}
