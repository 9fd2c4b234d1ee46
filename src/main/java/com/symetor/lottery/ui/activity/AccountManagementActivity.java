/*
 * Login screen: it checks the phone number and password the user typed, shows a progress dialog
 * and hands the credentials to AccountManagerFactory, passing itself as the listener. Results come
 * back through onUpdate, which moves them onto the handler's thread. On success the returned User
 * is stored as online through UserSqlManager and the screen closes; on failure only a toast is
 * shown. initView must run before initData, because initData may pre-fill the account field with
 * the stored user's telephone when the starting intent carries loginSuccess. The register and
 * forgot-password buttons, and the two prompt dialogs, just open the matching activities.
 */
package com.symetor.lottery.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.lottery.R;
import com.symetor.lottery.action.CommData;
import com.symetor.lottery.action.account.AccountLoginRequest;
import com.symetor.lottery.action.account.AccountManagerFactory;
import com.symetor.lottery.action.account.AccountResponse;
import com.symetor.lottery.bean.userinfo.User;
import com.symetor.lottery.db.user.UserSqlManager;
import com.symetor.lottery.ui.widgets.MyDialog;
import com.symetor.lottery.util.CommonUtils;
import com.project.core.controller.Event;
import com.project.core.protocol.ReqListener;
import com.project.core.protocol.Request;

import java.sql.SQLException;

/**
 * 账号管理
 * 
 */
public class AccountManagementActivity extends BaseActivity implements ReqListener,Event {

	/**
	 * Created with the activity on the main thread, so work posted to it from onUpdate runs there,
	 * whatever thread delivers the event.
	 */
	private Handler handler = new Handler();

	private RelativeLayout backLayout;
	private ImageView btn_header_left;// 返回按钮
	private TextView leftTitleTextView;
	private Button btn_login;
	private Button btn_register;
	private Button btn_forget;
	private Button btn_tokenLogin;
	private EditText edt_account;
	private EditText edt_password;

	private CheckBox checkbox_remember;
	private CheckBox checkbox_autologin;
	private LinearLayout ll_binding;

	private UserSqlManager userSqlManager;
	private User user;

