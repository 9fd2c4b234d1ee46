/*
 * Registration form: it collects a name, a phone number, a password and its repeat, plus an
 * account type picked with a radio group. On submit, checkInput checks the fields in a fixed order
 * and shows the first error as a toast. On success it fills the userInfo User with the URL-encoded
 * name, the CommonUtils.convertMD5 result of the password, the phone number and the type. The
 * filled User is then passed as the userInfo extra to AccountBCardActivity, and this screen
 * finishes. TimeCount drives a countdown label on the verification-code button.
 */
package com.symetor.lottery.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.lottery.R;
import com.symetor.lottery.bean.userinfo.User;
import com.symetor.lottery.util.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 账户注册
 * 
 *
 */
public class AccountRegisterActivity extends BaseActivity {
	private ImageView btn_header_left;// 返回按钮
	private Button btn_submit; // 提交按钮
	private EditText edt_username;// 用户名
	private EditText edt_phonenum;// 手机号码
	private EditText edt_verify;
	private EditText edt_password; // 密码
	private EditText edt_repassword; // 重复密码
	private Button btn_getverify;
	private RadioGroup radioGroup;
	/**
	 * Keeps this default when the radio group is never changed; onCheckedChanged overwrites it.
	 */
	private String accounttype = "10";// 用户类型
	private User userInfo;
	private TimeCount time;
	private ProgressDialog mProgressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_account_register);
		// Created up front so checkInput can fill it; checkInput also recreates it if it is null.
		userInfo = new User();

		TextView title = (TextView) findViewById(R.id.title_header_mid);
		title.setText("账户注册");
		TextView leftTitle = (TextView) findViewById(R.id.title_left);
		leftTitle.setText("返回");
		TextView longyuninfo = (TextView) findViewById(R.id.longyuninfo);
		// Parsed as HTML so the leading phrase is drawn in colour #f9bf83 and the rest in the
		// default colour.
		longyuninfo
				.setText((Html
						.fromHtml("<font color=#f9bf83 >示例平台</font> 是严肃的物流信息互助交流平台，请确保输入信息真实有效,我们将对阁下身份进行严格保密。")));
		RelativeLayout returnLayout = (RelativeLayout) findViewById(R.id.retrun);
		returnLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initView();
	}

	private void initView() {
		btn_header_left = (ImageView) findViewById(R.id.btn_back_img);
		btn_header_left.setVisibility(View.VISIBLE);
		btn_submit = (Button) findViewById(R.id.btn_submit_next);
		edt_username = (EditText) findViewById(R.id.edt_username11);
		edt_phonenum = (EditText) findViewById(R.id.edit_telphone);

		edt_password = (EditText) findViewById(R.id.edt_username33);
		edt_repassword = (EditText) findViewById(R.id.edt_username44);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// 根据选中的RadioButton的ID设置用户类型
						int radioButtonId = group
								.getCheckedRadioButtonId();
						// Only the two known button ids change the type; any other id keeps the
						// previous value.
						switch (radioButtonId) {
						case R.id.radioMale:
							accounttype = "10";
							break;
						case R.id.radioFemale:
							accounttype = "11";
							break;
						}
					}
				});
		btn_submit.setOnClickListener(new SubmitOnClickListener());
		btn_header_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/** 提交按钮监听器 */
	private class SubmitOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			// The id check limits submission to btn_submit, the only view this listener is
			// attached to here.
			switch (arg0.getId()) {
			case R.id.btn_submit_next:
				if (checkInput()) {
					Intent intent = new Intent();
					intent.setClass(AccountRegisterActivity.this,
							AccountBCardActivity.class);
					// checkInput does not set a login type, so it is added here just before the
					// User goes into the intent.
					userInfo.setLogintype("10");
					intent.putExtra("userInfo", userInfo);
					startActivity(intent);
					// Finishing here means Back from the next screen does not return to this form.
					finish();
				}
				break;
			default:
				break;
			}
		}
	}

	/** 获取验证码按钮监听器 */
	private class GetVerifyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
		}
	}

	/** 返回按钮监听器 */
	private class HeaderLeftOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

	/**
	 * 检查手机号码
	 */
	private boolean checkPhone() {
		String phoneNum = edt_phonenum.getText().toString();
		boolean isValid = false;
		// True only for a non-empty value of exactly 11 characters; for example, 1380013800 (10
		// characters) returns false. The characters are not checked for digits.
		if (TextUtils.isEmpty(phoneNum)) {

		} else if (phoneNum.length() > 11 || phoneNum.length() < 11) {

		} else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * 定义一个倒计时的内部类
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btn_getverify.setText("获取验证码");
			btn_getverify.setClickable(true);
			btn_getverify.setEnabled(true);
			btn_getverify.setTextSize(13f);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Disabled on every tick so the button can't be pressed again until onFinish
			// re-enables it.
			btn_getverify.setEnabled(false);
			btn_getverify.setClickable(false);
			// Integer division drops the fraction, so 59,500 ms remaining shows 59 seconds.
			btn_getverify.setText("再次获取验证码需" + millisUntilFinished / 1000
					+ "秒");
			btn_getverify.setTextSize(13f);
		}
	}

	/**
	 * 检查输入内容
	 */
	private boolean checkInput() {

		// All values are trimmed, so surrounding spaces neither count toward the length limits nor
		// get stored.
		String username = edt_username.getText().toString().trim();
		String phoneNum = edt_phonenum.getText().toString().trim();
		String password = edt_password.getText().toString().trim();
		String repassword = edt_repassword.getText().toString().trim();
		String result = "";
		Pattern p;
		Matcher m;
		boolean isValid = false;

		try {

			if (TextUtils.isEmpty(phoneNum)) {
				result = "请输入手机号！";
				isValid = false;
			} else if (phoneNum.length() > 11 || phoneNum.length() < 11) {
				result = "手机号为11位数字！";
				isValid = false;
			} else {

				// lookingAt matches only from the start, so this accepts any name whose first
				// character is not a digit: 张三 passes and 3abc fails.
				p = Pattern.compile("[^0-9](.)*");
				m = p.matcher(username);
				if (TextUtils.isEmpty(username)) {
					result = "请输入真实姓名！";
					isValid = false;
				} else if (!(m.lookingAt())) {
					result = "姓名不能以数字开头！";
					isValid = false;
				} else {
					// Length is counted in characters of the trimmed name, so 2 to 15 characters
					// pass.
					if (username.length() > 15 || username.length() < 2) {
						result = "用户名为2-15汉字数字或字母！";
						isValid = false;
					} else {
						if (TextUtils.isEmpty(password)) {
							result = "请输入密码！";
							isValid = false;
						} else if (password.length() > 12 || password.length() < 6) {
							result = "密码为6-12数字字母混合！";
							isValid = false;
						} else {
							if (TextUtils.isEmpty(repassword)) {
								result = "请输入确认密码！";
								isValid = false;
							} else if (!password.equals(repassword)) {
								result = "确认密码与原密码不一致！";
								isValid = false;
							} else {
								isValid = true;
							}
						}

					}
				}
			}

			// 校验失败时提示并直接返回，不更新用户信息
			if (!isValid) {
				Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (CommonUtils.getInstance().checkString(result)) {
			Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
		}
		if (userInfo == null) {
			userInfo = new User();
		}
		try {
			// The name is stored percent-encoded as UTF-8 rather than as typed. UTF-8 is always
			// supported, so the catch does not run in practice.
			userInfo.setUsername(URLEncoder
					.encode(username, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		userInfo.setPassword(CommonUtils.getInstance()
				.convertMD5(password));
		userInfo.setTelephone(phoneNum);
		userInfo.setAccounttype(accounttype);
		// Only reached with isValid true when the checks above passed, because every failure
		// returns false earlier.
		return isValid;
	}

	@Override
	public Context getAppContext() {
		return this;
	}

	@Override
	public int getLayoutId() {
		return 0;
	}

}
