/*
 * Sends a request that publishes one cargo listing and tells listeners whether it succeeded. The
 * GoodInfo constructor fills a parameter map, URL-encoding begin, destination, vehiclelength,
 * weightvolume, remarks, publisher, cargoname, contact and corporate as UTF-8. run calls
 * publishGood, which passes that map to NetUtil, reads the JSON reply as an array of
 * PublishResponse and stores the first one. Listeners get EVENT_PUBLISH_GOOD_SUCCESS or
 * EVENT_PUBLISH_GOOD_FAIL with this request as the source.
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

public class PublishGoodInfoRequest extends Request {
	
	/**
	 * Holds the first parsed reply element, which listeners read through getResponse.
	 */
	private PublishResponse response;
	/**
	 * Built once by the GoodInfo constructor; the no-argument constructor leaves it null.
	 */
	private HashMap<String, String> parameters;

	public PublishGoodInfoRequest() {

	}
	
	/**
	 * 参数：
	 * 起点（begin）,终点（destination）,货物类型（cargotype）,
	 * 车型（models）,车长(vehiclelength),载重/容积(weightvolume),运费(freight)
	 * 其他说明(remarks),发布日期(publicdate),发布人(publisher),证件号(numbertime)
	 * 联系方式（telephone）,货物名称（cargoname）,联系人（contact）,
	 * 公司名称（corporate）
	 */
	public PublishGoodInfoRequest(GoodInfo goodinfo){
		// The address key is Class.toString(), which gives "class
		// com.symetor.lottery.action.publish.PublishGoodInfoRequest".
		super (ProtocolAddressManager.instance().getProtocolAddress(PublishGoodInfoRequest.class.toString()));
		parameters = new HashMap<String, String>();
		
		// Each encoded field follows the same pattern. When checkString accepts the value it is
		// URL-encoded, so a begin of "A B" is sent as "A+B"; otherwise an empty string is stored,
		// so the key is present even for blank input.
		try {
			if (CommonUtils.getInstance().checkString(goodinfo.getBegin())) {
				parameters.put("begin",URLEncoder.encode(goodinfo.getBegin(),"UTF-8"));
			} else {
				parameters.put("begin", "");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		try {
			if (CommonUtils.getInstance().checkString(goodinfo.getDestination())) {
				parameters.put("destination", URLEncoder.encode(goodinfo.getDestination(),"UTF-8"));
			} else {
				parameters.put("destination", "");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// cargotype, models, freight, publicdate, numbertime and telephone are put without
		// encoding, and a null value stays null in the map.
		parameters.put("cargotype", goodinfo.getCargotype());
		parameters.put("models",goodinfo.getModels());
		try {
			if (CommonUtils.getInstance().checkString(goodinfo.getVehiclelength())) {
				parameters.put("vehiclelength", URLEncoder.encode(goodinfo.getVehiclelength(),"UTF-8"));
			} else {
				parameters.put("vehiclelength", "");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		try {
			if (CommonUtils.getInstance().checkString(goodinfo.getWeightvolume())) {
				parameters.put("weightvolume", URLEncoder.encode(goodinfo.getWeightvolume(),"UTF-8"));
			} else {
				parameters.put("weightvolume", "");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		parameters.put("freight", goodinfo.getFreight());
		try {
			if (CommonUtils.getInstance().checkString(goodinfo.getRemarks())) {
				parameters.put("remarks", URLEncoder.encode(goodinfo.getRemarks(),"UTF-8"));
			} else {
				parameters.put("remarks", "");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		parameters.put("publicdate", goodinfo.getPublicdate());
		try {
			if (CommonUtils.getInstance().checkString(goodinfo.getPublisher())) {
				parameters.put("publisher", URLEncoder.encode(goodinfo.getPublisher(),"UTF-8"));
			} else {
				parameters.put("publisher", "");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		parameters.put("numbertime",goodinfo.getNumbertime());
		parameters.put("telephone",goodinfo.getTelephone());
		try {
			if (CommonUtils.getInstance().checkString(goodinfo.getCargoname())) {
				parameters.put("cargoname",URLEncoder.encode(goodinfo.getCargoname(),"UTF-8"));
			} else {
				parameters.put("cargoname", "");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		try {
			if (CommonUtils.getInstance().checkString(goodinfo.getContact())) {
				parameters.put("contact",URLEncoder.encode(goodinfo.getContact(),"UTF-8"));
			} else {
				parameters.put("contact", "");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		try {
			if (CommonUtils.getInstance().checkString(goodinfo.getCorporate())) {
				parameters.put("corporate",URLEncoder.encode(goodinfo.getCorporate(),"UTF-8"));
			} else {
				parameters.put("corporate", "");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
	}
	
	@Override
	public void run() {
		// run only delegates to publishGood.
		publishGood();
	}

	public void publishGood() {
		try {
			String json = NetUtil.getHttpGetResponseContentWithParameter(this,parameters);
			if (CommonUtils.getInstance().checkString(json)) {
				ObjectMapper mapper = new ObjectMapper();
				// Empty JSON strings are accepted as null for object properties rather than
				// raising an error.
				mapper.configure(
						DeserializationConfig.Feature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
				PublishResponse[] response = mapper.readValue(json,
						PublishResponse[].class);
				if (response != null && response.length > 0) {
					setResponse(response[0]);
				}
				// Success requires a parsed array whose first element reports isSuccess(); every
				// other path below ends in EVENT_PUBLISH_GOOD_FAIL.
				if (response != null && getResponse().isSuccess()) {
					notifyListener(CommData.EVENT_PUBLISH_GOOD_SUCCESS, this);
				} else {
					notifyListener(CommData.EVENT_PUBLISH_GOOD_FAIL, this);
				}
			} else {
				notifyListener(CommData.EVENT_PUBLISH_GOOD_FAIL, this);
			}

		} catch (Exception e) {
			// Network, parsing and other exceptions are caught here and show up only as the fail
			// event.
			notifyListener(CommData.EVENT_PUBLISH_GOOD_FAIL, this);
		}
	}
	
	public PublishResponse getResponse() {
		return response;
	}

	public void setResponse(PublishResponse response) {
		this.response = response;
	}
}
