/*
 * Shows the account page, greets the signed-in member or a guest, and gates most actions on
 * whether a user is stored. initView, run from onCreateView, binds the views and click handlers.
 * onResume then reads the current user from UserSqlManager into userInfo and sets the button
 * colors and the greeting. The handlers check userInfo at click time, so its value from the last
 * onResume or logout decides what a tap does. Logout deletes the stored user and clears userInfo,
 * while login only opens AccountManagementActivity and the page refreshes when it resumes.
 */
package com.symetor.lottery.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.lottery.R;
import com.symetor.lottery.bean.userinfo.User;
import com.symetor.lottery.db.user.UserSqlManager;
import com.symetor.lottery.ui.activity.AboutActivity;
import com.symetor.lottery.ui.activity.AboutUSActivity;
import com.symetor.lottery.ui.activity.AccountManagementActivity;
import com.symetor.lottery.ui.activity.AccountRegisterActivity;
import com.symetor.lottery.ui.activity.AccountResetPasswordActivity;
import com.symetor.lottery.ui.activity.CarsListActivity;
import com.symetor.lottery.ui.activity.GoodsListActivity;
import com.symetor.lottery.ui.activity.LinesListActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.sql.SQLException;

public class MyAccountFragment extends  BaseFragment{
	
	private  TextView account_yue;
	private  RelativeLayout account_resetPassword_layout;
	private  RelativeLayout account_register_layout;
	private View view;
	private TextView titleTextView;
	private RelativeLayout yonghuxuzhi_layout,myCarsLayout,myGoodsLayout,myLinesLayout;
	private Button loginButton,logoutButton;
	
