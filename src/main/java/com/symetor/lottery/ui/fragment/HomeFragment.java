/*
 * Builds the home screen: a banner pager that steps through its pages on a timer, a title switcher
 * and a rolling list filled from the newest goods search, and shortcut icons that open list,
 * detail and news screens. onCreateView inflates the layout and binds views and handlers. It then
 * reads the stored current user, sends the goods search and, if a user is stored, a login with
 * that user's saved credentials, and finally fills the banner. Both replies reach onUpdate, which
 * posts its work to mHandler on the main looper. A goods reply starts the title loop and the
 * rolling list, and a login success stores the returned user. onDestroy removes queued handler
 * messages and cancels the timer so every loop stops.
 */
package com.symetor.lottery.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.symetor.lottery.R;
import com.symetor.lottery.action.CommData;
import com.symetor.lottery.action.account.AccountLoginRequest;
import com.symetor.lottery.action.account.AccountManagerFactory;
import com.symetor.lottery.action.account.AccountResponse;
import com.symetor.lottery.action.search.GoodsBean;
import com.symetor.lottery.action.search.SearchGoodsRequest;
import com.symetor.lottery.action.search.SearchGoodsResponse;
import com.symetor.lottery.action.search.SearchManagerFactory;
import com.symetor.lottery.bean.userinfo.User;
import com.symetor.lottery.db.user.UserSqlManager;
import com.symetor.lottery.ui.activity.AccountManagementActivity;
import com.symetor.lottery.ui.activity.CarsListActivity;
import com.symetor.lottery.ui.activity.GoodDetailActivity;
import com.symetor.lottery.ui.activity.GoodsListActivity;
import com.symetor.lottery.ui.activity.LinesListActivity;
import com.symetor.lottery.ui.activity.MainActivity;
import com.symetor.lottery.ui.activity.NewsActivity;
import com.symetor.lottery.ui.widgets.AutoTextView;
import com.symetor.lottery.ui.widgets.MyDialog;
import com.symetor.lottery.ui.widgets.jazzyviewpager.JazzyViewPager;
import com.symetor.lottery.ui.widgets.jazzyviewpager.OutlineContainer;
import com.symetor.lottery.ui.widgets.rolling.TimeTaskScroll;
import com.symetor.lottery.util.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.project.core.controller.Event;
import com.project.core.controller.FMContext;
import com.project.core.protocol.ReqListener;
import com.project.core.protocol.Request;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class HomeFragment extends BaseFragment implements ReqListener, Event, FMContext.AppContextHolder{

    /**
     * Progress dialog shown by initRollingNews while its requests run; onUpdate dismisses it on
     * either reply, and initRollingNews cancels it when a request call throws.
     */
    private MyDialog dialog;
    /**
     * 垂直滚动的listview list
     */
    private ListView listView1;

    private TextView midTextView;
    /**
     * 登录按钮
     */
    private TextView rightTextView;

    private ImageView elefiveIcon1;
    private ImageView elefiveIcon2;
    private ImageView elevFiveView; //车源
    private ImageView rankThreeView;//货源

    private ImageView rankthreeIcon1;
    private ImageView rankthreeIcon2;
    private JazzyViewPager mViewPager = null;
    private ImageView[] mImageViews;
    private List<String> mImageUrls = new ArrayList<String>();
    private Timer mRollingTimer;
    private LinearLayout mIndicator = null;
    private ImageView[] mIndicators;
    /**
     * Scratch value: initData sets it to each banner URI in turn before adding that URI to
     * mImageUrls.
     */
    private String mImageUrl = null;

    /**
     * 图片轮播任务
     */
    protected Handler mHandler = null;
    /**
     * The what code of the banner-advance message, which mHandler both handles and sends again.
     */
    private static final int MSG_CHANGE_PHOTO = 1;
    /**
     * Milliseconds between banner steps, used for the first step in initView() and for each later
     * one.
     */
    private static final int PHOTO_CHANGE_TIME = 5000;
    private AutoTextView mTvSwitcher;
    private View view;
    /**
     * Goods from the search reply, shared by mTvHandler, the switcher click handler and the
     * TimeTaskScroll task; initRollingNews replaces it with a new empty list before the search is
     * sent, so onUpdate can add to it.
     */
    private List<GoodsBean> mRollingNews;
    private UserSqlManager userSqlManager;
    private User user;
    /**
     * Index of the next title to show; with 3 goods it shows items 0, 1 and 2, then reaches 3 and
     * wraps back to 0.
     */
    private int count = 0;
    /**
     * Milliseconds between title changes.
     */
    private int MSG_DELAY = 4000;

    // 货源标题轮播
    private Handler mTvHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A null list ends the loop, because the next message is only sent inside this branch.
            if (mRollingNews != null) {
                if (count >= mRollingNews.size()) {
                    count = 0;
                }
                GoodsBean news = mRollingNews.get(count);
                mTvSwitcher.setText("货源:" + news.getCargoname());
                // Keeping the index as the tag lets the click handler find the goods item now
                // shown.
                mTvSwitcher.setTag(count);
                mTvSwitcher.next();
                count++;
                // Sends itself again, so after onUpdate's first message the titles keep cycling
                // every MSG_DELAY until onDestroy removes the messages.
                mTvHandler.sendEmptyMessageDelayed(0, MSG_DELAY);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        dialog = new MyDialog(getActivity());
        // Order matters: initView(view) sets mViewPager, mIndicator and mHandler, initData fills
        // mImageUrls, and initView() then sizes the dots and pages from that list and starts the
        // banner; the user is read before initRollingNews because the login needs it.
        initView(view);
        userSqlManager = new UserSqlManager(getActivity());
        try {
            // On SQLException the user stays null and initRollingNews sends no login.
            user = userSqlManager.getCurrentUser();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        initRollingNews();
        initData();
        initView();
        return view;
    }

    /**
     * Sends the goods search and, when a stored user exists, a login with its saved credentials;
     * both replies come back through onUpdate, and the one dialog covers both.
     */
    public void initRollingNews() {
        mRollingNews = new ArrayList<GoodsBean>();

        if (dialog != null) {
            dialog.show();
        }

        try {
            // The newest goods: the first page of the goods search with no route, for guests too.
            SearchManagerFactory.getInstance().searchGoods(this, "20", "0", "", "", "", "");
        } catch (Exception e) {
            if (dialog != null) {
                dialog.cancel();
            }
            e.printStackTrace();
        }

        if (user != null) {
            try {
                // The saved password goes through CommonUtils.decode before it is sent with the
                // telephone number and login type.
                String password = CommonUtils.getInstance().decode(user.getPassword());
                AccountManagerFactory.getInstance().loginAccount(this, user.getTelephone(), password, user.getLogintype());
            } catch (Exception e) {
                if (dialog != null) {
                    dialog.cancel();
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds the child views and click handlers and creates mHandler; it must run before
     * initView(), which uses the pager, indicator and handler set here.
     */
    public void initView(View root) {
        listView1 = (ListView) root.findViewById(R.id.listView1);

        mTvSwitcher = (AutoTextView) root.findViewById(R.id.tv_switcher);
        mTvSwitcher.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                // The tag stays unset until mTvHandler shows a first title, so early clicks do
                // nothing; the bounds check also rejects an index past the list.
                if (tag instanceof Integer) {
                    int index = (Integer) tag;
                    if (mRollingNews != null && index >= 0
                            && index < mRollingNews.size()) {
                        // The detail screen opens only while the host is MainActivity.
                        if (getActivity() instanceof MainActivity) {
                            GoodsBean news = mRollingNews.get(index);
                            Intent intent = new Intent();
                            intent.putExtra("bean", news);
                            intent.setClass(getActivity(), GoodDetailActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            }
        });


        elefiveIcon1 = (ImageView) root.findViewById(R.id.elefiveIcon1);
        elefiveIcon1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), NewsActivity.class);
                startActivity(intent);
            }
        });

        //加载车源fragment
        elevFiveView = (ImageView) root.findViewById(R.id.elefiveIcon);
        // Both this icon and rankThreeView call switchContent(1), and each casts the host to
        // MainActivity.
        elevFiveView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((MainActivity) getActivity()).switchContent(1);
            }
        });

        //加载货源fragment
        rankThreeView = (ImageView) root.findViewById(R.id.rankthreeIcon);
        rankThreeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((MainActivity) getActivity()).switchContent(1);
            }
        });

        rankthreeIcon1 = (ImageView) root.findViewById(R.id.rankthreeIcon1);
        rankthreeIcon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("myOrSearchFlag", false);
                intent.setClass(getActivity(), LinesListActivity.class);
                startActivity(intent);
            }
        });

        // view is the same inflated root as root, since onCreateView assigns it before calling
        // this method.
        midTextView = (TextView) view.findViewById(R.id.title_header_mid);
        midTextView.setText("物流大厅");

        /* 登录 */
        rightTextView = (TextView) view.findViewById(R.id.btn_header_right);
        rightTextView.setText("登录");
        // The login button gets its text and click target but stays hidden.
        rightTextView.setVisibility(View.GONE);
        rightTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AccountManagementActivity.class));
            }

        });

        elefiveIcon2 = (ImageView) view.findViewById(R.id.elefiveIcon2);
        elefiveIcon2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("begin", "");
                intent.putExtra("destination", "");
                intent.setClass(getActivity(), CarsListActivity.class);
                startActivity(intent);
            }
        });

        rankthreeIcon2 = (ImageView) view.findViewById(R.id.rankthreeIcon2);
        rankthreeIcon2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("begin", "");
                intent.putExtra("destination", "");
                intent.setClass(getActivity(), GoodsListActivity.class);
                startActivity(intent);
            }

        });

        // 图片轮播：处理消息
        mHandler = new Handler(getActivity().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_CHANGE_PHOTO:
                        int index = mViewPager.getCurrentItem();
                        // Wraps after the last page: with 3 images, page 2 sets index to -1 so the
                        // pager goes to page 0; from page 0 it goes to 1.
                        if (index == mImageUrls.size() - 1) {
                            index = -1;
                        }
                        mViewPager.setCurrentItem(index + 1);
                        // Sends itself again, keeping one step every PHOTO_CHANGE_TIME until
                        // onDestroy removes pending messages.
                        mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
                        break;
                }
            }
        };
        mViewPager = (JazzyViewPager) view.findViewById(R.id.index_product_images_container);
        mIndicator = (LinearLayout) view.findViewById(R.id.index_product_images_indicator);
    }

    /**
     * 滚动轮几个点的切换
     */
    private void setImageBackground(int selectItemsIndex) {
        // Only the dot at selectItemsIndex gets the focused drawable: with 3 dots and index 1, dot
        // 1 is focused and dots 0 and 2 are normal.
        for (int i = 0; i < mIndicators.length; i++) {
            if (i == selectItemsIndex) {
                mIndicators[i].setBackgroundResource(R.drawable.point_focused);
            } else {
                mIndicators[i].setBackgroundResource(R.drawable.point_nomal);
            }
        }
    }

    private void initData() {
        // The list size alone sets how many dots and pages exist and where the banner wraps, so a
        // new view starts from an empty list.
        mImageUrls.clear();
        mImageUrl = "drawable://2130837508";
        mImageUrls.add(mImageUrl);
        mImageUrl = "drawable://2130837509";
        mImageUrls.add(mImageUrl);
        mImageUrl = "drawable://2130837510";
        mImageUrls.add(mImageUrl);
    }

    /**
     * Builds one dot and one ImageView per banner URI, installs the adapter and page listener, and
     * queues the first banner step; initView(View) and initData must have run first.
     */
    public void initView() {
        mIndicators = new ImageView[mImageUrls.size()];
        // With one image or none, the dot row is hidden.
        if (mImageUrls.size() <= 1) {
            mIndicator.setVisibility(View.GONE);
        }
        for (int i = 0; i < mIndicators.length; i++) {
            ImageView imageView = new ImageView(getActivity());
            // A width of 0 with weight 1 shares the row equally among the dots, and each dot after
            // the first gets a left margin of 5.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            if (i != 0)
                layoutParams.leftMargin = 5;
            imageView.setLayoutParams(layoutParams);
            mIndicators[i] = imageView;
            if (i == 0) {
                mIndicators[i].setBackgroundResource(R.drawable.point_focused);
            } else {
                mIndicators[i].setBackgroundResource(R.drawable.point_nomal);
            }
            mIndicator.addView(imageView);
        }

        mImageViews = new ImageView[mImageUrls.size()];
        // 广告栏
        for (int i = 0; i < mImageViews.length; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageViews[i] = imageView;
        }

        mViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Accordion);// 设置动画效果
        mViewPager.setCurrentItem(0);
        // The first step arrives PHOTO_CHANGE_TIME later, well after the adapter below is set.
        mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
        mViewPager.setAdapter(new MyAdapter());// 设置适配器
        mViewPager.setOnPageChangeListener(new MyPageChangeListener());// 设置监听器

        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes each touch, so with zero or one image the pager cannot
                // be swiped; otherwise false lets the pager handle it.
                if (HomeFragment.this.mImageUrls.size() == 0 || HomeFragment.this.mImageUrls.size() == 1) {
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Serves the prebuilt mImageViews as pages, one per URI, so the page array and the URL list
     * must stay the same length.
     */
    public class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImageViews.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // JazzyViewPager may wrap a page in an OutlineContainer, and then the page object is
            // the container's first child.
            if (view instanceof OutlineContainer) {
                return ((OutlineContainer) view).getChildAt(0) == obj;
            } else {
                return view == obj;
            }
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mViewPager.findViewFromObject(position));
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            // Loads the URI into the view for this position, then adds that view to the pager at
            // child index 0.
            ImageLoader.getInstance().displayImage(mImageUrls.get(position), mImageViews[position]);
            ((ViewPager) container).addView(mImageViews[position], 0);
            mImageViews[position].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Registers the view so that findViewFromObject finds it again when destroyItem runs.
            mViewPager.setObjectForPosition(mImageViews[position], position);
            return mImageViews[position];
        }
    }

    @Override
    public Context getAppContext() {
        return getActivity();
    }

    /**
     * 网络请求回调方法
     */
    @Override
    public void onUpdate(final int event, final Request req) {
        // The reply is handled in a Runnable posted to mHandler so that it runs on the main
        // looper, where views can be changed.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (dialog != null) {
                    // Dismissed on either reply, so the first reply to arrive closes the dialog
                    // even if the other is still pending.
                    dialog.dismiss();
                }
                // The goods reply fills the rolling titles and list; with no goods nothing starts.
                if (req instanceof SearchGoodsRequest) {
                    SearchGoodsResponse goods = ((SearchGoodsRequest) req).getResponse();
                    if (event == CommData.EVENT_SEARCH_GOODS_SUCCESS && goods != null && goods.getDate() != null && goods.getDate().size() > 0) {
                        mRollingNews.addAll(goods.getDate());
                        // Starts the title loop at once with the first item, and rolling starts
                        // the list scroll over the same goods.
                        mTvHandler.sendEmptyMessage(0);
                        rolling();
                    }
                    return;
                }
                // Any request that is not a goods search is taken to be the login request.
                AccountLoginRequest request = (AccountLoginRequest) req;
                AccountResponse response = request.getResponse();
                switch (event) {
                    case CommData.EVENT_LOGIN_SUCCESS: //登陆成功
                        if (dialog != null) {
                            dialog.cancel();
                        }
                        // This local shadows the field user, which keeps the value read in
                        // onCreateView.
                        User user = response.getDate();
                        try {
                            // stored as the logged-in user, as MainActivity's re-login does
                            if (user != null) {
                                user.setOnline(true);
                            }
                            userSqlManager.addUser(user);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        break;
                    case CommData.EVENT_LOGIN_FAIL: //登陆失败
                        if (dialog != null) {
                            dialog.cancel();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Keeps the dots in step with whichever page the user or the timer selects.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        // 当前页面被滑动时调用
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        // 这是viewPager新的页面被选中时调用
        @Override
        public void onPageSelected(int position) {
            setImageBackground(position);

        }

        // 这是viewPager滑动状态改变时调用
        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    public void rolling() {
        // Each call replaces the Timer of the call before; it runs TimeTaskScroll every 1 ms after
        // a 1 ms delay until the next call or onDestroy cancels it.
        if (mRollingTimer != null) {
            mRollingTimer.cancel();
        }
        mRollingTimer = new Timer();
        // The task receives the same mRollingNews list that mTvHandler reads.
        mRollingTimer.schedule(new TimeTaskScroll(getActivity(), listView1, mRollingNews), 1L, 1L);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here closes the dialog if a reply never came.
        if (dialog != null) {
            dialog.cancel();
        }
        // Stops the banner, title and rolling loops, which would otherwise run on for good.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mTvHandler.removeCallbacksAndMessages(null);
        if (mRollingTimer != null) {
            mRollingTimer.cancel();
        }
    }
}