	// 登录提交参数
	private String password, telPhone;
	/**
	 * Progress dialog shown while a login request is outstanding; it is dismissed in onUpdate on
	 * success or failure and cancelled in onDestroy.
	 */
	private MyDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_account);
		dialog = new MyDialog(this);
		TextView title = (TextView) findViewById(R.id.title_header_mid);
		title.setText("用户登录");
		RelativeLayout returnLayout = (RelativeLayout) findViewById(R.id.retrun);
		returnLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();// 直接返回
			}
		});

		initView();
		initData();
	}

	public void initData() {

		userSqlManager = new UserSqlManager(this);

		// Defaults to false, so an intent without the extra leaves the account field empty.
		boolean loginSuccess = getIntent().getBooleanExtra("loginSuccess",
				false);
		// 带有 loginSuccess 标记时，直接显示当前用户的手机号
		if (loginSuccess) {
			// A SQLException is only printed; user then stays null and the field stays empty.
			try {
				user = userSqlManager.getCurrentUser();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			if (user != null) {
				edt_account.setText(user.getTelephone());
			}
		}
	}

	private void initView() {
		backLayout = (RelativeLayout) findViewById(R.id.retrun);
		// Replaces the listener set on the same view in onCreate; both only finish the activity.
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_header_left = (ImageView) findViewById(R.id.btn_back_img);
		btn_header_left.setVisibility(View.VISIBLE);
		leftTitleTextView = (TextView) findViewById(R.id.title_left);
		leftTitleTextView.setText("返回");
		leftTitleTextView.setVisibility(View.VISIBLE);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_forget = (Button) findViewById(R.id.btn_forget);

		btn_tokenLogin = (Button) findViewById(R.id.btn_tokenlogin);
		edt_account = (EditText) findViewById(R.id.edt_account);
		edt_password = (EditText) findViewById(R.id.edt_password);
		checkbox_remember = (CheckBox) findViewById(R.id.checkbox_remember);
		checkbox_autologin = (CheckBox) findViewById(R.id.checkbox_autologin);
		ll_binding = (LinearLayout) findViewById(R.id.ll_binding);

		// 设置监听器
		btn_header_left.setOnClickListener(new HeaderLeftOnClickListener());
		btn_login.setOnClickListener(new LoginOnClickListener());
		btn_register.setOnClickListener(new RegisterOnClickListener());
		btn_forget.setOnClickListener(new ForgetOnClickListener());
		btn_tokenLogin.setOnClickListener(new TokenLoginOnClickListener());
		checkbox_remember
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

					}
				});
		checkbox_autologin
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

					}
				});

		ll_binding.setOnClickListener(new BindingOnClickListener());
	}

	/** 返回按钮监听器 */
	private class HeaderLeftOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

	/** 登录按钮监听器 */
	private class LoginOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// checkInput also copies the typed values into telPhone and password, which
			// executeLogin reads, so it must run first.
			if (checkInput()) {
				// 执行登陆操作
				executeLogin();
			}

		}
	}

	/** 注册按钮监听器 */
	private class RegisterOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// 跳转到注册界面
			startActivity(new Intent(AccountManagementActivity.this,
					AccountRegisterActivity.class));
		}
	}

	/** 忘记密码按钮监听器 */
	private class ForgetOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			startActivity(new Intent(AccountManagementActivity.this,
					AccountResetPasswordActivity.class));
		}
	}

	/** TokenLogInOnClickListener监听器 */
	private class TokenLoginOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

		}
	}

	/** 绑定监听器 */
	private class BindingOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

		}
	}

	/**
	 * 检查输入用户名和密码是否正确
	 */
	private boolean checkInput() {
		// Not trimmed, so spaces count toward the length checks below.
		String username = edt_account.getText().toString();
		String password = edt_password.getText().toString();
		boolean isValid = false;
		// 检查规则
		String message = "";
		boolean phoneNumberValid = CommonUtils.isPhoneNumberValid(username);
		System.out.println(phoneNumberValid);
		// Checks run in order and only the first failing one sets the message. For example, a
		// 10-character number such as 1380013800 stops at the length check, and a 5-character
		// password stops at the 6 to 12 range check.
		if (TextUtils.isEmpty(username)) {
			message = "请输入用户手机号码！";

		} else if (username.length() < 11 || !phoneNumberValid) {
			message = "手机号码必须大于11位数字！";

		}
		else if (TextUtils.isEmpty(password)) {
			message = "请输入密码！";
		} else if ((password.length() > 12) || (password.length() < 6)) {
			message = "密码为6到12位！";
		} else {
			isValid = true;
		}
		if (!isValid) {
			// 提示错误信息
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}
		// Stored even when invalid; executeLogin is only called after a true result, so it always
		// reads values that passed the checks.
		telPhone = username;
		this.password = password;
		return isValid;
	}

	/**
	 * 执行登陆操作
	 */
	private void executeLogin() {

		try {

			// Shown before the request starts so it covers the whole wait until onUpdate.
			if (dialog != null) {
				dialog.show();
			}
			// Passes this activity as the callback target, and the result arrives in onUpdate. Any
			// exception thrown while starting the request is printed and not shown to the user.
			AccountManagerFactory.getInstance().loginAccount(this,
					telPhone, password, "10");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@SuppressWarnings("unused")
	private void resetData(Intent data) {
	}

	/**
	 * 提示注册对话框
	 */
	public void openRegisterDialog() {
		// Dialog对话框

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// The confirm label sits on the negative button and the cancel label on the positive one,
		// so each label appears in the platform's slot for that button role.
		builder.setTitle("提示").setMessage("该号码尚未注册，马上注册？")

		.setNegativeButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				Intent intent = new Intent(AccountManagementActivity.this,
						AccountRegisterActivity.class);
				startActivity(intent);

			}
		}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				dialog.cancel();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();

	}
	
	/**
	 * Same layout as openRegisterDialog, but confirm opens AccountResetPasswordActivity.
	 */
	public void openResetPasswordDialog() {
		// Dialog对话框

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("提示").setMessage("密码错误次数过多，马上找回密码？")

		.setNegativeButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				Intent intent = new Intent(AccountManagementActivity.this,
						AccountResetPasswordActivity.class);
				startActivity(intent);

			}
		}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				dialog.cancel();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();

	}

	@Override
	public int getLayoutId() {
		// Returns 0; the layout is set directly with setContentView in onCreate.
		return 0;
	}

	@Override
	public void onUpdate(final int event, final Request req) {
		
		
		// The event may arrive off the UI thread, so all dialog, database and toast work is posted
		// to handler.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				// Assumes the delivered request is an AccountLoginRequest; any other type throws
				// ClassCastException inside the posted Runnable.
				AccountLoginRequest request = (AccountLoginRequest) req;
				AccountResponse response = request.getResponse();

				switch (event) {
				case CommData.EVENT_LOGIN_SUCCESS:// 登录成功
					if(dialog != null){
						dialog.dismiss();
					}
					// The returned User is marked online before it is saved. A database error only
					// skips the save, and the login is still reported as successful.
					User userInfo = response.getDate();
					if (userSqlManager != null && userInfo != null) {
						try {
							userInfo.setOnline(true);
							userSqlManager.addUser(userInfo);
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
					
					Toast.makeText(AccountManagementActivity.this, "登录成功",
							Toast.LENGTH_SHORT).show();

					// Closes the login screen once the user has been stored.
					finish();

					break;
				case CommData.EVENT_LOGIN_FAIL:// 登录失败
					if(dialog != null){
						dialog.dismiss();
					}
					Toast.makeText(AccountManagementActivity.this, "登录失败",
							Toast.LENGTH_SHORT).show();

					break;

				// Other events are ignored, and the progress dialog stays visible.
				default:
					break;
				}
			}
		});

	}
	
	@Override
	public Context getAppContext() {
		// Returns the activity itself as the context.
		return this;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the dialog so it does not outlive the activity's window.
		if(dialog != null){
			dialog.cancel();
		}
	}
}
