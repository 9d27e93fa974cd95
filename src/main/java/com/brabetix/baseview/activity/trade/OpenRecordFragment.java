/*
 * Shows one card's orders of type "01" as a paged, pull-to-refresh list and opens a detail screen
 * for a tapped row. A load starts in onResume or a pull gesture and reaches queryOrders, which
 * asks the HCE SDK for one page. The SDK callback posts an error text (what 1) or a result object
 * (what 2) to the handler, which passes the parsed result through handleResult into addOrders. The
 * steps share orders, pageIndex and loading, and the host must call the setters before the
 * fragment resumes, because an empty card number stops every query.
 */
package com.brabetix.baseview.activity.trade;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.tool.retain.SPrefUtil;
import com.brabetix.baseview.R;
import com.brabetix.baseview.adapter.CloudCardOrderAdapter;
import com.brabetix.baseview.activity.TradeitemActivity;
import com.brabetix.baseview.module.GalnelinPayInfo;
import com.brabetix.baseview.util.CommonUtil;
import com.brabetix.baseview.util.LogUtil;
import cn.dorvoza.util.AppUtil;
import com.brabetix.baseview.util.PrefKeys;
import com.brabetix.baseview.view.RefreshListView.PullToRefreshBase;
import com.brabetix.baseview.view.RefreshListView.PullToRefreshListView;
import com.galnelin.hce.sdk.model.CloudCardOrdList;
import com.galnelin.hce.sdk.model.PledgePayInfo;
import com.galnelin.hce.sdk.galnelin.HceSdkApi;
import com.galnelin.hce.sdk.galnelin.HceSdkCallback;
import com.galnelin.hce.sdk.galnelin.HceSdkFactory;

import java.util.ArrayList;
import java.util.List;

public class OpenRecordFragment extends Fragment {
    private final String TAG = OpenRecordFragment.class.getSimpleName();
    private SPrefUtil prefUtil;
    private HceSdkApi hceSdkApi;
    /**
     * Set to true only by a pull-down that sends a query, and cleared by an error reply or a
     * result; pulls that arrive while it is true only close the refresh indicators.
     */
    private boolean loading = false;
    /**
     * pageIndex 0 requests the first page and makes the next result replace the list rather than
     * extend it; pageSize is the record count of each page.
     */
    private int pageIndex = 0, pageSize = 10;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    /**
     * Shared with the adapter as the same instance, so it is changed in place and is never
     * reassigned.
     */
    private List<CloudCardOrdList> orders = new ArrayList<>();
    private Gson gson = new Gson();
    private CloudCardOrderAdapter adapter;
    private ProgressBar progressBar;
    private LinearLayout contentLayout;
    private RelativeLayout failLayout;

    /**
     * Request fields filled through the public setters; cardName is the only one read back, by the
     * item click.
     */
    private String cardNo, cardName, city, instid, mchntid;

    /**
     * Page-0 results replace the list and later pages are appended. Load-more stays on after a
     * page of 10 or more items; for example, a first page of 3 items turns it off and shows the
     * footer line. A null page only switches load-more off.
     */
    private void addOrders(List<CloudCardOrdList> orderInfos){
        if (pageIndex <= 0){
            if (orders != null){
                orders.clear();
            }
        }
        if (orderInfos != null){
            orders.addAll(orderInfos);
            setLoading(true);
            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
            // Only an empty page-0 list gets here, so the fail view replaces the hint, load-more
            // and footer line.
            if (orders.size() <= 0) {
                failLayout.setVisibility(View.VISIBLE);
                setLoading(false);
                refreshListView.setShowHintView(false);
                refreshListView.setHasMoreData(false);
                refreshListView.setShowFooterLine(false);
            }
            if (orderInfos.size() >= 10){
                refreshListView.setHasMoreData(true);
            }else if (orders.size() > 0){
                refreshListView.setHasMoreData(false);
                refreshListView.setShowFooterLine(true);
            }
        }else {
            refreshListView.setHasMoreData(false);
            refreshListView.setShowFooterLine(true);
        }
        notifyAdapter();
    }

    // 空实现
    public void setLoading(boolean isLoading) {
    }

