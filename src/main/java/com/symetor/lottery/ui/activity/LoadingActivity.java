/*
 * Plays the splash animation on a single image and, when it ends, opens MainActivity and finishes
 * itself, so pressing back from the main screen does not return to the splash.
 */
package com.symetor.lottery.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.symetor.lottery.R;

public class LoadingActivity extends Activity implements Animation.AnimationListener {
	private Context mContext;
	private ImageView mImageView = null;

	/**
	 * Set only in onAnimationEnd. goToMainActivity does nothing until it is true.
	 */
	private boolean isAnimationEnd = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mContext = LoadingActivity.this;
		super.onCreate(savedInstanceState);
		initUI();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	protected void initUI() {
		setContentView(R.layout.activity_splash);
		mImageView = (ImageView) findViewById(R.id.imageview_splash);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.splash);
		animation.setAnimationListener(this);
		mImageView.startAnimation(animation);
	}

	private void goToMainActivity() {
		if (isAnimationEnd) {
			Intent i = new Intent(this, MainActivity.class);
			startActivity(i);
			// Finishing removes the splash from the back stack.
			finish();
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		isAnimationEnd = true;
		goToMainActivity();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
