/*
 * Shows one vehicle listing passed in the launching Intent as a serialized CarsBean and lets the
 * owner delete it. onCreate reads the current user from UserSqlManager before initUI and initData
 * run, because both depend on the user's grade. A grade above 0 shows the driver's full telephone
 * and lets a tap open the dialer; otherwise the number is masked and tapping only shows a toast.
 * The delete button appears only when the myOrSearchFlag extra is true. delete sends the bean id
 * through AccountManagerFactory, and onUpdate dismisses the dialog and, on success, returns the
 * bean to the caller with result code 1000 and closes.
 */
package com.symetor.lottery.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.lottery.R;
import com.symetor.lottery.action.CommData;
import com.symetor.lottery.action.account.AccountManagerFactory;
import com.symetor.lottery.action.account.DeleteMyCarInfosRequest;
import com.symetor.lottery.action.search.CarsBean;
import com.symetor.lottery.bean.userinfo.User;
import com.symetor.lottery.db.user.UserSqlManager;
import com.symetor.lottery.ui.widgets.MyDialog;
import com.symetor.lottery.util.CommonUtils;
import com.project.core.controller.Event;
import com.project.core.protocol.ReqListener;
import com.project.core.protocol.Request;

import java.sql.SQLException;

/**
 * 车源详情
 * 
 * 
 */