    /**
     * Checks connectivity and then requests the current pageIndex; with no network only a toast
     * appears and no request is sent.
     */
    private void loadPage() {
        if (!AppUtil.isNetworkConnected(getActivity())) {
            CommonUtil.showShortToast(getActivity(), R.string.text_toolunit_no_network);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        queryOrders(pageIndex + "", pageSize + "");
    }

    private void initListeners() {
        refreshListView.setPullLoadEnabled(false);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), TradeitemActivity.class);
                // The detail screen receives the order as Gson JSON, its position, the source tag
                // and the name returned by getCardName.
                intent.putExtra("orderDetail", gson.toJson(orders.get(position)));
                intent.putExtra("position", position);
                intent.putExtra("fragmentType", "RechargeFragment");  // 标识来源
                intent.putExtra("cardName", getCardName());
                startActivityForResult(intent, 100);
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always sets the page back to 0, but it sends a new query only when
                // none is running; otherwise it closes the indicators.
                pageIndex = 0;
                if (!loading) {
                    loading = true;
                    pageIndex = 0;
                    queryOrders(pageIndex + "", pageSize+"");
                } else {
                    refreshListView.onPullDownRefreshComplete();
                    refreshListView.onPullUpRefreshComplete();
                    refreshListView.setHasMoreData(false);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!loading) {
                    // The next page is requested only when no pull-down query is running, and the
                    // index is sent as a string, so page 2 becomes "2".
                    pageIndex++;
                    queryOrders(pageIndex + "", pageSize+"");
                } else {
                    refreshListView.onPullDownRefreshComplete();
                    refreshListView.onPullUpRefreshComplete();
                    refreshListView.setHasMoreData(false);
                }
            }
        });
    }

    private void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends no time range and fixes the order type at "01"; the page index and size go as strings,
     * for example "0" and "10" on the first load.
     */
    private void queryOrders(final String pageseq, final String pagerecnum) {

        // An empty card number ends the query before any request, with a toast and closed refresh
        // indicators.
        if (TextUtils.isEmpty(cardNo)){
            CommonUtil.showShortToast(getActivity(), R.string.card_num_empty);
            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
            refreshListView.setHasMoreData(false);
            return;
        }
        PledgePayInfo payInfo = new PledgePayInfo();
        payInfo.setCardno(cardNo);
        payInfo.setCity(city);
        // The merchant user id comes from shared preferences, and an empty string is sent when
        // none is stored.
        payInfo.setMch_userid(prefUtil.getValue(PrefKeys.useridKey, ""));
        payInfo.setInstid(instid);
        payInfo.setMchntid(mchntid);
        payInfo.setPageseq(pageseq);//页码
        payInfo.setPagerecnum(pagerecnum);//每页条数
        payInfo.setOrdtype("01");

        // The SDK callbacks only post messages, so the views change later on the handler's thread.
        hceSdkApi.vcardOrderQuery(payInfo, new HceSdkCallback(getActivity()) {
            @Override
            public void onCode(String code, String msg) {
                super.onCode(code, msg);
                LogUtil.error(TAG, "queryOrder code: " + code + " ;error: " + msg);
                Message.obtain(handler, 1, msg).sendToTarget();
            }

            @Override
            public void onComplete(Object obj) {
                super.onComplete(obj);
                Message.obtain(handler, 2, obj).sendToTarget();
            }
        });
    }

    /**
     * Handles the SDK replies on the looper of the thread that built this fragment; what 1 carries
     * an error text and what 2 carries a result string that Gson parses into GalnelinPayInfo.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The error branch shows the SDK message once, hides the progress bar and resets the
            // refresh state so a new pull can start.
            if (msg.what == 1) {
                CommonUtil.showToastIfNotShowing(getActivity(), (String) msg.obj);
                loading = false;
                progressBar.setVisibility(View.GONE);
                refreshListView.onPullDownRefreshComplete();
                refreshListView.onPullUpRefreshComplete();
                refreshListView.setHasMoreData(false);
                refreshListView.setShowFooterLine(true);
            } else if (msg.what == 2) {
                String result = (String) msg.obj;
                progressBar.setVisibility(View.GONE);
                GalnelinPayInfo payInfo = gson.fromJson(result, GalnelinPayInfo.class);
                handleResult(payInfo);
            }
        }
    };

    /**
     * A null order list on page 0 removes all rows and shows the fail view, and on a later page it
     * only stops load-more. A non-null list shows the content view and is passed to addOrders.
     */
    private void handleResult(GalnelinPayInfo payInfo) {
        loading = false;
        setLoading(true);
        if (payInfo.getOrdlist() == null) {//查询到数据为空
            if (pageIndex <= 0) {
                contentLayout.setVisibility(View.INVISIBLE);
                failLayout.setVisibility(View.VISIBLE);
                setLoading(false);
                orders.clear();
                notifyAdapter();
                refreshListView.onPullDownRefreshComplete();
            } else {
                refreshListView.setHasMoreData(false);
            }
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.INVISIBLE);
            addOrders(payInfo.getOrdlist());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout as the consume list but binds a different fail view; this must run
        // before onResume, because loadPage and the handler use these views.
        View contentView = inflater.inflate(R.layout.layout_act_trade_list, container, false);
        prefUtil = SPrefUtil.getInstance(getActivity());
        hceSdkApi = HceSdkFactory.getInstance(getActivity());

        refreshListView = (PullToRefreshListView)contentView.findViewById(R.id.cloud_card_record_frgment_list);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setFooterBackground(R.color.color_FFFFFF);
        refreshListView.setHeaderBackground(R.color.color_FFFFFF);
        refreshListView.setLineColor(R.color.color_00000000);

        contentLayout = (LinearLayout) contentView.findViewById(R.id.cloud_card_record_frgment_linear);
        failLayout = (RelativeLayout) contentView.findViewById(R.id.lay_load_recharge_fail);
        progressBar = (ProgressBar) contentView.findViewById(R.id.cloud_card_record_frgment_progressBar);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_gray));
        listView = refreshListView.getRefreshableView();
        // The adapter reads orders directly, so each change to that list shows after
        // notifyAdapter.
        adapter = new CloudCardOrderAdapter(getActivity(), orders);
        listView.setAdapter(adapter);

        initListeners();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including the return from the detail screen, and restarts
        // from page 0.
        pageIndex = 0;
        loadPage();
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    /**
     * These setters must run before onResume, which queries at once, and only the card number is
     * checked before a request is sent.
     */
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setInstid(String instid) {
        this.instid = instid;
    }

    public void setMchntid(String mchntid) {
        this.mchntid = mchntid;
    }
}
