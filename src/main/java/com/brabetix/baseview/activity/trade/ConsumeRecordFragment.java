/*
 * Shows one card's order history as a paged, pull-to-refresh list and opens a detail screen for a
 * tapped order. A load starts in onResume, reloadWithFilter or a pull gesture and reaches
 * queryOrders, which sends an order query to the HCE SDK. The SDK callback posts either an error
 * text (what 1) or a result object (what 2) to the handler, which parses the result and passes it
 * through handleResult to addOrders. The steps share orders, pageIndex and loading, and the host
 * must fill the public card fields before the fragment resumes.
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

public class ConsumeRecordFragment extends Fragment {
    private final String TAG = ConsumeRecordFragment.class.getSimpleName();
    private SPrefUtil prefUtil;
    private HceSdkApi hceSdkApi;
    /**
     * Set to true only by a pull-down that sends a query, and cleared by an error reply, a result
     * or the empty-card check; a pull that arrives while it is true only closes the refresh
     * indicators.
     */
    private boolean loading = false;
    /**
     * pageIndex 0 is the first page and marks a load whose result replaces the list; pageSize is
     * sent as the record count of each page.
     */
    private int pageIndex = 0, pageSize = 10;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    /**
     * The adapter is built over this same list instance, so it is cleared and refilled in place
     * and never reassigned; a new list would not reach the adapter.
     */
    private List<CloudCardOrdList> orders = new ArrayList<>();
    private Gson gson = new Gson();
    private CloudCardOrderAdapter adapter;
    private ProgressBar progressBar;
    private LinearLayout contentLayout;
    private RelativeLayout failLayout;

    /**
     * Optional time range passed unchanged as starttime and endtime; an empty string is sent when
     * the host sets nothing.
     */
    public String startTime = "";
    public String endTime = "";
    private String lastFilterA; // 上次传入的 orderStatus
    private String lastFilterB; // 上次传入的 paymentMethod
    /**
     * Query fields filled by the host; cardNo must be non-empty for any request to go out, and
     * cardName is only forwarded to the detail screen.
     */
    public String cardNo,cardName,city,instid,mchntid;

    /**
     * Merges one page into orders: a page-0 result first clears the list, and a later page is
     * appended. Load-more stays on after a page of 10 or more items, for example page 2 returning
     * 4 items after 20 earlier rows turns it off and shows the footer line. A null page only
     * switches load-more off and shows the footer line.
     */
    private void addOrders(List<CloudCardOrdList> orderInfos){
        if (pageIndex <= 0){
            if (orders != null) orders.clear();
        }
        if (orderInfos != null){
            orders.addAll(orderInfos);
            notifyAdapter();
            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
            // Reached only when a page-0 result was an empty list, so the fail view is shown and
            // the hint, load-more and footer line are all hidden.
            if (orders.size() <= 0) {
                failLayout.setVisibility(View.VISIBLE);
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

    /**
     * Checks connectivity and then queries the current pageIndex; with no network it only shows a
     * toast and changes neither the list nor the progress bar.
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
                // The tapped order goes to the detail screen as a Gson JSON string, along with its
                // position, the source tag and the card name.
                intent.putExtra("orderDetail", gson.toJson(orders.get(position)));
                intent.putExtra("position", position);
                intent.putExtra("fragmentType", "ConsumeFragment");  // 标识来源
                intent.putExtra("cardName", cardName);
                startActivityForResult(intent, 100);
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });


        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always sets the page back to 0; if a query is already running it
                // sends nothing and only closes the indicators.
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
                    // The page advances only when no pull-down query is in flight, and the index
                    // reaches the request as a string, so page 1 is sent as "1".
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
     * Builds the SDK request from the card fields, the stored user id, the page strings and the
     * time range, with order type fixed at "22". The callbacks do not touch views: they forward an
     * error message as what 1 and the result object as what 2 to the handler.
     */
    private void queryOrders(final String pageseq, final String pagerecnum) {
        // With no card number no request is made, and loading is cleared and the indicators closed
        // so that later pulls can still start a query.
        if (TextUtils.isEmpty(cardNo)){
            CommonUtil.showShortToast(getActivity(), R.string.card_num_empty);
            loading = false;
            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
            refreshListView.setHasMoreData(false);
            return;
        }
        PledgePayInfo payInfo = new PledgePayInfo();
        payInfo.setCardno(cardNo);
        payInfo.setCity(city);
        // The merchant user id is read from shared preferences, and an empty string is sent when
        // none is stored.
        payInfo.setMch_userid(prefUtil.getValue(PrefKeys.useridKey, ""));
        payInfo.setInstid(instid);
        payInfo.setMchntid(mchntid);
        payInfo.setPageseq(pageseq);
        payInfo.setPagerecnum(pagerecnum);
        payInfo.setStarttime(startTime);
        payInfo.setEndtime(endTime);
        payInfo.setOrdtype("22");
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
     * Runs the SDK replies on the looper of the thread that built this fragment, where the views
     * are changed. The what-2 object is cast to String and parsed by Gson into GalnelinPayInfo.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The error branch shows the SDK message, hides the progress bar and resets all
            // refresh state so the user can pull again.
            if (msg.what == 1) {
                CommonUtil.showToastIfNotShowing(getActivity(), (String) msg.obj);
                progressBar.setVisibility(View.GONE);
                loading = false;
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
     * A null order list means nothing was found: on page 0 the content is hidden, the fail view is
     * shown and the rows are removed, and on a later page only load-more is switched off. A
     * non-null list shows the content and is passed to addOrders.
     */
    private void handleResult(GalnelinPayInfo payInfo) {
        loading = false;
        if (payInfo.getOrdlist() == null) {//查询到数据为空
            if (pageIndex <= 0) {
                contentLayout.setVisibility(View.INVISIBLE);
                failLayout.setVisibility(View.VISIBLE);
                orders.clear();
            } else {
                refreshListView.setHasMoreData(false);
            }
            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
            notifyAdapter();
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.INVISIBLE);
            addOrders(payInfo.getOrdlist());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views, preferences and SDK handle are set up here, before onResume runs its first
        // load; pull loading is turned off and scroll loading turned on.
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
        failLayout = (RelativeLayout) contentView.findViewById(R.id.lay_load_consume_fail);
        progressBar = (ProgressBar) contentView.findViewById(R.id.cloud_card_record_frgment_progressBar);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_gray));
        listView = refreshListView.getRefreshableView();
        // The adapter reads orders directly, so each change to that list shows once notifyAdapter
        // runs.
        adapter = new CloudCardOrderAdapter(getActivity(), orders);
        listView.setAdapter(adapter);

        initListeners();

        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including the return from the detail screen, and starts
        // again from page 0.
        pageIndex = 0;
        loadPage();
    }

    /**
     * 记录筛选条件 orderStatus 与 paymentMethod 并从第一页重新加载列表；
     * 若与上次参数相同则直接返回。
     */
    public void reloadWithFilter(String orderStatus, String paymentMethod) {
        // Both arguments must be non-null because equals is called on them; the first call always
        // reloads, since the stored values start as null.
        if (orderStatus.equals(lastFilterA) && paymentMethod.equals(lastFilterB)) {
            // 与上次相同，不刷新
            return;
        }
        pageIndex = 0;
        lastFilterA = orderStatus;
        lastFilterB = paymentMethod;
        // 清空缓存并通知适配器
        if (orders != null) {
            orders.clear();
            notifyAdapter();
        }
        // With no network loadPage returns early, so the list then stays empty until the next
        // successful load.
        loadPage();
    }


}
