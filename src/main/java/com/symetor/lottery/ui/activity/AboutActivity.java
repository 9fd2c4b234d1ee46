/*
 * Shows the notice page bundled in the app's assets in a WebView, under a header whose back button
 * closes the screen.
 */
package com.symetor.lottery.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetor.lottery.R;

/**
 * 用户须知：显示打包的页面
 */
public class AboutActivity extends Activity {

	/**
	 * It extends Activity rather than BaseActivity, so this onCreate skips the FMContext
	 * registration that BaseActivity's onCreate performs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		((TextView) findViewById(R.id.title_header_mid)).setText("用户须知");
		ImageView backImageView = (ImageView) findViewById(R.id.btn_back_img);
		backImageView.setVisibility(View.VISIBLE);
		backImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				AboutActivity.this.finish();
			}

		});
		WebView about_webview = (WebView) findViewById(R.id.about_webview);
		about_webview.loadUrl("file:///android_asset/notice.html");
	}

}
