/*
 * Lets the user choose a search kind, a start place, an end place and a vehicle type, then opens a
 * goods list or a cars list for the chosen places. Two toggle buttons set searchFlag. The start
 * and end buttons open CitySelectOneActivity with request codes 1 and 2, and onActivityResult
 * turns the returned City into display text and into the begin or end query string. The swap
 * button exchanges both the shown text and the query fields, and the search button reads
 * searchFlag to pick the target activity. The vehicle-type dialog only remembers the picked index
 * in defaultItemIndex and does not feed the search.
 */
package com.symetor.lottery.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.lottery.R;
import com.symetor.lottery.bean.cityselect.City;
import com.symetor.lottery.ui.activity.CarsListActivity;
import com.symetor.lottery.ui.activity.CitySelectOneActivity;
import com.symetor.lottery.ui.activity.GoodsListActivity;
import com.project.core.controller.Event;
import com.project.core.controller.FMContext;
import com.project.core.protocol.ReqListener;
import com.project.core.protocol.Request;

/**
 * Of the listener and holder methods shown, onUpdate is empty and getAppContext returns the host
 * activity.
 */
public class InfoSearchFragment extends BaseFragment  implements ReqListener , Event, FMContext.AppContextHolder{

	private TextView end_textview;
	private TextView start_textview;
	private View view;
	public LinearLayout conLayout;
	private Button searchButton;
	private Button searchLine_Start;
	private Button huoyuan_button;
	private Button cheyuan_button;
	private Button SearchLine_End;
	private Button SearchCar_CarType;
	private ImageButton SearchLine_Exchange_But;
	/**
	 * Selects the target of a search: "huoyuan" opens GoodsListActivity and any other value opens
	 * CarsListActivity. Only the two toggle click handlers write it.
	 */
	private  String searchFlag ="huoyuan";
	/**
	 * Stored as the dialog index plus 10, so the initial 10 opens the dialog with item 0 checked.
	 * Picking item 3 stores 13, and the next dialog opens on item 3.
	 */
	private int defaultItemIndex = 10; //车型默认选择项   
	/**
	 * Sent as the "begin" extra, in comma-joined form built by onActivityResult, and swapped with
	 * end by the exchange button. Stays null until a start place is picked.
	 */
	private   String begin; // 出发地查询条件
	/**
	 * Same form as begin, but filled from request code 2 and sent as the "destination" extra.
	 */
	private  String end;     // 目的地查询条件
	private City city;//城市选择对象

