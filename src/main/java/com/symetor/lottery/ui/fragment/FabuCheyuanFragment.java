/*
 * Collects a vehicle listing (plate, length, load, route, vehicle type and driver details) and
 * submits it as a CarInfo through PublishManagerFactory, with this fragment as the listener for
 * the reply. initView binds the widgets and wires the buttons. The two route buttons open
 * CitySelectOneActivity through the parent fragment with request codes 1 and 2, and update turns
 * the returned City into the begin and end strings. The type button opens a single-choice dialog
 * whose pick is kept as a numeric code in defaultItemIndex. publishCarsInfo checks the form in a
 * fixed order, and onUpdate closes the progress dialog and reports the outcome.
 */
package com.symetor.lottery.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.lottery.R;
import com.symetor.lottery.action.CommData;
import com.symetor.lottery.action.publish.CarInfo;
import com.symetor.lottery.action.publish.PublishCarInfoRequest;
import com.symetor.lottery.action.publish.PublishManagerFactory;
import com.symetor.lottery.bean.cityselect.City;
import com.symetor.lottery.bean.userinfo.User;
import com.symetor.lottery.db.user.UserSqlManager;
import com.symetor.lottery.ui.activity.CitySelectOneActivity;
import com.symetor.lottery.ui.widgets.MyDialog;
import com.symetor.lottery.util.CommonUtils;
import com.project.core.controller.Event;
import com.project.core.controller.FMContext;
import com.project.core.protocol.ReqListener;
import com.project.core.protocol.Request;


/**
 * As the listener handed to publishCars, this fragment gets the publish reply in onUpdate, and
 * getAppContext supplies the hosting activity for FMContext.AppContextHolder.
 */
