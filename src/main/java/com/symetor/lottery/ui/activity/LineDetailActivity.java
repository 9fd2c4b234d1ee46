/*
 * Shows one freight line's details from a LinesBean passed in the launching Intent and lets the
 * user dial its contact numbers. Phone numbers appear in full, and dialing is allowed, only when
 * the stored current user has a usergrade that parses to a number above zero; otherwise numbers
 * are masked with asterisks and taps show a toast. onCreate loads the user and reads the Intent
 * extras first, then initUI wires the views and initData fills them, because both depend on that
 * state. When the screen is opened with myOrSearchFlag true, a delete button starts an
 * asynchronous request whose result comes back through onUpdate, which posts to the UI thread to
 * close the progress dialog and, on success, finish with the bean as the result.
 */
package com.symetor.lottery.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.lottery.R;
import com.symetor.lottery.action.CommData;
import com.symetor.lottery.action.account.AccountManagerFactory;
import com.symetor.lottery.action.search.LinesBean;
import com.symetor.lottery.bean.userinfo.User;
import com.symetor.lottery.db.user.UserSqlManager;
import com.symetor.lottery.ui.widgets.MyDialog;
import com.symetor.lottery.util.CommonUtils;
import com.project.core.controller.Event;
import com.project.core.protocol.ReqListener;
import com.project.core.protocol.Request;

import java.sql.SQLException;

/**
 * Implements ReqListener so it can pass itself to deleteMyLinesInfo and get the outcome back in
 * onUpdate.
 */
public class LineDetailActivity extends BaseActivity implements ReqListener, Event{

	//所有需要的控件
	private TextView tv_begin, tv_end, tv_title, tv_compeny, tv_tranType, tv_tranTiaoJian,
					tv_tranTuJin, tv_publisher, tv_publishTime, tv_carDiriverName, tv_carDriverTelephoe, tv_Fabuzhe, tv_ZongBudizhi,
					tv_beginContent, tv_beginContentTelephoe, tv_MydidiContent, tv_MydidiContentTelephone, tv_zhonghuojiage,
					tv_qinghuojiage, tv_paohuojiage, tv_qibujiage, tv_remark;
	
    /**
     * Visible only when myOrSearchFlag is true; initUI sets its visibility and click handler.
     */
    private Button btn_delete;
    
    //解析 车辆的 条件
	String[] carType = { "不限", "半封闭", "半挂", "保温", "单桥", "双桥", "底板", "高栏", "高栏低桥", "高栏双桥", "工程", "集装箱", "冷藏", "铁笼子", "平板", "大蓬", "起重",
							"前四后八", "前八轮后八轮", "全封闭", "斯太尔", "特种", "危险", "棉被", "小货", "大货", "邮政 油罐", "自载", "自由厢板" };
	
	//运输的状况
	String[] tranType = { "公路运输", "航空运输", "船舶运输"};

    //action维护 UI
    private UserSqlManager sqlManager;
    /**
     * Taken from the "bean" extra in onCreate, and put back unchanged into the result Intent after
     * a successful delete.
     */
    private LinesBean bean;
    /**
     * Stays null when no current user is stored or when getCurrentUser throws; a null user masks
     * every phone number and makes each dial tap ask the user to log in.
     */
    User user = null;
    /**
     * Created when the activity object is built, which happens on the main thread, so Runnables
     * posted from onUpdate run there and can touch views.
     */
    private Handler handler = new Handler();
    private MyDialog dialog;
    