	/**
	 * Created in initView, and again in onResume if still null; used to read and delete the stored
	 * user.
	 */
	private UserSqlManager userSqlManager;
	/**
	 * The stored current user, or null for a guest. onResume sets it, logout clears it, and the
	 * click handlers read it.
	 */
	private User userInfo;
	/**
	 * 在Fragment被创建时调用。
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_myaccount, container, false);
		initView(view);
		return view;
	}

	/**
	 * 初始化控件
	 */
	public void initView(View  root){
		 // Created before the listeners are bound, so the logout handler can find a manager;
		 // onResume reuses this instance.
		 userSqlManager =new UserSqlManager(getActivity());
		 account_yue=(TextView) root.findViewById(R.id.account_yue);
		 myCarsLayout=(RelativeLayout) root.findViewById(R.id.myCarsLayout);
		 account_resetPassword_layout=(RelativeLayout) root.findViewById(R.id.account_resetPassword_layout);
		 account_resetPassword_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				if(userInfo!=null){  //未登录时提示先登录
					intent.setClass(getActivity(), AccountResetPasswordActivity.class);
					startActivity(intent);
				}else{
					Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
				}
			}
		});
		 
		 account_register_layout=(RelativeLayout) root.findViewById(R.id.account_register_layout);
		 account_register_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The reverse of the other checks: registration is offered only when no user is
				// loaded.
				if(userInfo!=null){
					Toast.makeText(getActivity(), "请先退出当前用户", Toast.LENGTH_SHORT).show();
				}else{
					intent.setClass(getActivity(), AccountRegisterActivity.class);
					startActivity(intent);
				}
			}
		});
		 myCarsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				if(userInfo!=null){  //未登录时提示先登录
					// The three "my" lists get the user's telephone and myOrSearchFlag true,
					// unlike the search page, which sends begin and destination instead.
					intent.putExtra("telephone", userInfo.getTelephone());
					intent.putExtra("myOrSearchFlag", true);
					intent.setClass(getActivity(), CarsListActivity.class);
					startActivity(intent);
				}else{
					Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
				}
			}
		});
		 myGoodsLayout=(RelativeLayout) root.findViewById(R.id.myGoodsLayout);
		 myGoodsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				if(userInfo!=null){  //未登录时提示先登录
					intent.putExtra("telephone", userInfo.getTelephone());
					intent.putExtra("myOrSearchFlag", true);
					intent.setClass(getActivity(), GoodsListActivity.class);
	 				startActivity(intent);
				}else{
					Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
				}
			}
		});
		 myLinesLayout=(RelativeLayout) root.findViewById(R.id.myLinesLayout);
		 myLinesLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				if(userInfo!=null){  //未登录时提示先登录
					intent.putExtra("telephone", userInfo.getTelephone());
					intent.putExtra("myOrSearchFlag", true);
					intent.setClass(getActivity(), LinesListActivity.class);
	 				startActivity(intent);
				}else{
					Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
				}
			}
		});
		 
		 yonghuxuzhi_layout=(RelativeLayout) root.findViewById(R.id.yonghuxuzhi_layout);
		 // The two about pages open without any login check.
		 yonghuxuzhi_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 startActivity(new Intent(getActivity(), AboutActivity.class));
			}
		});
		 RelativeLayout  yonghuxuzhi_layout1=(RelativeLayout) root.findViewById(R.id.yonghuxuzhi_layout1);
		 yonghuxuzhi_layout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 startActivity(new Intent(getActivity(), AboutUSActivity.class));
			}
		});
		 // The button with id addMoney acts as login and the one with id moveMoney acts as logout;
		 // onResume sets their text and colors from the login state.
		 loginButton = (Button)root.findViewById(R.id.addMoney);
		 loginButton.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 // It opens AccountManagementActivity only for a guest.
				 if(userInfo!=null){
					 Toast.makeText(getActivity(),"你已经登录,请先退出", Toast.LENGTH_SHORT).show();
				 }else{
					 startActivity(new Intent(getActivity(),AccountManagementActivity.class));
				 }
			 }
		 });
		 logoutButton = (Button)root.findViewById(R.id.moveMoney);
		 logoutButton.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 // It deletes the stored user, clears userInfo and shows the
				 // guest greeting. Button colors are reset only on the next onResume.
				 if(userInfo ==null){
					 Toast.makeText(getActivity(),"请先登录", Toast.LENGTH_SHORT).show();
				 }else if(userSqlManager != null ){
					 try {
						 // If deleteUser throws SQLException, the catch only prints it, and the
						 // three updates below are skipped, so the page still shows a signed-in
						 // user.
						 userSqlManager.deleteUser(userInfo);
						 loginButton.setText("登录");
						 userInfo = null;
						 account_yue.setText(Html.fromHtml("<font color=\"#A49F9B\">游客你好</font><font color=red size=18 ></font><font color=\"#A49F9B\"></font>"));
					 } catch (SQLException e) {
						 e.printStackTrace();
					 }
				 }
			 }
		 });
		 titleTextView=(TextView) root.findViewById(R.id.title_header_mid);
		 // The header title is set once here and not changed by login state.
		 titleTextView.setText("我的账户");
	}


	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}


	public void initData() {
		
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// initView normally creates the manager first; this creates one only if it is still null.
		if(userSqlManager == null){
			userSqlManager =new UserSqlManager(this.getActivity());
		}
		if(userSqlManager != null){
			try {
				// If getCurrentUser throws, userInfo keeps its previous value and the page renders
				// from that.
				userInfo =  userSqlManager.getCurrentUser();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		// loginButton and logoutButton are set here because onCreateView runs initView before the
		// fragment resumes.
		if(userInfo !=null ){
			loginButton.setTextColor(getResources().getColor(R.color.gray));
			loginButton.setText("已经登录");
			logoutButton.setTextColor(getResources().getColor(R.color.black));
			String userName= userInfo.getUsername();
			if(userName != null ){
				try {
					// Example: a stored name "a+b%26c" decodes to "a b&c". If UTF-8 were
					// unsupported, the raw name would be kept.
					userName = URLDecoder.decode(userName, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			// 用户名转义后再拼入HTML
			String safeUserName = userName != null ? TextUtils.htmlEncode(userName) : userName;
			// Continuing the example, htmlEncode turns "a b&c" into "a b&amp;c", so Html.fromHtml
			// shows the name literally instead of reading tags from it. A null name prints as
			// "null" through string concatenation.
			account_yue.setText(Html.fromHtml("<font color=\"#A49F9B\">会员:</font><font color=red size=18 >"+safeUserName+"</font><font color=\"#A49F9B\"></font>"));
		}else{
			// The guest state greys out logout and darkens login, the reverse of the member state.
			logoutButton.setTextColor(getResources().getColor(R.color.gray));
			loginButton.setTextColor(getResources().getColor(R.color.black));	
			account_yue.setText(Html.fromHtml("<font color=\"#A49F9B\">游客你好</font><font color=red size=18 ></font><font color=\"#A49F9B\"></font>"));
		}
	}

}
