/*
 * Publishes goods, vehicles and lines through PublishManagerFactory, blocking on an Events
 * listener after each call. It then walks MainActivity's search, the list activities, their detail
 * screens, delete and the city picker under Robolectric. The static helpers next, rows, relayout,
 * text and pickPlace are reused by the other screen tests. They depend on Robolectric's queue of
 * started intents, so each click that starts a screen must be followed by exactly one call that
 * consumes it. Across these tests, row position 1 is the most recently published match, as the
 * detail screens confirm.
 */
package com.symetor.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.project.core.protocol.ReqListener;
import com.project.core.protocol.Request;
import com.symetor.lottery.action.publish.CarInfo;
import com.symetor.lottery.action.publish.GoodInfo;
import com.symetor.lottery.action.publish.LineInfo;
import com.symetor.lottery.action.publish.PublishManagerFactory;
import com.symetor.lottery.ui.activity.CarDetailActivity;
import com.symetor.lottery.ui.activity.CarsListActivity;
import com.symetor.lottery.ui.activity.CitySelectOneActivity;
import com.symetor.lottery.ui.activity.GoodDetailActivity;
import com.symetor.lottery.ui.activity.GoodsListActivity;
import com.symetor.lottery.ui.activity.InstantMessageActivity;
import com.symetor.lottery.ui.activity.LineDetailActivity;
import com.symetor.lottery.ui.activity.LinesListActivity;
import com.symetor.lottery.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Search, lists, details and delete, the city picker and the two-tab screen. */
@RunWith(RobolectricTestRunner.class)
public class ListingsTest {

	/** Records the last event a request reported. */
	static class Events implements ReqListener {
		/**
		 * Volatile so that a state written by whichever thread calls onUpdate is seen by the
		 * polling check in await. The value 0 means "nothing reported yet".
		 */
		volatile int last;
		/**
		 * Left at 0 here. A subclass in NewsTest fills it from a search reply.
		 */
		volatile int total;

		@Override
		public void onUpdate(int state, Request ability) {
			last = state;
		}

		/**
		 * Waits for any report other than 0, then requires it to equal expected. Resetting last to
		 * 0 makes the next await wait for a fresh report instead of matching this one again. A
		 * real state of 0 would never end the wait.
		 */
		void await(int expected) throws Exception {
			StandIn.await(() -> last != 0);
			assertEquals(expected, last);
			last = 0;
		}
	}

	/**
	 * One listener is shared by goods, car and line. Each of them awaits its reply before
	 * returning, so their calls never overlap.
	 */
	final Events events = new Events();

	@Before
	public void standIn() throws Exception {
		StandIn.ensure();
	}

	/**
	 * Publishes one goods listing and fails unless the first state reported is 7003. The fixed
	 * codes "11" and "12" are what produce the type label and car-type label asserted in the first
	 * test.
	 */
	void goods(String begin, String destination, String name) throws Exception {
		GoodInfo g = new GoodInfo();
		g.setBegin(begin);
		g.setDestination(destination);
		g.setCargoname(name);
		g.setCargotype("11");
		g.setModels("12");
		g.setPublisher("13900000001");
		g.setTelephone("13812345678");
		PublishManagerFactory.getInstance().publishGoods(events, g);
		events.await(7003);
	}

	void car(String begin, String plate) throws Exception {
		CarInfo c = new CarInfo();
		c.setBegin(begin);
		c.setDestination("北京,北京");
		c.setPlatenumber(plate);
		c.setModels("10");
		c.setPublisher("13900000001");
		c.setTelephone("13812345678");
		c.setNumbertime("100");
		// Publishes one vehicle and fails unless the first reported state is 7001.
		PublishManagerFactory.getInstance().publishCars(events, c);
		events.await(7001);
	}

	void line(String title) throws Exception {
		LineInfo l = new LineInfo();
		l.setTitle(title);
		l.setBegin("广东,广州");
		l.setDestination("上海,上海");
		l.setTransport(11);
		l.setPublicperson("13900000001");
		l.setTelephone("13812345678");
		// Publishes one line and fails unless the first reported state is 7005.
		PublishManagerFactory.getInstance().publishLines(events, l);
		events.await(7005);
	}

