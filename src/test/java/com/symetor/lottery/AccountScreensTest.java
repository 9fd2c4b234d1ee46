/*
 * Robolectric tests that drive the account screens through their views. Fields are filled by id,
 * buttons are clicked, and results are read from toasts, started intents and the user row in the
 * local database. Replies that depend on a request arrive later, so those checks wait for the
 * expected toast instead of asserting at once. StandIn.ensure runs before every test.
 */
package com.symetor.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.symetor.lottery.bean.userinfo.User;
import com.symetor.lottery.db.user.UserSqlManager;
import com.symetor.lottery.ui.activity.AboutActivity;
import com.symetor.lottery.ui.activity.AboutUSActivity;
import com.symetor.lottery.ui.activity.AccountBCardActivity;
import com.symetor.lottery.ui.activity.AccountManagementActivity;
import com.symetor.lottery.ui.activity.AccountRegisterActivity;
import com.symetor.lottery.ui.activity.AccountResetPasswordActivity;
import com.symetor.lottery.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in, register, reset password and the my-account page, as a user taps them. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

	@Before
	public void standIn() throws Exception {
		StandIn.ensure();
	}

	/**
	 * The cast means the id must name an edit field in that activity's layout.
	 */
	static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void awaitToast(final String text) throws Exception {
		// Passes StandIn.await a check on the latest toast and returns once that exact text has
		// been shown.
		StandIn.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static User current() throws Exception {
		// Reads the logged-in user back from the local user table; null means nobody is logged in,
		// as the failed login below asserts.
		return new UserSqlManager(RuntimeEnvironment.getApplication()).getCurrentUser();
	}

	/** Logs the seeded member in through the login screen. */
	static void logIn(String telephone, String password) throws Exception {
		AccountManagementActivity login = Robolectric.setupActivity(AccountManagementActivity.class);
		type(login, R.id.edt_account, telephone);
		type(login, R.id.edt_password, password);
		login.findViewById(R.id.btn_login).performClick();
		awaitToast("登录成功");
		// A successful login also finishes the login screen.
		assertTrue(login.isFinishing());
	}

	@Test
	public void logInChecksInputRefusesAWrongPasswordAndStoresTheUser() throws Exception {
		AccountManagementActivity login = Robolectric.setupActivity(AccountManagementActivity.class);
		login.findViewById(R.id.btn_login).performClick();
		// Checks run in order: empty phone, a phone under 11 digits, then a password outside 6 to
		// 12 characters. Each stops at its own toast.
		assertEquals("请输入用户手机号码！", ShadowToast.getTextOfLatestToast());
		type(login, R.id.edt_account, "1390000");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("手机号码必须大于11位数字！", ShadowToast.getTextOfLatestToast());
		type(login, R.id.edt_account, "13900000001");
		type(login, R.id.edt_password, "123");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("密码为6到12位！", ShadowToast.getTextOfLatestToast());
		type(login, R.id.edt_password, "654321");
		login.findViewById(R.id.btn_login).performClick();
		// A wrong password for a known number fails and stores no user.
		awaitToast("登录失败");
		assertNull(current());

		logIn("13900000001", "123456");
		User user = current();
		assertEquals("13900000001", user.getTelephone());
		// The stored row carries the member's grade, and queryUser finds the same row by id alone.
		assertEquals("1", user.getUsergrade());
		User byId = new User();
		byId.setId(user.getId());
		assertEquals("13900000001", new UserSqlManager(RuntimeEnvironment.getApplication()).queryUser(byId).getTelephone());
	}

	@Test
	public void registerPassesTheUserOnStoresItAndOpensTheLogin() throws Exception {
		AccountRegisterActivity first = Robolectric.setupActivity(AccountRegisterActivity.class);
		type(first, R.id.edit_telphone, "13700000000");
		type(first, R.id.edt_username11, "9号司机");
		first.findViewById(R.id.btn_submit_next).performClick();
		// A name starting with a digit is rejected before the password pair is compared.
		assertEquals("姓名不能以数字开头！", ShadowToast.getTextOfLatestToast());
		type(first, R.id.edt_username11, "张三");
		type(first, R.id.edt_username33, "abc123");
		type(first, R.id.edt_username44, "abc124");
		first.findViewById(R.id.btn_submit_next).performClick();
		assertEquals("确认密码与原密码不一致！", ShadowToast.getTextOfLatestToast());
		type(first, R.id.edt_username44, "abc123");
		first.findViewById(R.id.radioFemale).performClick();
		first.findViewById(R.id.btn_submit_next).performClick();
		// The first step registers nothing. It passes the User on in the userInfo extra, here with
		// accounttype "11".
		Intent next = shadowOf(first).getNextStartedActivity();
		User passed = (User) next.getSerializableExtra("userInfo");
		assertEquals("11", passed.getAccounttype());

		AccountBCardActivity second = Robolectric.buildActivity(AccountBCardActivity.class, next).setup().get();
		second.findViewById(R.id.btn_submit).performClick();
		// The second step requires the company name first.
		assertEquals("请输公司名称！", ShadowToast.getTextOfLatestToast());
		type(second, R.id.edt_username1, "顺达物流");
		type(second, R.id.edt_username2, "12345");
		type(second, R.id.edt_username3, "广东");
		type(second, R.id.edt_username4, "深圳南山");
		second.findViewById(R.id.btn_submit).performClick();
		awaitToast("注册成功\n请登录");
		Intent opened = shadowOf(second).getNextStartedActivity();
		AccountManagementActivity login = Robolectric.buildActivity(AccountManagementActivity.class, opened).setup().get();
		// After registering, the login screen opens with the new phone already filled in.
		assertEquals("13700000000", ((EditText) login.findViewById(R.id.edt_account)).getText().toString());

		logIn("13700000000", "abc123");
		// Submitting the same details again is refused because the phone is now registered.
		second.findViewById(R.id.btn_submit).performClick();
		awaitToast("该手机号已注册");
	}

	@Test
	public void resetPasswordCountsDownStoresTheUserAndTheNewPasswordLogsIn() throws Exception {
		AccountResetPasswordActivity reset = Robolectric.setupActivity(AccountResetPasswordActivity.class);
		type(reset, R.id.edt_phonenum, "13900000001");
		Button code = (Button) reset.findViewById(R.id.btn_getverify);
		code.performClick();
		// Advancing the main looper two seconds brings the countdown into view: the button stays
		// disabled and its text counts down.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		assertFalse(code.isEnabled());
		assertTrue(code.getText().toString().startsWith("再次获取验证码需"));

		type(reset, R.id.edt_phonenum, "13600000009");
		type(reset, R.id.edt_password, "newpass1");
		type(reset, R.id.edt_repassword, "newpass1");
		reset.findViewById(R.id.btn_submit).performClick();
		// A phone with no account is refused.
		awaitToast("该手机号未注册");

		type(reset, R.id.edt_phonenum, "13900000001");
		reset.findViewById(R.id.btn_submit).performClick();
		awaitToast("重置成功");
		// A successful reset also stores the user as current and opens the login screen, where the
		// new password then works.
		assertEquals("13900000001", current().getTelephone());
		assertEquals(AccountManagementActivity.class.getName(),
				shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
		logIn("13900000001", "newpass1");
	}

	@Test
	public void myAccountAsksGuestsToLogInGreetsTheMemberAndLogsOut() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.wodezhanghu_layout).performClick();
		main.findViewById(R.id.myCarsLayout).performClick();
		// Guests get a login prompt toast for member-only entries, while the add-money entry opens
		// the login screen.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.account_resetPassword_layout).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.addMoney).performClick();
		assertEquals(AccountManagementActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		logIn("13900000001", "123456");
		// A fresh MainActivity is needed to show the logged-in state, and the greeting is read
		// only once dialogs shown during setup have closed.
		main = Robolectric.setupActivity(MainActivity.class);
		StandIn.awaitDialogsClosed();
		TextView greeting = (TextView) main.findViewById(R.id.account_yue);
		assertEquals("会员:会员甲", greeting.getText().toString());
		// moveMoney logs out: the current user is cleared and the greeting goes back to the guest
		// text.
		main.findViewById(R.id.moveMoney).performClick();
		assertNull(current());
		assertEquals("游客你好", greeting.getText().toString());

		main.findViewById(R.id.yonghuxuzhi_layout).performClick();
		assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.yonghuxuzhi_layout1).performClick();
		assertEquals(AboutUSActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		AboutUSActivity about = Robolectric.setupActivity(AboutUSActivity.class);
		// The about page loads a bundled asset page into its WebView, and the app ships assets.
		assertEquals("file:///android_asset/index1.html",
				shadowOf((android.webkit.WebView) about.findViewById(R.id.about_webview)).getLastLoadedUrl());
		assertTrue(about.getAssets().list("").length > 0);
		assertEquals(View.VISIBLE, Robolectric.setupActivity(AboutActivity.class).findViewById(R.id.btn_back_img).getVisibility());
	}
}
