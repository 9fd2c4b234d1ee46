/*
 * A ViewPager whose finger swiping can be switched off while page changes made in code keep
 * working.
 */
package com.symetor.lottery.ui.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 主页面ViewPager：setSlipping(false)时不能滑动切换，只能点击标签切换
 */
public class MainViewPager extends ViewPager {

	private boolean slipping = true;

	public MainViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSlipping(boolean slipping) {
		this.slipping = slipping;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When slipping is false, super is never called and false is returned, so touches pass to
		// the child views and the pager never starts a drag.
		return slipping && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return slipping && super.onTouchEvent(ev);
	}
}
