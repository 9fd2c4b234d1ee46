/*
 * Shows a paged, pull-to-refresh list of goods, filled either by myGoodInfos with the telephone
 * extra or by searchGoods with the begin and destination extras, as the myOrSearchFlag extra
 * picks. onCreate wires the views, reads the extras and asks for page 0. loadGoodsData sends each
 * request, and onUpdate appends each returned page to the shared list and recomputes the last page
 * index. Pull-down clears the list and restarts at page 0, while pull-up advances curPage until it
 * passes totalPage. MyAdapter draws the shared list, and tapping a row opens GoodDetailActivity,
 * whose result removes that bean from the list.
 */
package com.symetor.lottery.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.lottery.R;
import com.symetor.lottery.action.CommData;
import com.symetor.lottery.action.account.AccountManagerFactory;
import com.symetor.lottery.action.account.MyGoodInfosRequest;
import com.symetor.lottery.action.search.GoodsBean;
import com.symetor.lottery.action.search.SearchGoodsRequest;
import com.symetor.lottery.action.search.SearchGoodsResponse;
import com.symetor.lottery.action.search.SearchManagerFactory;
import com.symetor.lottery.bean.userinfo.User;
import com.symetor.lottery.db.user.UserSqlManager;
import com.symetor.lottery.util.CommonUtils;
import com.symetor.lottery.util.progressbar.CircularProgress;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.project.core.controller.Event;
import com.project.core.controller.FMContext;
import com.project.core.protocol.ReqListener;
import com.project.core.protocol.Request;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class GoodsListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, ReqListener, Event, FMContext.AppContextHolder {

    private CircularProgress progressBar;
    private TextView showEmptyTextView;
    private MyAdapter adapter;
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Zero-based index of the page last requested; it is sent as a string with each request and
     * stepped back by one when a page fails.
     */
    private int curPage = 0;
    /**
     * Index of the last page, set only after a non-empty successful page; it starts at 0, so
     * before any such reply the first pull-up asks for page 1 and is refused.
     */
    private int totalPage;
    /**
     * Raw list holding GoodsBean rows from every page loaded so far, shared by the adapter, the
     * item click handler and onActivityResult.
     */
    public List list = new ArrayList();
    /**
     * Kept as a string because it is sent as-is with requests; it is parsed to an int only for the
     * page count.
     */
    private String pageSize = "20";
    private String begin, destination, telephone;
    /**
     * True selects the myGoodInfos request and false the searchGoods one; onUpdate casts replies
     * by this same flag, so it must not change between a request and its reply.
     */
    private boolean myOrSearchFlag = false;
    /**
     * Indexed by cargo type code minus 10: code 10 gives the first entry and 12 the last.
     */
    String[] goodType = new String[] { "普货", "重货", "泡货" };
    /**
     * Current user from the local database, or null if the read threw; null sends every row's
     * phone through CommonUtils.getAsteriskUserMobile.
     */
    User user = null;

    private UserSqlManager sqlManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods);

        sqlManager = new UserSqlManager(this);
        // A SQLException is only printed, which leaves user null.
        try {
            user = sqlManager.getCurrentUser();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        progressBar = (CircularProgress) findViewById(R.id.progressBar);
        TextView title_header_mid_tv = (TextView) findViewById(R.id.title_header_mid);
        title_header_mid_tv.setText("货源列表");
        ImageView backImageView = (ImageView) findViewById(R.id.btn_back_img);
        backImageView.setVisibility(View.VISIBLE);
        backImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GoodsListActivity.this.finish();
            }
        });

        adapter = new MyAdapter(this);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        ListView mListView;
        showEmptyTextView = (TextView) findViewById(R.id.showEmptyTextView);
        // BOTH enables pull-down and pull-up, which reach onPullDownToRefresh and
        // onPullUpToRefresh.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                try {
                    if (list != null) {
                        list.get(position - 1);
                    }
                } catch (Exception e) {
                }
                // position is offset by one for the pull-to-refresh header
                GoodsBean bean = (GoodsBean) list.get(position - 1);
                intent.putExtra("bean", bean);
                // The flag travels with the bean to the detail screen.
                intent.putExtra("myOrSearchFlag", myOrSearchFlag);
                intent.setClass(GoodsListActivity.this, GoodDetailActivity.class);
                // Request code 1000 is the one onActivityResult handles.
                startActivityForResult(intent, 1000);
            }
        });

        // Extras are read last, so loadGoodsData, which needs them and progressBar, runs only
        // after both are set.
        Intent intent = getIntent();
        begin = intent.getStringExtra("begin");
        destination = intent.getStringExtra("destination");
        telephone = intent.getStringExtra("telephone");
        myOrSearchFlag = intent.getBooleanExtra("myOrSearchFlag", false);
        loadGoodsData();
    }

    @Override
    public Context getAppContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1000 is handled and resultCode is not checked, so any reply that
        // carries data removes its bean.
        switch (requestCode) {
        case 1000:
            if (data != null) {
                GoodsBean bean = (GoodsBean) data.getSerializableExtra("bean");
                if (list != null) {
                    // List.remove(Object) drops the first element equal to the returned bean by
                    // GoodsBean.equals; if none matches, the list stays as it was.
                    list.remove(bean);
                    adapter.notifyDataSetChanged();
                }
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onUpdate(final int event, final Request req) {

        // All handling is wrapped in a Runnable posted to releaseHandler instead of running inside
        // the callback itself.
        releaseHandler.post(new Runnable() {

            @Override
            public void run() {
                SearchGoodsResponse response = null;
                // The cast must match the request type that loadGoodsData issued for the same
                // flag.
                if (myOrSearchFlag) {
                    MyGoodInfosRequest request = (MyGoodInfosRequest) req;
                    response = request.getResponse();
                } else {
                    SearchGoodsRequest request = (SearchGoodsRequest) req;
                    response = request.getResponse();
                }

                switch (event) {
                // request succeeded
                case CommData.EVENT_SEARCH_GOODS_SUCCESS:

                    progressBar.setVisibility(View.GONE);
                    // A missing response or a missing data list is treated like an empty page.
                    if (response != null && response.getDate() != null) {
                        int length = response.getDate().size();
                        if (length > 0) {
                            list.addAll(response.getDate());
                            adapter.notifyDataSetChanged();
                            // The last zero-based page: 45 total rows with pageSize 20 give
                            // totalPage 2, so pages 0, 1 and 2 can be fetched; 40 give 1.
                            totalPage = (response.getTotal() - 1) / Integer.parseInt(pageSize);
                        } else {
                            // An empty page hides the list and shows the empty-state text instead.
                            mPullToRefreshListView.setVisibility(View.GONE);
                            showEmptyTextView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mPullToRefreshListView.setVisibility(View.GONE);
                        showEmptyTextView.setVisibility(View.VISIBLE);
                    }

                    // Ends the pull animation whether or not the page had rows.
                    mPullToRefreshListView.onRefreshComplete();
                    break;
                // request failed
                case CommData.EVENT_SEARCH_GOODS_FAIL:
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(GoodsListActivity.this, "没有获取到数据,请稍后再试!", Toast.LENGTH_SHORT).show();
                    // A failed page is asked for again on the next pull-up.
                    if (curPage > 0) {
                        curPage--;
                    }
                    mPullToRefreshListView.onRefreshComplete();
                    break;
                default:
                    break;
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * Adapter over the outer list field; it keeps no copy, so notifyDataSetChanged must follow any
     * change to list.
     */
    class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public MyAdapter() {

        }

        public MyAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list != null ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they shift when rows are removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row inflates item_goods and stores a ViewHolder as its tag; a recycled row
            // reuses that tag to skip the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                if (this.mInflater != null) {

                    convertView = mInflater.inflate(R.layout.item_goods, null);
                    holder.GoodsSourceItem_Start = (TextView) convertView.findViewById(R.id.GoodsSourceItem_Start);
                    holder.GoodsSourceItem_End = (TextView) convertView.findViewById(R.id.GoodsSourceItem_End);
                    holder.GoodsSourceItem_GoodsName = (TextView) convertView.findViewById(R.id.GoodsSourceItem_GoodsName);
                    holder.GoodsSourceItem_GoodsWeight = (TextView) convertView.findViewById(R.id.GoodsSourceItem_GoodsWeight);
                    holder.GoodsSourceItem_GoodsType = (TextView) convertView.findViewById(R.id.GoodsSourceItem_GoodsType);
                    holder.GoodsSourceItem_GoodsLen = (TextView) convertView.findViewById(R.id.GoodsSourceItem_GoodsLen);
                    holder.GoodsSourceItem_Contacts = (TextView) convertView.findViewById(R.id.GoodsSourceItem_Contacts);
                    holder.GoodsSourceItem_Contacts_Phone = (TextView) convertView.findViewById(R.id.GoodsSourceItem_Contacts_Phone);
                    holder.GoodsSourceItem_PublishDate = (TextView) convertView.findViewById(R.id.GoodsSourceItem_PublishDate);
                    convertView.setTag(holder);
                }

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            GoodsBean bean = (GoodsBean) list.get(position);
            holder.GoodsSourceItem_Start.setText(bean.getBegin());
            holder.GoodsSourceItem_End.setText(bean.getDestination());
            holder.GoodsSourceItem_GoodsName.setText(bean.getCargoname());
            holder.GoodsSourceItem_GoodsWeight.setText(bean.getWeightvolume());
            // A null or empty type code leaves the cell blank, and a non-numeric code makes
            // Integer.parseInt throw.
            if (!TextUtils.isEmpty(bean.getCargotype())) {
                // cargo type codes start at 10
                int type = Integer.parseInt(bean.getCargotype());
                holder.GoodsSourceItem_GoodsType.setText(goodType[type - 10]);
            } else {
                holder.GoodsSourceItem_GoodsType.setText("");
            }
            holder.GoodsSourceItem_GoodsLen.setText(bean.getVehiclelength() + "米");
            holder.GoodsSourceItem_Contacts.setText(bean.getPublisher());

            // only users with a positive grade see the full phone number
            if (user != null) {
                String userGrade = user.getUsergrade();
                // A grade that is null, empty or the text "null" counts as no grade and takes the
                // asterisk helper.
                if (userGrade != null && !"".equals(userGrade) && !"null".equals(userGrade)) {
                    // A grade of 0 or below gets the same helper as having no user: "0" goes
                    // through CommonUtils.getAsteriskUserMobile, while "2" shows the raw number.
                    int usergrade = Integer.parseInt(userGrade);
                    if (usergrade > 0) {
                        holder.GoodsSourceItem_Contacts_Phone.setText(bean.getTelephone());
                    } else {
                        holder.GoodsSourceItem_Contacts_Phone.setText(CommonUtils.getAsteriskUserMobile(bean.getTelephone()));
                    }
                } else {
                    holder.GoodsSourceItem_Contacts_Phone.setText(CommonUtils.getAsteriskUserMobile(bean.getTelephone()));
                }
            } else {
                holder.GoodsSourceItem_Contacts_Phone.setText(CommonUtils.getAsteriskUserMobile(bean.getTelephone()));
            }
            holder.GoodsSourceItem_PublishDate.setText("发布日期" + bean.getPublicdateStr());

            return convertView;
        }
    }

    /**
     * Holds the nine row TextViews, so getView looks them up once per inflated row.
     */
    public final class ViewHolder {
        public TextView GoodsSourceItem_Start;
        public TextView GoodsSourceItem_End;
        public TextView GoodsSourceItem_GoodsName;
        public TextView GoodsSourceItem_GoodsWeight;
        public TextView GoodsSourceItem_GoodsType;
        public TextView GoodsSourceItem_GoodsLen;
        public TextView GoodsSourceItem_Contacts;
        public TextView GoodsSourceItem_Contacts_Phone;
        public TextView GoodsSourceItem_PublishDate;

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void loadGoodsData() {
        // The spinner is shown here, and onUpdate hides it on both success and failure.
        progressBar.setVisibility(View.VISIBLE);

        try {
            if (myOrSearchFlag) {
                // The page index goes out as a string, so curPage 2 is sent as "2".
                AccountManagerFactory.getInstance().myGoodInfos(this, telephone, pageSize, curPage + "");
            } else {
                SearchManagerFactory.getInstance().searchGoods(this, pageSize, curPage + "", begin, destination, "", "");
            }

        } catch (Exception e) {
            // A throw while sending is only printed, which leaves the spinner visible.
            e.printStackTrace();
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resets to page 0 and empties the list before fetching, so the first page replaces the
        // old rows instead of being appended to them.
        curPage = 0;
        list.clear();
        adapter.notifyDataSetChanged();
        loadGoodsData();
    }

    public static void update() {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // curPage is advanced before the check: with totalPage 2 and curPage 2 the pull makes it
        // 3, which exceeds 2 and ends with the no-more-data toast, and curPage stays 3 until a
        // pull-down resets it.
        curPage++;
        if (totalPage < curPage) {
            mPullToRefreshListView.onRefreshComplete();
            Toast.makeText(this, "已经没有更多数据了!", Toast.LENGTH_SHORT).show();
        } else {
            loadGoodsData();
        }
    }
}