public class CarDetailActivity extends BaseActivity implements ReqListener,Event{
	private UserSqlManager sqlManager;
	private CarsBean bean;
	private TextView tv_begin,tv_end,tv_carNumber,tv_carType,tv_carLength,tv_carWeigth;
	private TextView tv_publisher,tv_publishTime,tv_carDiriverName,tv_carDriverTelephoe;
	private TextView tv_jiazhaoType,tv_diverAge,tv_remark;
	private Button btn_delete;
	private MyDialog dialog;
	/**
	 * Vehicle type labels indexed by the bean's models code minus 10, so its 29 entries cover
	 * codes 10 to 38.
	 */
	String[] carType = new String[]{"不限","半封闭","半挂","保温","单桥","双桥","底板","高栏","高栏低桥","高栏双桥","工程","集装箱","冷藏","铁笼子","平板","大蓬","起重","前四后八","前八轮后八轮","全封闭","斯太尔","特种","危险","棉被","小货","大货","邮政 油罐","自载","自由厢板"};
	/**
	 * Created while the activity is built on the main thread, so the runnables onUpdate posts here
	 * run on the UI thread.
	 */
	private Handler handler = new Handler();
	/**
	 * True only when the launching Intent says so; it decides whether the delete button is shown.
	 */
	private Boolean myOrSearchFlag = false;
	private String id = "";
	/**
	 * Stays null when no user is logged in or reading the store fails, and both cases are treated
	 * as not logged in.
	 */
	User user = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_detail);
		
		dialog = new MyDialog(this);
		((TextView)findViewById(R.id.title_header_mid)).setText("车源详情");
		ImageView backImageView = (ImageView) findViewById(R.id.btn_back_img);
		backImageView.setVisibility(View.VISIBLE);
		backImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		sqlManager = new UserSqlManager(this);
		try {
			user = sqlManager.getCurrentUser();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		Intent intent = getIntent();
		// The Intent must carry a CarsBean under "bean"; its id is kept as a string for the delete
		// request.
		bean = (CarsBean) intent.getSerializableExtra("bean");
		id = bean.getId()+"";
		myOrSearchFlag = intent.getBooleanExtra("myOrSearchFlag", false);
		initUI();
		initData(bean);
	}

	public void initUI(){
		tv_begin = (TextView) findViewById(R.id.tv_begin);
		tv_end = (TextView) findViewById(R.id.tv_end);
		tv_carNumber = (TextView) findViewById(R.id.tv_carNumber);
		tv_carType = (TextView) findViewById(R.id.tv_carType);
		tv_carLength = (TextView) findViewById(R.id.tv_carLength);
		tv_carWeigth = (TextView) findViewById(R.id.tv_carWeigth);
		tv_publisher = (TextView) findViewById(R.id.tv_publisher);
		tv_publishTime = (TextView) findViewById(R.id.tv_publishTime);
		tv_carDiriverName = (TextView) findViewById(R.id.tv_carDiriverName);
		tv_carDriverTelephoe = (TextView) findViewById(R.id.tv_carDriverTelephoe);
		tv_carDriverTelephoe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (user!=null){
					String userGrade = user.getUsergrade();
					// The grade string must be non-null, non-empty and not the literal "null"
					// before it is parsed as an int.
					if (userGrade!=null&&!"".equals(userGrade)&&!"null".equals(userGrade)){
						int usergrade = Integer.parseInt(userGrade);
						if (usergrade>0){
							if (tv_carDriverTelephoe!=null&&tv_carDriverTelephoe.getText()!=null){
								// ACTION_DIAL opens the dialer with the number filled in; the call
								// is placed only after the user confirms.
								Intent intentNO= new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +tv_carDriverTelephoe.getText().toString().trim()));
								startActivity(intentNO);
							}
						}else{
							Toast.makeText(CarDetailActivity.this,"请联系客服，开通权限。",Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(CarDetailActivity.this,"请联系客服，开通权限。",Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(CarDetailActivity.this,"请先登录",Toast.LENGTH_SHORT).show();
				}
			}
		});
		tv_jiazhaoType = (TextView) findViewById(R.id.tv_jiazhaoType);
		tv_diverAge = (TextView) findViewById(R.id.tv_diverAge);
		tv_remark = (TextView) findViewById(R.id.tv_remark);
		btn_delete = (Button) findViewById(R.id.btn_delete);
				
		// Shows the delete button only when the myOrSearchFlag extra was true.
		if(myOrSearchFlag){
			btn_delete.setVisibility(View.VISIBLE);
		}else{
			btn_delete.setVisibility(View.GONE);
		}
		btn_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delete();
			}
		});
	}
	
	/**
	 * Shows the dialog first; onUpdate dismisses it when the delete result arrives.
	 */
	public void delete(){
				dialog.show();
				//删除接口
				try {
					AccountManagerFactory.getInstance()
							.deleteMyCardsInfo(CarDetailActivity.this, id);
				} catch (Exception e) {
					e.printStackTrace();
				}
	}
	
	public void initData(CarsBean bean){
		tv_begin.setText(bean.getBegin());
		tv_end.setText(bean.getDestination());
		tv_carNumber.setText(bean.getPlatenumber());
		if(!TextUtils.isEmpty(bean.getModels())){
			// Example: a models value of "12" gives index 2, so the label is 半挂; an empty value
			// leaves the type field unchanged.
			int type = Integer.parseInt(bean.getModels());
			tv_carType.setText(carType[type-10]);
		}
		// Length is shown with a 米 suffix, weight with 吨, and driving years with 年 further down.
		tv_carLength.setText(bean.getVehiclelength()+"米");
		tv_carWeigth.setText(bean.getWeightvolume()+"吨");
		tv_publisher.setText(bean.getPublisher());
		tv_publishTime.setText(bean.getPublicdateStr());
		tv_carDiriverName.setText(bean.getCarname());
		// Same grade rule as the phone listener: only a parsed grade above 0 shows the full
		// number; every other case shows the value from CommonUtils.getAsteriskUserMobile.
		if (user!=null){
			String userGrade = user.getUsergrade();
			if (userGrade!=null&&!"".equals(userGrade)&&!"null".equals(userGrade)){
				int usergrade = Integer.parseInt(userGrade);
				if (usergrade>0){
					tv_carDriverTelephoe.setText(bean.getTelephone());
				}else{
					tv_carDriverTelephoe.setText(CommonUtils.getAsteriskUserMobile(bean.getTelephone()));
				}
			}else{
				tv_carDriverTelephoe.setText(CommonUtils.getAsteriskUserMobile(bean.getTelephone()));
			}
		}else{
			tv_carDriverTelephoe.setText(CommonUtils.getAsteriskUserMobile(bean.getTelephone()));
		}

		tv_jiazhaoType.setText(bean.getLicensetype());
		tv_diverAge.setText(bean.getCarage()+"年");
		tv_remark.setText(bean.getRemarks());
	}

	@Override
	public int getLayoutId() {
		return 0;
	}

	@Override
	public Context getAppContext() {
		return this;
	}

	@Override
	public void onUpdate(final int event, final Request req) {
		// Posts to the main-thread handler because onUpdate may be called from another thread and
		// the code below touches views.
		handler.post(new Runnable() {
		@Override
		public void run() {
			// The cast assumes every event delivered here comes from a DeleteMyCarInfosRequest.
			DeleteMyCarInfosRequest request = (DeleteMyCarInfosRequest) req;
			request.getResponse();
				switch (event) {
					case CommData.EVENT_DELETE_MY_CAR_INFOS_SUCCESS:
				
						if (dialog!=null){
							dialog.dismiss();
						}
						Toast.makeText(CarDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent();
						intent.putExtra("bean", bean);
						// Hands the deleted bean back to the caller under result code 1000 before
						// closing.
						setResult(1000, intent);
						finish();
						break;
					case CommData.EVENT_DELETE_MY_CAR_INFOS_FAIL:
						
						if (dialog!=null){
							dialog.dismiss();
						}
						// On failure the activity stays open so the user can try the delete again.
						Toast.makeText(CarDetailActivity.this, "删除失败，请稍后再试", Toast.LENGTH_SHORT).show();
						break;					
					
					default:
						break;
			}
		}
		});
	}
	
}
