/*
 * Android fragment with a form for publishing a cargo listing: origin and destination, cargo and
 * vehicle type, freight, vehicle length, weight, cargo name, contact, company and phone. Origin
 * and destination come from a city-picker activity, which the parent fragment starts with request
 * code 1 or 2; `update()` tells the two apart by that code. Cargo and vehicle type are picked in
 * list dialogs, and the Handler updates the button labels. `publishGoodInfo()` checks the fields
 * in order and sends a `GoodInfo` through `PublishManagerFactory` with this fragment as listener.
 * `onUpdate()` then closes the progress dialog and shows a toast with the result.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.lottery.R;
import com.symetor.lottery.action.CommData;
import com.symetor.lottery.action.publish.GoodInfo;
import com.symetor.lottery.action.publish.PublishGoodInfoRequest;
import com.symetor.lottery.action.publish.PublishManagerFactory;
import com.symetor.lottery.action.publish.PublishResponse;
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
 * Description:发布货源
 */
public class FabuHuoyuanFragment extends BaseFragment implements ReqListener,
		Event,FMContext.AppContextHolder {

	private View view;
	private TextView account_yue;// 账户余额
	private Button addMoney;
	private Button moveMoney;

	private GoodInfo info;
	EditText PublishGoods_CasLength;
	private TextView titleTextView;
	private EditText PublishGoods_GoodsName;
	private EditText PublishGoods_GoodsWeight;
	private EditText PublishGoods_GoodsBulk;
	private EditText PublishGoods_ExpectFreight;
	private EditText PublishGoods_Contact;
	private EditText PublishGoods_CompanyName;
	private EditText PublishGoods_Remark;
	private EditText PublishGoods_Tel;
	private Button PublishGoods_GoodsType;
	private Button PublishGoods_TransportMode;
	private Button PublishGoods_CasType;
	private Button PublishGoods_Origin;
	private Button PublishGoods_Destination;
	private Button PublishGoods_ShipDate;
	private Button PublishInfo_EffectiveDate;
	private Button PublishGoods_Publish_But;

	private TextView tv_start;
	private TextView tv_end;
	private TextView tv_carType;
	private TextView tv_goodType;

	/**
	 * Stored start value built in `update()` from the chosen province, city and district, joined
	 * by commas; it can differ from the text on the origin button.
	 */
	private String begin;// 开始位置
	private String end;// 到达位置

	private City city;

	private UserSqlManager userSqlmanager;
	private MyDialog dialog;
	/**
	 * Tag placed in Message.arg1 so the Handler knows which button label to refresh; `END` below
	 * plays the same role for the vehicle-type button.
	 */
	private static final int START = 1;// 货物类型
	private static final int END = 2;// 车型
	/**
	 * Created when the fragment is constructed, so it uses that thread's Looper. Besides label
	 * updates, `onUpdate()` posts the request result through it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int type = msg.arg1;
			if (type == START) {
				// Chosen indexes are stored with an offset of 10, so 10 is subtracted here:
				// picking 重货 (which = 1) stores 11 and shows goodType[1].
				PublishGoods_GoodsType.setText(goodType[(defaultItemIndex - 10)]);
			} else if (type == END) {
				PublishGoods_CasType.setText(carType[(defaultCarItemIndex - 10)]);
			}
		}
	};

	String[] carType = { "不限", "半封闭", "半挂", "保温", "单桥", "双桥", "底板", "高栏",
			"高栏低桥", "高栏双桥", "工程", "集装箱", "冷藏", "铁笼子", "平板", "大蓬", "起重", "前四后八",
			"前八轮后八轮", "全封闭", "斯太尔", "特种", "危险", "棉被", "小货", "大货", "邮政 油罐", "自载",
			"自由厢板" };

	String[] goodType = { "普货", "重货", "泡货" };
	/**
	 * Offset value sent as cargo type. The starting value 10 stands for the first entry, 普货, so a
	 * form where nothing was picked still sends "10".
	 */
	private int defaultItemIndex = 10;
	/**
	 * Same offset of 10 for the vehicle type; 10 maps to carType[0], 不限.
	 */
	private int defaultCarItemIndex = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The inflated root is kept in the `view` field and also handed to `initView()`, which
		// needs it before anything is returned.
		view = inflater.inflate(R.layout.fragment_publish_goods, container,
				false);
		initView(view);
		return view;
	}

	public void initView(View root) {
		// The progress dialog and user store are created here, once per inflated view, and used
		// later by `publishGoodInfo()` and `onUpdate()`.
		dialog = new MyDialog(getActivity());
		userSqlmanager = new UserSqlManager(getActivity());
		tv_start = (TextView) root.findViewById(R.id.tv_start);
		tv_end = (TextView) root.findViewById(R.id.tv_end);
		tv_carType = (TextView) root.findViewById(R.id.tv_carType);
		tv_goodType = (TextView) root.findViewById(R.id.tv_goodType);
		PublishGoods_GoodsName = (EditText) root
				.findViewById(R.id.PublishGoods_GoodsName);
		PublishGoods_GoodsWeight = (EditText) root
				.findViewById(R.id.PublishGoods_GoodsWeight);
		PublishGoods_GoodsBulk = (EditText) root
				.findViewById(R.id.PublishGoods_GoodsBulk);
		PublishGoods_ExpectFreight = (EditText) root
				.findViewById(R.id.PublishGoods_ExpectFreight);
		PublishGoods_Contact = (EditText) root
				.findViewById(R.id.PublishGoods_Contact);
		PublishGoods_CompanyName = (EditText) root
				.findViewById(R.id.PublishGoods_CompanyName);

		PublishGoods_Remark = (EditText) root
				.findViewById(R.id.PublishGoods_Remark);
		PublishGoods_Tel = (EditText) root.findViewById(R.id.PublishGoods_Tel);

		PublishGoods_GoodsType = (Button) root
				.findViewById(R.id.PublishGoods_GoodsType);
		PublishGoods_GoodsType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showHuowuLeixing();
			}
		});
		PublishGoods_TransportMode = (Button) root
				.findViewById(R.id.PublishGoods_TransportMode);
		PublishInfo_EffectiveDate = (Button) root.findViewById(R.id.PublishInfo_EffectiveDate);
		PublishGoods_CasType = (Button) root.findViewById(R.id.PublishGoods_CasType);
		PublishGoods_CasType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showHuowuCarType();
			}
		});
		PublishGoods_CasLength = (EditText) root.findViewById(R.id.PublishGoods_CasLength);
		PublishGoods_Origin = (Button) root.findViewById(R.id.PublishGoods_Origin);
		PublishGoods_Origin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker is started through the parent fragment with request code 1. The
				// picked city arrives in `update()`, which uses code 1 to fill the origin.
				Intent in = new Intent(getActivity(),
						CitySelectOneActivity.class);
				city = new City();
				in.putExtra("city", city);
				in.putExtra("where", "huoyuan");
				getParentFragment().startActivityForResult(in, 1);
			}
		});
		PublishGoods_Destination = (Button) root.findViewById(R.id.PublishGoods_Destination);
		PublishGoods_Destination.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(getActivity(),
						CitySelectOneActivity.class);
				city = new City();
				in.putExtra("city", city);
				in.putExtra("where", "huoyuan");
				// Request code 2 makes `update()` fill the destination instead of the origin.
				getParentFragment().startActivityForResult(in, 2);
			}
		});
		PublishGoods_ShipDate = (Button) root
				.findViewById(R.id.PublishGoods_ShipDate);
		PublishGoods_Publish_But = (Button) root
				.findViewById(R.id.PublishGoods_Publish_But);
		PublishGoods_Publish_But.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				publishGoodInfo();
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public Context getAppContext() {
		return getActivity();
	}

	@Override
	public void onUpdate(final int event, final Request req) {
		// The listener may be called off the main thread. Posting to the Handler keeps the toast
		// and dialog work on that Handler's thread.
		handler.post(new Runnable() {

			@Override
			public void run() {
				// Only publish requests are expected here, so the request is cast without a type
				// check.
				PublishGoodInfoRequest request = (PublishGoodInfoRequest) req;
				PublishResponse response = request.getResponse();
				// The progress dialog is dismissed before the activity check, so it closes even
				// when no toast can be shown.
				if (dialog != null) {
					dialog.dismiss();
				}
				// A reply that arrives after the fragment has left its activity shows nothing.
				if (getActivity() == null) {
					return;
				}
				switch (event) {
				case CommData.EVENT_PUBLISH_GOOD_SUCCESS:
					Toast.makeText(getActivity(), "发布成功!", Toast.LENGTH_SHORT)
							.show();
					break;

				case CommData.EVENT_PUBLISH_GOOD_FAIL:
					// On failure the server's message is shown if there is a response; otherwise a
					// generic retry message is shown.
					if (response != null) {
						Toast.makeText(getActivity(), response.getMsg(),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getActivity(), "发布失败,请稍后再试!",
								Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * 发布货源信息 void
	 */
	public void publishGoodInfo() {
		// Fields are checked in a fixed order, and only the first missing field is reported. A
		// new GoodInfo on each attempt, so values from an earlier try do not carry over.
		try {
			info = new GoodInfo();

			// 出发地
			if (TextUtils.isEmpty(begin)) {
				Toast.makeText(getActivity(), "请选择出发地", Toast.LENGTH_SHORT).show();
			} else {
				info.setBegin(begin);

				// 到达地
				if (TextUtils.isEmpty(end)) {
					Toast.makeText(getActivity(), "请选择到达地", Toast.LENGTH_SHORT)
							.show();
				} else {
					info.setDestination(end);

					// Both types are sent as offset index strings, for example "11" for 重货 and
					// "13" for carType[3].
					info.setCargotype(defaultItemIndex + "");
					info.setModels(defaultCarItemIndex + "");

					// 期望运费
					if (CommonUtils.getInstance().checkEditText(
							PublishGoods_ExpectFreight)) {
						info.setFreight(PublishGoods_ExpectFreight.getText()
								.toString().trim());

						// This is a fixed value, and the publish date is taken from the current
						// date.
						info.setNumbertime("10");
						info.setPublicdate(CommonUtils.getInstance()
								.getCurDate());

						// 详细信息
						if (CommonUtils.getInstance().checkEditText(
								PublishGoods_Remark)) {
							info.setRemarks(PublishGoods_Remark.getText()
									.toString().trim());
						}
						// 车辆长度
						if (CommonUtils.getInstance().checkEditText(
								PublishGoods_CasLength)) {
							info.setVehiclelength(PublishGoods_CasLength
									.getText().toString().trim());

							// 货物重量
							if (CommonUtils.getInstance().checkEditText(
									PublishGoods_GoodsWeight)) {
								info.setWeightvolume(PublishGoods_GoodsWeight
										.getText().toString().trim());

								if (userSqlmanager == null) {
									userSqlmanager = new UserSqlManager(
											getActivity());
								}
								// The stored user is read again at each publish. If there is
								// none, publishing stops with a login prompt.
								User userInfo = userSqlmanager.getCurrentUser();
								if (userInfo == null) {
									Toast.makeText(getActivity(), "请先登录",
											Toast.LENGTH_SHORT).show();
									return;
								}

								info.setPublisher(userInfo.getTelephone());

								if (CommonUtils.getInstance().checkEditText(
										PublishGoods_GoodsName)) {
									info.setCargoname(PublishGoods_GoodsName
											.getText().toString().trim());

									if (CommonUtils.getInstance()
											.checkEditText(PublishGoods_Contact)) {
										info.setContact(PublishGoods_Contact
												.getText().toString().trim());

										if (CommonUtils.getInstance()
												.checkEditText(
														PublishGoods_CompanyName)) {
											info.setCorporate(PublishGoods_CompanyName
													.getText().toString()
													.trim());

											if (CommonUtils.getInstance()
													.checkEditText(
															PublishGoods_Tel)) {
												info.setTelephone(PublishGoods_Tel
														.getText().toString()
														.trim());
												// The dialog shown here stays up until `onUpdate()`
												// dismisses it when the request ends.
												if (dialog != null) {
													dialog.show();
												}
												// This fragment is the listener, so the outcome
												// comes back through `onUpdate()` with a success or
												// fail event.
												PublishManagerFactory
														.getInstance()
														.publishGoods(this, info);
											} else {
												Toast.makeText(getActivity(),
														"请输入联系电话",
														Toast.LENGTH_SHORT).show();
											}
										} else {
											Toast.makeText(getActivity(),
													"请输入公司名称,如果无则填写:个人",
													Toast.LENGTH_SHORT).show();
										}

									} else {
										Toast.makeText(getActivity(),
												"请输入货物联系人名称",
												Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(getActivity(), "请输入货物名称",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(getActivity(), "请输入货物重量",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(getActivity(), "请输入车辆长度",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(getActivity(), "请输入期望运费",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		} catch (Exception e) {
			// Any exception during checking or sending is only printed; the user sees no message.
			e.printStackTrace();
		}

	}

	@Override
	public void update(int requestCode, int resultCode, Intent data) {
		// Only results marked `RESULT_CITY` are handled; a cancelled or other result leaves begin,
		// end and the buttons unchanged.
		if (resultCode == CitySelectOneActivity.RESULT_CITY) {

			// 出发地
			if (requestCode == 1) {

				// A part that is null or the string "null" (any case) counts as missing. For
				// example, 广东, 深圳 and 全市 show as "广东,深圳,全市" but store "广东,深圳", because 全市 is shown
				// but never stored.
				city = (City) data.getParcelableExtra("city");
				String province = city.getProvince();
				String citystr = city.getCity();
				String district = city.getDistrict();
				StringBuffer strBuffer = new StringBuffer();
				begin = "";
				if (province != null && !"null".equalsIgnoreCase(province)) {
					strBuffer.append(province);
					begin = province;
				} else {
					PublishGoods_Origin.setText("");
					begin = "";
				}
				if (citystr != null && !"null".equalsIgnoreCase(citystr)) {
					strBuffer.append("," + citystr);
					begin += "," + citystr;
				} else {
					// Without a city the stored value is reset to just the province, so a district
					// is then added straight after it. If the province was also missing this is
					// null, which the empty check in `publishGoodInfo()` rejects.
					begin = province;
				}
				if (district != null && !"null".equalsIgnoreCase(district)) {
					strBuffer.append("," + district);
					if (!"全市".equals(district)) {
						begin += "," + district;
					}
				}
				PublishGoods_Origin.setText(strBuffer.toString());
			}
			// 目的地
			else if (requestCode == 2) {
				// Same steps as for the origin, but written to `end` and the destination button.
				city = (City) data.getParcelableExtra("city");
				String province = city.getProvince();
				String citystr = city.getCity();
				String district = city.getDistrict();
				StringBuffer strBuffer = new StringBuffer();
				end = "";
				if (province != null && !"null".equalsIgnoreCase(province)) {
					strBuffer.append(province);
					end = province;
				} else {
					PublishGoods_Destination.setText("");
					end = "";
				}
				if (citystr != null && !"null".equalsIgnoreCase(citystr)) {
					strBuffer.append("," + citystr);
					end += "," + citystr;
				} else {
					end = province;
				}
				if (district != null && !"null".equalsIgnoreCase(district)) {
					strBuffer.append("," + district);
					if (!"全市".equals(district)) {
						end += "," + district;
					}
				}
				PublishGoods_Destination.setText(strBuffer.toString());
			}
		}
	}

	/**
	 * 货物类型选择 void
	 */
	public void showHuowuLeixing() {
		// The dialog always opens with the first item marked, not the last choice. Cancel closes
		// it without changing `defaultItemIndex`.
		new AlertDialog.Builder(getActivity())
				.setTitle("货物类型选择")
				.setSingleChoiceItems(goodType, 0,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The index is offset by 10 and stored, then the label is
								// refreshed through the Handler. The Handler reads the field, not
								// message.obj.
								defaultItemIndex = 10 + which;
								dialog.dismiss();
								Message message = handler.obtainMessage();
								message.obj = defaultItemIndex;
								message.arg1 = START;
								handler.sendMessage(message);

							}
						}).setNegativeButton("取消", null).show();
	}

	/**
	 * 车型选择 void
	 */
	public void showHuowuCarType() {
		// Same pattern as the cargo-type dialog, applied to `carType` and `defaultCarItemIndex`.
		new AlertDialog.Builder(getActivity())
				.setTitle("车型选择")
				.setSingleChoiceItems(carType, 0,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								defaultCarItemIndex = 10 + which;
								dialog.dismiss();
								Message message = handler.obtainMessage();
								message.obj = defaultCarItemIndex;
								message.arg1 = END;
								handler.sendMessage(message);
							}
						}).setNegativeButton("取消", null).show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The progress dialog is cancelled so it does not outlive the fragment if a request is
		// still in flight.
		if (dialog != null) {
			dialog.cancel();
		}
	}
}
