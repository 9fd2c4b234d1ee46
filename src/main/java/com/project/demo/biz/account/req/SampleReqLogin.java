/*
 * Sends a login as an XML POST to the address resolved for this class, converts the XML reply to
 * JSON and parses its InterCMP element into a SampleLoginResponse. run drives checkIn, which
 * reports success or failure to the listeners by SampleEvent codes, and then run clears the
 * listeners.
 */
package com.project.demo.biz.account.req;

import android.text.TextUtils;

import com.project.core.common.JsonParser;
import com.project.core.log.Log;
import com.project.core.net.NetUtil;
import com.project.core.net.NetworkConnectionException;
import com.project.core.protocol.Request;
import com.project.demo.biz.SampleEvent;
import com.project.demo.biz.SampleProtocolAddressManager;
import com.project.demo.biz.account.entity.SampleLoginResponse;

import java.io.IOException;

import org.json.JSONObject;
import org.json.XML;

public class SampleReqLogin extends Request {
	private String name, password;
	private SampleLoginResponse response;

	public SampleReqLogin(String loginName, String loginPassword) {
		// The key matches the one preset in SampleProtocolAddressManager, so the address is fixed
		// when the request is built, not when it runs.
		super(SampleProtocolAddressManager.instance().getProtocolAddress(
				SampleReqLogin.class.toString()));
		name = loginName;
		password = loginPassword;
	}

	@Override
	public void run() {
		// checkIn catches its own exceptions, so this catch only sees what escapes its handlers;
		// finally drops the listeners either way.
		try {
			checkIn();
		} catch (Exception e) {
			e.printStackTrace();
			setException(e.toString());
			notifyListener(SampleEvent.EVENT_CHECK_IN_FAIL, this);
		} finally {
			clearListener();
		}
	}

	private void checkIn() throws Exception {
		try {
			String result = NetUtil.getHttpPostResponseContentWithParameter(this, packageXml());
			// An empty reply fires neither event, so the listeners are cleared in run without
			// being told anything.
			if (!TextUtils.isEmpty(result)) {
				setResponse(parseResult(result));
				notifyListener(SampleEvent.EVENT_CHECK_IN_SUCCESS, this);
			}
		} catch (NetworkConnectionException e) {
			e.printStackTrace();
			setException(e.toString());
			Log.w("network error occured when first get the uid.");
			notifyListener(SampleEvent.EVENT_CHECK_IN_FAIL, this);
		} catch (IOException e) {
			e.printStackTrace();
			setException(e.toString());
			Log.w("json parse error occured when first get the uid.");
			notifyListener(SampleEvent.EVENT_CHECK_IN_FAIL, this);
		} catch (Exception e) {
			e.printStackTrace();
			setException(e.toString());
			notifyListener(SampleEvent.EVENT_CHECK_IN_FAIL, this);
		}
	}

	private String packageXml() {
		StringBuffer requestXml = new StringBuffer();
		requestXml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		requestXml.append("<InterCMP name=\"webAndClientLogin\" version=\"1.0\">");
		// The login name goes in the SoftVersion element and the password in DeviceID, and a null
		// value is written as the text null.
		requestXml.append("<SoftVersion>");
		// values are escaped so they cannot break the XML structure
		requestXml.append(TextUtils.htmlEncode(String.valueOf(name)));
		requestXml.append("</SoftVersion>");
		requestXml.append("<DeviceID>");
		requestXml.append(TextUtils.htmlEncode(String.valueOf(password)));
		requestXml.append("</DeviceID>");
		requestXml.append("</InterCMP>");
		return requestXml.toString();
	}

	private SampleLoginResponse parseResult(String result) throws Exception {
		// XML.toJSONObject keys the root element by its tag. getJSONObject throws if the reply has
		// no InterCMP object, and checkIn reports that as a failure.
		JSONObject jsonObject = XML.toJSONObject(result);
		JSONObject interCmp = jsonObject.getJSONObject("InterCMP");
		JsonParser<SampleLoginResponse> parser = new SampleLoginResponse();
		return parser.parse(interCmp);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public SampleLoginResponse getResponse() {
		return response;
	}

	public void setResponse(SampleLoginResponse response) {
		this.response = response;
	}
}