    //标识 这是搜索过来的  还是收藏过来的    
    private Boolean myOrSearchFlag = false;//false不是我的，true是"我的"信息
    /**
     * Set in onCreate from bean.getId() and sent as the key of the delete request.
     */
    private String id = "";//删除 我的专线 以收藏的Id 为凭证
    


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_line_detail);
		
		//设置标题栏的 标题
        ((TextView)findViewById(R.id.title_header_mid)).setText("专线详情");
		
		dialog = new MyDialog(LineDetailActivity.this);
        //用于 在左上角 设置  返回按钮
        ImageView btn_back = (ImageView) findViewById(R.id.btn_back_img);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        
        // The user must be loaded before initData, which chooses masked or clear phone numbers
        // from its grade.
        sqlManager = new UserSqlManager(this);
        try {
			user = sqlManager.getCurrentUser();
		} catch (SQLException e) {
			e.printStackTrace();
		}
        
        //接受过来的 需要显示的数据
        Intent intent = getIntent();
		bean = (LinesBean) intent.getSerializableExtra("bean");
	    // The launching Intent must carry a LinesBean under "bean", or getId() is called on null
	    // here.
	    id = bean.getId() + "";	//删除以收藏的 对象的Id 作为凭证
	    
	    // Read before initUI, because initUI uses this flag to show or hide the delete button.
	    myOrSearchFlag = intent.getBooleanExtra("myOrSearchFlag", false);
	    
        //分析 页面元素， 初始化所有 元素 找到对应的TextView
        initUI(); 
        
        //填充数据
        initData(bean);
	}
	
	//3	初始化所有 的TextView 通过id 找到
	public void initUI(){
		tv_begin = (TextView) findViewById(R.id.tv_begin);
		tv_end = (TextView) findViewById(R.id.tv_end);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_compeny = (TextView) findViewById(R.id.tv_compeny);
		tv_tranType = (TextView) findViewById(R.id.tv_tranType);
		tv_tranTiaoJian = (TextView) findViewById(R.id.tv_tranTiaoJian);
		tv_tranTuJin = (TextView) findViewById(R.id.tv_tranTuJin); 
		tv_publisher = (TextView) findViewById(R.id.tv_publisher); 
		tv_publishTime = (TextView) findViewById(R.id.tv_publishTime); 
		tv_carDiriverName = (TextView) findViewById(R.id.tv_carDiriverName); 
		tv_carDriverTelephoe = (TextView) findViewById(R.id.tv_carDriverTelephoe); 
		
		//设置 打电话的按钮事件 的 监听
		tv_carDriverTelephoe.setOnClickListener(new OnClickListener() {

			// Access check shared by all three phone fields: no user gives the login toast; a
			// null, empty or literal "null" grade gives the contact-support toast; grade "3" opens
			// the dialer; grade "0" or "-2" gives the contact-support toast.
			@Override
			public void onClick(View v) {
				//在打电话前，判断是否是可以通过的，只有注册才可以打电话
				if (user != null) {
					String usergrade = user.getUsergrade();
					if (usergrade == null || "".equals(usergrade) || "null".equals(usergrade)) {
						Toast.makeText(LineDetailActivity.this, "请联系客服，开通权限。", Toast.LENGTH_SHORT).show();
					} else {
						int grade = Integer.parseInt(usergrade);
						if (grade > 0) {
							if (tv_carDriverTelephoe != null && tv_carDriverTelephoe.getText() != null) {
								// The number is the view's current text. That text is unmasked
								// only when initData saw a grade above zero, which is the same
								// condition checked above. ACTION_DIAL only fills in the dialer
								// and does not place the call.
								Intent intentNO = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_carDriverTelephoe.getText().toString().trim()));
								startActivity(intentNO);
							}
						} else {
							Toast.makeText(LineDetailActivity.this, "请联系客服，开通权限。", Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText(LineDetailActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
				}
			}
			
		});
		
		tv_Fabuzhe = (TextView) findViewById(R.id.tv_Fabuzhe); 
		tv_ZongBudizhi = (TextView) findViewById(R.id.tv_ZongBudizhi); 
		tv_beginContent = (TextView) findViewById(R.id.tv_beginContent); 
		
		tv_beginContentTelephoe = (TextView) findViewById(R.id.tv_beginContentTelephoe); 
		//设置 打电话的按钮事件 的 监听
		tv_beginContentTelephoe.setOnClickListener(new OnClickListener() {

			// Same grade check as the driver phone, here for the origin contact's number.
			@Override
			public void onClick(View v) {
				//在打电话前，判断是否是可以通过的，只有注册才可以打电话
				if (user != null) {
					String usergrade = user.getUsergrade();
					if (usergrade == null || "".equals(usergrade) || "null".equals(usergrade)) {
						Toast.makeText(LineDetailActivity.this, "请联系客服，开通权限。", Toast.LENGTH_SHORT).show();
					} else {
						int grade = Integer.parseInt(usergrade);
						if (grade > 0) {
							if (tv_beginContentTelephoe != null && tv_beginContentTelephoe.getText() != null) {
								Intent intentNO = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_beginContentTelephoe.getText().toString().trim()));
								startActivity(intentNO);
							}
						} else {
							Toast.makeText(LineDetailActivity.this, "请联系客服，开通权限。", Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText(LineDetailActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
				}
			}
			
		});
		
		tv_MydidiContent = (TextView) findViewById(R.id.tv_MydidiContent); 
		tv_MydidiContentTelephone = (TextView) findViewById(R.id.tv_MydidiContentTelephone); 
		//设置 打电话的按钮事件 的 监听
		tv_MydidiContentTelephone.setOnClickListener(new OnClickListener() {

			// Same grade check again, for the destination contact's number.
			@Override
			public void onClick(View v) {
				//在打电话前，判断是否是可以通过的，只有注册才可以打电话
				if (user != null) {
					String usergrade = user.getUsergrade();
					if (usergrade == null || "".equals(usergrade) || "null".equals(usergrade)) {
						Toast.makeText(LineDetailActivity.this, "请联系客服，开通权限。", Toast.LENGTH_SHORT).show();
					} else {
						int grade = Integer.parseInt(usergrade);
						if (grade > 0) {
							if (tv_MydidiContentTelephone != null && tv_MydidiContentTelephone.getText() != null) {
								Intent intentNO = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_MydidiContentTelephone.getText().toString().trim()));
								startActivity(intentNO);
							}
						} else {
							Toast.makeText(LineDetailActivity.this, "请联系客服，开通权限。", Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText(LineDetailActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
				}
			}
			
		});
		tv_zhonghuojiage = (TextView) findViewById(R.id.tv_zhonghuojiage); 
		tv_qinghuojiage = (TextView) findViewById(R.id.tv_qinghuojiage); 
		tv_paohuojiage = (TextView) findViewById(R.id.tv_paohuojiage); 
		tv_qibujiage = (TextView) findViewById(R.id.tv_qibujiage); 
		tv_remark = (TextView) findViewById(R.id.tv_remark); 

		btn_delete  = (Button) findViewById(R.id.btn_delete); 
		
		// Only entries opened as the user's own saved lines can be deleted from this screen.
		if (myOrSearchFlag) {//是  我的，则显示  “删除”的按钮
			btn_delete.setVisibility(View.VISIBLE);
		} else {
			btn_delete.setVisibility(View.GONE);
		}
		
		btn_delete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				delete();
			}
		});
	}
	
	//4	删除收藏 专线
	public void delete() {
		// The dialog is dismissed when onUpdate receives event 9005 or 9006, or when the call throws.
		dialog.show();
		// The request reports back asynchronously through onUpdate; this catch handles only an
		// exception thrown while the request is being started, closing the dialog right away.
		try {
			AccountManagerFactory.getInstance().deleteMyLinesInfo(this, id);
		} catch (Exception e) {
			e.printStackTrace();
			dialog.dismiss();
			Toast.makeText(LineDetailActivity.this, "删除失败，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}
	
	//4 填充数据
	public void initData(LinesBean bean){
		// When transport is empty, no index is computed and the transport view keeps whatever text
		// the layout gives it.
		int type = 0;
		
		//解析 车辆类型
		if (!TextUtils.isEmpty(bean.getTransport())) {
			// Transport arrives as a numeric string, and the offset described below turns it into
			// an array index.
			type = Integer.parseInt(bean.getTransport());
			// The line form sends 10 + its index into tranType, so "10" maps to "公路运输" and
			// "12" to "船舶运输".
			tv_tranType.setText(tranType[type-10]);
		} 
		
		//解析 车辆容纳条件
		tv_tranTiaoJian.setText(bean.getCarcondition());
		//本次 专线的 标题
		tv_title.setText(bean.getTitle());
		//运输公司
		tv_compeny.setText(bean.getCorporate());
		//起始配送地
		tv_begin.setText(bean.getBegin());
		//目的地
		tv_end.setText(bean.getDestination());
		//沿途城市
		tv_tranTuJin.setText(bean.getWaycity());
		//发布者
		tv_publisher.setText(bean.getPublicperson());
		//发布时间
		tv_publishTime.setText(bean.getPublicdateStr());
		//联系人
		tv_carDiriverName.setText(bean.getContact());
		
		//登录 的用户比较 特殊，把电话号码 *号 隐藏
		//先，保证 用户是 登录成功后，的
		if (user != null) {
			//在判断，用户 属于什么等级
			String usergrade = user.getUsergrade();
			// The same grade test as in the dial listeners, so a number shows in clear exactly
			// when it can be dialed; a null, empty or "null" grade masks all three numbers.
			if (usergrade == null || "".equals(usergrade) || "null".equals(usergrade)) {
				tv_carDriverTelephoe.setText(CommonUtils.getAsteriskUserMobile(bean.getTelephone()));
				tv_beginContentTelephoe.setText(CommonUtils.getAsteriskUserMobile(bean.getBegintelephone()));
				tv_MydidiContentTelephone.setText(CommonUtils.getAsteriskUserMobile(bean.getDestinationtelephone()));
			} else {
				// A parsed grade of zero or less falls through to the masked branch, just like a
				// missing grade.
				int grade = Integer.parseInt(usergrade);
				if (grade > 0) {
					//联系方式
					tv_carDriverTelephoe.setText(bean.getTelephone());
					//起始配送地电话
					tv_beginContentTelephoe.setText(bean.getBegintelephone());
					// 目的地电话
					tv_MydidiContentTelephone.setText(bean.getDestinationtelephone());
				} else {
					tv_carDriverTelephoe.setText(CommonUtils.getAsteriskUserMobile(bean.getTelephone()));
					tv_beginContentTelephoe.setText(CommonUtils.getAsteriskUserMobile(bean.getBegintelephone()));
					tv_MydidiContentTelephone.setText(CommonUtils.getAsteriskUserMobile(bean.getDestinationtelephone()));
				}
			}
		} else {//如果  没有 登陆，则 隐藏 电话
			//联系方式
			tv_carDriverTelephoe.setText(CommonUtils.getAsteriskUserMobile(bean.getTelephone()));
			//起始配送地电话
			tv_beginContentTelephoe.setText(CommonUtils.getAsteriskUserMobile(bean.getBegintelephone()));
			// 目的地电话
			tv_MydidiContentTelephone.setText(CommonUtils.getAsteriskUserMobile(bean.getDestinationtelephone()));
		}

		//总部地址
		tv_ZongBudizhi.setText(bean.getAddress());
		//起始配送地联系人
		tv_beginContent.setText(bean.getBegincontact());
		//目的地联系方式
		tv_MydidiContent.setText(bean.getDestinationcontact());
		//重货
		tv_zhonghuojiage.setText(bean.getHeavyprice());
		//轻货
		tv_qinghuojiage.setText(bean.getFirstprice());
		//泡货
		tv_paohuojiage.setText(bean.getCargoprice());
		//起步价
		tv_qibujiage.setText(bean.getStartprice());
		//备注
		tv_remark.setText(bean.getRemarks());
	}
	

	/**
	 * Returns this activity as the context for code that uses the Event interface.
	 */
	@Override
	public Context getAppContext() {
		return this;
	}

	@Override
	public int getLayoutId() {
		// Returns 0 because onCreate calls setContentView directly.
		return 0;
	}
	
	//方法 是 用于 更新 异步线程 回来的数据
	@Override
	public void onUpdate(final int event, Request req) {
		// The request layer calls onUpdate off the UI thread, so the dialog and toast work is
		// posted to the handler created on the main thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				switch (event) {
				// On success: close the dialog, tell the user, hand the deleted bean back, and
				// close the screen.
				case CommData.EVENT_DELETE_MY_LINE_INFOS_SUCCESS://	 删除 我的 专线 收藏  成功
					
					if (dialog != null) {
						dialog.dismiss();
					}
					Toast.makeText(LineDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
					
					Intent intent = new Intent();
					intent.putExtra("bean", bean);
					// The caller gets result code 1000 and the bean under "bean" in its result
					// Intent.
					setResult(1000, intent);
					LineDetailActivity.this.finish();
					break;
				
				// On failure the screen stays open, so the user can try deleting again.
				case CommData.EVENT_DELETE_MY_LINE_INFOS_FAIL://	 删除 我的 专线 收藏 失败
					if (dialog != null) {
						dialog.dismiss();
					}
					Toast.makeText(LineDetailActivity.this, "删除失败，请稍后再试", Toast.LENGTH_SHORT).show();
					break;
				// Any other event is ignored.
				default:
					break;
				}
			}
		});
	}
	
}
