/*
 * Bare FrameLayout with only the Context constructor, so it is built in code rather than inflated
 * from XML.
 */
package com.symetor.lottery.ui.widgets.jazzyviewpager;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A JazzyViewPager page wrapped with a frame; the page view is its first child.
 */
public class OutlineContainer extends FrameLayout {

	public OutlineContainer(Context context) {
		super(context);
	}
}
