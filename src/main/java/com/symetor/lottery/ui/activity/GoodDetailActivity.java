/*
 * Shows one cargo listing passed in as the "bean" extra and, for the user's own listings, lets it
 * be deleted. onCreate loads the stored user and reads the bean and flag. It then calls initUI to
 * bind the views and initData to fill them, in that order because initData writes to the bound
 * views. The contact phone is shown in full and can be dialled only when the user's grade is above
 * zero; otherwise it is masked. delete sends the request under a dialog, and onUpdate handles the
 * answer, returning the bean to the caller and closing on success.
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
import com.symetor.lottery.action.search.GoodsBean;
import com.symetor.lottery.bean.userinfo.User;
import com.symetor.lottery.db.user.UserSqlManager;
import com.symetor.lottery.ui.widgets.MyDialog;
import com.symetor.lottery.util.CommonUtils;
import com.project.core.controller.Event;
import com.project.core.protocol.ReqListener;
import com.project.core.protocol.Request;

import java.sql.SQLException;

public class GoodDetailActivity extends BaseActivity implements ReqListener ,Event{

    private TextView tv_begin, tv_end,tv_carNumber,tv_carType,tv_carLength,tv_carWeigth,tv_publisher,tv_publishTime;
    private TextView tv_goodname,tv_goodType,tv_weigthTiji,tv_goodPrice,tv_remark,tv_carDiriverName,tv_carDriverTelephoe;
    private TextView tv_jiazhaoType,tv_diverAge;
    private Button  btn_delete;
    
    // 车型
    String[] carType = {"不限","半封闭","半挂","保温","单桥","双桥","底板","高栏",
    		"高栏低桥","高栏双桥","工程","集装箱","冷藏","铁笼子","平板","大蓬",
    		"起重","前四后八","前八轮后八轮","全封闭","斯太尔","特种","危险",
    		"棉被","小货","大货","邮政 油罐","自载","自由厢板"};
	/**
	 * Cargo type labels, indexed by cargotype minus 10, so "11" gives the second entry.
	 */
	String[] goodType = {"普货","重货","泡货"};
	
	
	//我的货源和查询货源标志  true代表我的货源 false 代表是查询货源
	private Boolean myOrSearchFlag = false;
	//删除显示dialog框
	private MyDialog dialog;
	/**
	 * Built with the activity, so onUpdate's posted work runs on the thread that created it.
	 */
	private Handler handler = new Handler();
	private GoodsBean bean;
	/**
	 * Id sent with the delete request: the bean id as text.
	 */
	private String id="";
    
	private UserSqlManager sqlManager;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_detail);
		
		// 标题
		((TextView) findViewById(R.id.title_header_mid)).setText("货源详情");

		dialog = new MyDialog(this);
		// 添加返回按钮监听器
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
			// user must be read before initData and the phone click handler, which both check its
			// grade; it stays null if the read fails.
			user = sqlManager.getCurrentUser();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		
		
		Intent intent = getIntent();
		// The bean is needed at once: its id is taken here and its fields in initData.
		bean =  (GoodsBean) intent.getSerializableExtra("bean");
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
		tv_jiazhaoType = (TextView) findViewById(R.id.tv_jiazhaoType);
		
		tv_jiazhaoType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (user != null) {
					String userGrade = user.getUsergrade();
					if (userGrade == null || "".equals(userGrade) || "null".equals(userGrade)) {
						Toast.makeText(GoodDetailActivity.this, "请联系客服，开通权限。",
								Toast.LENGTH_SHORT).show();
					} else {
						int usergrade = Integer.parseInt(userGrade);
						if(usergrade > 0){
							if(tv_jiazhaoType != null && tv_jiazhaoType.getText() != null ){
								// Dials whatever the view shows, which initData sets to the full
								// number under this same grade check.
								Intent intentNO = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+(tv_jiazhaoType.getText().toString().trim())));
								startActivity(intentNO);
							}
						}else{
							Toast.makeText(GoodDetailActivity.this, "请联系客服，开通权限。",
									Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText(GoodDetailActivity.this, "请先登录",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		tv_diverAge = (TextView) findViewById(R.id.tv_diverAge);
		tv_remark = (TextView) findViewById(R.id.tv_remark);
		
		tv_goodname = (TextView) findViewById(R.id.tv_goodname);
		tv_goodType = (TextView) findViewById(R.id.tv_goodType);
		tv_weigthTiji = (TextView) findViewById(R.id.tv_weigthTiji);
		tv_goodPrice = (TextView) findViewById(R.id.tv_goodPrice);
		
		btn_delete = (Button) findViewById(R.id.btn_delete);
		// Only the user's own listings offer deletion.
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
	public void delete(){
		// The dialog stays up until onUpdate gets 9003 or 9004 and dismisses it, or the call throws.
		dialog.show();
		try {
			AccountManagerFactory.getInstance().deleteMyGoodInfo(this,id);
		} catch (Exception e) {
			e.printStackTrace();
			dialog.dismiss();
			Toast.makeText(GoodDetailActivity.this, "删除失败，请稍后再试",Toast.LENGTH_SHORT).show();
		}
	}

	User user = null;
	public void initData(GoodsBean bean){
		tv_goodname.setText(bean.getCargoname());
		tv_begin.setText(bean.getBegin());
		tv_end.setText(bean.getDestination());
		if(!TextUtils.isEmpty(bean.getCargotype())){
			int type = Integer.parseInt(bean.getCargotype());
			// Left blank when cargotype is empty; otherwise the value minus 10 picks the label.
			tv_goodType.setText(goodType[type-10]);
		}
		tv_weigthTiji.setText(bean.getWeightvolume());
		
		//车类型设置
		if(!TextUtils.isEmpty(bean.getModels())){
			int type = Integer.parseInt(bean.getModels());
			tv_carType.setText(carType[type-10]);
		}
		tv_carLength.setText(bean.getVehiclelength()+"米");
		tv_goodPrice.setText(bean.getFreight()+"");
		tv_publisher.setText(bean.getPublisher());
		tv_publishTime.setText(bean.getPublicdateStr());
		
		tv_carDriverTelephoe.setText(bean.getContact());
		
		// Same rule as the dial click: the full number only for a grade above zero. It is masked
		// for no user, a missing grade, or a grade of zero or less.
		if (user != null) {
			String userGrade = user.getUsergrade();
			if (userGrade == null || "".equals(userGrade) || "null".equals(userGrade)) {
				tv_jiazhaoType.setText(
						CommonUtils.getAsteriskUserMobile(bean.getTelephone()));
			} else {
				int usergrade = Integer.parseInt(userGrade);
				if(usergrade > 0){
					tv_jiazhaoType.setText(bean.getTelephone());
				}else{
					tv_jiazhaoType.setText(
							CommonUtils.getAsteriskUserMobile(bean.getTelephone()));
				}
			}
		} else {
			tv_jiazhaoType.setText(
					CommonUtils.getAsteriskUserMobile(bean.getTelephone()));
		}
		tv_diverAge.setText(bean.getCorporate());
		tv_remark.setText(bean.getRemarks());
	}


	@Override
	public Context getAppContext() {
		return this;
	}

	@Override
	public int getLayoutId() {
		// The layout is set directly in onCreate, so no id is supplied here.
		return 0;
	}

	@Override
	public void onUpdate(final int event,  final Request request) {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				switch (event) {
				case CommData.EVENT_DELETE_MY_GOOD_INFOS_SUCCESS:
					if (dialog != null) {
						dialog.dismiss();
					}
					Toast.makeText(GoodDetailActivity.this, "删除成功",Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.putExtra("bean", bean);
					// Result code 1000 with the bean tells the caller which listing was deleted.
					setResult(1000, intent);
					finish();
					break;
				case CommData.EVENT_DELETE_MY_GOOD_INFOS_FAIL:
					if (dialog != null) {
						dialog.dismiss();
					}
					// On failure the screen stays open, so delete can be tried again.
					Toast.makeText(GoodDetailActivity.this, "删除失败，请稍后再试",Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});
		
		
	}

	

}
