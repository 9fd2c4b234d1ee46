/*
 * Collects company, QQ, service area and address for the User passed in the "userInfo" extra,
 * sends that user for registration through the account manager, and handles the result.
 * submitUserInfo validates the input, copies the fields onto the user and shows a progress dialog.
 * onUpdate then receives the register event and dismisses the dialog. On success it saves the user
 * locally as online and opens AccountManagementActivity with loginSuccess set. The UserSqlManager
 * created in onCreate is released in onDestroy.
 */
package com.symetor.lottery.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.lottery.R;
import com.symetor.lottery.action.CommData;
import com.symetor.lottery.action.account.AccountManagerFactory;
import com.symetor.lottery.action.account.AccountRegistResponse;
import com.symetor.lottery.action.account.AccountRegisterRequest;
import com.symetor.lottery.bean.userinfo.User;
import com.symetor.lottery.db.user.UserSqlManager;
import com.symetor.lottery.ui.widgets.MyDialog;
import com.symetor.lottery.util.CommonUtils;
import com.project.core.controller.Event;
import com.project.core.controller.FMContext;
import com.project.core.protocol.ReqListener;
import com.project.core.protocol.Request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;

/**
 * 预注册界面
 * 
 */
public class AccountBCardActivity extends BaseActivity implements
		ReqListener, Event, FMContext.AppContextHolder {
	private EditText edt_username, edt_corporate, edt_qq,
			edt_servicearea,edt_address;
	private ImageView backImageView;
	/**
	 * Created with the activity on the main thread, so runnables posted from onUpdate run where
	 * views, dialogs and toasts may be touched.
	 */
	private Handler handler = new Handler();
	private User userInfo;
	private MyDialog dialog;
	UserSqlManager userManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_account_register_2);
		 dialog = new MyDialog(this);
		((TextView) findViewById(R.id.title_header_mid)).setText("绑定信息");
		TextView longyuninfo = (TextView) findViewById(R.id.longyunxieyi);
		longyuninfo.setText(Html
				.fromHtml("<font color=#f9bf83 >蚂蚁找车找货</font> 是严肃的物流信息互助交流平台，请确保输入信息真实有效,我们将对阁下身份进行严格保密。"));
		RelativeLayout returnLayout = (RelativeLayout) findViewById(R.id.retrun);
		returnLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				AccountBCardActivity.this.finish();
			}
		});
		initView();
		// submitUserInfo fills this same object in place before sending it for registration.
		userInfo = (User) getIntent().getSerializableExtra("userInfo");
		userManager = new UserSqlManager(this);
	}

	public void initView() {
		backImageView = (ImageView) findViewById(R.id.btn_back_img);
		backImageView.setVisibility(View.VISIBLE);
		backImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				AccountBCardActivity.this.finish();
			}

		});
		edt_username = (EditText) findViewById(R.id.edt_username);
		edt_corporate = (EditText) findViewById(R.id.edt_username1);
		edt_qq = (EditText) findViewById(R.id.edt_username2);
		edt_servicearea = (EditText) findViewById(R.id.edt_username3);
		edt_address = (EditText) findViewById(R.id.edt_username4);
	}

	@Override
	public int getLayoutId() {
		return 0;
	}

	/**
	 * Only the company, QQ, service area and address fields are required. The first empty one, in
	 * that order, decides the toast, so with all four empty the user sees only the company prompt.
	 */
	private boolean checkInput() {

		String gongsimingcheng = edt_corporate.getText().toString();
		String qqhaoma = edt_qq.getText().toString();
		String fuwuquyu = edt_servicearea.getText().toString();
		String tongxundizhi=edt_address.getText().toString();

		String result = "";
		boolean isValid = true;

		if (TextUtils.isEmpty(gongsimingcheng))// 是否为空
		{
			result = "请输公司名称！";
			isValid = false;
		} else if (TextUtils.isEmpty(qqhaoma)) {
			result = "请输入QQ号码！";
			isValid = false;
		} else if (TextUtils.isEmpty(fuwuquyu)) {
			result = "请输入服务区域!";
			isValid = false;
		} else if (TextUtils.isEmpty(tongxundizhi)) {
			result = "请输入通讯地址！";
			isValid = false;
		}

		if (!isValid) {
			Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
		}

		return isValid;
	}

	public void submitUserInfo(View v) {
		if (!checkInput()) {
			return;
		}

		// Text values are trimmed and URL-encoded as UTF-8 before they are set on the user, except
		// the QQ number, which is only trimmed. Each field is set only when checkEditText accepts
		// it; otherwise the user keeps its earlier value.
		if (CommonUtils.getInstance().checkEditText(edt_username)) {
			try {
				userInfo.setCorporate(	URLEncoder.encode(
						edt_username.getText().toString().trim(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		if (CommonUtils.getInstance().checkEditText(edt_corporate)) {
			try {
				userInfo.setCorporate(	URLEncoder.encode(
						edt_corporate.getText().toString().trim(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		if (CommonUtils.getInstance().checkEditText(edt_qq)) {
			userInfo.setQq(edt_qq.getText().toString().trim());	
		}

		if (CommonUtils.getInstance().checkEditText(edt_servicearea)) {
			try {
				
				userInfo.setServicearea(URLEncoder.encode(
						edt_servicearea.getText().toString().trim(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		
		if (CommonUtils.getInstance().checkEditText(edt_address)) {
			try {
				userInfo.setAddress(URLEncoder.encode(
						edt_address.getText().toString().trim(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		
		try {
			// The dialog is shown before the request is queued and is dismissed in onUpdate for
			// both success and failure.
			if(dialog!=null){
				dialog.show();
			}
			AccountManagerFactory.getInstance().registerAccount(this, userInfo);
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	@SuppressWarnings("unused")
	@Override
	public void onUpdate(int event, final Request req) {
		// All handling is posted to the main-thread handler because it touches the dialog, toasts
		// and activities. The request is cast to AccountRegisterRequest, the only request this
		// activity sends.
		handler.post(new Runnable() {
			public void run() {

				AccountRegisterRequest request = (AccountRegisterRequest) req;
				AccountRegistResponse response = request.getResponse();
				switch (event) {
				case CommData.EVENT_REGISTER_SUCCESS: // register succeeded
					
					if(dialog!=null){
						dialog.dismiss();
					}
					
					try {
						
						userInfo.setOnline(true);
						// addUser clears the users table first, so the registered user, marked
						// online, becomes the one that getCurrentUser returns.
						userManager.addUser(userInfo);

					} catch (SQLException e) {
						e.printStackTrace();
					}
					
					Toast.makeText(AccountBCardActivity.this, response.getMsg()+"\n请登录", Toast.LENGTH_SHORT)
					.show();
					
					// Opens the account screen with loginSuccess true, then finishes this one so
					// that back does not return to the form.
					Intent intent=new Intent();
					intent.setClass(AccountBCardActivity.this, AccountManagementActivity.class);
					intent.putExtra("loginSuccess", true);
					startActivity(intent);
					
					AccountBCardActivity.this.finish();
					break;
				case CommData.EVENT_REGISTER_FAIL: // register failed
					
					if(dialog!=null){
						dialog.dismiss();
					}
					
					// A failed request may carry no parsed response, in which case a generic
					// failure message is shown.
					if (response != null) {
						Toast.makeText(AccountBCardActivity.this, response.getMsg(),
								Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(AccountBCardActivity.this, "注册失败",Toast.LENGTH_SHORT).show(); 
					}
					

					break;

				default:
					break;
				}
			}
		});
	}

	@Override
	public Context getAppContext() {
		return AccountBCardActivity.this;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null) {
			dialog.cancel();
		}
		// Hands back the database helper obtained by any addUser call.
		userManager.Release();
	}
}
