/*
 * Handles connectivity callbacks inherited from ConnectivityChangeReceiver; most only log, while
 * the two Wi-Fi callbacks also record the Wi-Fi state as a boolean in shared preferences.
 */
package com.project.core.net;

import android.content.Context;

import com.project.core.controller.SharedPreferenceManager;
import com.project.core.log.Log;

public class WifiStateListener extends ConnectivityChangeReceiver {

	private static final long MIN_INTERVAL = 10 * 1000L;
	/**
	 * Static, so the 10-second throttle in onConnected is shared by all instances; the starting
	 * value 0 lets the first call pass.
	 */
	private static long mLastSentTime = 0;

	public WifiStateListener() {
	}

	@Override
	protected void onDisconnected() {
		Log.i("net onDisconnected");
	}

	@Override
	protected void onConnected() {
		// Only the extra log line is throttled: a second connect 4000 ms after one at time T is
		// within 10000 ms and skips it, while the plain log below always runs.
		if (System.currentTimeMillis() - mLastSentTime > MIN_INTERVAL) {
			mLastSentTime = System.currentTimeMillis();
			Log.i("net onConnected. send download list query.");
		}
		Log.i("net onConnected");
	}

	@Override
	protected void onWifiConnected(Context context) {
		// Stores Wi-Fi state in shared preferences under KEY_WIFI_ENABLED. onWifiDisconnected writes
		// false to the same key.
		SharedPreferenceManager.instance(context).setBoolean(SharedPreferenceManager.KEY_WIFI_ENABLED, true);
		Log.i("onWifiConnected");
	}

	@Override
	protected void onWifiDisconnected(Context context) {
		SharedPreferenceManager.instance(context).setBoolean(SharedPreferenceManager.KEY_WIFI_ENABLED, false);
		Log.i("onWifiDisconnected");
	}

	@Override
	protected void onGPRSConnected() {
		Log.i("onGPRSConnected");
	}

	@Override
	protected void onGPRSDisconnected() {
		Log.i("onGPRSDisconnected");
	}

}
