/*
 * Shows a paged, pull-to-refresh list of vehicle listings: either the user's own listings, looked
 * up by telephone, or search results, looked up by begin and destination. The myOrSearchFlag extra
 * picks which. onCreate loads the stored user and the intent extras, then loadCarsData asks for
 * page curPage. The answer comes back through onUpdate, which appends the rows to list and
 * recomputes totalPage. Pull-down resets to page 0 and clears list; pull-up moves to the next page
 * until it passes totalPage. A tapped row opens a detail screen for a result, a returned bean is
 * removed from list, and MyAdapter draws list, masking phone numbers unless the user's grade is
 * above zero.
 */
package com.symetor.lottery.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.lottery.R;
import com.symetor.lottery.action.CommData;
import com.symetor.lottery.action.account.AccountManagerFactory;
import com.symetor.lottery.action.account.MyCarInfosRequest;
import com.symetor.lottery.action.search.CarsBean;
import com.symetor.lottery.action.search.SearchCarsRequest;
import com.symetor.lottery.action.search.SearchCarsResponse;
import com.symetor.lottery.action.search.SearchManagerFactory;
import com.symetor.lottery.bean.userinfo.User;
import com.symetor.lottery.db.user.UserSqlManager;
import com.symetor.lottery.util.CommonUtils;
import com.symetor.lottery.util.progressbar.CircularProgress;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.project.core.controller.Event;
import com.project.core.controller.FMContext;
import com.project.core.protocol.ReqListener;
import com.project.core.protocol.Request;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CarsListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, ReqListener,Event,FMContext.AppContextHolder{
    private PullToRefreshListView mPullToRefreshListView;
    private MyAdapter adapter;
    
    private String begin, destination;
    private String telephone;
    /**
     * Highest zero-based page index the server reported. It stays 0 until a successful non-empty
     * answer, so a pull-up before then stops at once.
     */
    private int totalPage;
    /**
     * Request code sent with the detail screen; onActivityResult matches it as the literal 1000.
     */
    private final int requestCode = 1000;
    /**
     * Zero-based page to ask for next, sent as text.
     */
    private int curPage = 0;
    /**
     * Raw list of CarsBean rows in page order, shared by the adapter, the row click handler and
     * onActivityResult.
     */
    private List list = new ArrayList();
    private CircularProgress progressBar;
    /**
     * Sent to the server as text and parsed back to an int when totalPage is worked out.
     */
    private String pageSize = "20";
	private TextView showEmptyTextView;
	private UserSqlManager sqlManager;
	
	//我的车源和查询车源标志       true代表我的车源 false 代表是查询车源
	private boolean myOrSearchFlag = false;

	/**
	 * Vehicle type labels, indexed in getView by the models value minus 10.
	 */
	String[] carType = { "不限", "半封闭", "半挂", "保温", "单桥", "双桥", "底板", "高栏",
			"高栏低桥", "高栏双桥", "工程", "集装箱", "冷藏", "铁笼子", "平板", "大蓬", "起重", "前四后八",
			"前八轮后八轮", "全封闭", "斯太尔", "特种", "危险", "棉被", "小货", "大货", "邮政 油罐", "自载",
			"自由厢板" };
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods);
		
		sqlManager = new UserSqlManager(this);
		// If reading the current user fails, user stays null and every phone number in the list is
		// masked.
		try {
			user = sqlManager.getCurrentUser();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		
		progressBar = (CircularProgress) findViewById(R.id.progressBar);
		
		// 标题
		((TextView) findViewById(R.id.title_header_mid)).setText("车源列表");

		// 添加返回按钮监听器
		ImageView backImageView = (ImageView) findViewById(R.id.btn_back_img);
		backImageView.setVisibility(View.VISIBLE);

		backImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		showEmptyTextView = (TextView) findViewById(R.id.showEmptyTextView);
		adapter = new MyAdapter(this);
		// 创建ListView
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// 设置PullRefreshListView上下都可以加载
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置上拉下拉监听器
		mPullToRefreshListView.setOnRefreshListener(this);
		// 获取真实的ListView
		ListView mListView = mPullToRefreshListView.getRefreshableView();
		// 设置Adapter
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Positions from the refreshable ListView are one past the index in list, so a tap
				// at position 3 opens list entry 2.
				CarsBean bean = (CarsBean) list.get(position -1);
				intent.putExtra("bean", bean);
				intent.putExtra("myOrSearchFlag", myOrSearchFlag);
				intent.setClass(CarsListActivity.this, CarDetailActivity.class);
				// The detail screen's result comes back to onActivityResult under this code.
				startActivityForResult(intent, requestCode);
			}
		});

		// 获取上一个Activity传递过来的值
		Intent intent = getIntent();
		begin = intent.getStringExtra("begin");
		destination = intent.getStringExtra("destination");
		telephone = intent.getStringExtra("telephone");
		// Must be read before loadCarsData, since it picks both the request sent and the cast in
		// onUpdate.
		myOrSearchFlag = intent.getBooleanExtra("myOrSearchFlag", false);

		// Asks for the first page, curPage 0, once the extras are in place.
		loadCarsData();

	}

	public int getLayoutId() {

		// The layout is set directly in onCreate, so no id is supplied here.
		return 0;
	}

	@Override
	public Context getAppContext() {

		return this;
	}

	@Override
	public void onUpdate(final int event, final Request req) {
		// All response handling runs inside a Runnable posted to releaseHandler, not in the caller
		// of onUpdate.
		releaseHandler.post(new Runnable() {
			
			@Override
			public void run() {
				SearchCarsResponse response = null;
				// The cast must match the request that loadCarsData sent. Both take their type
				// from myOrSearchFlag, so the flag must not change while a load is running.
				if(myOrSearchFlag){
					MyCarInfosRequest request = (MyCarInfosRequest) req;
					response= request.getResponse();
				}else{
					SearchCarsRequest request = (SearchCarsRequest) req;
					response= request.getResponse();
				}
				switch (event) {
				case CommData.EVENT_SEARCH_CARS_SUCCESS:
					progressBar.setVisibility(View.GONE);
					if(response != null && response.getDate() != null){
						int length = response.getDate().size();
						if(length > 0){
							Toast.makeText(CarsListActivity.this, "加载数据成功!",
									Toast.LENGTH_SHORT).show();
							// Rows are appended, so each page adds to what earlier pages loaded;
							// only pull-down clears them.
							list.addAll(response.getDate());
							adapter.notifyDataSetChanged(); 
							// The last page index when counting from 0. For example, a total of
							// 45 gives 44 / 20 = 2, so pages 0, 1 and 2 load and a fourth pull-up
							// stops; 40 gives 1.
							totalPage = (response.getTotal() - 1) / Integer.parseInt(pageSize);
						}else{
							// A page with no rows hides the whole list, even when earlier pages
							// had rows.
							mPullToRefreshListView.setVisibility(View.GONE);
							showEmptyTextView.setVisibility(View.VISIBLE);
						}
					}else{
						mPullToRefreshListView.setVisibility(View.GONE);
						showEmptyTextView.setVisibility(View.VISIBLE);
					}
					// Ends the pull-to-refresh animation whether or not rows arrived.
					mPullToRefreshListView.onRefreshComplete();
					break;

				case CommData.EVENT_SEARCH_CARS_FAIL:
					progressBar.setVisibility(View.GONE);
					Toast.makeText(CarsListActivity.this, "没有获取到数据,请稍后再试!",
							Toast.LENGTH_SHORT).show();
					// A failed page is asked for again on the next pull-up.
					if (curPage > 0) {
						curPage--;
					}
					mPullToRefreshListView.onRefreshComplete();
					break;
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked, so any data returned for request 1000 that carries a bean
		// removes it.
		switch (requestCode) {
		case 1000:
			if (data != null) {
				CarsBean bean = (CarsBean) data.getSerializableExtra("bean");
				if (list != null) {
					// remove(Object) uses CarsBean.equals, so a row goes only if the returned bean
					// equals one in list.
					list.remove(bean);
					adapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 加载查询车的数据
	 * 
	 */
	public void loadCarsData() {
		// The spinner is hidden again only in onUpdate.
		progressBar.setVisibility(View.VISIBLE);
		try {
			if(myOrSearchFlag){
				// curPage goes out as text, e.g. "0" for the first page, alongside pageSize "20".
				AccountManagerFactory.getInstance().myCarInfos(this, telephone, pageSize, curPage+"");
			}else{
				SearchManagerFactory.getInstance().searchCars(this, pageSize,
						curPage + "", begin, destination, "", "", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Reset before the load so the first page replaces the old rows instead of adding to them.
		curPage = 0;
		list.clear();
		adapter.notifyDataSetChanged();
		loadCarsData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Incremented before the check. With totalPage 2, pull-ups ask for pages 1 and 2; the next
		// makes curPage 3, which passes totalPage and only shows the no-more toast.
		curPage++;
		if (totalPage < curPage) {
			// 下滑 停止刷新
			mPullToRefreshListView.onRefreshComplete();
			Toast.makeText(CarsListActivity.this, "已经没有更多数据了!",
					Toast.LENGTH_SHORT).show();
		} else {
			loadCarsData();
		}
	}

	/**
	 * Binds each CarsBean in list to an item_cars row, reusing rows through ViewHolder tags.
	 */
	class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter() {

		}

		/**
		 * Only this constructor sets the inflater that getView uses to build new rows.
		 */
		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);

		}

		public int getCount() {
			return list != null ? list.size() : 0;
		}

		public Object getItem(int position) {
			return list != null ? list.get(position) : null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row is inflated and its views looked up once, then kept in the tag so recycled
			// rows skip findViewById.
			if (convertView == null) {

				holder = new ViewHolder();

				if (mInflater != null) {
					convertView = mInflater.inflate(R.layout.item_cars, null);
					holder.CarSourceItem_CarPlate = (TextView) convertView
							.findViewById(R.id.CarSourceItem_CarPlate);
					holder.CarSourceItem_CarLength = (TextView) convertView
							.findViewById(R.id.CarSourceItem_CarLength);
					holder.CarSourceItem_CarType = (TextView) convertView
							.findViewById(R.id.CarSourceItem_CarType);
					holder.CarSourceItem_CarWeight = (TextView) convertView
							.findViewById(R.id.CarSourceItem_CarWeight);
					holder.CarSourceItem_Name = (TextView) convertView
							.findViewById(R.id.CarSourceItem_Name);
					holder.CarSourceItem_Phone = (TextView) convertView
							.findViewById(R.id.CarSourceItem_Phone);
					holder.CarSourceItem_CarSourceTpye = (TextView) convertView
							.findViewById(R.id.CarSourceItem_CarSourceTpye);
					holder.CarSourceItem_Location = (TextView) convertView
							.findViewById(R.id.CarSourceItem_Location);
					holder.CarSourceItem_PublishDate = (TextView) convertView
							.findViewById(R.id.CarSourceItem_PublishDate);
					holder.GoodsSourceItem_Start = (TextView) convertView
							.findViewById(R.id.GoodsSourceItem_Start);
					holder.GoodsSourceItem_End = (TextView) convertView
							.findViewById(R.id.GoodsSourceItem_End);

					convertView.setTag(holder);
				}
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			CarsBean bean = (CarsBean) list.get(position);
			holder.GoodsSourceItem_Start.setText(bean.getBegin());
			holder.GoodsSourceItem_End.setText(bean.getDestination());
			holder.CarSourceItem_CarPlate.setText(bean.getPlatenumber());
			holder.CarSourceItem_CarLength.setText(bean.getVehiclelength() + "米");
			if(!TextUtils.isEmpty(bean.getModels())){
				// models holds a number offset by 10 into carType; for example "12" gives
				// carType[2].
				int type = Integer.parseInt(bean.getModels());
				holder.CarSourceItem_CarType.setText(carType[type-10]);
			} else {
				holder.CarSourceItem_CarType.setText("");
			}
			holder.CarSourceItem_CarWeight.setText(bean.getWeightvolume() + "吨");
			holder.CarSourceItem_PublishDate.setText(bean.getPublicdateStr());
			holder.CarSourceItem_Name.setText(bean.getCarname());
			// Full numbers show only when the user exists and usergrade parses to above zero. No
			// user, a null, empty or "null" grade, or a grade of zero or less all show the masked
			// form from CommonUtils.
			if (user != null) {
				String userGrade = user.getUsergrade();
				if (userGrade == null || "".equals(userGrade) || "null".equals(userGrade)) {
					holder.CarSourceItem_Phone.setText(
							CommonUtils.getAsteriskUserMobile(bean.getTelephone()));
				} else {
					int usergrade = Integer.parseInt(userGrade);
					if(usergrade > 0){
						holder.CarSourceItem_Phone.setText(bean.getTelephone());
					}else{
						holder.CarSourceItem_Phone.setText(
								CommonUtils.getAsteriskUserMobile(bean.getTelephone()));
					}
				}
			} else {
				holder.CarSourceItem_Phone.setText(
						CommonUtils.getAsteriskUserMobile(bean.getTelephone()));
			}
			// The location view shows the publish date with a label, the same value as the publish
			// date view.
			holder.CarSourceItem_Location.setText("发布时间:"+bean.getPublicdateStr());
			return convertView;
		}
	}

	/**
	 * Current user read in onCreate; null when none is stored or the read failed.
	 */
	User user = null;
	/**
	 * Holds the looked-up views of one inflated row, stored as that row's tag.
	 */
	public final class ViewHolder {
		public TextView CarSourceItem_CarPlate;
		public TextView CarSourceItem_CarLength;
		public TextView CarSourceItem_CarType;
		public TextView CarSourceItem_CarWeight;
		public TextView CarSourceItem_Name;
		public TextView CarSourceItem_Phone;
		public TextView CarSourceItem_CarSourceTpye;
		public TextView CarSourceItem_Location;
		public TextView CarSourceItem_PublishDate;
		public TextView GoodsSourceItem_Start;
		public TextView GoodsSourceItem_End;
		public ImageView img;
	}

}
