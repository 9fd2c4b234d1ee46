/*
 * Feeds a ListView an effectively endless, repeating run of goods rows. getCount reports
 * Integer.MAX_VALUE for any non-empty list, and every position is folded back into the list with
 * modulo. Each row shows the cargo name, contact and publish date, and tapping it opens the goods
 * detail activity carrying that bean.
 */
package com.symetor.lottery.ui.widgets.rolling;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symetor.lottery.R;
import com.symetor.lottery.action.search.GoodsBean;
import com.symetor.lottery.ui.activity.GoodDetailActivity;
import com.project.core.log.Log;

import java.util.List;

public class ListAdapter extends BaseAdapter {

	private List<GoodsBean> list;

	private LayoutInflater mInflater;
	private Context context;

	public ListAdapter(Context context, List<GoodsBean> list) {
		this.list = list;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Returns 0 for a null or empty list, so the list view asks for no positions and the
		// modulo by size zero below is not evaluated.
		return list != null && list.size() > 0 ? Integer.MAX_VALUE : 0;
	}

	@Override
	public Object getItem(int position) {
		System.out.println("AA: " + position % list.size());
		Log.i("AA: " + position % list.size());
		// With 3 items, position 7 maps to item 1. An empty list has no positions to map.
		return list.get(position % list.size());
	}

	@Override
	public long getItemId(int position) {
		Log.i("BB : " + position % list.size());
		System.out.println("BB : " + position % list.size());
		// Repeated copies of an item share an id; with 3 items, positions 2 and 5 both give 2.
		return position % list.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_list_layout, null);
			viewHolder.tvText = (TextView) convertView
					.findViewById(R.id.adapter_list_layout_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final GoodsBean news = list.get(position % list.size());
		viewHolder.tvText.setText("货源:" + news.getCargoname()+"  联系人:" + news.getContact()+" 发布日期:"+news.getPublicdateStr());
		// A new listener is set on every bind, replacing the one left on a recycled row, so each
		// click opens the bean currently shown.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// GoodsBean has to be storable as an Intent extra for this call to compile.
				intent.putExtra("bean", news);
				intent.setClass(context, GoodDetailActivity.class);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView tvText;
	}
}
