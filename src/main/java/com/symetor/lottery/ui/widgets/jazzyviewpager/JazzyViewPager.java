/*
 * ViewPager that can apply an accordion squeeze to the two pages involved in a scroll. The effect
 * can reach a page only after its object is registered under its position. Each scroll callback
 * looks both neighbours up through the adapter's isViewFromObject and rescales them, and only then
 * does the normal ViewPager handling run.
 */
package com.symetor.lottery.ui.widgets.jazzyviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * ViewPager with a page transition effect. Pages register through setObjectForPosition so the
 * effect can find the views on both sides of a scroll.
 */
public class JazzyViewPager extends ViewPager {

	public enum TransitionEffect {
		Standard, Accordion
	}

	private TransitionEffect mEffect = TransitionEffect.Standard;
	private HashMap<Integer, Object> mObjs = new HashMap<Integer, Object>();

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		mEffect = effect;
	}

	public void setObjectForPosition(Object obj, int position) {
		mObjs.put(position, obj);
	}

	/**
	 * The child view that the adapter matches to the object registered for position, or null.
	 */
	public View findViewFromObject(int position) {
		Object o = mObjs.get(position);
		// Null when the position was never registered or no adapter is set yet, and the effect
		// then skips that side.
		if (o == null || getAdapter() == null) {
			return null;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (getAdapter().isViewFromObject(v, o)) {
				return v;
			}
		}
		return null;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		if (mEffect == TransitionEffect.Accordion) {
			// The leaving page folds toward its right edge while the coming one unfolds from its left.
			View left = findViewFromObject(position);
			View right = findViewFromObject(position + 1);
			if (left != null) {
				left.setPivotX(left.getMeasuredWidth());
				left.setScaleX(1 - offset);
			}
			if (right != null) {
				right.setPivotX(0);
				// At offset 0 the page after the settled one would get scale 0 and vanish, so it
				// is kept at full width. Offset 0.25, for example, gives the left page 0.75 and
				// the right page 0.25.
				right.setScaleX(offset == 0 ? 1 : offset);
			}
		}
		super.onPageScrolled(position, offset, offsetPixels);
	}
}
