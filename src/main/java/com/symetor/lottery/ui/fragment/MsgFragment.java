/*
 * Fragment that registers itself as a click listener but ignores every click.
 */
package com.symetor.lottery.ui.fragment;

import android.view.View;

public class MsgFragment extends  BaseFragment implements View.OnClickListener{

	public void onClick(View view) {
	}
		
}
