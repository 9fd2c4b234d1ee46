/*
 * Builds and sends a request that publishes one vehicle listing and reports the outcome to
 * listeners. The CarInfo constructor turns the listing into a name-to-value parameter map and
 * URL-encodes the free-text fields. run, overriding Request.run, calls publishCars, which passes
 * that map to NetUtil, parses the JSON reply into PublishResponse objects and keeps the first. The
 * listener then receives EVENT_PUBLISH_CAR_SUCCESS or EVENT_PUBLISH_CAR_FAIL with this request,
 * and getResponse gives it the parsed reply.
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

public class PublishCarInfoRequest extends Request {
	
	/**
	 * Set only when the reply array is non-empty; listeners read it through getResponse after the
	 * event.
	 */
	private PublishResponse response;
	/**
	 * Filled once by the CarInfo constructor and read by publishCars; the no-argument constructor
	 * leaves it null.
	 */
	private HashMap<String, String> parameters;

	public PublishCarInfoRequest() {

	}
	
	/**
	 * 参数：
	 * 起点（begin）,终点（destination）,车牌号（platenumber）,
	 * 车型（models）车长(vehiclelength),载重/容积(weightvolume),其他说明(remarks)
	 * 发布日期(publicdate),发布人(publisher),证件号(numbertime)
	 * 车辆名称（carname）,联系方式（telephone）,牌照类型（licensetype）,车龄(carage)
	 */
	public PublishCarInfoRequest(CarInfo carinfo){
		// The protocol address is looked up by Class.toString(), so the key is "class
		// com.symetor.lottery.action.publish.PublishCarInfoRequest", including the "class "
		// prefix.
		super (ProtocolAddressManager.instance().getProtocolAddress(PublishCarInfoRequest.class.toString()));
		parameters = new HashMap<String, String>();
		
		// Each field has its own try, so an encoding failure skips only that field. Every Java
		// platform must support "UTF-8", so with that charset the catch does not fire.
		try {
			if (CommonUtils.getInstance().checkString(carinfo.getBegin())) {
				parameters.put("begin",URLEncoder.encode(carinfo.getBegin(),"UTF-8"));
			} else {
				parameters.put("begin", "");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		try {
			if (CommonUtils.getInstance().checkString(carinfo.getDestination())) {
				parameters.put("destination", URLEncoder.encode(carinfo.getDestination(),"UTF-8"));
			} else {
				parameters.put("destination", "");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		try {
			if (CommonUtils.getInstance().checkString(carinfo.getPlatenumber())) {
				parameters.put("platenumber", URLEncoder.encode(carinfo.getPlatenumber(),"UTF-8"));
			} else {
				parameters.put("platenumber", "");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		// models, publicdate, numbertime, telephone and carage go in unencoded, and a null getter
		// value is stored as a null map entry rather than "".
		parameters.put("models",carinfo.getModels());
		try {
			if (CommonUtils.getInstance().checkString(carinfo.getVehiclelength())) {
				parameters.put("vehiclelength", URLEncoder.encode(carinfo.getVehiclelength(),"UTF-8"));
			} else {
				parameters.put("vehiclelength", "");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		try {
			if (CommonUtils.getInstance().checkString(carinfo.getWeightvolume())) {
				parameters.put("weightvolume", URLEncoder.encode(carinfo.getWeightvolume(),"UTF-8"));
			} else {
				parameters.put("weightvolume", "");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		try {
			if (CommonUtils.getInstance().checkString(carinfo.getRemarks())) {
				parameters.put("remarks", URLEncoder.encode(carinfo.getRemarks(),"UTF-8"));
			} else {
				parameters.put("remarks", "");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		parameters.put("publicdate",carinfo.getPublicdate());
		try {
			if (CommonUtils.getInstance().checkString(carinfo.getPublisher())) {
				parameters.put("publisher", URLEncoder.encode(carinfo.getPublisher(),"UTF-8"));
			} else {
				parameters.put("publisher", "");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		parameters.put("numbertime",carinfo.getNumbertime());
		try {
			if (CommonUtils.getInstance().checkString(carinfo.getCarname())) {
				parameters.put("carname",URLEncoder.encode(carinfo.getCarname(),"UTF-8"));
			} else {
				parameters.put("carname", "");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		try {
			if (CommonUtils.getInstance().checkString(carinfo.getLicensetype())) {
				parameters.put("licensetype",URLEncoder.encode(carinfo.getLicensetype(),"UTF-8"));
			} else {
				parameters.put("licensetype", "");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		parameters.put("telephone",carinfo.getTelephone());
		parameters.put("carage",carinfo.getCarage());
		
	}

	@Override
	public void run() {
		publishCars();
	}

	public void publishCars() {
		try {
			String json = NetUtil.getHttpGetResponseContentWithParameter(this,parameters);
			if (CommonUtils.getInstance().checkString(json)) {
				// A fresh mapper is built for each call. ACCEPT_EMPTY_STRING_AS_NULL_OBJECT lets
				// an empty JSON string bind as null for object-typed properties instead of
				// failing.
				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(
						DeserializationConfig.Feature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
				// The reply is expected as a JSON array, and only its first element is kept as the
				// response.
				PublishResponse[] response = mapper.readValue(json,
						PublishResponse[].class);
				if (response != null && response.length > 0) {
					setResponse(response[0]);
				}
				if (response != null && getResponse().isSuccess()) {
					notifyListener(CommData.EVENT_PUBLISH_CAR_SUCCESS, this);
				} else {
					notifyListener(CommData.EVENT_PUBLISH_CAR_FAIL, this);
				}
			} else {
				// A reply that checkString rejects counts as a failure without being parsed.
				notifyListener(CommData.EVENT_PUBLISH_CAR_FAIL, this);
			}

		} catch (Exception e) {
			// Any exception from the network call or from parsing is reported as a failure event
			// and is not rethrown.
			notifyListener(CommData.EVENT_PUBLISH_CAR_FAIL, this);
		}
	}
	
	public PublishResponse getResponse() {
		return response;
	}

	public void setResponse(PublishResponse response) {
		this.response = response;
	}
}
