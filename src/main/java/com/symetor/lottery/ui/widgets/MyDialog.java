/*
 * ProgressDialog preset with a fixed loading message, so callers need only show and dismiss it.
 */
package com.symetor.lottery.ui.widgets;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 请求进行中显示的等待框
 */
public class MyDialog extends ProgressDialog {

	public MyDialog(Context context) {
		super(context);
		setMessage("加载中，请稍候…");
	}
}
