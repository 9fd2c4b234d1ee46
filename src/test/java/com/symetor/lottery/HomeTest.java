/*
 * Drives the home screen under Robolectric in two tests. The first checks that the banner loads
 * its pictures, pages on a five-second clock and stops once its screen is destroyed, and that each
 * home tile switches or starts the expected screen. The second publishes two goods through
 * ListingsTest, opens main once as a guest and once after logging in, and checks the rotating
 * titles, the detail they open and the rolling list. It ends by checking that destroying main lets
 * one of its timer threads end.
 */
package com.symetor.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.symetor.lottery.ui.activity.CarsListActivity;
import com.symetor.lottery.ui.activity.GoodDetailActivity;
import com.symetor.lottery.ui.activity.GoodsListActivity;
import com.symetor.lottery.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** The home screen: the banner with its three pictures advances by itself; the tiles open the screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void bannerShowsThreePicturesAndAdvancesAndTilesOpenTheScreens() throws Exception {
		// Called before main is built, because main starts loading as soon as setup() returns.
		StandIn.ensure();
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = screen.get();
		// rolling goods lists left running by earlier tests move the clock with every frame
		ShadowChoreographer.setPaused(true);
		final ViewPager banner = (ViewPager) main.findViewById(R.id.index_product_images_container);
		// The banner's adapter holds exactly three pages, so the paging below wraps modulo 3.
		assertEquals(3, banner.getAdapter().getCount());
		// Paging is only timed once the pictures are in. That means at least two pager children
		// exist and every child already holds a drawable. Each child is cast to ImageView, so any
		// other kind of child fails this wait.
		StandIn.await(() -> {
			for (int i = 0; i < banner.getChildCount(); i++) {
				if (((ImageView) banner.getChildAt(i)).getDrawable() == null) {
					return false;
				}
			}
			return banner.getChildCount() >= 2;
		});
		int start = banner.getCurrentItem();
		// Each five-second idle must move the banner one page forward and wrap after the last
		// page. For example, start = 2 expects 0, then 1, then 2.
		for (int step = 1; step <= 3; step++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
			assertEquals((start + step) % 3, banner.getCurrentItem());
		}
		// Checks a drawable by its raw resource id. Resources.getDrawable throws if that id does
		// not resolve.
		assertNotNull(main.getResources().getDrawable(2130837510));

		// This tile switches main's own pager to page 1 instead of starting an activity, so no
		// intent is queued for it.
		main.findViewById(R.id.rankthreeIcon).performClick();
		assertEquals(1, main.viewPager.getCurrentItem());
		// ListingsTest.next takes the next queued intent. Each tile must be clicked and checked in
		// turn, or the intents pair up with the wrong screens.
		main.findViewById(R.id.elefiveIcon2).performClick();
		ListingsTest.next(main, CarsListActivity.class);
		main.findViewById(R.id.rankthreeIcon2).performClick();
		ListingsTest.next(main, GoodsListActivity.class);

		// a banner whose screen is gone stays where it is
		screen.pause().stop().destroy();
		// Reads the position after destroy, so only movement caused by the idle below can fail the
		// check.
		int left = banner.getCurrentItem();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertEquals(left, banner.getCurrentItem());
	}

	/** The title the switcher shows (under Robolectric the other child stays empty). */
	static String shown(android.widget.TextSwitcher titles) {
		// The empty string forces String concatenation of the two CharSequences. Because one child
		// stays empty, the result is the single shown title.
		return ((TextView) titles.getChildAt(0)).getText() + "" + ((TextView) titles.getChildAt(1)).getText();
	}

	@Test
	public void newestGoodsRotateAsTitlesAndRollInTheListForGuestAndMember() throws Exception {
		StandIn.ensure();
		// A plain instance is used only to call goods(). Its @Before does not run here, which is
		// why StandIn.ensure() is called first.
		ListingsTest publish = new ListingsTest();
		publish.goods("广东,深圳", "北京,北京", "钢材");
		publish.goods("浙江,杭州", "上海,上海", "茶叶");
		ActivityController<MainActivity> screen = null;
		// The same checks run as a guest and then as a member. logIn comes before main is built,
		// so main starts already logged in.
		for (boolean member : new boolean[] { false, true }) {
			if (member) {
				AccountScreensTest.logIn("13900000001", "123456");
			}
			screen = Robolectric.buildActivity(MainActivity.class).setup();
			MainActivity main = screen.get();
			final android.widget.TextSwitcher titles = (android.widget.TextSwitcher) main.findViewById(R.id.tv_switcher);
			// The title checks only start once the switcher carries a tag.
			StandIn.await(() -> titles.getTag() != null);
			final Set<String> seen = new HashSet<String>();
			// Records the shown title, then advances the main looper by a second, until two
			// different titles have been seen.
			StandIn.await(() -> {
				seen.add(shown(titles));
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
				return seen.size() == 2;
			});
			// A title other than the two published goods would end up in the set and fail this
			// comparison.
			assertEquals(new HashSet<String>(java.util.Arrays.asList("货源:钢材", "货源:茶叶")), seen);
			// The title is read right before the click, so the detail that opens must belong to
			// the title then on screen.
			String title = shown(titles);
			titles.performClick();
			GoodDetailActivity detail = ListingsTest.next(main, GoodDetailActivity.class);
			assertEquals(title, "货源:" + ListingsTest.text(detail, R.id.tv_goodname));
			ListView rolling = (ListView) main.findViewById(R.id.listView1);
			assertTrue(((TextView) rolling.getAdapter().getView(0, null, rolling).findViewById(R.id.adapter_list_layout_tv))
					.getText().toString().startsWith("货源:"));
			// Waits for open dialogs to close before the member pass builds a second main.
			StandIn.awaitDialogsClosed();
		}
		AccountScreensTest.awaitToast("自动登录成功");
		assertTrue(AccountScreensTest.current().isOnline());

		// leaving the screen stops its rolling list
		Set<Thread> timers = new HashSet<Thread>();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().startsWith("Timer-")) {
				timers.add(t);
			}
		}
		screen.pause().stop().destroy();
		StandIn.await(() -> timers.stream().anyMatch(t -> !t.isAlive()));
	}
}
