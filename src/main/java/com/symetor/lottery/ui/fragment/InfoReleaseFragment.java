/*
 * Hosts three publishing tabs for cars, goods and lines in a ViewPager with a TabPageIndicator,
 * and passes activity results on to the tab they belong to. initView builds the tab list, fills
 * the icon array and sets the adapter. Each time the adapter instantiates one of its three child
 * fragments, it registers that fragment as a watcher under a fixed name. onActivityResult reads
 * the "where" extra of the result, and notifyWatchers hands the result to the watcher registered
 * under that name.
 */
package com.symetor.lottery.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symetor.lottery.R;
import com.symetor.lottery.bean.TabBean;
import com.symetor.lottery.ui.fragment.refresh.Watched;
import com.symetor.lottery.ui.fragment.refresh.Watcher;
import com.viewpagerindicator.IconPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoReleaseFragment extends BaseFragment implements Watched{
	
	private ViewPager viewPager = null;
	private TabPageIndicator indicator = null;
	private List<TabBean> list;
	private FragmentStatePagerAdapter adapter = null;
	private TextView titleTextView;
	private int[] ICONS = null;
	private View view;
	/**
	 * Keyed by "cheyuan", "huoyuan" and "zhuanxian"; put replaces any earlier fragment under the
	 * same key, so the most recently instantiated one receives results.
	 */
	private Map<String,Watcher> mapWatcher = new HashMap<String,Watcher>();

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_activity, container, false);
		initView(view);
		return view;
	}

	public void initView(View root) {
		
		titleTextView = (TextView) root.findViewById(R.id.title_header_mid);
		titleTextView.setText("信息发布");
		viewPager = (ViewPager) root.findViewById(R.id.pager);
		indicator = (TabPageIndicator) root.findViewById(R.id.indicator);
		
		

		// List order is page order, and getItem and instantiateItem map positions 0 to 2 to the
		// car, goods and line fragments in that order.
		list = new ArrayList<TabBean>();
		
		TabBean tabBean = new TabBean();
		tabBean.setId(1);
		tabBean.setTitle("发布车源");
		tabBean.setLayoutID(R.layout.fragment_publish_car);
		
		TabBean tabBean1 = new TabBean();
		tabBean1.setId(2);
		tabBean1.setTitle("发布货源");
		tabBean1.setLayoutID(R.layout.fragment_publish_goods);
		
		TabBean tabBean2 = new TabBean();
		tabBean2.setId(3);
		tabBean2.setTitle("发布专线");
		tabBean2.setLayoutID(R.layout.fragment_publish_line);
		

		list.add(tabBean);
		list.add(tabBean1);
		list.add(tabBean2);
		
		initIcons(list);
		
		// The child fragment manager makes the tab fragments children of this fragment.
		adapter = new PublishPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(adapter);
		indicator.setViewPager(viewPager);
	}

	

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * 初始化顶部导航小图标
	 */
	public int[] initIcons(List list) {
		if (list != null && list.size() > 0) {
			ICONS = new int[list.size()];
			for (int i = 0; i < list.size(); i++) {
				ICONS[i] = R.drawable.perm_group_camera;
			}
		}
		return ICONS;
	}
	
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without a data intent is not passed to any watcher.
		if(data != null){
			String where = data.getStringExtra("where");
			notifyWatchers(where,requestCode,resultCode,data);
		}
	}
	
	@Override
	public void addWatcher(String name,Watcher watcher) {
		this.mapWatcher.put(name, watcher);
	}

	@Override
	public void removeWatcher(Watcher obj) {
		// watchers are stored as values keyed by name
		this.mapWatcher.values().remove(obj);
	}

	@Override
	public void notifyWatchers(String where,int requestCode, int resultCode, Intent data) {
		// Calling equalsIgnoreCase on the literal means a null or unknown where matches no branch,
		// and the result is ignored.
		if("cheyuan".equalsIgnoreCase(where)){
			Watcher watcher = mapWatcher.get("cheyuan");
			watcher.update(requestCode,resultCode,data);
		}else if("huoyuan".equalsIgnoreCase(where)){
			Watcher watcher = mapWatcher.get("huoyuan");
			watcher.update(requestCode,resultCode,data);
		}else if("zhuanxian".equalsIgnoreCase(where)){
			Watcher watcher = mapWatcher.get("zhuanxian");
			watcher.update(requestCode,resultCode,data);
		}
		
	}

	class PublishPagerAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {

		public PublishPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			BaseFragment mFragment = null;
			// Only positions 0 to 2 within the tab list produce a fragment, each built from its
			// class name.
			if (list != null && list.size() > position) {
				Bundle bundle = new Bundle();
				bundle.putString("", null);
				if (position == 0) {
					mFragment = (FabuCheyuanFragment) Fragment.instantiate(getActivity(), FabuCheyuanFragment.class.getName(), bundle);
				}else if(position == 1){
					mFragment = (FabuHuoyuanFragment) Fragment.instantiate(getActivity(), FabuHuoyuanFragment.class.getName(), bundle);
				}else if(position == 2){
					mFragment = (FabuZhuanxianFragment) Fragment.instantiate(getActivity(), FabuZhuanxianFragment.class.getName(), bundle);
				}
			}
			return mFragment;

		}

		@Override
		public CharSequence getPageTitle(int position) {

			String title = "";
			if (list != null) {
				title = list.get(position).getTitle();
			}
			
			return title;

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
			// Returns 0 when initIcons has not filled the array.
			return ICONS == null ? 0 : ICONS[index];
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			BaseFragment mFragment = null;
			if(position == 0){
				FabuCheyuanFragment fragment = (FabuCheyuanFragment)super.instantiateItem(container, position);
				addWatcher("cheyuan", fragment);
				return fragment;
			}else if(position == 1){
				FabuHuoyuanFragment fragment1 = (FabuHuoyuanFragment)super.instantiateItem(container, position);
				addWatcher("huoyuan", fragment1);
				return fragment1;
			}else if(position == 2){
				mFragment = (FabuZhuanxianFragment)super.instantiateItem(container, position);
				addWatcher("zhuanxian", mFragment);
			}
			return mFragment;
		}
		
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and rebuild every page whenever the adapter
			// reports a data change.
			return POSITION_NONE;
		}
	}


}