	/**
	 * Consumes the next intent that from started, checks that its target is type, and builds that
	 * activity from the same intent so its extras reach it. If nothing was started,
	 * getNextStartedActivity returns null and the call fails.
	 */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Returns the inner ListView only after the list's progress bar is GONE, meaning the load has
	 * finished. Callers count two rows beyond the data and read data rows from position 1.
	 */
	static ListView rows(Activity list) throws Exception {
		final ListView view = ((PullToRefreshListView) list.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		StandIn.await(() -> ((View) list.findViewById(R.id.progressBar)).getVisibility() == View.GONE);
		return view;
	}

	/** Lays the rows out again before any reply, as the pull header's animation does. */
	static void relayout(ListView rows) {
		// Moving the bottom edge by one pixel gives bounds that differ from the current ones.
		rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom() + 1);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Picks province, city and district in the picker and hands the result back to main. */
	static void pickPlace(MainActivity main, String... names) {
		// The picker is built from the intent main queued, and the same intent is later passed to
		// receiveResult so main sees its own request.
		Intent start = shadowOf(main).getNextStartedActivity();
		CitySelectOneActivity picker = Robolectric.buildActivity(CitySelectOneActivity.class, start).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.city_list);
		// Each name is found by scanning the adapter's items from 0, and it is clicked with
		// position and id both set to i. The scan has no bound of its own.
		for (String name : names) {
			int i = 0;
			while (!name.equals(list.getAdapter().getItem(i))) {
				i++;
			}
			list.performItemClick(null, i, i);
		}
		// The last level finishes the picker, which is what makes its result code and intent
		// available.
		assertTrue(picker.isFinishing());
		shadowOf(main).receiveResult(start, shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
	}

	@Test
	public void searchGoodsByPickedRoutePagesAndOpensTheDetail() throws Exception {
		// Only the two Shenzhen goods match a Shenzhen-to-Beijing search over the whole city. The
		// Hangzhou one must not appear.
		goods("广东,深圳,南山区", "北京,北京,朝阳区", "钢材");
		goods("广东,深圳,福田区", "北京,北京", "家电");
		goods("浙江,杭州", "北京,北京", "茶叶");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.xinxisousuo_layout).performClick();
		main.findViewById(R.id.SearchLine_Start).performClick();
		pickPlace(main, "广东", "深圳", "全市");
		assertEquals("广东,深圳,全市", text(main, R.id.start_textView));
		main.findViewById(R.id.SearchLine_End).performClick();
		pickPlace(main, "北京", "北京", "全市");
		// The exchange button swaps start and end. Pressing it twice restores the picked route
		// before searching.
		main.findViewById(R.id.SearchLine_Exchange_But).performClick();
		assertEquals("北京,北京,全市", text(main, R.id.start_textView));
		main.findViewById(R.id.SearchLine_Exchange_But).performClick();
		main.findViewById(R.id.searchButton).performClick();

		GoodsListActivity list = next(main, GoodsListActivity.class);
		ListView rows = rows(list);
		assertEquals(2, list.list.size());
		View row = rows.getAdapter().getView(1, null, rows);
		// The list masks the middle four digits of the phone, so 13812345678 is shown as
		// 138****5678.
		assertEquals("138****5678", ((TextView) row.findViewById(R.id.GoodsSourceItem_Contacts_Phone)).getText().toString());
		assertEquals("重货", ((TextView) row.findViewById(R.id.GoodsSourceItem_GoodsType)).getText().toString());

		// Two results fill less than a page, so pulling up only shows the no-more-data toast.
		// Pulling down reloads the same two rows.
		list.onPullUpToRefresh(null);
		assertEquals("已经没有更多数据了!", ShadowToast.getTextOfLatestToast());
		list.onPullDownToRefresh(null);
		relayout(rows);
		rows(list);
		StandIn.await(() -> list.list.size() == 2);

		rows.performItemClick(null, 1, 1);
		GoodDetailActivity detail = next(list, GoodDetailActivity.class);
		// Twenty more goods on a separate route fill exactly one page.
		for (int i = 0; i < 20; i++) {
			goods("江苏,南京", "北京,北京", "钢材");
		}
		GoodsListActivity full = Robolectric.buildActivity(GoodsListActivity.class,
				new Intent().putExtra("begin", "江苏,南京").putExtra("destination", "北京,北京")).setup().get();
		rows(full);
		// The toast from the first list would read the same, so it is cleared before the check on
		// the full list.
		ShadowToast.reset();
		full.onPullUpToRefresh(null);
		// A page that is exactly full still counts as the last one: the pull-up adds nothing and
		// the list stays at 20.
		assertEquals("已经没有更多数据了!", ShadowToast.getTextOfLatestToast());
		assertEquals(20, full.list.size());
		assertEquals("家电", text(detail, R.id.tv_goodname));
		assertEquals("半挂", text(detail, R.id.tv_carType));
		// As a guest, the detail hides its delete button. Tapping the licence field only asks the
		// user to log in.
		assertEquals(View.GONE, detail.findViewById(R.id.btn_delete).getVisibility());
		detail.findViewById(R.id.tv_jiazhaoType).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void vehiclesAndLinesListTheirDetailsAndAnEmptyRouteShowsTheEmptyText() throws Exception {
		car("广东,深圳", "粤B12345");
		car("广东,广州", "粤A54321");
		line("广州-上海专线");
		line("广州-上海特快");
		AccountScreensTest.logIn("13900000001", "123456");

		CarsListActivity cars = Robolectric.setupActivity(CarsListActivity.class);
		ListView rows = rows(cars);
		// The adapter counts two rows beyond the two published vehicles.
		assertEquals(2, rows.getAdapter().getCount() - 2);
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("13812345678", ((TextView) row.findViewById(R.id.CarSourceItem_Phone)).getText().toString());
		// Position 2 is the older of the two vehicles, which was the first one published.
		rows.performItemClick(null, 2, 2);
		CarDetailActivity car = next(cars, CarDetailActivity.class);
		assertEquals("粤B12345", text(car, R.id.tv_carNumber));
		assertEquals("不限", text(car, R.id.tv_carType));

		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.rankthreeIcon1).performClick();
		LinesListActivity lines = next(main, LinesListActivity.class);
		rows = rows(lines);
		assertEquals(2, rows.getAdapter().getCount() - 2);
		rows.performItemClick(null, 1, 1);
		LineDetailActivity detail = next(lines, LineDetailActivity.class);
		assertEquals("广州-上海特快", text(detail, R.id.tv_title));
		assertEquals("航空运输", text(detail, R.id.tv_tranType));
		lines.onPullDownToRefresh(null);
		relayout(rows);
		// Four rows, the two lines plus the two extra rows, must come back after the refresh.
		StandIn.await(() -> rows(lines).getAdapter().getCount() == 4);

		// No listing was published for this route, so the list must show its empty text.
		Intent route = new Intent().putExtra("begin", "四川").putExtra("destination", "湖北");
		CarsListActivity none = Robolectric.buildActivity(CarsListActivity.class, route).setup().get();
		rows(none);
		assertEquals(View.VISIBLE, none.findViewById(R.id.showEmptyTextView).getVisibility());

		// 21 vehicles on one route exceed a 20-row first page by one. That explains the 22 rows
		// here (20 plus 2) and the 23 rows after the next page.
		for (int i = 0; i < 21; i++) {
			car("江苏,南京", "苏A" + i);
		}
		CarsListActivity full = Robolectric.buildActivity(CarsListActivity.class, new Intent()
				.putExtra("begin", "江苏,南京").putExtra("destination", "北京,北京")).setup().get();
		ListView fullRows = rows(full);
		full.onPullDownToRefresh(null);
		relayout(fullRows);
		StandIn.await(() -> rows(full).getAdapter().getCount() == 22);
		// a page that fails is asked for again on the next pull-up
		String server = System.getProperty("lottery.server");
		System.setProperty("lottery.server", "http://127.0.0.1:1");
		try {
			full.onPullUpToRefresh(null);
			AccountScreensTest.awaitToast("没有获取到数据,请稍后再试!");
		} finally {
			System.setProperty("lottery.server", server);
		}
		full.onPullUpToRefresh(null);
		// The pull-up that failed loaded nothing, so this one asks for the same page again and
		// adds the 21st vehicle.
		StandIn.await(() -> rows(full).getAdapter().getCount() == 23);
	}

