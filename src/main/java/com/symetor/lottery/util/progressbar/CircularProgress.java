/*
 * ProgressBar for XML layouts that is switched to indeterminate after super reads the attributes,
 * so a layout cannot override it.
 */
package com.symetor.lottery.util.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 圆形加载进度（不确定进度的转圈）
 */
public class CircularProgress extends ProgressBar {

	public CircularProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIndeterminate(true);
	}
}
