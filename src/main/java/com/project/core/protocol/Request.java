package com.project.core.protocol;

import com.project.core.controller.Event;
import com.project.core.net.NetUtil;

import java.util.HashMap;

/**
 * HTTP请求的基类。BS架构，一般来讲，请求主要呈现的是一个需要get的URL,<br>
 * 所以基本只要有这个就可以了。<br>
 * 特殊情况需要特殊处理的也可以在子类重写相关函数.<br>
 * 
 */
public abstract class Request extends ListenerAbility implements Runnable {

	/**
	 * Starts at 1 and needRetry allows retries while it is at most 3. For example, 1→2→3→4 gives
	 * three retries, and the fourth call reports EVENT_RETRIED_MAX_ERROR.
	 */
	private int mRetryCount = 1;
	private static final int MAX_RETRY_NUMBER = 3;
	private String mUrl = null;
	private int mReturnCode = -1;// HTTP协议返回代码

	/**
	 * 以下变量描述由JSON数据包含的服务器返回的结果<br>
	 * 结果描述信息<br>
	 */
	/**
	 * 结果编码<br>
	 * 0为成功，非0为失败<br>
	 */
	public static final int RESULT_CODE_SUCCESS = 0;
	public static final int RESULT_CODE_FAIL_UNKNOWN_ERROR = -1;

	public static final int OTHERERRID = -987;// 调用方自己定义错误代码
	public static final String OTHERERRMSG = "other error!";
	/**
	 * Stays at unknown error (-1) until a result code is set. 0 means success.
	 */
	private int mResultCode = RESULT_CODE_FAIL_UNKNOWN_ERROR;
	/**
	 * UI友好的提示信息<br>
	 */
	private String mShowInfo = "";

	private String mException = null;
	private String mResponseContent = null;

	/**
	 * 外部系统相关常量定义
	 */
	public static final String PROTOCOL_KEY_LOCATION_CITY_CODE = "citycode";
	public static final String ROOTNAME = "response";

	/**
	 * http缓存相关属性
	 */
	private String mLastModify = "";// 用于缓存
	private boolean mIsModified = false;

	public Request() {
	}

	public Request(String strUrl) {
		mUrl = strUrl;
	}

	/**
	 * 失败重试的REQUEST需要重写，默认是成功后不需要重试
	 * 
	 * @return
	 */
	public boolean needRetry() {
		// Only valid requests retry; an invalidated one returns false and notifies nobody. After
		// retries run out, every further call notifies EVENT_RETRIED_MAX_ERROR again.
		if (!isInvalid()) {
			if (mRetryCount <= MAX_RETRY_NUMBER) {
				mRetryCount++;
				return true;
			} else {// 重试已经超出最大值，确切失败
				notifyListener(Event.EVENT_RETRIED_MAX_ERROR, this);
			}
		}
		return false;
	}

	/**
	 * 设置请求URL
	 */
	public void setUrl(String strUrl) {
		mUrl = strUrl;
	}

	/**
	 * 获取请求的URL
	 */
	public String getUrl() {
		return mUrl;
	}

	/**
	 * HTTP返回代码（404 403 200 等等...）
	 * 
	 * @param statusCode
	 */
	public void setReturnCode(int statusCode) {
		mReturnCode = statusCode;
	}

	public int getReturnCode() {
		return mReturnCode;
	}

	public void setException(String e) {
		mException = e;
	}

	public String getException() {
		return mException;
	}

	public String setResponseContent(String cont) {
		// Returns the value just stored.
		return mResponseContent = cont;
	}

	public String getResponseContent() {
		return mResponseContent;
	}

	/**
	 * 结果编码<br>
	 * 
	 * @return
	 */
	public int getResultCode() {
		return mResultCode;
	}

	public void setResultCode(int resultCode) {
		this.mResultCode = resultCode;
	}

	public String getShowInfo() {
		return mShowInfo;
	}

	public void setShowInfo(String mShowInfo) {
		this.mShowInfo = mShowInfo;
	}

	public void addParameters(HashMap<String, String> mapParameter) {
		// Rebuilds the URL from the current URL plus the map. A second call extends the already
		// extended URL.
		setUrl(NetUtil.getURL(getUrl(), mapParameter));
	}

	/**
	 * 是否需要u_token参数
	 * 
	 * @return
	 */
	public boolean isNeedUToken() {
		return false;
	}

	protected int getRetryCount() {
		return mRetryCount;
	}

	/**
	 * 获取上次请求返回时的last-modify
	 * 
	 * @return
	 */
	public String getLastModify() {
		return mLastModify;
	}

	/**
	 * 记录请求返回时的last-modify
	 * 
	 * @return
	 */
	public void setLastModify(String lastModify) {
		this.mLastModify = lastModify;
	}

	public boolean isModified() {
		return mIsModified;
	}

	public void setIsModified(boolean isModified) {
		this.mIsModified = isModified;
	}

}
