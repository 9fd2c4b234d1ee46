package com.symetor.lottery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.symetor.lottery.bean.userinfo.User;
import com.symetor.lottery.db.user.UserSqlManager;
import com.symetor.lottery.ui.activity.LoadingActivity;
import com.symetor.lottery.ui.activity.MainActivity;
import com.symetor.lottery.util.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: the launcher plays its splash, opens MainActivity with its four tabs, and MainActivity
 * logs in again with the stored user. Leaves target/screen-main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartAppTest {

	@Test
	public void splashOpensMainWhichLogsInAgain() throws Exception {
		StandIn.ensure();
		User stored = new User();
		stored.setTelephone("13900000001");
		stored.setPassword(CommonUtils.getInstance().convertMD5("123456"));
		stored.setOnline(true);
		new UserSqlManager(RuntimeEnvironment.getApplication()).addUser(stored);

		LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals(4, main.viewPager.getAdapter().getCount());
		StandIn.await(() -> "自动登录成功".equals(ShadowToast.getTextOfLatestToast()));
		// both re-logins (MainActivity's and HomeFragment's) keep the user logged in
		StandIn.awaitDialogsClosed();
		assertEquals("13900000001", new UserSqlManager(main).getCurrentUser().getTelephone());
		shot(main.getWindow().getDecorView(), "screen-main.png");
	}

	static void shot(View view, String name) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
