/*
 * Builds the form for publishing a freight line and sends it. The origin, destination and via-city
 * buttons open a city picker through the parent fragment with request codes 2, 3 and 1. update()
 * turns each result into a comma-joined string in begin, end or tujin and shows the full text on
 * the button. Transport mode comes from a single-choice dialog and the shipping date from a date
 * picker. publishLinesInfo checks the inputs in a fixed order, fills a new LineInfo, shows a
 * progress dialog and passes the info to PublishManagerFactory with this fragment as listener.
 * onUpdate later shows the outcome on the handler's thread.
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
import com.symetor.lottery.action.publish.LineInfo;
import com.symetor.lottery.action.publish.PublishLineInfoRequest;
import com.symetor.lottery.action.publish.PublishManagerFactory;
import com.symetor.lottery.bean.cityselect.City;
import com.symetor.lottery.bean.userinfo.User;
import com.symetor.lottery.db.user.UserSqlManager;
import com.symetor.lottery.ui.activity.CitySelectOneActivity;
import com.symetor.lottery.ui.widgets.MyDialog;
import com.symetor.lottery.util.CommonUtils;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.project.core.controller.Event;
import com.project.core.controller.FMContext;
import com.project.core.protocol.ReqListener;
import com.project.core.protocol.Request;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.Calendar;

public class FabuZhuanxianFragment extends BaseFragment implements ReqListener,
		Event, FMContext.AppContextHolder, DatePickerDialog.OnDateSetListener,
		TimePickerDialog.OnTimeSetListener {
	/**
	 * Tag passed to the fragment manager when the shipping-date picker is shown.
	 */
	public static final String DATEPICKER_TAG = "datepicker";

	private View view;

	private TextView tv_zongbu_address;
	private TextView tv_end_address;
	private TextView tv_begin_address;

	private EditText PublishLine_CompanyName;
	private EditText PublishLine_TitleName;
	private EditText PublishLine_PersonCharge;
	private EditText PublishLine_PhoneNumber;

	private EditText PublishLine_OriginatingContact;
	private EditText PublishLine_OriginatingContactMobile;
	private EditText PublishLine_DestinationContact;
	private EditText PublishLine_OriginatingContactMobile2;

	private EditText PublishLine_HeavyPrice;
	private EditText PublishLine_LightGoodsPrice;
	private EditText PublishLine_HeavyGoodsBenchmarkPrices;
	private EditText PublishLine_StartingPrice;

	private Button PublishLine_Origin;
	private Button PublishLine_Destination;
	private Button PublishLine_RadiationBranch;

	private Button PublishLine_ValidTime;

	private Button PublishLine_Publish_But;

	private Button PublishLine_PrimaryCarTime;
	
	private Button PublishLine_TransportCarLen;
	

	private EditText PublishLine_HeadquartersAddress;

	private UserSqlManager userSqlmanager;

	private CheckBox PublishLine_Insurance;
	private CheckBox PublishLine_Geld;
	private CheckBox PublishLine_CollectionPaymentGoods;

	private LineInfo info;
	private City city;

	private TextView titleTextView;

	private MyDialog dialog;

	private TextView account_yue;

	private Button addMoney;

	private Button moveMoney;

	/**
	 * Via-city value built in update() for request code 1. It stays null until a city is picked,
	 * and publishLinesInfo stops with a toast while it is null or empty.
	 */
	private String tujin;

	/**
	 * Origin value built in update() for request code 2. publishLinesInfo requires it to be
	 * non-empty.
	 */
	private String begin;

	/**
	 * Destination value built in update() for request code 3. publishLinesInfo requires it to be
	 * non-empty.
	 */
	private String end;

	/**
	 * 日历初始化
	 */
	final Calendar calendar = Calendar.getInstance();
	/**
	 * Created when the fragment object is constructed, so the picker opens on the date taken from
	 * the calendar at that moment, not at click time. This fragment is registered as the date
	 * listener, so a chosen date arrives in onDateSet.
	 */
	final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this,
			calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
			calendar.get(Calendar.DAY_OF_MONTH), false);

	private Button PublishLine_PublishCarTime;

	/**
	 * Set only by onDateSet. If no date is picked, publishLinesInfo passes null to setPublicdate.
	 */
	public String sendTime;

	/**
	 * Handles only what == 1, the message sent by the transport dialog. It maps the stored code
	 * back to a label: yunsongType 11 gives index 1, the second entry of tranType. The message's
	 * obj is not read here.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1){
				PublishLine_TransportMode.setText(tranType[yunsongType-10]);
			}
		}
	};
	private Button PublishLine_TransportMode;
	/**
	 * The order of these labels defines the transport codes: index 0, 1 and 2 are stored as 10, 11
	 * and 12.
	 */
	String [] tranType = new String[]{"公路运输","航空运输","船舶运输"};
	/**
	 * Defaults to 10, the first label, so a publish without opening the dialog sends code 10.
	 */
	private int yunsongType = 10;
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.fragment_publish_line, container,
				false);
		initView(view);
		return view;
	}

	/**
	 * Called once from onCreateView. It binds every view and registers the click handlers, and
	 * publishLinesInfo relies on these fields being set.
	 */
	public void initView(View root) {

		// Progress dialog shown while a publish request is in flight. onUpdate dismisses it and
		// onDestroy cancels it.
		dialog = new MyDialog(getActivity());

		userSqlmanager = new UserSqlManager(getActivity());

		tv_zongbu_address = (TextView) root.findViewById(R.id.tv_tujin_address);
		tv_end_address = (TextView) root.findViewById(R.id.tv_end_address);
		tv_begin_address = (TextView) root.findViewById(R.id.tv_begin_address);

		PublishLine_CompanyName = (EditText) root
				.findViewById(R.id.PublishLine_CompanyName);
		PublishLine_TitleName = (EditText) root
				.findViewById(R.id.PublishLine_TitleName);
		PublishLine_PersonCharge = (EditText) root
				.findViewById(R.id.PublishLine_PersonCharge);
		PublishLine_PhoneNumber = (EditText) root
				.findViewById(R.id.PublishLine_PhoneNumber);

		PublishLine_OriginatingContact = (EditText) root
				.findViewById(R.id.PublishLine_OriginatingContact);
		PublishLine_OriginatingContactMobile = (EditText) root
				.findViewById(R.id.PublishLine_OriginatingContactMobile);
		PublishLine_DestinationContact = (EditText) root
				.findViewById(R.id.PublishLine_DestinationContact);
		PublishLine_OriginatingContactMobile2 = (EditText) root
				.findViewById(R.id.PublishLine_OriginatingContactMobile2);

		PublishLine_HeavyPrice = (EditText) root
				.findViewById(R.id.PublishLine_HeavyPrice);
		PublishLine_LightGoodsPrice = (EditText) root
				.findViewById(R.id.PublishLine_LightGoodsPrice);
		PublishLine_HeavyGoodsBenchmarkPrices = (EditText) root
				.findViewById(R.id.PublishLine_HeavyGoodsBenchmarkPrices);
		PublishLine_StartingPrice = (EditText) root
				.findViewById(R.id.PublishLine_StartingPrice);

		PublishLine_HeadquartersAddress = (EditText) root
				.findViewById(R.id.PublishLine_HeadquartersAddress);

		/**
		 * 出发地
		 */
		PublishLine_Origin = (Button) root
				.findViewById(R.id.PublishLine_Origin);
		// Sends an empty City to the picker. Starting through getParentFragment() means this
		// fragment must be nested in another fragment. The result is read by update() under
		// request code 2.
		PublishLine_Origin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(getActivity(),
						CitySelectOneActivity.class);
				city = new City();
				in.putExtra("city", city);
				in.putExtra("where", "zhuanxian");
				getParentFragment().startActivityForResult(in, 2);
			}
		});

		/**
		 * 目的地
		 */
		PublishLine_Destination = (Button) root
				.findViewById(R.id.PublishLine_Destination);
		// Same flow as the origin button, but with request code 3, which update() stores in end.
		PublishLine_Destination.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(getActivity(),
						CitySelectOneActivity.class);
				city = new City();
				in.putExtra("city", city);
				in.putExtra("where", "zhuanxian");
				getParentFragment().startActivityForResult(in, 3);
			}
		});

		/**
		 * 途经城市
		 */
		PublishLine_RadiationBranch = (Button) root
				.findViewById(R.id.PublishLine_RadiationBranch);
		// Same flow with request code 1, which update() stores in tujin.
		PublishLine_RadiationBranch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(getActivity(),
						CitySelectOneActivity.class);
				city = new City();
				in.putExtra("city", city);
				in.putExtra("where", "zhuanxian");
				getParentFragment().startActivityForResult(in, 1);
			}
		});

		/**
		 * 运送方式
		 */
		PublishLine_TransportMode = (Button) root
				.findViewById(R.id.PublishLine_TransportMode);
		PublishLine_TransportMode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				showYunsongTypeDialog();
				
			}
		});
		
		/**
		 * 发货时间
		 */
		PublishLine_PrimaryCarTime = (Button) root
				.findViewById(R.id.PublishLine_PrimaryCarTime);
		// Reuses the single picker created at field initialisation. The allowed year range is
		// reset to 1985–2028 before each showing.
		PublishLine_PrimaryCarTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				datePickerDialog.setVibrate(false);
				datePickerDialog.setYearRange(1985, 2028);
				datePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
			}
		});

		/**
		 * 运输车长
		 */
		PublishLine_TransportCarLen = (Button) root
				.findViewById(R.id.PublishLine_TransportCarLen);
		
		/**
		 * 发布时间
		 */
		PublishLine_PublishCarTime = (Button) root
				.findViewById(R.id.PublishLine_PublishCarTime);
		
		/**
		 * 有效时长
		 */
		PublishLine_ValidTime = (Button) root
				.findViewById(R.id.PublishLine_ValidTime);

		/**
		 * 发布按钮
		 */
		PublishLine_Publish_But = (Button) root
				.findViewById(R.id.PublishLine_Publish_But);
		PublishLine_Publish_But.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				publishLinesInfo();
			}
		});
		PublishLine_Insurance = (CheckBox) root
				.findViewById(R.id.PublishLine_Insurance);
		PublishLine_Geld = (CheckBox) root.findViewById(R.id.PublishLine_Geld);
		PublishLine_CollectionPaymentGoods = (CheckBox) root
				.findViewById(R.id.PublishLine_CollectionPaymentGoods);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Returns the hosting activity, which is null once the fragment is detached.
	 */
	@Override
	public Context getAppContext() {
		return getActivity();
	}

	/**
	 * May be called on any thread. Posting to the handler moves the dialog and toast work onto the
	 * thread the fragment was created on. The cast assumes the request is a
	 * PublishLineInfoRequest.
	 */
	@Override
	public void onUpdate(final int event, final Request req) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				PublishLineInfoRequest request = (PublishLineInfoRequest) req;
				request.getResponse();
				// Dismissed before the activity check, so the progress dialog closes even when no
				// toast can be shown.
				if (dialog != null) {
					dialog.dismiss();
				}
				// A reply that arrives after the fragment has left its activity shows nothing.
				if (getActivity() == null) {
					return;
				}
			
				// Only the two publish events produce a toast. Any other event code is ignored.
				switch (event) {
				case CommData.EVENT_PUBLISH_LINE_SUCCESS:
					Toast.makeText(getActivity(), "发布成功!", Toast.LENGTH_SHORT)
							.show();
					break;
				case CommData.EVENT_PUBLISH_LINE_FAIL:
					Toast.makeText(getActivity(), "发布失败，请稍后再试!", Toast.LENGTH_SHORT)
							.show();
					break;
				default:
					break;
				}

			}
		});
	}

	/**
	 * Stops at the first missing field and shows a toast naming it. A new LineInfo on each
	 * attempt, so values from an earlier try do not carry over.
	 */
	public void publishLinesInfo() {

		try {
			info = new LineInfo();
			// Check order: title, company, person in charge and phone. Then origin, destination
			// and via city, then the logged-in user. Then both contacts and their phones, the four
			// prices, and finally the headquarters address. Only the first failing check shows a
			// toast.
			if (CommonUtils.getInstance().checkEditText(PublishLine_TitleName)) {
				info.setTitle(PublishLine_TitleName.getText().toString().trim());
				if (CommonUtils.getInstance().checkEditText(
						PublishLine_CompanyName)) {
					info.setCorporate(PublishLine_CompanyName.getText()
							.toString().trim());
					if (CommonUtils.getInstance().checkEditText(
							PublishLine_PersonCharge)) {
						info.setContact(PublishLine_PersonCharge.getText()
								.toString().trim());

						// Fixed literal values, set before the phone check regardless of user
						// input.
						info.setNumbertime("22");
						// The publish time is the current date from CommonUtils, not the date
						// chosen in the picker.
						info.setPublictime(CommonUtils.getInstance()
								.getCurDate());
						if (CommonUtils.getInstance().checkEditText(
								PublishLine_PhoneNumber)) {
							info.setTelephone(PublishLine_PhoneNumber.getText()
									.toString().trim());

							// 出发地
							if (TextUtils.isEmpty(begin)) {
								Toast.makeText(getActivity(), "请选择出发地",
										Toast.LENGTH_SHORT).show();
								return;
							}
							info.setBegin(begin);
							if (TextUtils.isEmpty(end)) {
								Toast.makeText(getActivity(), "请选择到达地",
										Toast.LENGTH_SHORT).show();
								return;
							}
							info.setDestination(end);
							// 途经城市
							if (TextUtils.isEmpty(tujin)) {
								Toast.makeText(getActivity(), "请选择途经城市",
										Toast.LENGTH_SHORT).show();
								return;
							}
							info.setWaycity(tujin);

							// Sends the code 10–12 chosen in the transport dialog, or 10 if the
							// dialog was never used.
							info.setTransport(yunsongType);
							info.setCarcondition("222");
							// sendTime comes from onDateSet and is null if no date was picked.
							info.setPublicdate(sendTime);
							
							// Recreated here in case it is null, which can only happen if this
							// runs before initView.
							if (userSqlmanager == null) {
								userSqlmanager = new UserSqlManager(
										getActivity());
							}

							// The stored user is read again at each publish. Without a
							// logged-in user nothing is sent.
							User userInfo = userSqlmanager.getCurrentUser();
							if (userInfo == null) {
								Toast.makeText(getActivity(), "请先登录",
										Toast.LENGTH_SHORT).show();
								return;
							}

							// The user's telephone from the local user store identifies who is
							// publishing.
							info.setPublicperson(userInfo.getTelephone());

							if (CommonUtils.getInstance().checkEditText(
									PublishLine_OriginatingContact)) {
								info.setBegincontact(PublishLine_OriginatingContact
										.getText().toString().trim());
								if (CommonUtils.getInstance().checkEditText(
										PublishLine_OriginatingContactMobile)) {
									info.setBegintelephone(PublishLine_OriginatingContactMobile
											.getText().toString().trim());
									if (CommonUtils
											.getInstance()
											.checkEditText(
													PublishLine_DestinationContact)) {
										info.setDestinationcontact(PublishLine_DestinationContact
												.getText().toString().trim());
										if (CommonUtils
												.getInstance()
												.checkEditText(
														PublishLine_OriginatingContactMobile2)) {
											info.setDestinationtelephone(PublishLine_OriginatingContactMobile2
													.getText().toString()
													.trim());
											if (CommonUtils
													.getInstance()
													.checkEditText(
															PublishLine_HeavyPrice)) {
												info.setHeavyprice(PublishLine_HeavyPrice
														.getText().toString()
														.trim());
												if (CommonUtils
														.getInstance()
														.checkEditText(
																PublishLine_LightGoodsPrice)) {
													info.setFirstprice(PublishLine_LightGoodsPrice
															.getText()
															.toString().trim());
													if (CommonUtils
															.getInstance()
															.checkEditText(
																	PublishLine_HeavyGoodsBenchmarkPrices)) {
														info.setCargoprice(PublishLine_HeavyGoodsBenchmarkPrices
																.getText()
																.toString()
																.trim());
														if (CommonUtils
																.getInstance()
																.checkEditText(
																		PublishLine_StartingPrice)) {
															info.setStartprice(PublishLine_StartingPrice
																	.getText()
																	.toString()
																	.trim());
															if (CommonUtils
																	.getInstance()
																	.checkEditText(
																			PublishLine_HeadquartersAddress)) {
																info.setAddress(PublishLine_HeadquartersAddress
																			.getText()
																			.toString()
																			.trim());
																// Shown only after every check passes. onUpdate
																// dismisses it when the reply arrives.
																if (dialog != null) {
																	dialog.show();
																}
																// Hands the filled info to the publish manager with
																// this fragment as the ReqListener. The reply comes
																// back through onUpdate.
																PublishManagerFactory
																		.getInstance()
																		.publishLines(
																				FabuZhuanxianFragment.this,
																				info);
															} else {
																Toast.makeText(
																		getActivity(),
																		"请输入总部详细联系地址",
																		Toast.LENGTH_SHORT)
																		.show();
															}
														} else {
															Toast.makeText(
																	getActivity(),
																	"请输入起步价格",
																	Toast.LENGTH_SHORT)
																	.show();
														}
													} else {
														Toast.makeText(
																getActivity(),
																"请输入基准价格",
																Toast.LENGTH_SHORT)
																.show();
													}
												} else {
													Toast.makeText(
															getActivity(),
															"请输入轻货价格",
															Toast.LENGTH_SHORT)
															.show();
												}
											} else {
												Toast.makeText(getActivity(),
														"请输入重货价格",
														Toast.LENGTH_SHORT)
														.show();
											}
										} else {
											Toast.makeText(getActivity(),
													"请输入目的地联系人电话号码",
													Toast.LENGTH_SHORT).show();
										}
									} else {
										Toast.makeText(getActivity(),
												"请输入目的地联系人名称",
												Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(getActivity(),
											"请输入始发地联系人电话号码",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(getActivity(), "请输入始发地联系人名称",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(getActivity(), "请输入负责人联系电话",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(getActivity(), "请输入负责人名称",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getActivity(), "请输入公司名称,如无填写:个人",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getActivity(), "请输入专线标题", Toast.LENGTH_SHORT)
						.show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * 选择运输方式
	 */
	private void showYunsongTypeDialog() {
		AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
		build.setTitle("运送方式").setSingleChoiceItems(tranType, 0,
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Turns the list index into a transport code: picking index 2 stores 12.
						// The button label is then set by the handler's what == 1 branch, using
						// the same code.
						yunsongType = which+10;
						dialog.dismiss();
						Message message = handler.obtainMessage();
						message.obj = yunsongType;
						message.what = 1;
						handler.sendMessage(message);
					}
				}).setNegativeButton("取消", null).show();
	}
	@Override
	public void update(int requestCode, int resultCode, Intent data) {
		if (resultCode == CitySelectOneActivity.RESULT_CITY) {
			if (requestCode == 1) {
				// The intent must carry a City under the "city" key, or the getters below fail on
				// null.
				city = data.getParcelableExtra("city");
				String province = city.getProvince();
				String citystr = city.getCity();
				String district = city.getDistrict();
				StringBuffer strBuffer = new StringBuffer();
				// Reset first, so a new pick replaces the previous via city rather than adding to
				// it.
				tujin = "";
				// A null value or the text "null" in any case counts as absent. With no province
				// but city C, the stored value becomes ",C".
				if (province != null && !"null".equalsIgnoreCase(province)) {
					strBuffer.append(province + "");
					tujin = province;
				} else {
					PublishLine_RadiationBranch.setText("");
					tujin = "";
				}

				if (citystr != null && !"null".equalsIgnoreCase(citystr)) {
					strBuffer.append("," + citystr);
					tujin += "," + citystr;
				} else {
					// Without a city, the stored value falls back to the province alone. If the
					// province was also absent, that value is null.
					tujin = province;
				}

				if (district != null && !"null".equalsIgnoreCase(district)) {
					strBuffer.append("," + district);
					// The district is still shown on the button, but "全市" is not stored.
					if(!"全市".equals(district)){
						tujin += "," + district;
					}
				}
				PublishLine_RadiationBranch.setText(strBuffer.toString());
			} else if (requestCode == 2) {
				// Origin branch. The steps are the same as for the via city, but the result goes
				// into begin and the origin button.
				city = data.getParcelableExtra("city");
				String province = city.getProvince();
				String citystr = city.getCity();
				String district = city.getDistrict();
				StringBuffer strBuffer = new StringBuffer();
				begin = "";
				if (province != null && !"null".equalsIgnoreCase(province)) {
					strBuffer.append(province + "");
					begin = province;
				} else {
					PublishLine_Origin.setText("");
					begin = "";
				}

				if (citystr != null && !"null".equalsIgnoreCase(citystr)) {
					strBuffer.append("," + citystr);
					begin += "," + citystr;
				} else {
					begin = province;
				}

				if (district != null && !"null".equalsIgnoreCase(district)) {
					strBuffer.append("," + district);
					if(!"全市".equals(district)){
						begin += "," + district;
					}
				}

				PublishLine_Origin.setText(strBuffer.toString());
			} else if (requestCode == 3) {
				// Destination branch. The steps are the same, but the result goes into end and the
				// destination button.
				city = data.getParcelableExtra("city");
				String province = city.getProvince();
				String citystr = city.getCity();
				String district = city.getDistrict();
				StringBuffer strBuffer = new StringBuffer();
				end = "";
				if (province != null && !"null".equalsIgnoreCase(province)) {
					strBuffer.append(province + "");
					end = province;
				} else {
					PublishLine_Destination.setText("");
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
					if(!"全市".equals(district)){
						end += "," + district;
					}
				}
				PublishLine_Destination.setText(strBuffer.toString());
			}
		}
	}

	/**
	 * Time selections are ignored. This fragment shows only the date picker.
	 */
	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
	}

	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int year,
			int month, int day) {
		// The picker's month starts at 0, hence the +1. There is no zero padding: year Y, month 2,
		// day 5 gives "Y-3-5".
		sendTime = year + "-" + (month + 1) + "-" + day;
		PublishLine_PrimaryCarTime.setText(sendTime);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the progress dialog so it does not outlive the fragment if a request is still
		// pending.
		if(dialog != null){
			dialog.cancel();
		}
	}
}
