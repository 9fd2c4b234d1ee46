package com.symetor.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.symetor.lottery.ui.activity.CarsListActivity;
import com.symetor.lottery.ui.activity.GoodsListActivity;
import com.symetor.lottery.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The home screen: the banner with its three pictures advances by itself; the tiles open the screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void bannerShowsThreePicturesAndAdvancesAndTilesOpenTheScreens() throws Exception {
		StandIn.ensure();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		final ViewPager banner = (ViewPager) main.findViewById(R.id.index_product_images_container);
		assertEquals(3, banner.getAdapter().getCount());
		StandIn.await(() -> {
			for (int i = 0; i < banner.getChildCount(); i++) {
				if (((ImageView) banner.getChildAt(i)).getDrawable() == null) {
					return false;
				}
			}
			return banner.getChildCount() >= 2;
		});
		for (int expected : new int[] { 1, 2, 0 }) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
			assertEquals(expected, banner.getCurrentItem());
		}
		assertNotNull(main.getResources().getDrawable(2130837510));

		main.findViewById(R.id.rankthreeIcon).performClick();
		assertEquals(1, main.viewPager.getCurrentItem());
		main.findViewById(R.id.elefiveIcon2).performClick();
		ListingsTest.next(main, CarsListActivity.class);
		main.findViewById(R.id.rankthreeIcon2).performClick();
		ListingsTest.next(main, GoodsListActivity.class);
	}
}
