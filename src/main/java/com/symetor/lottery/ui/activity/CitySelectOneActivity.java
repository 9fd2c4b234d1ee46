/*
 * Lets the user pick a place in three steps from the bundled city.json, reusing one ListView whose
 * title and items change at each step. The step is decided by which City fields are still null, so
 * the City built up in pick is the only state carried between taps. On the last tap it returns the
 * City with RESULT_CITY and passes the caller's where extra back unchanged.
 */
package com.symetor.lottery.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.symetor.lottery.R;
import com.symetor.lottery.bean.cityselect.City;
import com.project.core.common.Utility;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 地点选择：依次选省、市、区（"全市"为整个城市），以结果码8返回所选City，并带回"where"
 */
public class CitySelectOneActivity extends BaseActivity {

	public static final int RESULT_CITY = 8;

	private JSONObject places;
	private City city;
	private ListView listView;
	private TextView title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		title = (TextView) findViewById(R.id.title_header_mid);
		ImageView back = (ImageView) findViewById(R.id.btn_back_img);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A City passed in by the caller is reused; otherwise selection starts from an empty one.
		city = getIntent().getParcelableExtra("city");
		if (city == null) {
			city = new City();
		}
		try {
			places = new JSONObject(Utility.getString(getAssets().open("city.json")));
		} catch (Exception e) {
			// A missing or malformed asset ends the screen with an exception, since no list can be
			// built without it.
			throw new IllegalStateException("city.json is missing or broken", e);
		}
		listView = (ListView) findViewById(R.id.city_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pick((String) parent.getItemAtPosition(position));
			}
		});
		show("选择省份", names(places));
	}

	private void pick(String name) {
		if (city.getProvince() == null) {
			city.setProvince(name);
			show("选择城市", names(places.optJSONObject(name)));
		} else if (city.getCity() == null) {
			city.setCity(name);
			List<String> districts = new ArrayList<String>();
			districts.add("全市");
			// city.json is read as an object of provinces, each an object mapping city names to
			// arrays of district names; a city with no array still offers 全市.
			JSONArray array = places.optJSONObject(city.getProvince()).optJSONArray(name);
			for (int i = 0; array != null && i < array.length(); i++) {
				districts.add(array.optString(i));
			}
			show("选择区县", districts);
		} else {
			// For example, tapping province P, then city C, then 全市 returns province P, city C and
			// district 全市.
			city.setDistrict(name);
			Intent data = new Intent();
			data.putExtra("city", city);
			data.putExtra("where", getIntent().getStringExtra("where"));
			setResult(RESULT_CITY, data);
			finish();
		}
	}

	private static List<String> names(JSONObject object) {
		List<String> names = new ArrayList<String>();
		// Keys come out in the order the JSONObject iterator gives them, and that sets the order
		// of the list.
		for (Iterator<String> it = object.keys(); it.hasNext();) {
			names.add(it.next());
		}
		return names;
	}

	private void show(String step, List<String> items) {
		title.setText(step);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
	}

	@Override
	public int getLayoutId() {
		return R.layout.city_select;
	}

	@Override
	public Context getAppContext() {
		// Returns the activity itself as the context this holder provides to FMContext.
		return this;
	}
}
