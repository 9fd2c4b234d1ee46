/*
 * A TextSwitcher that builds its own single-line TextViews and offers next to install vertical
 * slide animations for the following text changes.
 */
package com.symetor.lottery.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * 向上滚动切换的单行文字
 */
public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The factory must be set before any setText, since TextSwitcher creates its two child
		// views from it.
		setFactory(this);
	}

	@Override
	public View makeView() {
		TextView textView = new TextView(getContext());
		textView.setSingleLine(true);
		return textView;
	}

	/**
	 * 下一次setText时新文字从下方滚入，旧文字向上滚出
	 */
	public void next() {
		setInAnimation(slide(1f, 0f));
		setOutAnimation(slide(0f, -1f));
	}

	private static Animation slide(float fromY, float toY) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		// Offsets are fractions of the view's own height, where 1 is one height below and -1 is
		// one height above; each slide takes 500 ms.
		animation.setDuration(500);
		return animation;
	}
}
