/*
 * Shows a paged list of line records fetched by one of two remote requests, chosen by the
 * myOrSearchFlag extra: the lines for a given telephone number, or a general search. loadLinesData
 * sends the request for page curPage with this activity as listener. onUpdate handles the result
 * on releaseHandler, appending rows to list and recomputing totalPage. Pull-down resets curPage
 * and clears list; pull-up advances curPage until it passes totalPage. Tapping a row opens
 * LineDetailActivity, and a bean handed back from it is removed from list. MyAdapter reads list
 * directly and shows phone numbers in full only to a stored user whose grade is positive.
 */
package com.symetor.lottery.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.symetor.lottery.action.account.MyLineInfosRequest;
import com.symetor.lottery.action.search.LinesBean;
import com.symetor.lottery.action.search.SearchLinesRequest;
import com.symetor.lottery.action.search.SearchLinesResponse;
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

public class LinesListActivity extends BaseActivity
		implements PullToRefreshBase.OnRefreshListener2<ListView>, ReqListener, Event ,FMContext.AppContextHolder   {

	/**
	 * Zero-based page index sent with each request. Pull-up increments it, a failed load steps it
	 * back, and pull-down resets it to 0.
	 */
	private int curPage = 0;
	/**
	 * Untyped list of LinesBean rows shared by MyAdapter, the row click handler and
	 * onActivityResult. Each successful page is appended to the end.
	 */
	private List list = new ArrayList();

	/**
	 * Kept as a string because the request methods take strings, but it is also parsed for the
	 * totalPage arithmetic, so it must stay numeric.
	 */
	private String pageSize = "20";
	private PullToRefreshListView mPullToRefreshListView;
	private MyAdapter adapter;
	private TextView showEmptyTextView;
	private CircularProgress progressBar;
	/**
	 * Only set after a non-empty success, so it is 0 before then. In that case a pull-up moves
	 * curPage to 1, and because 0 < 1 it shows the no-more-data toast instead of loading.
	 */
	private int totalPage;
	private String telephone;
	private String begin;
	private String destination;
	private boolean myOrSearchFlag = false;// true从我的专线过来， false从专线搜索过来
	private UserSqlManager sqlManager ; 
	/**
	 * Read once in onCreate. It stays null when there is no current user or the query throws, and
	 * the adapter then masks every phone number.
	 */
	User user = null; 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lines);
		sqlManager = new UserSqlManager(this);
		try {
			user = sqlManager.getCurrentUser();// 获得当前登陆的用户
		} catch (SQLException e) {
			e.printStackTrace();
		}
		progressBar = (CircularProgress) findViewById(R.id.progressBar);
		// 头部
		((TextView) findViewById(R.id.title_header_mid)).setText("专线列表");
		ImageView backImageView = (ImageView) findViewById(R.id.btn_back_img);
		backImageView.setVisibility(View.VISIBLE);
		backImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		showEmptyTextView = (TextView) findViewById(R.id.showEmptyTextView);
		// 初始化listview
		adapter = new MyAdapter(this);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// BOTH enables the pull-down and pull-up callbacks below.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setOnRefreshListener(this);
		ListView mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setAdapter(adapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				try {
					if(list != null){
						list.get(position-1);
					}
				} catch (Exception e) {
				}
				// Click positions are one ahead of list indices here, so position 1 opens list
				// item 0.
				LinesBean bean = (LinesBean) list.get(position-1);
				intent.putExtra("bean", bean);
				intent.putExtra("myOrSearchFlag", myOrSearchFlag);
				intent.setClass(LinesListActivity.this,
						LineDetailActivity.class);
				// Request code 1000 is the one onActivityResult matches to remove a row.
				startActivityForResult(intent, 1000);
			}
		});

		Intent intent = getIntent();
		// Only the my-lines request uses the telephone number.
		telephone = intent.getStringExtra("telephone");// 我的专线需要的参数
		// Both extras must be read before loadLinesData, because that method picks the request
		// type from this flag.
		myOrSearchFlag = intent.getBooleanExtra("myOrSearchFlag", false);
		loadLinesData();
	}

	@Override
	public Context getAppContext() {
		return this;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1000:// 刷新列表
			if (data != null) {
				LinesBean bean = (LinesBean) data
						.getSerializableExtra("bean");
				if (list != null) {
					// List.remove(Object) matches by LinesBean.equals. If no entry matches, the
					// list is left unchanged.
					list.remove(bean);
					adapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}

	@Override
	public void onUpdate(final int event, final Request req) {
		// The result is applied inside a Runnable posted to releaseHandler from BaseActivity, and
		// only there are the views and list touched.
		releaseHandler.post(new Runnable() {

			@Override
			public void run() {
				SearchLinesResponse response = null;
				// This cast relies on the flag still matching the request type that loadLinesData
				// sent.
				if (myOrSearchFlag) {
					MyLineInfosRequest request = (MyLineInfosRequest) req;
					response = request.getResponse();
				} else {
					SearchLinesRequest request = (SearchLinesRequest) req;
					response = request.getResponse();
				}
				switch (event) {
				case CommData.EVENT_SEARCH_LINES_SUCCESS:
					progressBar.setVisibility(View.GONE);
					if (response != null && response.getDate() != null) {
						// A success that carries no rows hides the whole list and shows the empty
						// text.
						int length = response.getDate().size();
						if (length > 0) {
							Toast.makeText(LinesListActivity.this, "加载数据成功!",
									Toast.LENGTH_SHORT).show();
							list.addAll(response.getDate());
							adapter.notifyDataSetChanged();
							// The last zero-based page. For example, total 45 with size 20 gives
							// 2, so pages 0, 1 and 2 are fetched; 40 gives 1.
							totalPage = (response.getTotal() - 1)
									/ Integer.parseInt(pageSize);
						}else{
							mPullToRefreshListView.setVisibility(View.GONE);
							showEmptyTextView.setVisibility(View.VISIBLE);
						}
					} else {
						mPullToRefreshListView.setVisibility(View.GONE);
						showEmptyTextView.setVisibility(View.VISIBLE);
					}
					// Every success path ends the pull indicator here; the failure branch does the
					// same below.
					mPullToRefreshListView.onRefreshComplete();
					break;
				case CommData.EVENT_SEARCH_LINES_FAIL:
					progressBar.setVisibility(View.GONE);
					Toast.makeText(LinesListActivity.this, "没有获取到数据,请稍后再试!",
							Toast.LENGTH_SHORT).show();
					// A failed page is asked for again on the next pull-up.
					if (curPage > 0) {
						curPage--;
					}
					mPullToRefreshListView.onRefreshComplete();
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public int getLayoutId() {
		return 0;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void loadLinesData() {
		progressBar.setVisibility(View.VISIBLE);
		try {
		
			// The request type sent here must match the cast that onUpdate chooses from the same
			// flag.
			if (myOrSearchFlag) {

			
				AccountManagerFactory.getInstance().myLineInfos(this,
						telephone, pageSize + "", curPage + "");
				
			} else {

			
				SearchManagerFactory.getInstance().searchLines(this,
						pageSize + "", curPage + "", "", "", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting first means page 0 is fetched and its rows do not land after the old ones.
		curPage = 0;
		list.clear();
		adapter.notifyDataSetChanged();
		loadLinesData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Example: with totalPage 2 and curPage 2, curPage becomes 3 and 2 < 3, so nothing is
		// loaded. curPage stays advanced until the next pull-down resets it.
		curPage++;
		if (totalPage < curPage) {
			mPullToRefreshListView.onRefreshComplete();
			Toast.makeText(this, "已经没有更多数据了!", Toast.LENGTH_SHORT).show();
		} else {
			loadLinesData();
		}
	}
	
	/**
	 * Holds the five TextViews of one inflated row and is stored as that row's tag, so recycled
	 * rows skip findViewById.
	 */
	public final class ViewHolder {
		public TextView GoodsSourceItem_Start;
		public TextView GoodsSourceItem_End;
		public TextView tv_heavyGoods;
		public TextView tv_heavyGoods_standard;
		public TextView tv_lightGoods;
	}

	class MyAdapter extends BaseAdapter {

		/**
		 * This is null only when the no-argument constructor was used. getView then skips
		 * inflation.
		 */
		private LayoutInflater mInflater;

		public MyAdapter() {

		}

		// 构造器
		public MyAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Guarded for a null list, which gives 0 rows.
			return list != null ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return list != null ? list.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply its position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// 显示条目的View，这是关键
		
			if (convertView == null) {
				holder = new ViewHolder();
				if (mInflater != null) {
					convertView = mInflater.inflate(R.layout.item_my_line_list,
							null);
					holder.GoodsSourceItem_Start = (TextView) convertView
							.findViewById(R.id.GoodsSourceItem_Start);
					holder.GoodsSourceItem_End = (TextView) convertView
							.findViewById(R.id.GoodsSourceItem_End);
					holder.tv_heavyGoods = (TextView) convertView
							.findViewById(R.id.tv_heavyGoods);
					holder.tv_heavyGoods_standard = (TextView) convertView
							.findViewById(R.id.tv_heavyGoods_standard);
					holder.tv_lightGoods = (TextView) convertView
							.findViewById(R.id.tv_lightGoods);

					convertView.setTag(holder);
				}
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			LinesBean bean = (LinesBean) list.get(position);
			holder.GoodsSourceItem_Start.setText(bean.getBegin());
			holder.GoodsSourceItem_End.setText(bean.getDestination());
			holder.tv_heavyGoods.setText(bean.getCorporate());
			holder.tv_heavyGoods_standard.setText(bean.getContact());
			// The phone is shown in full only when a user is stored and their grade parses to a
			// number above 0. Example: grade "2" shows it in full, while "0", a negative value,
			// null, "" or "null" shows the masked form from CommonUtils.
			if(user != null){
				String userGrade = user.getUsergrade();
				if(userGrade == null || "".equals(userGrade) || "null".equals(userGrade)){
					holder.tv_lightGoods.setText(CommonUtils.getAsteriskUserMobile(bean.getTelephone()));
				}else{
					int usergrade = Integer.parseInt(userGrade);
					if (usergrade > 0) {
						holder.tv_lightGoods.setText(bean.getTelephone());
					}else{
						holder.tv_lightGoods.setText(CommonUtils.getAsteriskUserMobile(bean.getTelephone()));
					}
				}
			}else{
				holder.tv_lightGoods.setText(CommonUtils.getAsteriskUserMobile(bean.getTelephone()));
			}
			return convertView;
		}

	}
}