	/**
	 * 当Fragment与Activity发生关联时调用。
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * 在Fragment被创建时调用。
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_openprize, container, false);
		initView(view);
		return view;
	}

	/**
	 * 在Activity创建完成，与Fragment绑定后调用。
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * 在Fragment销毁视图的时候调用 [即销毁该Fragment界面上的各种view]
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * 在Fragment被销毁时调用。
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 在Fragment与Activity解除关联时调用。
	 */
	@Override
	public void onDetach() {
		super.onDetach();
	}
	public void initView(View root){
		end_textview = (TextView) root.findViewById(R.id.end_textview);
		start_textview = (TextView) root.findViewById(R.id.start_textView);
		huoyuan_button = (Button) root.findViewById(R.id.huoyuan_button);
		// Marks the goods button selected and the car button unselected by swapping their
		// backgrounds and text colors, then routes the next search to the goods list.
		huoyuan_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cheyuan_button.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_tm));
				cheyuan_button.setTextColor(Color.WHITE);
				huoyuan_button.setBackgroundDrawable(getResources().getDrawable(R.drawable.match_title_bg_left));
				huoyuan_button.setTextColor(getResources().getColor(R.color.color_1));
				searchFlag="huoyuan";
			}
		});
		cheyuan_button = (Button)root.findViewById(R.id.cheyuan_button);
		// Mirror of the goods toggle: the car button is shown selected and the next search goes to
		// CarsListActivity.
		cheyuan_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cheyuan_button.setBackgroundDrawable(getResources().getDrawable(R.drawable.match_title_bg_right));
				cheyuan_button.setTextColor(getResources().getColor(R.color.color_1));
				huoyuan_button.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_tm));
				huoyuan_button.setTextColor(Color.WHITE);
				searchFlag="cheyuan";
			}
		});
		searchLine_Start = (Button)root.findViewById(R.id.SearchLine_Start);
		searchLine_Start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A new empty City is sent under "city", and onActivityResult reads the reply back
				// under the same key. Request code 1 marks the reply as the start place.
				Intent in=new Intent(getActivity(),CitySelectOneActivity.class);
				city=new City();
				in.putExtra("city",city );
				startActivityForResult(in, 1);
			} 
		});
		SearchLine_End = (Button)root.findViewById(R.id.SearchLine_End);
		SearchLine_End.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 2 routes the returned City to end and end_textview instead of
				// begin.
				Intent in=new Intent(getActivity(),CitySelectOneActivity.class);
				city=new City();
				in.putExtra("city",city );
				startActivityForResult(in, 2);
			}
		});
		searchButton = (Button)root.findViewById(R.id.searchButton);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					// Both branches put the begin and end fields into the intent, not the shown
					// text, so the extras carry the query form without the 全市 district. The checks
					// look at the text views, but the values sent come from the fields.
					if("huoyuan".equals(searchFlag)){
						Intent intent = new Intent();
						if(start_textview != null && start_textview.getText() != null){
							intent.putExtra("begin", begin);	
						}
						if(end_textview != null && end_textview.getText() != null){
							intent.putExtra("destination", end);
						}
						intent.setClass(getActivity(), GoodsListActivity.class);
						startActivity(intent);
					}else{
						Intent intent = new Intent();
						if(start_textview != null && start_textview.getText() != null){
							intent.putExtra("begin", begin);	
						}
						if(end_textview != null && end_textview.getText() != null){
							intent.putExtra("destination", end);
						}
						intent.setClass(getActivity(), CarsListActivity.class);
						startActivity(intent);
					}
				}catch(Exception e){

				}
			}
		});

		SearchCar_CarType = (Button) root.findViewById(R.id.SearchCar_CarType);
		SearchCar_CarType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSingleChoiceDialog();
			}
		});
		SearchLine_Exchange_But = (ImageButton) root.findViewById(R.id.SearchLine_Exchange_But);
		SearchLine_Exchange_But.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// These locals shadow the field end, which is why the field is reached below as
				// InfoSearchFragment.this.end. Shown text equal to "null" in any letter case
				// counts as empty before the swap.
				String  start = "";
				String  end = "";
				if(start_textview != null && start_textview.getText() != null){
					start = start_textview.getText().toString();
					if("null".equalsIgnoreCase(start)){
						start = "";
					}
				}
				if(end_textview  != null && end_textview.getText() !=null){
					end = end_textview.getText().toString();
					if("null".equalsIgnoreCase(end)){
						end = "";
					}
				}
				start_textview.setText(end);
				end_textview.setText(start);
				// 查询条件随显示一起交换
				String temp = begin;
				begin = InfoSearchFragment.this.end;
				InfoSearchFragment.this.end = temp;
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		/**
		 * 重写此回调方法，实现回调结果，
		 * 
		 * 其中resultCode是 是否成功返回的标示符，成功时为8
		 * 
		 * requestCode是请求回调时，由startActivityForResult，设置的回调识别码,用它来识别是哪个回调
		 * 
		 * data则是回调带回来的数据
		 */
		super.onActivityResult(requestCode, resultCode, data);
		// Only results with CitySelectOneActivity.RESULT_CITY are handled; any other result code
		// leaves begin, end and both text views unchanged.
		if (resultCode == CitySelectOneActivity.RESULT_CITY) {
			if (requestCode == 1) {
				// Example: province 广东, city 深圳 and district 全市 show "广东,深圳,全市" but set begin to
				// "广东,深圳", because the district 全市 is left out of the query. District 南山 would
				// give begin "广东,深圳,南山". A part that is null or the text "null" is left out of the
				// shown text.
				city=data.getParcelableExtra("city");
				String province =city.getProvince();
				String citystr = city.getCity();
				String district =city.getDistrict();
				StringBuffer strBuffer= new StringBuffer();
				begin = "";
				if(province != null && !"null".equalsIgnoreCase(province)){
					strBuffer.append(""+province);
					begin = province;
				}else{
					start_textview.setText("");
					begin = "";
				}
				if(citystr != null && !"null".equalsIgnoreCase(citystr)){
					strBuffer.append(","+citystr);
					begin = begin + ","+citystr;
				}else{
					begin = province;
				}
				if(district != null && !"null".equalsIgnoreCase(district)){
					strBuffer.append(","+district);
					if(!"全市".equals(district)){
						begin = begin + ","+district;
					}
				}
				start_textview.setText(strBuffer.toString());
			} else if (requestCode == 2){
				// Mirrors the request-code 1 branch but writes end and end_textview, so the same
				// example yields an end of "广东,深圳".
				city=data.getParcelableExtra("city");
				String province =city.getProvince();
				String citystr = city.getCity();
				String district =city.getDistrict();
				StringBuffer strBuffer= new StringBuffer();
				end= "";
				if(province != null && !"null".equalsIgnoreCase(province)){
					strBuffer.append(""+province);
					end = province;
				}else{
					end_textview.setText("");
					end = "";
				}
				if(citystr != null && !"null".equalsIgnoreCase(citystr)){
					strBuffer.append(","+citystr);
					end = end + ","+citystr;
				}else{
					end = province;
				}
				if(district != null && !"null".equalsIgnoreCase(district)){
					strBuffer.append(","+district);
					if(!"全市".equals(district)){
						end = end + ","+district;
					}
				}
				end_textview.setText(strBuffer.toString());
			}
		}
	}

	@Override
	public void onUpdate(int event, Request req) {
	}

	@Override
	public Context getAppContext() {
		// Like getActivity, returns null while the fragment is not attached.
		return getActivity();
	}

	private void showSingleChoiceDialog() {
		AlertDialog.Builder singleChoiceDialog = 
				new AlertDialog.Builder(getActivity());
		singleChoiceDialog.setTitle("车型选择");
		// The stored index refers to positions in this array, so reordering it changes which type
		// a saved index means.
		final String [] car=new String[]
				{
				"不限",
				"半封闭",
				"半挂",
				"保温",
				"单桥",
				"双桥",
				"底板",
				"高栏", 
				"高栏低桥",
				"高栏双桥",
				"工程",
				"集装箱",
				"冷藏",
				"铁笼子",
				"平板",
				"大蓬",
				"起重",
				"前四后八",
				"前八轮后八轮",
				"全封闭",
				"斯太尔",
				"特种",
				"危险",
				"棉被",
				"小货",
				"大货",
				"邮政 油罐",
				"自载",
				"自由厢板"
				};


		// The checked item is defaultItemIndex minus 10. A tap stores the index back with the
		// offset added and closes the dialog.
		singleChoiceDialog.setSingleChoiceItems(car, defaultItemIndex-10,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// which is 0-based, so the toast shows which+1: tapping the first item reports 1.
				Toast.makeText(getActivity(), "你选择了选项"+(which+1) , Toast.LENGTH_SHORT).show();
				defaultItemIndex = which + 10;
				dialog.dismiss();
			}
		});
		// Cancel only closes the dialog, and defaultItemIndex keeps its last value.
		singleChoiceDialog.setNegativeButton("取消", null);
		singleChoiceDialog.show();
	}
}