public class FabuCheyuanFragment extends BaseFragment implements
		ReqListener, Event, FMContext.AppContextHolder {
	// 标题
	private TextView titleTextView;
	// 车牌号
	private EditText PublishCar_CarNumber;
	// 车长
	private EditText PublishCar_Carlen;
	// 装载
	private EditText PublishCar_CarLoad;

	private Button PublishCar_start;// 出发地
	private Button PublishCar_end;// 目的地
	private Button PublishCar_CarTypes;// 车型
	private Button PublishCar_ExpectedFlow;// 预计流量
	private Button PublishCar_CarStatus;// 车况
	private Button PublishCar_Publish_But;// 提交
	private CheckBox PublishCar_ShortOptions;// 短途选项

	private EditText PublishCar_DriverName;// 司机姓名
	private EditText PublishCar_DirvePhone;// 司机电话
	private TextView PublishInfo_CarLoad_Title;// 装载品型
	private EditText PublishInfo_DriverNameDrivingAge;// 驾龄
	private EditText PublishCar_OwnersPhone;// 车主电话
	private EditText PublishCar_Remark;// 备注
	private EditText PublishInfo_DriverNameDrivingAge_Unit;// 驾龄单位
	private EditText PublishInfo_DrivingLicenseTpye;// 驾照类型

	private Button PublishInfo_CarSourceType;// 货种

	private Button moveMoney;// 转账 or充值
	private Button addMoney;// 转账 or充值
	private TextView account_yue;
	private CarInfo info;
	// 发布货源信息字段
	private String begin;
	/**
	 * Like begin, this starts as null and is set only in update, for request code 2.
	 * publishCarsInfo treats a null or empty value as no destination chosen.
	 */
	private String end;
	/**
	 * Replaced by an empty City before each city picker is launched, then by the City returned in
	 * update.
	 */
	private City city;
	private UserSqlManager userSqlmanager;
	private TextView tv_start;
	private TextView tv_end;
	private TextView car_type;
	private View view;
	/**
	 * Progress dialog shown just before a publish request is sent. It is dismissed on either reply
	 * or on an exception while building the request, and canceled in onDestroy.
	 */
	private MyDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.fragment_publish_car, container, false);
		initView(view);

		return view;

	}

	/**
	 * 初始化控件
	 */
	public void initView(View root) {
		// Both helpers are built from getActivity(), so initView has to run while the fragment is
		// attached.
		dialog = new MyDialog(getActivity());
		userSqlmanager = new UserSqlManager(getActivity());
		tv_start = (TextView) root.findViewById(R.id.tv_start);
		tv_end = (TextView) root.findViewById(R.id.tv_end);
		car_type = (TextView) root.findViewById(R.id.car_type);
		PublishCar_CarNumber = (EditText) root
				.findViewById(R.id.PublishCar_CarNumber);
		PublishInfo_DriverNameDrivingAge = (EditText) root
				.findViewById(R.id.PublishInfo_DriverNameDrivingAge);
		PublishCar_ExpectedFlow = (Button) root
				.findViewById(R.id.PublishCar_ExpectedFlow);
		PublishCar_CarTypes = (Button) root
				.findViewById(R.id.PublishCar_CarTypes);
		// This label matches carType[0], which is what the default code 10 in defaultItemIndex
		// maps to.
		PublishCar_CarTypes.setText("不限");
		PublishCar_CarTypes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSingleChoiceDialog();
			}
		});
		PublishCar_Carlen = (EditText) root.findViewById(R.id.PublishCar_Carlen);
		PublishCar_CarLoad = (EditText) root
				.findViewById(R.id.PublishCar_CarLoad);
		PublishCar_start = (Button) root.findViewById(R.id.publish_car_begin);
		PublishCar_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(getActivity(),
						CitySelectOneActivity.class);
				city = new City();
				in.putExtra("city", city);
				in.putExtra("where", "cheyuan");
				// The picker is started from the parent fragment. Both route buttons send the same
				// extras, so only the request code (1 for start, 2 for destination) tells update
				// which field to fill.
				getParentFragment().startActivityForResult(in, 1);
			}
		});
		PublishCar_end = (Button) root.findViewById(R.id.publish_car_end);
		PublishCar_end.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(getActivity(),
						CitySelectOneActivity.class);
				city = new City();
				in.putExtra("city", city);
				in.putExtra("where", "cheyuan");
				getParentFragment().startActivityForResult(in, 2);
			}
		});
		PublishCar_CarStatus = (Button) root
				.findViewById(R.id.PublishCar_CarStatus);
		PublishInfo_CarSourceType = (Button) root
				.findViewById(R.id.PublishInfo_CarSourceType);
		PublishCar_ShortOptions = (CheckBox) root
				.findViewById(R.id.PublishCar_ShortOptions);
		PublishCar_DriverName = (EditText) root
				.findViewById(R.id.PublishCar_DriverName);
		PublishCar_DirvePhone = (EditText) root
				.findViewById(R.id.PublishCar_DirvePhone);
		PublishInfo_DrivingLicenseTpye = (EditText) root
				.findViewById(R.id.PublishInfo_DrivingLicenseTpye);
		PublishInfo_DriverNameDrivingAge = (EditText) root
				.findViewById(R.id.PublishInfo_DriverNameDrivingAge);
		PublishCar_OwnersPhone = (EditText) root
				.findViewById(R.id.PublishCar_OwnersPhone);
		PublishCar_Remark = (EditText) root
				.findViewById(R.id.PublishCar_Remark);
		PublishCar_Publish_But = (Button) root
				.findViewById(R.id.PublishCar_Publish_But);
		PublishCar_Publish_But.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				publishCarsInfo();
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Returns null while the fragment is not attached to an activity.
	 */
	@Override
	public Context getAppContext() {
		return this.getActivity();
	}

	@Override
	public void onUpdate(final int event, final Request req) {
		// A posted Runnable runs on the handler's thread without going through handleMessage, so
		// the car type label is not touched by a reply.
		handler.post(new Runnable() {
			public void run() {
				// The cast means this listener expects only PublishCarInfoRequest replies.
				PublishCarInfoRequest request = (PublishCarInfoRequest) req;
				request.getResponse();
				// A reply that arrives after the fragment has left its activity shows nothing.
				if (getActivity() == null) {
					return;
				}
				// Any other event code is ignored and leaves the progress dialog showing.
				switch (event) {
				case CommData.EVENT_PUBLISH_CAR_SUCCESS:
					if (dialog != null)
						dialog.dismiss();
					Toast.makeText(getActivity(), "发布成功!", Toast.LENGTH_SHORT)
							.show();
					break;
				case CommData.EVENT_PUBLISH_CAR_FAIL:
					if (dialog != null)
						dialog.dismiss();
					Toast.makeText(getActivity(), "发布失败!", Toast.LENGTH_SHORT)
							.show();
					break;
				}
			}
		});
	}

	/**
	 * Created with the fragment, so it is bound to the looper of the thread that constructs it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// The message contents are not read; defaultItemIndex is used directly, and
			// subtracting 10 turns the code back into a list position. For example, code 13 shows
			// carType[3], "保温".
			PublishCar_CarTypes.setText(carType[defaultItemIndex - 10]);
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (dialog != null)
			dialog.cancel();
	};

	/**
	 * 发布车辆信息
	 */
	public void publishCarsInfo() {
		try {
			info = new CarInfo();
			// The vehicle type is sent as its numeric code, not its label. With no pick it is
			// "10", and picking "半挂" (position 2) gives "12".
			info.setModels(defaultItemIndex + "");
			// Checks run in a fixed order: plate, length, load, start, destination, login, driver
			// name, driver phone, then license type. The first one that fails shows its toast and
			// ends the method without sending anything.
			if (CommonUtils.getInstance().checkEditText(PublishCar_CarNumber)) {
				// 输入车牌号
				info.setPlatenumber(PublishCar_CarNumber.getText().toString());
				// 输入车长
				if (CommonUtils.getInstance().checkEditText(PublishCar_Carlen)) {
					info.setVehiclelength(PublishCar_Carlen.getText()
							.toString());
					// 输入装载品型
					if (CommonUtils.getInstance().checkEditText(
							PublishCar_CarLoad)) {
						info.setWeightvolume(PublishCar_CarLoad.getText()
								.toString());
						if (TextUtils.isEmpty(begin)) {
							Toast.makeText(getActivity(), "请选择出发地",
									Toast.LENGTH_SHORT).show();
						} else {
							info.setBegin(begin);
							if (TextUtils.isEmpty(end)) {
								Toast.makeText(getActivity(), "请选择到达地",
										Toast.LENGTH_SHORT).show();
							} else {
								// The expected volume is always sent as "100", and the publish
								// date comes from getCurDate. Remarks and driving age are optional
								// and stay unset when checkEditText rejects them.
								info.setDestination(end);
								// 预计运量默认传递
								info.setNumbertime("100");
								info.setPublicdate(CommonUtils.getInstance()
										.getCurDate());
								if (CommonUtils.getInstance().checkEditText(
										PublishCar_Remark)) {
									info.setRemarks(PublishCar_Remark.getText()
											.toString());
								}
								if (userSqlmanager == null)
									userSqlmanager = new UserSqlManager(
											getActivity());
								// The stored user is read again at each publish, and the submit
								// stops if no one is logged in.
								User userInfo = userSqlmanager.getCurrentUser();
								if (userInfo == null) {
									Toast.makeText(getActivity(), "请先登录",
											Toast.LENGTH_SHORT).show();
									return;
								}
								// The logged-in user's telephone identifies the publisher,
								// separately from the driver phone entered below.
								info.setPublisher(userInfo.getTelephone());
								if (CommonUtils.getInstance().checkEditText(
										PublishCar_DriverName)) {
									info.setCarname(PublishCar_DriverName
											.getText().toString().trim());
									if (CommonUtils.getInstance()
											.checkEditText(PublishCar_DirvePhone)) {
										// A non-empty phone that fails isPhoneNumberValid is not
										// stored, and the publish still goes ahead without a
										// driver telephone.
										if (CommonUtils
												.isPhoneNumberValid(PublishCar_DirvePhone
														.getText().toString()
														.trim())) {
											info.setTelephone(PublishCar_DirvePhone
													.getText().toString()
													.trim());
										}

										if (CommonUtils
												.getInstance()
												.checkEditText(
														PublishInfo_DrivingLicenseTpye)) {
											info.setLicensetype(PublishInfo_DrivingLicenseTpye
													.getText().toString()
													.trim());
											if (CommonUtils
													.getInstance()
													.checkEditText(
															PublishInfo_DriverNameDrivingAge)) {
												info.setCarage(PublishInfo_DriverNameDrivingAge
														.getText()
														.toString().trim());
											}

											// The dialog is shown only after every required check
											// has passed, so the early returns and toasts above
											// never leave it open.
											if (dialog != null)
												dialog.show();
											PublishManagerFactory
													.getInstance()
													.publishCars(FabuCheyuanFragment.this,
															info);
										} else {
											Toast.makeText(getActivity(),
													"请输入驾照类型",
													Toast.LENGTH_SHORT)
													.show();
										}
									} else {
										Toast.makeText(getActivity(),
												"请输入司机手机号码",
												Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(getActivity(), "请输入司机名称",
											Toast.LENGTH_SHORT).show();
								}
							}
						}
					} else {
						Toast.makeText(getActivity(), "请输入车辆载重",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getActivity(), "请输入车长",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getActivity(), "请输入车牌号码", Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			// Any exception while building or sending the request dismisses the dialog and shows
			// the same failure toast as a failed reply.
			e.printStackTrace();
			if (dialog != null)
				dialog.dismiss();
			Toast.makeText(getActivity(), "发布失败!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * A type's position in this list plus 10 is the code kept in defaultItemIndex and sent as
	 * models. The dialog and the handler both rely on that offset, so reordering the list changes
	 * the codes sent.
	 */
	String[] carType = { "不限", "半封闭", "半挂", "保温", "单桥", "双桥", "底板", "高栏",
			"高栏低桥", "高栏双桥", "工程", "集装箱", "冷藏", "铁笼子", "平板", "大蓬", "起重", "前四后八",
			"前八轮后八轮", "全封闭", "斯太尔", "特种", "危险", "棉被", "小货", "大货", "邮政 油罐", "自载",
			"自由厢板" };

	// 车型选择
	private int defaultItemIndex = 10;// 选择车型默认选择item

	/**
	 * The list always opens with position 0 checked, whatever was picked before. "取消" closes it
	 * and keeps the previous code.
	 */
	private void showSingleChoiceDialog() {
		new AlertDialog.Builder(getActivity()).setTitle("车型选择")/* 设置标题 */
				.setSingleChoiceItems(carType/* 设置选择列表 */, 0,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// 车型编号从10开始
								defaultItemIndex = which + 10;
								dialog.dismiss();
								// The label update reaches the handler as empty message 1. The
								// handler reads defaultItemIndex itself, which is why the field is
								// set before the message is sent.
								Message message = handler.obtainMessage();
								message.obj = defaultItemIndex;
								handler.sendEmptyMessage(1);
							}
						}

				).setNegativeButton("取消", null).show();/* 设置取消按钮 */
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Only RESULT_CITY with request code 1 (start) or 2 (destination) is handled; any other result
	 * leaves begin and end unchanged.
	 */
	@Override
	public void update(int requestCode, int resultCode, Intent data) {
		super.update(requestCode, resultCode, data);
		if (resultCode == CitySelectOneActivity.RESULT_CITY) {
			if (requestCode == 1) {
				city = data.getParcelableExtra("city");
				String province = city.getProvince();
				String citystr = city.getCity();
				String district = city.getDistrict();
				StringBuffer strBuffer = new StringBuffer();
				// A part counts as present only if it is non-null and not the text "null" in any
				// letter case. The button shows every present part joined by commas, while begin
				// drops a district of "全市". For example, 广东, 深圳, 南山 gives "广东,深圳,南山" for both, but
				// 广东, 深圳, 全市 shows "广东,深圳,全市" and sends "广东,深圳".
				begin="";
				if (province != null && !"null".equalsIgnoreCase(province)) {
					strBuffer.append(province + "");
					begin = province;
				}else{
					PublishCar_start.setText("");
					begin = "";
				}
				if (citystr != null && !"null".equalsIgnoreCase(citystr)) {
					strBuffer.append("," + citystr);
					begin += "," + citystr;
				}else{
					// With no city, begin is reset to the raw province value. A null province and
					// a null city leave begin null, so publishCarsInfo asks for a start point
					// again. A province with a district but no city gives "广东,南山".
					begin = province;
				}
				if (district != null && !"null".equalsIgnoreCase(district)) {
					strBuffer.append("," + district);
					if(!"全市".equals(district))
						begin += "," + district;
				}
				PublishCar_start.setText(strBuffer.toString());
			} else if (requestCode == 2) {
				// Mirrors the start branch, filling end and the destination button by the same
				// rules, including dropping "全市" from end only.
				city = data.getParcelableExtra("city");
				String province = city.getProvince();
				String citystr = city.getCity();
				String district = city.getDistrict();
				StringBuffer strBuffer = new StringBuffer();
				end="";
				if (province != null && !"null".equalsIgnoreCase(province)) {
					strBuffer.append(province + "");
					end = province;
				}else{
					PublishCar_end.setText("");
					end = "";
				}
				if (citystr != null && !"null".equalsIgnoreCase(citystr)) {
					strBuffer.append("," + citystr);
					end += "," + citystr;
				}else{
					end = province;
				}
				if (district != null && !"null".equalsIgnoreCase(district)) {
					strBuffer.append("," + district);
					if(!"全市".equals(district))
						end += "," + district;
				}
				PublishCar_end.setText(strBuffer.toString());
			}
		}
	}

}
