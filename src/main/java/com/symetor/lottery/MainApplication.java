/*
 * Process-wide application object: on start it hands itself to FMContext, listens for connectivity
 * changes and sets up the image loader with the cache folder from Constants. It also holds shared
 * lists of open activities and lottery entries plus the screen metrics, and can finish every
 * tracked activity before killing its own process.
 */
package com.symetor.lottery;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.symetor.lottery.bean.LotteryEntity;
import com.symetor.lottery.util.image.ImageLoaderConfig;
import com.project.core.controller.FMContext;
import com.project.core.net.WifiStateListener;

import java.util.ArrayList;

public class MainApplication extends Application{
	
	/** application容器数据 */
	public ArrayList<Activity> allActivity = new ArrayList<Activity>();
	/** application彩票数据 */
	public ArrayList<LotteryEntity> lotteryEntities = new ArrayList<LotteryEntity>();
	/** 分辨率信息 */
	public int[] screenArr = new int[3];
	public boolean isBound = false;
	
	/** 注册广播 */
	public void registerReceivers(){
		// Each call registers a new WifiStateListener; onCreate calls it once.
		registerReceiver(new WifiStateListener(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		FMContext.instance().initAppContext(this);
		registerReceivers();
		ImageLoaderConfig.initImageLoader(this, Constants.BASE_IMAGE_CACHE);
	}
	
	/**
	 * Stores width, height and dpi at indexes 0, 1 and 2, which getScreenHeight and getDpi read
	 * back; returns the shared array, not a copy.
	 */
	public int[] setDevicePixel(int width, int height, int dpi) {
		screenArr[0] = width;
		screenArr[1] = height;
		screenArr[2] = dpi;
		return screenArr;
	}
	
	/** 获取屏幕高度 */
	public int getScreenHeight() {
		return screenArr[1];
	}
	
	/** 获取屏幕dpi */
	public int getDpi() {
		return screenArr[2];
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	
	/** 关闭所有activity并结束进程 */
	public void exitApplication() {
		
		closeAllActivity();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/** 关闭所有activity */
	public void closeAllActivity() {
		for (int i = 0; i < allActivity.size(); i++) {
			if (allActivity.get(i) != null) {
				allActivity.get(i).finish();
			}
		}
	}
}
