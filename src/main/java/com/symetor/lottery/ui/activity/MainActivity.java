/*
 * Hosts four fragments as pages of a ViewPager, with a bar of matching icon and title tabs, and
 * attempts an automatic login on start. onCreate sets StrictMode policies, loads the stored user,
 * builds the pager in initViews and then calls executeLogin. That method sends the stored
 * telephone and decoded password while a dialog shows. onUpdate handles the result on the main
 * handler, saving the returned user as online on success and toasting the outcome. Tab clicks and
 * swipes both end in changeTabTitle, and back presses go through ExitApp's two-second double-press
 * check.
 */
package com.symetor.lottery.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.symetor.lottery.ui.fragment.HomeFragment;
import com.symetor.lottery.ui.fragment.InfoReleaseFragment;
import com.symetor.lottery.ui.fragment.InfoSearchFragment;
import com.symetor.lottery.ui.fragment.MyAccountFragment;
import com.symetor.lottery.ui.widgets.MainViewPager;
import com.symetor.lottery.ui.widgets.MyDialog;
import com.symetor.lottery.util.CommonUtils;
import com.project.core.controller.Event;
import com.project.core.protocol.ReqListener;
import com.project.core.protocol.Request;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements ReqListener, Event {

	private FragmentManager fragmentManager;
	public MainViewPager viewPager;
	/**
	 * List order fixes the page indices 0 to 3, which must match the tab indices passed to
	 * ViewOnclicListener and used by changeTabTitle.
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();

	private RelativeLayout layout1;
	private RelativeLayout layout2;
	private RelativeLayout layout3;
	private RelativeLayout layout4;
	private int currIndex = 0;// 当前页卡编号
	/**
	 * iconList and titleList run parallel: index i in both belongs to tab i. changeTabTitle loops
	 * over titleList's size and indexes iconList with the same i, so the two lists must be the
	 * same length.
	 */
	private ArrayList<ImageView> iconList = new ArrayList<ImageView>();
	private ArrayList<TextView> titleList = new ArrayList<TextView>();
	private ImageView imageViewIcon1;
	private ImageView imageViewIcon2;
	private ImageView imageViewIcon3;
	private ImageView imageViewIcon4;
	private TextView textViewTitle1;
	private TextView textViewTitle2;
	private TextView textViewTitle3;
	private TextView textViewTitle4;
	/**
	 * Starts at 0, so the first back press always gives a difference above 2000 and shows the
	 * hint.
	 */
	private long exitTime = 0;// 记录第一次点击退出的时间
	private MyDialog dialog;
	/**
	 * Created while the activity is constructed on the main thread. onUpdate posts its UI work
	 * here.
	 */
	private Handler handler = new Handler();

	private UserSqlManager userSqlManager;
	private User user;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Logs disk reads, disk writes and network use on this thread. The VM policy below also
		// kills the process when a SQLite or closable object is leaked.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());

		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
				.penaltyLog().penaltyDeath().build());

		setContentView(getLayoutId());
		dialog = new MyDialog(this);
		userSqlManager = new UserSqlManager(this);
		try {
			// If this throws, user stays null and executeLogin skips the login.
			user = userSqlManager.getCurrentUser();// 获得当前登陆的用户
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// initViews must run before executeLogin, and user must be loaded before it, because
		// executeLogin reads that field.
		initViews();
		executeLogin();
	}

	private void executeLogin() {
		try {
			if (dialog != null) {
				// The dialog stays open until onUpdate dismisses it, or it is cancelled at once
				// when there is no stored user.
				dialog.show();
			}
			if (user != null) {
				// The stored password is decoded before being sent with the login request.
				String password = CommonUtils.getInstance().decode(
						user.getPassword());
				AccountManagerFactory
						.getInstance()
						.loginAccount(
								MainActivity.this,
								user.getTelephone(),
								password,
								"10");
			} else {
				if (dialog != null) {
					dialog.cancel();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void initViews() {
		viewPager = (MainViewPager) findViewById(R.id.pager);
		fragments.add(new HomeFragment());
		fragments.add(new InfoSearchFragment());
		fragments.add(new InfoReleaseFragment());
		fragments.add(new MyAccountFragment());
		layout1 = (RelativeLayout) findViewById(R.id.wuliudating_layout);
		layout2 = (RelativeLayout) findViewById(R.id.xinxisousuo_layout);
		layout3 = (RelativeLayout) findViewById(R.id.xinxifabu_layout);
		layout4 = (RelativeLayout) findViewById(R.id.wodezhanghu_layout);
		imageViewIcon1 = (ImageView) findViewById(R.id.icon_gcdt11);
		imageViewIcon2 = (ImageView) findViewById(R.id.icon_kjxx22);
		imageViewIcon3 = (ImageView) findViewById(R.id.icon_hdzx33);
		imageViewIcon4 = (ImageView) findViewById(R.id.icon_wdzh44);

		layout1.setOnClickListener(new ViewOnclicListener(0));
		layout2.setOnClickListener(new ViewOnclicListener(1));
		layout3.setOnClickListener(new ViewOnclicListener(2));
		layout4.setOnClickListener(new ViewOnclicListener(3));

		iconList.add(imageViewIcon1);
		iconList.add(imageViewIcon2);
		iconList.add(imageViewIcon3);
		iconList.add(imageViewIcon4);

		textViewTitle1 = (TextView) findViewById(R.id.goucai_title);
		textViewTitle2 = (TextView) findViewById(R.id.open_title);
		textViewTitle3 = (TextView) findViewById(R.id.activity_title);
		textViewTitle4 = (TextView) findViewById(R.id.myaccount_title);

		textViewTitle1.setOnClickListener(new ViewOnclicListener(0));
		textViewTitle2.setOnClickListener(new ViewOnclicListener(1));
		textViewTitle3.setOnClickListener(new ViewOnclicListener(2));
		textViewTitle4.setOnClickListener(new ViewOnclicListener(3));

		titleList.add(textViewTitle1);
		titleList.add(textViewTitle2);
		titleList.add(textViewTitle3);
		titleList.add(textViewTitle4);

		fragmentManager = getSupportFragmentManager();
		viewPager.setSlipping(true);
		// A limit of 4 covers every page, so all fragments stay attached while the user swipes.
		viewPager.setOffscreenPageLimit(4);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		viewPager.setAdapter(new MyPagerAdapter());
		// Highlights tab 0 to match the pager's starting page.
		changeTabTitle(0);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_main;
	}

	/**
	 * Tints the selected tab's icon and title with one colour and every other tab with the other.
	 * SRC_ATOP applies the colour over the icon's drawn pixels.
	 */
	public void changeTabTitle(int id) {
		for (int i = 0; i < titleList.size(); i++) {
			if (i == id) {
				iconList.get(i).setColorFilter(Color.parseColor("#527CBD"),
						android.graphics.PorterDuff.Mode.SRC_ATOP);
				titleList.get(i).setTextColor(Color.parseColor("#527CBD"));
			} else {
				titleList.get(i).setTextColor(Color.parseColor("#CDCDCB"));
				iconList.get(i).setColorFilter(Color.parseColor("#CDCDCB"),
						android.graphics.PorterDuff.Mode.SRC_ATOP);
			}
		}
	}

	@Override
	public Context getAppContext() {
		return this;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Lets other code change the page; onPageSelected then updates the tab colours.
	 */
	public void switchContent(int index) {
		viewPager.setCurrentItem(index);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ExitApp();
	}

	public void ExitApp() {
		// Example: a press at 10000 ms with exitTime 0 shows the hint and stores 10000. A press at
		// 11500 (difference 1500) finishes, but one at 12500 (difference 2500) shows the hint
		// again.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(this, "快速双击两次退出程序", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ExitApp();
		}
		// Returning false reports the key as unhandled, so the default key processing still runs
		// after ExitApp.
		return false;
	}

	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by the fragment's root view, which instantiateItem returns, so an
			// identity check is enough.
			return view == object;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(fragments.get(position)
					.getView());
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = fragments.get(position);
			if (!fragment.isAdded()) {
				// The fragment is added without a container, tagged with its class's simple name.
				// executePendingTransactions applies the add immediately instead of on a later
				// loop pass, so getView is read below after the add has run.
				FragmentTransaction ft = fragmentManager.beginTransaction();
				ft.add(fragment, fragment.getClass().getSimpleName());
				ft.commit();
				fragmentManager.executePendingTransactions();
			}

			// The view is added only when it has no parent, because a view that already has one
			// cannot be added to another container.
			if (fragment.getView().getParent() == null) {
				container.addView(fragment.getView());
			}

			return fragment.getView();
		}
	}

	/**
	 * Each listener holds one fixed tab index. Moving the pager to it triggers onPageSelected,
	 * which recolours the tabs.
	 */
	class ViewOnclicListener implements View.OnClickListener {

		private int index = 0;

		public ViewOnclicListener(int tabIndex) {
			index = tabIndex;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}
	}

	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			changeTabTitle(arg0);
		}

	}

	@Override
	public void onUpdate(final int event, final Request req) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				// The cast assumes this activity only receives the login request it sent.
				AccountLoginRequest request = (AccountLoginRequest) req;
				AccountResponse response = request.getResponse();
				switch (event) {
				case CommData.EVENT_LOGIN_SUCCESS:
					if (dialog != null) {
						dialog.dismiss();
					}
					User userInfo = response.getDate();
					if (userSqlManager != null && userInfo != null) {
						try {
							// On success the returned user is stored with its online flag set. A
							// SQLException is printed, and the success toast still shows.
							userInfo.setOnline(true);
							userSqlManager.addUser(userInfo);
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
					Toast.makeText(MainActivity.this, "自动登录成功",
							Toast.LENGTH_SHORT).show();
					break;
				case CommData.EVENT_LOGIN_FAIL:
					if (dialog != null) {
						dialog.dismiss();
					}
					Toast.makeText(MainActivity.this, "自动登录失败",
							Toast.LENGTH_SHORT).show();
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
		// Cancels the dialog in case no login result arrived before the activity was destroyed.
		if (dialog != null) {
			dialog.cancel();
		}
	}
}
