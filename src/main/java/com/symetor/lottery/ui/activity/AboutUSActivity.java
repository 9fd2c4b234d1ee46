/*
 * Shows the about page: a titled header, a back icon that finishes the activity, and a WebView
 * that renders an HTML file bundled in the app assets with JavaScript enabled.
 */
package com.symetor.lottery.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetor.lottery.R;

public class AboutUSActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		((TextView) findViewById(R.id.title_header_mid)).setText("关于我们");
		ImageView backImageView = (ImageView) findViewById(R.id.btn_back_img);
		backImageView.setVisibility(View.VISIBLE);
		backImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				AboutUSActivity.this.finish();
			}

		});
		WebView about_webview = (WebView) findViewById(R.id.about_webview);
		// JavaScript is switched on before loadUrl, so scripts in the bundled page run on the
		// first load.
		about_webview.getSettings().setJavaScriptEnabled(true);
		about_webview.loadUrl("file:///android_asset/index1.html");
	}

}
