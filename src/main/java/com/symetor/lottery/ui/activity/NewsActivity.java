/*
 * Shows a screen with a tab strip over swipeable pages, where each page is a NewsFragment for one
 * of four fixed tab entries. onCreate sets the layout and then calls initView, which wires the
 * back button, builds the tab list, fills ICONS, sets the adapter on the pager and then attaches
 * the indicator. The inner adapter reads the activity's list field directly, so the list must be
 * filled before the adapter is set. Each page's fragment gets its tab's id as a "cid" string
 * argument.
 */
package com.symetor.lottery.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetor.lottery.R;
import com.symetor.lottery.bean.TabBean;
import com.symetor.lottery.ui.fragment.NewsFragment;
import com.viewpagerindicator.IconPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends FragmentActivity {
	
	private ViewPager viewPager = null;
	
	private TabPageIndicator indicator = null;

	private FragmentStatePagerAdapter adapter = null;
	
	private List<TabBean> list;
	
	/**
	 * Filled by initIcons with one entry per tab, all holding the same drawable; it stays null
	 * until then.
	 */
	private int ICONS[] = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		initView();
	}

	public void initView() {
		TextView title = (TextView) findViewById(R.id.title_header_mid);
		title.setText("物流资讯");
		ImageView back = (ImageView) findViewById(R.id.btn_back_img);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				NewsActivity.this.finish();
			}
		});
		viewPager = (ViewPager) findViewById(R.id.pager);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		
		// The order of the adds sets the tab order, and each id becomes that page's "cid"
		// argument; for example, position 2 maps to id 12 and is passed as "12".
		list = new ArrayList<TabBean>();
		TabBean bean1 = new TabBean();
		bean1.setId(10);
		bean1.setTitle("物流热点");
		bean1.setLayoutID(R.layout.fragment_publish_car);
		TabBean bean2 = new TabBean();
		bean2.setId(11);
		bean2.setTitle("物流纠纷");
		bean2.setLayoutID(R.layout.fragment_publish_goods);
		TabBean bean3 = new TabBean();
		bean3.setId(12);
		bean3.setTitle("政策法规");
		bean3.setLayoutID(R.layout.fragment_publish_line);
		TabBean bean4 = new TabBean();
		bean4.setId(13);
		bean4.setTitle("物流学院");
		bean4.setLayoutID(R.layout.fragment_publish_line);
		list.add(bean1);
		list.add(bean2);
		list.add(bean3);
		list.add(bean4);
		initIcons(list);

		adapter = new NewsPagerAdapter(getSupportFragmentManager());
		
		viewPager.setAdapter(adapter);
		// The indicator builds its tabs from the pager's adapter, so it must be attached after
		// setAdapter.
		indicator.setViewPager(viewPager);
	}
	
	/**
	 * A null or empty list leaves ICONS as it was and returns it (null on first use); otherwise
	 * the array's length matches the tab count.
	 */
	public int[] initIcons(List<TabBean> tabs) {
		if (tabs != null && tabs.size() > 0) {
			ICONS = new int[tabs.size()];
			for (int i = 0; i < tabs.size(); i++) {
				ICONS[i] = R.drawable.perm_group_camera;
			}
		}
		return ICONS;
	}

	class NewsPagerAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter{

		public NewsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			// A position past the end of the list returns a null fragment; an id such as 11 is
			// passed on as the string "11".
			if (list != null && list.size() > position) {
				TabBean tabBean = list.get(position);
				Bundle bundle = new Bundle();
				bundle.putString("cid", tabBean.getId()+"");
				fragment = Fragment.instantiate(NewsActivity.this, NewsFragment.class.getName(), bundle);
			}
			return fragment;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The cast holds because getItem only creates NewsFragment; any other fragment type
			// here would throw ClassCastException.
			NewsFragment mFragment = (NewsFragment) super.instantiateItem(container, position);
			return mFragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			String title = "";
			if (list != null) {
				// Unlike getItem, there is no bounds check here, so a position outside the list
				// throws.
				title = list.get(position).getTitle();
			}
			return title;
		}
		
		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes notifyDataSetChanged destroy and recreate every page
			// instead of keeping the existing ones.
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			int count = 0;
			if (list != null) {
				count = list.size();
			}
			return count;
		}

		@Override
		public int getIconResId(int index) {
			return 0;
		}
		
	}
}
