/*
 * Reads SIM and network identity from a TelephonyManager fetched once in the constructor. Each
 * query first checks that the manager was obtained, and the operator-based queries also require a
 * ready SIM and a five-character operator code, returning TYPE_UNKNOW or null otherwise.
 * getNetworkOperatorType splits that code into a three-character country part and a two-character
 * network part and maps known network parts to the TYPE_ constants.
 */
package com.project.core.net;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.project.core.log.Log;

public class NetworkOperatorsManager {
	
	/**
	 * TYPE_UNKNOW is 5, outside the 1 to 4 range of the known types.
	 */
	public static final int TYPE_UNKNOW = 5;
	public static final int TYPE_CHINA_MOBILE = 1;
	public static final int TYPE_CHINA_UNICOM = 2;
	public static final int TYPE_CHINA_TELECOM = 3;
	public static final int TYPE_CHINA_TIETONG = 4;
	
	private final String MCC_CHINA = "460";
	
	private Context context;
	private TelephonyManager mTelephonyManager;
	
	public NetworkOperatorsManager(Context context) {
		this.context = context;
		mTelephonyManager = (TelephonyManager) this.context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}	

	public boolean isCMCCNetworkOperator() {
		boolean _isCMCCNetworkOperator = false;
		if (mTelephonyManager != null) {
			int type = getNetworkOperatorType();
			_isCMCCNetworkOperator = (type == TYPE_CHINA_MOBILE);
		}
		
		return _isCMCCNetworkOperator;
	}

	public int getNetworkOperatorType() {
		int _NetworkOperatorType = TYPE_UNKNOW;
		if (mTelephonyManager != null) {
			// A SIM in any state other than ready is only logged, and the result stays
			// TYPE_UNKNOW.
			if (mTelephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
				Log.w("The sim card is not ready");
			} else {
				String sim = mTelephonyManager.getSimOperator();
				// Example: 46000 splits into 460 and 00 and yields TYPE_CHINA_MOBILE; 46011, a
				// six-character code, or a country part other than 460 stays TYPE_UNKNOW.
				if (sim.length() == 5) {
					String MCC = sim.substring(0, 3); //Mobile Country Code
					String MNC = sim.substring(3);	 //Mobile Network Code				
					if (MCC.equals(MCC_CHINA) ) {
						if (MNC.equals("00") || MNC.equals("02") || MNC.equals("07")) {
							_NetworkOperatorType = TYPE_CHINA_MOBILE;
						} else if (MNC.equals("01") || MNC.equals("06")) {
							_NetworkOperatorType = TYPE_CHINA_UNICOM;
						} else if (MNC.equals("03") || MNC.equals("05")) {
							_NetworkOperatorType = TYPE_CHINA_TELECOM;
						} else if (MNC.equals("20")) {
							_NetworkOperatorType = TYPE_CHINA_TIETONG;
						}
					}
				}
			}
		}
		return _NetworkOperatorType;
	}

	public String getSimOperator() {
		String _NetworkOperator = null;
		if (mTelephonyManager == null) {
			_NetworkOperator = null;
		} else if (mTelephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
			Log.w("The sim card is not ready");
			_NetworkOperator = null;
		} else {
			_NetworkOperator = mTelephonyManager.getSimOperator();
			// Unlike getNetworkOperatorType, this returns the raw code, but it gives null when the
			// code is not exactly five characters long.
			if (_NetworkOperator.length() != 5) {
				_NetworkOperator = null;
			}
		}
		
		return _NetworkOperator;
	}

	public String getSimOperatorMNC() {
		String mnc = getSimOperator();
		if (TextUtils.isEmpty(mnc)) {
			return null;
		} else {
			// For example, 46001 gives 01; the result is always two characters, because
			// getSimOperator returns only five-character codes.
			return mnc.substring(3);
		}
	}

	public String getPhoneNumber() {
		if (mTelephonyManager == null) {
			return null;
		} else {
			// The platform's line number is passed through unchanged and may be null or empty.
			return mTelephonyManager.getLine1Number();
		}
	}
	
	/**
	 * Builds an 11-character number: "139" plus the last 8 characters of the device ID, e.g. an ID
	 * ending 12345678 gives 13912345678. Shorter or missing IDs get the fixed fallback.
	 */
	public String getSimulativePhoneNumber() {
		String _SimulativePhoneNumber = null;
		// A missing manager gives null rather than the fallback number.
		if (mTelephonyManager == null) {
			_SimulativePhoneNumber = null;
		} else {
			String deviceId = mTelephonyManager.getDeviceId();
			if (deviceId == null || deviceId.length() < 8) {
				_SimulativePhoneNumber = "13988888888";
			} else {
				StringBuilder sBuilder = new StringBuilder();
				sBuilder.append("139");
				if (deviceId.length() >= 8) {
					sBuilder.append(deviceId.substring(deviceId.length() - 8));
				}
 				_SimulativePhoneNumber = sBuilder.toString();
			}
		}

		return _SimulativePhoneNumber;
	}
	
	public String getSimId() {
		if (mTelephonyManager == null) {
			return null;
		} else {
			// The SIM's subscriber identity is passed through unchanged and may be null.
			return mTelephonyManager.getSubscriberId();
		}
	}

	public String getSimSerialNumber() {
		if (mTelephonyManager == null) {
			return null;
		} else {
			return mTelephonyManager.getSimSerialNumber();
		}
	}

	public int getNetworkType() {
		if (mTelephonyManager == null) {
			// Returns one of the TelephonyManager NETWORK_TYPE_ constants, defaulting to
			// NETWORK_TYPE_UNKNOWN when no manager was obtained.
			return TelephonyManager.NETWORK_TYPE_UNKNOWN;
		} else {
			return mTelephonyManager.getNetworkType();
		}
	}
}