	@Test
	public void myListingsShowTheUsersOwnAndDeleteRemovesTheRow() throws Exception {
		goods("广东,深圳", "北京,北京", "钢材");
		goods("广东,深圳", "北京,北京", "家电");
		car("广东,深圳", "粤B12345");
		line("广州-上海专线");
		// Logging in before main is built lets the "my" tiles list the user's own listings.
		AccountScreensTest.logIn("13900000001", "123456");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		StandIn.awaitDialogsClosed();

		main.findViewById(R.id.myGoodsLayout).performClick();
		GoodsListActivity goods = next(main, GoodsListActivity.class);
		ListView rows = rows(goods);
		assertEquals(2, goods.list.size());
		rows.performItemClick(null, 1, 1);
		// The intent is kept by hand, because receiveResult needs it to hand the detail's result
		// back to this list.
		Intent open = shadowOf(goods).getNextStartedActivity();
		GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class, open).setup().get();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_delete).getVisibility());
		detail.findViewById(R.id.btn_delete).performClick();
		AccountScreensTest.awaitToast("删除成功");
		// Passing result code 1000 with the detail's intent makes the list drop the deleted row,
		// going from 2 to 1.
		shadowOf(goods).receiveResult(open, 1000, shadowOf(detail).getResultIntent());
		assertEquals(1, goods.list.size());
		// Deleting the same listing a second time must fail.
		detail.findViewById(R.id.btn_delete).performClick();
		AccountScreensTest.awaitToast("删除失败，请稍后再试");

		main.findViewById(R.id.myCarsLayout).performClick();
		CarsListActivity cars = next(main, CarsListActivity.class);
		rows(cars).performItemClick(null, 1, 1);
		CarDetailActivity car = next(cars, CarDetailActivity.class);
		car.findViewById(R.id.btn_delete).performClick();
		AccountScreensTest.awaitToast("删除成功");

		main.findViewById(R.id.myLinesLayout).performClick();
		LinesListActivity lines = next(main, LinesListActivity.class);
		rows(lines).performItemClick(null, 1, 1);
		LineDetailActivity line = next(lines, LineDetailActivity.class);
		line.findViewById(R.id.btn_delete).performClick();
		AccountScreensTest.awaitToast("删除成功");

		main.findViewById(R.id.myCarsLayout).performClick();
		// After its only vehicle is deleted, "my vehicles" opens empty and shows the empty text.
		CarsListActivity emptied = next(main, CarsListActivity.class);
		rows(emptied);
		assertEquals(View.VISIBLE, emptied.findViewById(R.id.showEmptyTextView).getVisibility());
	}

	@Test
	public void instantMessageShowsVehiclesAndGoodsAsTwoTabs() throws Exception {
		InstantMessageActivity tabs = Robolectric.setupActivity(InstantMessageActivity.class);
		TabHost host = (TabHost) tabs.findViewById(R.id.tabhost_info);
		// Robolectric's TabHost keeps the specs and starts no tab activity
		assertEquals(CarsListActivity.class.getName(), shadowOf(shadowOf(host).getSpecByTag("信息"))
				.getContentAsIntent().getComponent().getClassName());
		assertEquals(GoodsListActivity.class.getName(), shadowOf(shadowOf(host).getSpecByTag("更多信息"))
				.getContentAsIntent().getComponent().getClassName());
	}
}
