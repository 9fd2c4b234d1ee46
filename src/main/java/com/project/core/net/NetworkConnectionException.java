/*
 * Defines the checked exception NetUtil throws for network and HTTP failures, carrying an integer
 * msgType that callers can switch on instead of parsing the message.
 */
package com.project.core.net;

public class NetworkConnectionException extends Exception {
	/**
	 * 1: MSG_MALFORMED_URL = 
	 * 2: MSG_NETWORK_UNAVAILABLE = 
	 * 3. MSG_NETWORK_CONNECTED_FAIL 
	 * 4. MSG_NETWORK_UNKNOWN_HOST = 4;
	 * 5: MSG_NETWORK_TIME_OUT = 5; 
	 * 6:MSG_PREFS_NETWORK_SWITCHER_CLOSED = 6
	 * 7:MSG_PREFS_WIFI_ONLY_UNAVAILABLE = 7
	 * 1001: MSG_HTTP_CLIENT_EXCEPTION = 1001
	 * 1002: MSG_HTTP_SERVER_EXCEPTION = 1002
	 */
	private static final long serialVersionUID = -8058742813492735956L;
	/**
	 * Codes 1 to 7 cover local and connection problems; 1001, 1002 and 1003 are what NetUtil
	 * throws for 4xx, 5xx and 3xx statuses.
	 */
	public static final int MSG_MALFORMED_URL = 1;
    public static final int MSG_NETWORK_UNAVAILABLE = 2;
    public static final int MSG_NETWORK_CONNECTED_FAIL = 3;
    public static final int MSG_NETWORK_UNKNOWN_HOST = 4;
    public static final int MSG_NETWORK_TIME_OUT = 5;
    public static final int MSG_PREFS_NETWORK_SWITCHER_CLOSED = 6;
    public static final int MSG_PREFS_WIFI_ONLY_UNAVAILABLE = 7;
    public static final int MSG_HTTP_CLIENT_EXCEPTION = 1001;
    public static final int MSG_HTTP_SERVER_EXCEPTION = 1002;
    public static final int MSG_HTTP_REDIRECTION_EXCEPTION = 1003;
    /**
     * Stays 0, which matches no constant, when the exception is built without a code.
     */
    private int msgType;
    
	public NetworkConnectionException() {
		super();
	}
	
	public NetworkConnectionException(int msgType) {
		super();
		this.msgType = msgType;
	}
	
	public NetworkConnectionException(String detailMessage) {
		super(detailMessage);
	}	
	
	public NetworkConnectionException(int msgType, String detailMessage) {
		super(detailMessage);
		this.msgType = msgType;
	}
	
	public int getMsgType() {
		return msgType;
	}
	
	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}
	
	
	@Override
	public String toString() {
		// With no message this gives com.project.core.net.NetworkConnectionException, msgType = 4
		// for an unknown host.
		return super.toString() + ", msgType = " + msgType;
	}
}
