/*
 * Lets a user reset their password by phone number. initView wires the header back button, a
 * get-verification-code button and a submit button. The code button accepts only an 11-character
 * phone number and then runs a 180-second TimeCount that keeps the button disabled and shows the
 * seconds left. Submit validates the inputs with checkInput, shows the MyDialog and passes phone
 * and password to AccountManagerFactory with this activity as listener. The outcome arrives in
 * onUpdate, which dismisses the dialog and either stores the returned user as online and opens
 * AccountManagementActivity, or shows a failure toast.
 */
package com.symetor.lottery.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.lottery.R;
import com.symetor.lottery.action.CommData;
import com.symetor.lottery.action.account.AccountManagerFactory;
import com.symetor.lottery.action.account.AccountResetPasswordRequest;
import com.symetor.lottery.action.account.AccountResponse;
import com.symetor.lottery.bean.userinfo.User;
import com.symetor.lottery.db.user.UserSqlManager;
import com.symetor.lottery.ui.widgets.MyDialog;
import com.project.core.controller.Event;
import com.project.core.protocol.ReqListener;
import com.project.core.protocol.Request;

import java.sql.SQLException;

/**
 * 找回密码
 *
 */
public class AccountResetPasswordActivity extends BaseActivity implements ReqListener,Event {

	private EditText edt_phonenum;//用户电话
	private EditText edt_verify;//验证码
	private EditText edt_password;//密码
	private EditText edt_repassword;//确认密码
	private Button btn_submit;//提交按钮
	/**
	 * Built in initView with a 180000 ms span and a 1000 ms step, and cancelled in onDestroy so no
	 * tick touches views after the activity is gone.
	 */
	private TimeCount mTime;//获取验证码
	private Button btn_getverify;//获取验证码按钮
	private ImageView btn_header_left;//头部左边返回按钮
	private TextView titleTextView;//头部左边返回文字
	private MyDialog dialog;
	private ProgressDialog mProgressDialog;
	/**
	 * Local user store; onUpdate writes the user returned by a successful reset here.
	 */
	UserSqlManager userManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.z_account_reset_password);//加载布局
		dialog = new MyDialog(this);
		((TextView)findViewById(R.id.title_header_mid)).setText("找回密码");

		// A second way back: the whole retrun layout also finishes the activity, alongside the
		// arrow handled by HeaderLeftOnClickListener.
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
		userManager = new UserSqlManager(this);
		btn_header_left = (ImageView) findViewById(R.id.btn_back_img);
		btn_header_left.setVisibility(View.VISIBLE);//返回按钮显示

		titleTextView = (TextView) findViewById(R.id.title_left);
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText("返回");

        //获取验证码按钮
		btn_getverify = (Button) findViewById(R.id.btn_getverify);
		// setFlags replaces every paint flag, which also clears anti-aliasing, so the next line
		// has to turn it back on.
		btn_getverify.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		btn_getverify.getPaint().setAntiAlias(true);//抗锯齿

        btn_submit = (Button) findViewById(R.id.btn_submit);

		//输入手机号
		edt_phonenum = (EditText) findViewById(R.id.edt_phonenum);
        edt_password = (EditText) findViewById(R.id.edt_password);
        edt_repassword = (EditText) findViewById(R.id.edt_repassword);
        edt_verify = (EditText) findViewById(R.id.edt_verify);
		
		btn_header_left.setOnClickListener(new HeaderLeftOnClickListener());
		btn_getverify.setOnClickListener(new GetVerifyOnClickListener());
		btn_submit.setOnClickListener(new SubmitOnClickListener());
		mTime = new TimeCount(180000, 1000);//构造CountDownTimer对象
		
	}
	
	//返回按钮
	private class HeaderLeftOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

	//获取验证码
	private class GetVerifyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// checkPhone shows no toast, so a phone number that is not 11 characters makes this
			// click do nothing.
			if (checkPhone()) {
				if (mTime==null) {
					mTime = new TimeCount(180000, 1000);// 总时长180秒
				}
				// The first onTick disables the button, so it cannot be pressed again until
				// onFinish re-enables it.
				mTime.start();
			}
		}
	}

	//提交
    private class SubmitOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The request goes out only after checkInput passes; the dialog stays up until
            // onUpdate dismisses it on success or failure.
            if (checkInput()) {
                try {
                    if (dialog!=null){
                        dialog.show();
                    }
                    // Passing this activity registers it as the ReqListener whose onUpdate
                    // receives the result.
                    AccountManagerFactory.getInstance().resetAccountPassword(AccountResetPasswordActivity.this,edt_phonenum.getText().toString(), edt_password.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
	

	/**
	 * 自定义CountDownTimer内部类
	 * 
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the button's label, clickability and enabled state once the 180 seconds are
			// over.
			btn_getverify.setText("获取验证码");
			btn_getverify.setClickable(true);// 是否可以点击
			btn_getverify.setEnabled(true);
			btn_getverify.setTextSize(13);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_getverify.setEnabled(false);
			btn_getverify.setClickable(false);
			// Integer division drops the fraction: with 179500 ms left the label shows 179
			// seconds.
			btn_getverify.setText("再次获取验证码需" + millisUntilFinished / 1000+ "秒");
			btn_getverify.setTextSize(13);
		}
	}

	// 验证输入信息正确性
	private boolean checkInput() {
		String phoneNum = edt_phonenum.getText().toString();
		String password = edt_password.getText().toString();
		String repassword = edt_repassword.getText().toString();
		boolean isValid = true;
		String result = "";
		// Checks run in order phone, password, confirmation, and only the first failure's message
		// is shown.
		if (TextUtils.isEmpty(phoneNum)) {
			result = "请输入手机号！";
			isValid = false;
		}else if(phoneNum.length() <= 11 && phoneNum.length() >= 11){
			if(TextUtils.isEmpty(password)){
				result = "请输入密码！";
				isValid = false;
			} else if(password.length() <= 12 && password.length() >= 6){
				if(TextUtils.isEmpty(repassword)){
					result = "请输入确认密码！";
					isValid = false;
				}else if(!password.equals(repassword)){
					result = "确认密码与原密码不一致！";
					isValid = false;
				}
			}else{
				result = "密码为6-12数字字母混合！";
				isValid = false;
			}
		}else{
			result = "手机号为11位数字！";
			isValid = false;
		}
		// One toast is shown per failed submit, and the caller skips the request when false is
		// returned.
		if (!isValid) {
			Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
		}
		return isValid;
	}
	// 验证手机号正确性
	private boolean checkPhone() {
		String phoneNum = edt_phonenum.getText().toString();
		boolean isValid = true;
		if (TextUtils.isEmpty(phoneNum)) {
			isValid = false;
		}else if(phoneNum.length() <= 11 && phoneNum.length() >= 11){

		}else{
			isValid = false;
		}

		return isValid;
	}

	@Override
	public int getLayoutId() {
		// Returns 0 because onCreate sets the layout directly with setContentView.
		return 0;
	}

	@Override
	public Context getAppContext() {
		return this;
	}

	@Override
	public void onUpdate(final int event, final Request req) {
		// Work is posted to releaseHandler so the dialog, toasts and navigation run on that
		// handler's thread rather than the caller's.
		releaseHandler.post(new Runnable() {
			
			@Override
			public void run() {
				// The cast assumes every event delivered here comes from an
				// AccountResetPasswordRequest.
				AccountResetPasswordRequest request = (AccountResetPasswordRequest) req;
				final AccountResponse response = request.getResponse();
				switch (event) {
				case CommData.EVENT_ACCOUNT_RESETPASSWORD_SUCCESS:
					if (dialog!=null){
						dialog.dismiss();
					}
					Toast.makeText(AccountResetPasswordActivity.this, "重置成功", Toast.LENGTH_SHORT).show();
					// When the response carries a user, it is marked online and saved; a
					// SQLException only prints a trace and navigation still happens.
					User userInfo= response.getDate();
					if(null != userInfo){
						try {
							userInfo.setOnline(true);
							userManager.addUser(userInfo);
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
					Intent intent=new Intent();
					intent.setClass(AccountResetPasswordActivity.this, AccountManagementActivity.class);
					// Opens AccountManagementActivity with loginSuccess set to true.
					intent.putExtra("loginSuccess", true);
					startActivity(intent);
					break;
				case CommData.EVENT_ACCOUNT_RESETPASSWORD_FAIL:
					if (dialog!=null){
						dialog.dismiss();
					}
					// Shows the server's message when a response exists, otherwise a generic retry
					// message.
					if (response!=null) {
						
						Toast.makeText(AccountResetPasswordActivity.this,response.getMsg(), Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(AccountResetPasswordActivity.this,"重置失败，请稍后再试", Toast.LENGTH_SHORT).show();
					}
					break;

				default:
					break;
				}
				
			}
		});
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling both here keeps the dialog and the timer from outliving the activity.
		if(dialog!=null){
			dialog.cancel();
		}
		if (mTime != null) {
			mTime.cancel();
		}
	}
	
	
}
