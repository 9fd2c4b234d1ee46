/*
 * Shows a paged list of news items for one category, whose cid comes from the fragment arguments.
 * loadData asks NewsManagerFactory for page curPage of pageSize items, and onUpdate appends the
 * results to the shared list that MyAdapter renders. Pull-down resets to page zero and clears the
 * list before reloading. Pull-up advances curPage and requests the page only while it stays within
 * totalPage, which is derived from the last non-empty response, and a failed load steps curPage
 * back. Tapping a row opens the detail activity with that item's id as the cid extra.
 */
package com.symetor.lottery.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.lottery.R;
import com.symetor.lottery.action.CommData;
import com.symetor.lottery.action.news.LoadNewsListRequest;
import com.symetor.lottery.action.news.NewsBean;
import com.symetor.lottery.action.news.NewsManagerFactory;
import com.symetor.lottery.action.news.NewsResponse;
import com.symetor.lottery.ui.activity.NewsDeatailActivity;
import com.symetor.lottery.util.progressbar.CircularProgress;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.project.core.controller.Event;
import com.project.core.controller.FMContext;
import com.project.core.protocol.ReqListener;
import com.project.core.protocol.Request;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>, ReqListener, Event, FMContext.AppContextHolder, PullToRefreshBase.OnLastItemVisibleListener{
	
	
	
	private View view;
	private Button addMoney;
	private TextView account_yue;
	private Button moveMoney;
	private TextView showEmptyTextView;
	private CircularProgress progressBar;
	
	/**
	 * Sent as a string with each request and parsed back to an int when totalPage is computed, so
	 * it must stay numeric.
	 */
	private String pageSize = "20";
	private Activity activity;
	//属于哪个分类的新闻
	private String cid;
	
	/**
	 * Bound to the looper of the thread that constructs the fragment; onUpdate posts through it so
	 * response handling runs there.
	 */
	private Handler handler = new Handler();
	
	/**
	 * Zero-based page index sent to loadNews.
	 */
	private int curPage = 0;
	/**
	 * Stays 0 until a non-empty page arrives, so a pull-up before that reports that no more data
	 * exists.
	 */
	private int totalPage;
	/**
	 * Holds every loaded page in order; the adapter and the click handler both read it by index.
	 */
	private List<NewsBean> list = new ArrayList<NewsBean>();
	private MyAdapter adapter;
	private PullToRefreshListView mPullToRefreshListView;
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires arguments to be set before the fragment is created; with no arguments Bundle
		// this line throws.
		cid = getArguments().getString("cid");

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_news, container, false);
		initView(view);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so progressBar and the adapter exist before the first request
		// goes out.
		loadData();
	}

	public void initView(View root){

		showEmptyTextView = (TextView) root.findViewById(R.id.showEmptyTextView);
		progressBar = (CircularProgress) root.findViewById(R.id.progressBar);
		// activity is assigned in onAttach, which runs before onCreateView, so the inflater gets a
		// usable context.
		adapter = new MyAdapter(activity);
		mPullToRefreshListView = (PullToRefreshListView) root.findViewById(R.id.pull_refresh_list);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setOnRefreshListener(this);
		ListView mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				try {
					// The first item is treated as position 1, hence position minus one. When that
					// index is out of range the exception is swallowed and the detail screen opens
					// with no cid extra.
					if(list!=null && list.get(position-1)!=null){
						intent.putExtra("cid", list.get(position-1).getId());
					}
				} catch (Exception e) {}
				intent.setClass(activity, NewsDeatailActivity.class);
				startActivity(intent);
			}
		});
	}
	@Override
	public void onPause() {
		super.onPause();
	}

	
	public void loadData(){
		// Stays visible until onUpdate handles either a success or a failure event.
		progressBar.setVisibility(View.VISIBLE);
		try {
			// The fragment passes itself as the listener, and onUpdate expects every request it
			// receives to be a LoadNewsListRequest.
			NewsManagerFactory.getInstance().loadNews(this, pageSize,curPage + "",cid);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onUpdate(final int event,final Request req) {
		// Posting through handler keeps all view changes on the handler's thread, whichever thread
		// delivered the event.
		handler.post(new Runnable() {	
			@Override
			public void run() {
				LoadNewsListRequest request = (LoadNewsListRequest) req;
				NewsResponse response = request.getResponse();
				switch (event) {
				case CommData.EVENT_LOADNEWSLIST_SUCCESS:
					progressBar.setVisibility(View.GONE);
					if(response!=null && response.getDate()!=null){
						int length = response.getDate().size();
						if(length>0 ){
							Toast.makeText(activity, "加载数据成功!", Toast.LENGTH_SHORT).show();
							// Appends rather than replaces, and pull-down clears the list first so
							// a refresh does not duplicate rows.
							list.addAll(response.getDate());
							adapter.notifyDataSetChanged();
							// The last zero-based page, e.g. total 45 with page size 20 gives 2, so
							// pages 0 to 2 may be requested; 40 gives 1.
							totalPage = (response.getTotal() - 1) / Integer.parseInt(pageSize);
						}else{
							// A missing or empty result hides the whole list, and this includes a
							// pull-up page that comes back empty.
							mPullToRefreshListView.setVisibility(View.GONE);
							showEmptyTextView.setVisibility(View.VISIBLE);
						}
					}else{
						mPullToRefreshListView.setVisibility(View.GONE);
						showEmptyTextView.setVisibility(View.VISIBLE);
					}
					mPullToRefreshListView.onRefreshComplete();
					break;
				case CommData.EVENT_LOADNEWSLIST_FAIL:
					// 操作失败，处理错误信息
					progressBar.setVisibility(View.GONE);
					Toast.makeText(activity, "没有获取到数据,请稍后再试!", Toast.LENGTH_SHORT).show();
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
	public Context getAppContext() {
		return activity;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Clearing and notifying before the request empties the view at once, so the reloaded
		// first page does not land after stale rows.
		curPage = 0;
		list.clear();
		adapter.notifyDataSetChanged();
		loadData();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Incremented before the bound check. With totalPage 2, two pull-ups fetch pages 1 and 2,
		// and a third sends no request and only stops the indicator.
		curPage ++;
		if(totalPage < curPage){
			mPullToRefreshListView.onRefreshComplete();
			Toast.makeText(activity, "已经没有更多数据了!", Toast.LENGTH_SHORT).show();
		}else{

		loadData();
		}
		
	}

	@Override
	public void onLastItemVisible() {
		Toast.makeText(activity, "已经到最底部了!", Toast.LENGTH_SHORT).show();
		
	}
	class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
	 
		public MyAdapter(){
			
		}
		 
		public MyAdapter(Context context){
			this.mInflater = LayoutInflater.from(context);
		}
		 
		@Override
		public int getCount() {
			// Reads the fragment's list directly, so appended rows appear once
			// notifyDataSetChanged is called.
			return list!=null? list.size() : 0;
		}
		 
		@Override
		public Object getItem(int position) {
			return list!=null? list.get(position) : null;
		}
		 
		@Override
		public long getItemId(int position) {
			return position;
		}
		 
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A fresh row is inflated and its TextViews are cached in a ViewHolder tag, while a
			// recycled row gets its holder back from that tag.
			if (convertView == null) {
				holder=new ViewHolder(); 
				if(mInflater != null){
					convertView = mInflater.inflate(R.layout.item_news, null);
					holder.title = (TextView)convertView.findViewById(R.id.tv_newstitle);
					holder.sources = (TextView)convertView.findViewById(R.id.tv_news_sources);
					holder.date = (TextView)convertView.findViewById(R.id.tv_news_data);
					convertView.setTag(holder);
				}
			}else {
				holder = (ViewHolder)convertView.getTag();
			}
			NewsBean bean = list.get(position);
			holder.title.setText(bean.getTitle());
			holder.sources.setText("来源:"+bean.getSource());
			holder.date.setText("发布日期"+bean.getPublicdateStr());
			return convertView;
		}
	}
	
	public final class ViewHolder{  
	    public ImageView img;  
	    public TextView title;  
	    public TextView date;
	    public TextView sources;
	}  
}
