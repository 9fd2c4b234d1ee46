/*
 * Hosts two tabs in an ActivityGroup, one running CarsListActivity and the other
 * GoodsListActivity, built after the intents they show.
 */
package com.symetor.lottery.ui.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.symetor.lottery.R;

public class InstantMessageActivity extends ActivityGroup {

	private Intent carIntent;
	private Intent goodIntent;
	private TabHost tabHost = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tab);

		// initIntent must run first, because addSpec hands these intents to the tabs.
		initIntent();
		addSpec();

	}

	private void initIntent() {
		carIntent = new Intent(this,CarsListActivity.class);
		// No extras are set, so GoodsListActivity takes its search branch with null begin and
		// destination.
		goodIntent = new Intent(this,GoodsListActivity.class);
	}

	private void addSpec() {
		tabHost = (TabHost) findViewById(R.id.tabhost_info);
		// Tabs whose content is an Intent need setup with the group's LocalActivityManager before
		// any addTab.
		tabHost.setup(this.getLocalActivityManager());

		tabHost.addTab(tabHost.newTabSpec("信息").setContent(carIntent)
				.setIndicator("基本信息"));
		tabHost.addTab(tabHost.newTabSpec("更多信息").setContent(goodIntent)
				.setIndicator("更多信息"));
	}

	/**
	 * Builds a tab spec whose label comes from a string resource id.
	 */
	private TabHost.TabSpec buildTagSpec(String tagName, int tagLable,
			Intent content) {
		return tabHost.newTabSpec(tagName).setIndicator(getResources().getString(tagLable)).setContent(content);
	}
}
