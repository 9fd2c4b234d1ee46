/*
 * Shows the text content of one news item. onCreate reads the int extra "cid" and asks the
 * NewsManagerFactory singleton to load that item, passing this activity as the listener. The
 * result comes back through onUpdate, which posts its handling to releaseHandler from
 * BaseActivity. A success event sets the content text, and a failure event shows a toast.
 */
package com.symetor.lottery.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.lottery.R;
import com.symetor.lottery.action.CommData;
import com.symetor.lottery.action.news.LoadNewDeatailRequest;
import com.symetor.lottery.action.news.NewsBean;
import com.symetor.lottery.action.news.NewsDetailResponse;
import com.symetor.lottery.action.news.NewsManagerFactory;
import com.project.core.controller.Event;
import com.project.core.controller.FMContext;
import com.project.core.protocol.ReqListener;
import com.project.core.protocol.Request;

public class NewsDeatailActivity extends BaseActivity implements ReqListener,Event ,FMContext.AppContextHolder{

	private TextView tv_news_content;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_deatail);
		TextView title = (TextView) findViewById(R.id.title_header_mid);
		title.setText("新闻详情");
		ImageView back = (ImageView) findViewById(R.id.btn_back_img);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				NewsDeatailActivity.this.finish();
			}
		});
		tv_news_content = (TextView) findViewById(R.id.tv_news_content);
		
		Intent intent = getIntent();
		// A missing extra gives 0, which is still requested, as "0".
		int newId = intent.getIntExtra("cid", 0);
		loadNewsDeatail(newId);
	}

	@Override
	public int getLayoutId() {
		// The layout is set directly by setContentView in onCreate rather than through this value.
		return 0;
	}
	
	@Override
	public Context getAppContext() {
		return this;
	}
	
	@Override
	public void onUpdate(final int event, final Request req) {
		releaseHandler.post(new Runnable() {
			@Override
			public void run() {
				// The cast assumes every update carries a LoadNewDeatailRequest; any other request
				// type throws inside the posted runnable.
				LoadNewDeatailRequest request =(LoadNewDeatailRequest)req;
				NewsDetailResponse response = request.getResponse();
				switch(event){
				// detail loaded
				case CommData.EVENT_LOADNEWSDEATAIL_SUCCESS:
					// On success, a null response or a null getDate result leaves the content
					// unchanged and shows no message.
					if (response!=null&&response.getDate()!=null) {
						updateUI(response.getDate());
					}
					break;
				// detail failed
				case CommData.EVENT_LOADNEWSDEATAIL_FAIL:
					Toast.makeText(NewsDeatailActivity.this, "加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});
	}
	
	
	public void updateUI(NewsBean newDeatail){
		tv_news_content.setText(newDeatail.getContent());
		
	}
	
	/**
	 * 加载新闻详情
	 * 
	 * @param cid
	 */
	public void loadNewsDeatail(int cid) {
		// An exception while starting the load is printed and swallowed, so no toast appears; only
		// a failure event sent to onUpdate shows one.
		try {
			NewsManagerFactory.getInstance().loadNewsDeatail(this, cid+"");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
