/*
 * Holds the fields of a login reply, and parse fills a new instance of this class from a JSON
 * object. The instance parse is called on serves only as a parser and keeps its own fields
 * unchanged.
 */
package com.project.demo.biz.account.entity;

import com.project.core.common.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login response.
 */
public class SampleLoginResponse implements JsonParser<SampleLoginResponse> {
	/**
	 * On a response built by parse, each field holds either the server's string or an empty
	 * string, never null.
	 */
	private String respCode;
	private String serverTime;
	private String encryptKey;
	private String softVersion;
	private String updateAddress;
	private String extContent;
	private String message;

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getServerTime() {
		return serverTime;
	}

	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

	public String getEncryptKey() {
		return encryptKey;
	}

	public void setEncryptKey(String encryptKey) {
		this.encryptKey = encryptKey;
	}

	public String getSoftVersion() {
		return softVersion;
	}

	public void setSoftVersion(String softVersion) {
		this.softVersion = softVersion;
	}

	public String getUpdateAddress() {
		return updateAddress;
	}

	public void setUpdateAddress(String updateAddress) {
		this.updateAddress = updateAddress;
	}

	public String getExtContent() {
		return extContent;
	}

	public void setExtContent(String extContent) {
		this.extContent = extContent;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public SampleLoginResponse parse(JSONObject jsonObject)
			throws JSONException {
		SampleLoginResponse result;
		// A null object yields null rather than an empty response, so callers must check the
		// result.
		if (jsonObject == null) {
			result = null;
		} else {
			result = new SampleLoginResponse();
			// isNull is true both for a missing key and for a JSON null, so either case becomes an
			// empty string. getString turns a numeric value such as 20 into "20".
			result.setRespCode(jsonObject.isNull("RespCode") ? "" : jsonObject
					.getString("RespCode"));
			result.setServerTime(jsonObject.isNull("ServerTime") ? ""
					: jsonObject.getString("ServerTime"));
			result.setEncryptKey(jsonObject.isNull("EncryptKey") ? ""
					: jsonObject.getString("EncryptKey"));
			result.setSoftVersion(jsonObject.isNull("SoftVersion") ? ""
					: jsonObject.getString("SoftVersion"));
			result.setUpdateAddress(jsonObject.isNull("UpdateAddress") ? ""
					: jsonObject.getString("UpdateAddress"));
			result.setExtContent(jsonObject.isNull("ExtContent") ? ""
					: jsonObject.getString("ExtContent"));
			result.setMessage(jsonObject.isNull("Message") ? "" : jsonObject
					.getString("Message"));
		}
		return result;
	}
}
