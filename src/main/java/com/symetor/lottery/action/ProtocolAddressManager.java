/*
 * Maps each request class to the URL it calls, keyed by the class's toString form such as "class
 * com.symetor.lottery.action.account.AccountLoginRequest". Request constructors ask the single
 * instance for their address; it picks the test or product table by its switch flags, falls back
 * to the product table, then lets atServer rewrite the host part. The test table is filled once in
 * the constructor, and full test mode starts on.
 */
package com.symetor.lottery.action;

import android.text.TextUtils;
import android.util.Log;

import com.symetor.lottery.action.account.AccountLoginRequest;
import com.symetor.lottery.action.account.AccountRegisterRequest;
import com.symetor.lottery.action.account.AccountResetPasswordRequest;
import com.symetor.lottery.action.account.DeleteMyCarInfosRequest;
import com.symetor.lottery.action.account.DeleteMyGoodInfosRequest;
import com.symetor.lottery.action.account.DeleteMyLineInfosRequest;
import com.symetor.lottery.action.account.MyCarInfosRequest;
import com.symetor.lottery.action.account.MyGoodInfosRequest;
import com.symetor.lottery.action.account.MyLineInfosRequest;
import com.symetor.lottery.action.news.LoadNewDeatailRequest;
import com.symetor.lottery.action.news.LoadNewsListRequest;
import com.symetor.lottery.action.news.SearchNewsRequest;
import com.symetor.lottery.action.publish.PublishCarInfoRequest;
import com.symetor.lottery.action.publish.PublishGoodInfoRequest;
import com.symetor.lottery.action.publish.PublishLineInfoRequest;
import com.symetor.lottery.action.search.SearchCarsRequest;
import com.symetor.lottery.action.search.SearchGoodsRequest;
import com.symetor.lottery.action.search.SearchLinesRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProtocolAddressManager {

	private static ProtocolAddressManager mInstance ;
	
	/**
	 * Full test mode; checked first in getProtocolAddress, so it wins over partial mode.
	 */
	private boolean mIsSwitchToTestServer = true;
	/**
	 * Partial mode only takes effect after full test mode is turned off with
	 * setSwitchToTestServer(false).
	 */
	private boolean mIsPartlySwitchToTestServer;
	private HashMap<String, String> mProductProtocolAddress = new HashMap<String, String>();
	private HashMap<String, String> mTestProtocolAddress = new HashMap<String, String>();
	private List<String> mTestProtocolList = new ArrayList<String>();
	
	/**
	 * presetTestAddress must run before any lookup; the switch call repeats the field's default of
	 * true.
	 */
	private ProtocolAddressManager(){
		presetTestAddress();
		setSwitchToTestServer(true);
	}
	
	public static ProtocolAddressManager instance(){
		// Locking on the class keeps two threads from each building an instance.
		synchronized (ProtocolAddressManager.class) {
			if(mInstance == null){
				mInstance = new ProtocolAddressManager();
			}
			return mInstance ;
		}
	}
	
	/**
	 * Example: in the default state AccountLoginRequest.class.toString() gives the test
	 * LoginServlet address. In partial mode a name outside mTestProtocolList leaves address null
	 * here. An unknown name yields null, which atServer passes through.
	 */
	public String getProtocolAddress(String protocolName){
		String address = null;
		if(isSwitchedToTestServer()){
			address = mTestProtocolAddress.get(protocolName);
		}else if(isPartlySwitchedToTestServer()){
			if(mTestProtocolList.contains(protocolName)){
				address = mTestProtocolAddress.get(protocolName);
			}
		}else{
			address = mProductProtocolAddress.get(protocolName);
		}
		// Any empty result from the branches above falls back to the product table.
		if(TextUtils.isEmpty(address)){
			address = mProductProtocolAddress.get(protocolName);
		}
		return atServer(address);
	}
	
	/**
	 * The system property lottery.server (e.g. http://127.0.0.1:8099) replaces the scheme, host and
	 * port of every address; without it the addresses stay as preset.
	 */
	public static String atServer(String address){
		// Read on every call, so setting the property later affects only requests built
		// afterwards.
		String server = System.getProperty("lottery.server");
		if(address == null || TextUtils.isEmpty(server)){
			return address;
		}
		return address.replaceFirst("^\\w+://[^/]+", server);
	}
	
	/**
	 * Keys must match exactly what each request passes to getProtocolAddress; a class with no
	 * entry gets null from the test table.
	 */
	private void presetTestAddress(){
		Log.d("tt", "presetTestAddress()");
		mTestProtocolAddress.put(AccountLoginRequest.class.toString(), "http://203.0.113.10:9999/cms/LoginServlet");	//用户登录
		mTestProtocolAddress.put(AccountRegisterRequest.class.toString(), "http://203.0.113.10:9999/cms/RegisteredServlet");	//用户注册
		mTestProtocolAddress.put(AccountResetPasswordRequest.class.toString(), "http://203.0.113.10:9999/cms/EditPassServlet");//重置密码
		mTestProtocolAddress.put(SearchGoodsRequest.class.toString(), "http://203.0.113.10:9999/cms/CargoAllServlet");	//查询货源信息
		mTestProtocolAddress.put(SearchCarsRequest.class.toString(), "http://203.0.113.10:9999/cms/CarAllServlet");	//查询车辆信息
		mTestProtocolAddress.put(SearchLinesRequest.class.toString(), "http://203.0.113.10:9999/cms/LineAllServlet");	//查询线路信息
		mTestProtocolAddress.put(LoadNewsListRequest.class.toString(), "http://203.0.113.10:9999/cms/MaterialsAllServlet");	//查询货运动态列表信息
		mTestProtocolAddress.put(SearchNewsRequest.class.toString(), "http://203.0.113.10:9999/cms/FindMaterialsAllServlet");	//模糊查询货运动态列表信息
		mTestProtocolAddress.put(LoadNewDeatailRequest.class.toString(), "http://203.0.113.10:9999/cms/MaterialsServlet");	//查询货运动态详细信息
		mTestProtocolAddress.put(PublishCarInfoRequest.class.toString(), "http://203.0.113.10:9999/cms/AddCarServlet");	//发布车源
		mTestProtocolAddress.put(PublishGoodInfoRequest.class.toString(), "http://203.0.113.10:9999/cms/AddCargoServlet");	//发布货源
		mTestProtocolAddress.put(PublishLineInfoRequest.class.toString(), "http://203.0.113.10:9999/cms/AddLineServlet");	//发布路线
		mTestProtocolAddress.put(MyCarInfosRequest.class.toString(), "http://203.0.113.10:9999/cms/MyCarServlet");	//查询我的车源
		mTestProtocolAddress.put(MyGoodInfosRequest.class.toString(), "http://203.0.113.10:9999/cms/MyCargoServlet");	//查询我的货源
		mTestProtocolAddress.put(MyLineInfosRequest.class.toString(), "http://203.0.113.10:9999/cms/MyLineServlet");	//查询我的路线
		mTestProtocolAddress.put(DeleteMyGoodInfosRequest.class.toString(), "http://203.0.113.10:9999/cms/DelCargoServlet");	//删除我的货源
		mTestProtocolAddress.put(DeleteMyCarInfosRequest.class.toString(), "http://203.0.113.10:9999/cms/DelCarServlet");	//删除我的车源
		mTestProtocolAddress.put(DeleteMyLineInfosRequest.class.toString(), "http://203.0.113.10:9999/cms/DelLineServlet");	//删除我的路线
		
	}
	
	public boolean isPartlySwitchedToTestServer() {
		return mIsPartlySwitchToTestServer;
	}
	/**
	 * Appends names, in Class.toString form, and turns partial mode on; nothing here clears the
	 * list or turns partial mode off.
	 */
	public void setPartlySwitchToTestServer(String... protocolName) {
		this.mIsPartlySwitchToTestServer = true;
		for(int i=0;i<protocolName.length;i++){
			mTestProtocolList.add(protocolName[i]);
		}
	}
	
	public boolean isSwitchedToTestServer() {
		return mIsSwitchToTestServer;
	}
	public void setSwitchToTestServer(boolean isSwitchToTestServer) {
		this.mIsSwitchToTestServer = isSwitchToTestServer;
	}
	

}
