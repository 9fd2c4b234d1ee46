/*
 * Fills and submits the vehicle, goods and line forms on main's info release tab. Each form's
 * validation toasts are checked in the order the form raises them, and each listing is then found
 * through a list screen. Every test starts from a fresh main on the release tab. logIn and
 * publishAndLeave replace main and screen, so type, tap and label always act on the latest screen
 * and values typed before a replacement are gone. Toast and dialog checks read Robolectric's
 * latest toast or alert dialog.
 */
package com.symetor.lottery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.symetor.lottery.action.search.GoodsBean;
import com.symetor.lottery.ui.activity.CarsListActivity;
import com.symetor.lottery.ui.activity.GoodsListActivity;
import com.symetor.lottery.ui.activity.LinesListActivity;
import com.symetor.lottery.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The three publish forms of the info release tab. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

	/**
	 * Replaced whenever main is rebuilt. The helpers always look views up here.
	 */
	MainActivity main;
	/**
	 * Kept so that publishAndLeave can destroy the current main before building the next one.
	 */
	ActivityController<MainActivity> screen;

	@Before
	public void openReleaseTab() throws Exception {
		StandIn.ensure();
		screen = Robolectric.buildActivity(MainActivity.class).setup();
		main = screen.get();
		main.findViewById(R.id.xinxifabu_layout).performClick();
	}

	void type(int id, String text) {
		((EditText) main.findViewById(id)).setText(text);
	}

	void tap(int id) {
		main.findViewById(id).performClick();
	}

	String label(int id) {
		return ((Button) main.findViewById(id)).getText().toString();
	}

	void chooseInDialog(int item) {
		// The dialog's choice is applied after a post to the main looper, so the button label is
		// only updated once the looper is idled.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	void expectToast(int button, String text) {
		// The toast is read straight after the click, so this only works for checks that toast
		// before any request is sent.
		tap(button);
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/** Publishes again and leaves the screen before the reply comes back. */
	void publishAndLeave(int button) throws Exception {
		// The reply to this publish arrives after the screen that sent it has been destroyed. The
		// next main waits for dialogs to close before the test continues.
		tap(button);
		screen.pause().stop().destroy();
		screen = Robolectric.buildActivity(MainActivity.class).setup();
		main = screen.get();
		StandIn.awaitDialogsClosed();
	}

	/** Logs the member in, then reopens main so the forms read the stored user. */
	void logIn() throws Exception {
		AccountScreensTest.logIn("13900000001", "123456");
		// Runs the @Before body again. This builds a new main on the release tab without
		// destroying the previous one.
		openReleaseTab();
		StandIn.awaitDialogsClosed();
	}

	static String firstRow(android.app.Activity list, int id) throws Exception {
		android.widget.ListView rows = ListingsTest.rows(list);
		// Position 1 is the first data row.
		View row = rows.getAdapter().getView(1, null, rows);
		return ((android.widget.TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void vehicleFormChecksInOrderAndPublishesAsTheUser() throws Exception {
		// Checks the vehicle form's order. A missing plate is reported before the load, which
		// comes before the start place. The log-in check comes only after both places are picked.
		expectToast(R.id.PublishCar_Publish_But, "请输入车牌号码");
		type(R.id.PublishCar_CarNumber, "粤B88888");
		type(R.id.PublishCar_Carlen, "9.6");
		expectToast(R.id.PublishCar_Publish_But, "请输入车辆载重");
		type(R.id.PublishCar_CarLoad, "20");
		expectToast(R.id.PublishCar_Publish_But, "请选择出发地");
		tap(R.id.publish_car_begin);
		ListingsTest.pickPlace(main, "广东", "深圳", "南山区");
		assertEquals("广东,深圳,南山区", label(R.id.publish_car_begin));
		tap(R.id.publish_car_end);
		ListingsTest.pickPlace(main, "湖北", "武汉", "全市");
		expectToast(R.id.PublishCar_Publish_But, "请先登录");

		// Logging in replaces main, so every field and place must be filled in again.
		logIn();
		tap(R.id.publish_car_begin);
		ListingsTest.pickPlace(main, "广东", "深圳", "南山区");
		tap(R.id.publish_car_end);
		ListingsTest.pickPlace(main, "湖北", "武汉", "全市");
		type(R.id.PublishCar_CarNumber, "粤B88888");
		type(R.id.PublishCar_Carlen, "9.6");
		type(R.id.PublishCar_CarLoad, "20");
		tap(R.id.PublishCar_CarTypes);
		// Item 3 of the vehicle-type dialog becomes the button's label.
		chooseInDialog(3);
		assertEquals("保温", label(R.id.PublishCar_CarTypes));
		expectToast(R.id.PublishCar_Publish_But, "请输入司机名称");
		type(R.id.PublishCar_DriverName, "李四");
		type(R.id.PublishCar_DirvePhone, "13811112222");
		type(R.id.PublishInfo_DrivingLicenseTpye, "A2");
		tap(R.id.PublishCar_Publish_But);
		AccountScreensTest.awaitToast("发布成功!");
		// After the account tab's moveMoney action, publishing asks to log in again.
		tap(R.id.wodezhanghu_layout);
		tap(R.id.moveMoney);
		tap(R.id.xinxifabu_layout);
		expectToast(R.id.PublishCar_Publish_But, "请先登录");

		CarsListActivity found = Robolectric.buildActivity(CarsListActivity.class, new android.content.Intent()
				.putExtra("begin", "广东,深圳").putExtra("destination", "湖北,武汉")).setup().get();
		// Searching the published route, with districts dropped, finds the new vehicle first and
		// shows its picked type.
		assertEquals("粤B88888", firstRow(found, R.id.CarSourceItem_CarPlate));
		assertEquals("保温", firstRow(found, R.id.CarSourceItem_CarType));
	}

	@Test
	public void goodsFormRelabelsItsChoicesAndPublishes() throws Exception {
		logIn();
		tap(R.id.PublishGoods_Origin);
		ListingsTest.pickPlace(main, "浙江", "杭州", "西湖区");
		tap(R.id.PublishGoods_Destination);
		ListingsTest.pickPlace(main, "上海", "上海", "全市");
		tap(R.id.PublishGoods_GoodsType);
		chooseInDialog(2);
		assertEquals("泡货", label(R.id.PublishGoods_GoodsType));
		tap(R.id.PublishGoods_CasType);
		// Items 2 and 7 relabel the goods-type and car-type buttons.
		chooseInDialog(7);
		assertEquals("高栏", label(R.id.PublishGoods_CasType));
		expectToast(R.id.PublishGoods_Publish_But, "请输入期望运费");
		type(R.id.PublishGoods_ExpectFreight, "3000");
		type(R.id.PublishGoods_CasLength, "13");
		type(R.id.PublishGoods_GoodsWeight, "8");
		type(R.id.PublishGoods_GoodsName, "茶叶");
		type(R.id.PublishGoods_Contact, "王五");
		expectToast(R.id.PublishGoods_Publish_But, "请输入公司名称,如果无则填写:个人");
		type(R.id.PublishGoods_CompanyName, "个人");
		type(R.id.PublishGoods_Tel, "13833334444");
		type(R.id.PublishGoods_Remark, "需要尾板");
		tap(R.id.PublishGoods_Publish_But);
		AccountScreensTest.awaitToast("发布成功!");
		// A second publish goes out without a remark, and a third is left mid-flight by
		// publishAndLeave.
		type(R.id.PublishGoods_Remark, "");
		tap(R.id.PublishGoods_Publish_But);
		StandIn.awaitDialogsClosed();
		publishAndLeave(R.id.PublishGoods_Publish_But);

		main.findViewById(R.id.wodezhanghu_layout).performClick();
		tap(R.id.myGoodsLayout);
		GoodsListActivity mine = ListingsTest.next(main, GoodsListActivity.class);
		ListingsTest.rows(mine);
		// All three publishes were saved, including the one whose screen was gone. Exactly one
		// carries the remark, and the first row keeps the district that was picked.
		assertEquals(3, mine.list.size());
		assertEquals(1, mine.list.stream().filter(g -> "需要尾板".equals(((GoodsBean) g).getRemarks())).count());
		assertEquals("浙江,杭州,西湖区", ((GoodsBean) mine.list.get(0)).getBegin());
	}

	@Test
	public void lineFormPicksItsDateAndPlacesAndPublishes() throws Exception {
		logIn();
		// The release tab's pager is found through the indicator's parent. Page 2 is the line
		// form, and the looper is idled so that page is built before its views are used.
		View release = (View) main.findViewById(R.id.indicator).getParent();
		((ViewPager) release.findViewById(R.id.pager)).setCurrentItem(2);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		expectToast(R.id.PublishLine_Publish_But, "请输入专线标题");
		type(R.id.PublishLine_TitleName, "杭州-成都专线");
		type(R.id.PublishLine_CompanyName, "顺达物流");
		type(R.id.PublishLine_PersonCharge, "赵六");
		type(R.id.PublishLine_PhoneNumber, "13855556666");
		expectToast(R.id.PublishLine_Publish_But, "请选择出发地");
		tap(R.id.PublishLine_Origin);
		ListingsTest.pickPlace(main, "浙江", "杭州", "全市");
		tap(R.id.PublishLine_Destination);
		ListingsTest.pickPlace(main, "四川", "成都", "武侯区");
		expectToast(R.id.PublishLine_Publish_But, "请选择途经城市");
		tap(R.id.PublishLine_RadiationBranch);
		ListingsTest.pickPlace(main, "湖北", "武汉", "全市");
		tap(R.id.PublishLine_TransportMode);
		chooseInDialog(1);
		assertEquals("航空运输", label(R.id.PublishLine_TransportMode));

		tap(R.id.PublishLine_PrimaryCarTime);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Searches the child fragment managers of main's fragments for the date picker dialog.
		// Managers that return no list are skipped.
		DialogFragment picker = (DialogFragment) main.getSupportFragmentManager().getFragments().stream()
				.flatMap(f -> f.getChildFragmentManager().getFragments() == null ? java.util.stream.Stream.empty()
						: f.getChildFragmentManager().getFragments().stream())
				.filter(f -> f instanceof DialogFragment).findFirst().get();
		// Pressing done without changing the date keeps today's date. Calendar.MONTH counts from
		// 0, so 1 is added, and no part is zero-padded: month index 0 shows as 1.
		picker.getDialog().findViewById(com.fourmob.datetimepicker.R.id.done).performClick();
		Calendar today = Calendar.getInstance();
		assertEquals(today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH),
				label(R.id.PublishLine_PrimaryCarTime));

		for (int id : new int[] { R.id.PublishLine_OriginatingContact, R.id.PublishLine_DestinationContact,
				R.id.PublishLine_HeadquartersAddress }) {
			type(id, "联系人");
		}
		for (int id : new int[] { R.id.PublishLine_OriginatingContactMobile, R.id.PublishLine_OriginatingContactMobile2,
				R.id.PublishLine_HeavyPrice, R.id.PublishLine_LightGoodsPrice, R.id.PublishLine_HeavyGoodsBenchmarkPrices,
				R.id.PublishLine_StartingPrice }) {
			type(id, "13877778888");
		}
		tap(R.id.PublishLine_Publish_But);
		AccountScreensTest.awaitToast("发布成功!");
		publishAndLeave(R.id.PublishLine_Publish_But);

		LinesListActivity lines = Robolectric.setupActivity(LinesListActivity.class);
		// The origin was picked as the whole city, yet the row shows only province and city. Four
		// rows are the two lines plus the two extra rows, which shows that the line left
		// mid-flight was saved too.
		assertEquals("浙江,杭州", firstRow(lines, R.id.GoodsSourceItem_Start));
		assertEquals(4, ListingsTest.rows(lines).getAdapter().getCount());
	}
}
