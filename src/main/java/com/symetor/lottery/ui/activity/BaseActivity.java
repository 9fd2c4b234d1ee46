/*
 * Base for screens: each onCreate registers the activity with FMContext as its AppContextHolder
 * and passes in the application context, and subclasses report their layout through getLayoutId.
 */
package com.symetor.lottery.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.project.core.controller.FMContext;

/**
 * 所有界面的基类
 */
public abstract class BaseActivity extends FragmentActivity implements FMContext.AppContextHolder {

	/** 请求结果回到主线程处理 */
	protected Handler releaseHandler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses must call super.onCreate first so that this registration runs before their
		// own setup.
		FMContext.instance().setAppContextHolder(this);
		FMContext.instance().initAppContext(getApplication().getApplicationContext());
	}

	/**
	 * 界面布局，没有固定布局时为0
	 */
	public abstract int getLayoutId();
}
