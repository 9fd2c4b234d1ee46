/*
 * Opens news from the home tile, finds the tab fragment whose "cid" argument is "10", and checks
 * its list, paging, detail and failure toast. It also feeds the fragment a hand-made full page
 * through onUpdate to check that a page that is exactly full ends paging. The second test calls
 * NewsManagerFactory.searchNews directly and reads each reply's total through a
 * ListingsTest.Events subclass.
 */
package com.symetor.lottery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.symetor.lottery.action.news.LoadNewsListRequest;
import com.symetor.lottery.action.news.NewsBean;
import com.symetor.lottery.action.news.NewsManagerFactory;
import com.symetor.lottery.action.news.NewsResponse;
import com.symetor.lottery.action.news.SearchNewsRequest;
import com.symetor.lottery.ui.activity.MainActivity;
import com.symetor.lottery.ui.activity.NewsActivity;
import com.symetor.lottery.ui.activity.NewsDeatailActivity;
import com.symetor.lottery.ui.fragment.NewsFragment;
import com.viewpagerindicator.TabPageIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/** News: the home tile, the four tabs, the list, the detail and the search. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	@Before
	public void standIn() throws Exception {
		StandIn.ensure();
	}

	@Test
	public void homeTileOpensFourTabsWhoseListOpensTheDetail() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.elefiveIcon1).performClick();
		NewsActivity news = ListingsTest.next(main, NewsActivity.class);
		TabPageIndicator tabs = (TabPageIndicator) news.findViewById(R.id.indicator);
		// The indicator's first child holds one view per tab, so four children mean four tabs.
		assertEquals(4, ((android.view.ViewGroup) tabs.getChildAt(0)).getChildCount());

		NewsFragment hot = null;
		// Null entries in the fragment list are skipped. If no fragment carries "10", hot stays
		// null and the next line fails.
		for (Fragment f : news.getSupportFragmentManager().getFragments()) {
			if (f != null && "10".equals(f.getArguments().getString("cid"))) {
				hot = (NewsFragment) f;
			}
		}
		final ListView rows = ((PullToRefreshListView) hot.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// Four adapter rows must be present before the list is checked.
		StandIn.await(() -> rows.getAdapter().getCount() == 4);
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("冷链运输需求持续增长", ((TextView) row.findViewById(R.id.tv_newstitle)).getText().toString());
		hot.onPullUpToRefresh(null);
		assertEquals("已经没有更多数据了!", ShadowToast.getTextOfLatestToast());
		hot.onPullDownToRefresh(null);
		ListingsTest.relayout(rows);
		StandIn.await(() -> rows.getAdapter().getCount() == 4);
		// a full last page (20 of 20) leaves nothing more to ask for
		NewsResponse full = new NewsResponse();
		// nCopies repeats one NewsBean 20 times, so the page is full in count with a total of
		// exactly 20.
		full.setDate(new ArrayList<NewsBean>(Collections.nCopies(20, new NewsBean())));
		full.setTotal(20);
		LoadNewsListRequest page = new LoadNewsListRequest();
		page.setResponse(full);
		// The fake reply is delivered with state 6001 as if from a request. Idling the main looper
		// runs whatever the fragment posted before the next pull-up.
		hot.onUpdate(6001, page);
		shadowOf(Looper.getMainLooper()).idle();
		hot.onPullUpToRefresh(null);
		assertEquals("已经没有更多数据了!", ShadowToast.getTextOfLatestToast());

		rows.performItemClick(null, 1, 1);
		final NewsDeatailActivity detail = ListingsTest.next(hot.getActivity(), NewsDeatailActivity.class);
		StandIn.await(() -> ListingsTest.text(detail, R.id.tv_news_content).startsWith("今年以来"));

		// Without an intent the detail has nothing to load. It shows the failure toast and leaves
		// the content empty.
		NewsDeatailActivity missing = Robolectric.setupActivity(NewsDeatailActivity.class);
		AccountScreensTest.awaitToast("加载失败，请稍后再试");
		assertEquals("", ListingsTest.text(missing, R.id.tv_news_content));
	}

	@Test
	public void searchFindsNewsByKeyWithinAType() throws Exception {
		// total is set before super records the state. That way total is already written once
		// await sees last become non-zero.
		ListingsTest.Events events = new ListingsTest.Events() {
			@Override
			public void onUpdate(int state, com.project.core.protocol.Request req) {
				if (state == 6005) {
					total = ((SearchNewsRequest) req).getResponse().getTotal();
				}
				super.onUpdate(state, req);
			}
		};
		// An empty type searches every type: "运输" finds 3 items, type "11" narrows this to 1, and
		// a key of two words separated by a space finds 1.
		NewsManagerFactory.getInstance().searchNews(events, "20", "0", "", "运输");
		events.await(6005);
		assertEquals(3, events.total);
		NewsManagerFactory.getInstance().searchNews(events, "20", "0", "11", "运输");
		events.await(6005);
		assertEquals(1, events.total);
		NewsManagerFactory.getInstance().searchNews(events, "20", "0", "", "城际 货运");
		events.await(6005);
		assertEquals(1, events.total);
	}
}
