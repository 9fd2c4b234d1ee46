/*
 * Resolves the server address for a request from a test map and a product map, keyed by the
 * request class's toString. A global switch, on from construction, sends every key to the test
 * map; otherwise a partial switch sends only listed keys there. An empty result falls back to the
 * product map before being passed to ProtocolAddressManager.atServer.
 */
package com.project.demo.biz;

import android.text.TextUtils;
import android.util.Log;

import com.project.demo.biz.account.req.SampleReqLogin;
import com.symetor.lottery.action.ProtocolAddressManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SampleProtocolAddressManager {
	/**
	 * protocol address used in product environment.
	 */
	private HashMap<String, String> mProductProtocolAddress;

	/**
	 * protocol address used in test environment.
	 */
	private HashMap<String, String> mTestProtocolAddress;
	
	private List<String> mTestProtocolList;
	
	private boolean mIsSwitchToTestServer=true;
	
	private boolean mIsPartlySwitchToTestServer;
	private SampleProtocolAddressManager() {
		mProductProtocolAddress=new HashMap<String, String>();
		mTestProtocolAddress=new HashMap<String, String>();
		mTestProtocolList=new ArrayList<String>();
		presetTestAddress();
		setSwitchToTestServer(true);
	}
    private void presetTestAddress() {
    	Log.d("tt", "presetTestAddress()");
		// The key is "class com.project.demo.biz.account.req.SampleReqLogin", the toString of the
		// request class that looks it up.
		mTestProtocolAddress.put(SampleReqLogin.class.toString(),"http://127.0.0.1");
	}

	private static SampleProtocolAddressManager mInstance;

	public static SampleProtocolAddressManager instance() {
		synchronized (SampleProtocolAddressManager.class) {
			if (mInstance == null) {
				mInstance = new SampleProtocolAddressManager();
			}
			return mInstance;
		}
	}

	public String getProtocolAddress(String key) {
		String address = null;
		// The full switch is checked first, so names given to setPartlySwitchToTestServer have no
		// effect until setSwitchToTestServer(false) is called.
		if (isSwitchedToTestServer()) {
			address = mTestProtocolAddress.get(key);
		} else if (isPartlySwitchedToTestServer()) {
			if (mTestProtocolList.contains(key))
				address = mTestProtocolAddress.get(key);
		} else {
			address=mProductProtocolAddress.get(key);
		}
		// This covers keys with no test entry and keys not listed under the partial switch. For
		// the login key with the switch on, the preset test entry is found and this step is
		// skipped.
		if(TextUtils.isEmpty(address)){
			address=mProductProtocolAddress.get(key);
		}
		return ProtocolAddressManager.atServer(address);
	}

	public boolean isPartlySwitchedToTestServer() {
		return mIsPartlySwitchToTestServer;
	}
	
	/**
	 * Names are appended, so repeated calls add up and duplicates are kept; nothing here ever
	 * removes them.
	 */
	public void setPartlySwitchToTestServer(String... protocolNameList) {
		mIsPartlySwitchToTestServer = true;
		for (int i = 0; i < protocolNameList.length; i++) {
			mTestProtocolList.add(protocolNameList[i]);
		}
	}

	public boolean isSwitchedToTestServer() {
		return mIsSwitchToTestServer;
	}

	public void setSwitchToTestServer(boolean isSwitchToTestServer) {
		mIsSwitchToTestServer = isSwitchToTestServer;
	}
}
