/*
 * Auto-scrolls a ListView. The constructor installs a repeating ListAdapter over the goods list.
 * Each timer run executes on the timer's thread and only sends a message, and the handler then
 * scrolls the list by one pixel on its own looper thread, so the speed follows the period the
 * caller schedules.
 */
package com.symetor.lottery.ui.widgets.rolling;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.symetor.lottery.action.search.GoodsBean;

import java.util.List;
import java.util.TimerTask;

public class TimeTaskScroll extends TimerTask {

	private ListView listView;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			listView.smoothScrollBy(1, 0);// 数值越大.滚动速度越快.
		}
	};
	private static int MAX;

	public TimeTaskScroll(Context context, ListView listView, List<GoodsBean> list) {

		this.listView = listView;
		if(list!=null){
			MAX = list.size();
		}
		ListAdapter adapter = new ListAdapter(context, list);
		listView.setAdapter(adapter);
		
	}

	@Override
	public void run() {
		Message msg = handler.obtainMessage();
		handler.sendMessage(msg);
	}

}
