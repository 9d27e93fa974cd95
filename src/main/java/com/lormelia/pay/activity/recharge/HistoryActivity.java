/*
 * Shows paged order records for one card number. The number comes from the shared card JSON at
 * start or is typed into the search box. loadOrders adds the pay parameters, saves the card back
 * to the shared JSON and calls galnelin.queryOrder with the page index and size. orderCallBack
 * posts each outcome to handler, which runs on the UI thread. There, onOrdersLoaded replaces or
 * appends rows, or an error rolls back the page. The static orderList backs the adapter. The
 * loading flag blocks item taps and overlapping pull-ups while a query is outstanding. Tapping a
 * row opens PoiDetailActivity with that order.
 */
package com.lormelia.pay.activity.recharge;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.dorvoza.util.AppUtil;
import cn.dorvoza.util.CardConstants;
import cn.dorvoza.util.LogUtil;
import cn.dorvoza.util.PreferenceStore;
import cn.dorvoza.util.ViewQuery;

import com.example.vfuchonglib.model.OrdlistInfo;
import com.example.vfuchonglib.payment.PayConstants;
import com.google.gson.Gson;
import com.lormelia.pay.R;
import com.lormelia.pay.model.adapter.OrderAdapter;
import com.lormelia.pay.util.CardNoUtil;
import com.lormelia.pay.util.HceDialogs;
import com.lormelia.pay.util.PayUtils;
import com.lormelia.pay.util.SessionExpiredDialog;
import com.lormelia.pay.db.CardDbOpener;
import com.brabetix.baseview.view.RefreshListView.PullToRefreshBase;
import com.brabetix.baseview.view.RefreshListView.PullToRefreshListView;
import com.alvovo.common.TitleCommonActivity;
import com.alvovo.view.HeadLineView;
import com.umeng.analytics.MobclickAgent;
import com.belvaNix.Galnelin.OrdInfo;
import com.belvaNix.Galnelin.GalneLinFactory;
import com.belvaNix.Galnelin.Galnelin;
import com.belvaNix.Galnelin.GalnelinCallBack;
import com.belvaNix.Galnelin.GalnelinInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryActivity extends TitleCommonActivity {

    /**
     * Static, so it is shared by every instance of this screen. It is cleared in initView and
     * before each new search. The adapter reads it directly, so a change shows only after
     * notifyDataSetChanged.
     */
    public static List<OrdInfo> orderList = new ArrayList<OrdInfo>();
    /**
     * True from the moment a query is sent until the handler gets a result or a message 12 error.
     */
    private boolean loading;
    private boolean refreshing;
    private PreferenceStore prefs;

    private PullToRefreshListView refreshList;
    private ListView listView;
    private OrderAdapter orderAdapter;

    // 业务参数
    private String logTag = "HistoryActivity";
    private Galnelin galnelin;
    private Gson gson= new Gson();
    /**
     * Paging starts at page 0 with 10 rows. A pull-down, a search or a card load resets both
     * values.
     */
    private int pageSize = 10;
    private int pageIndex = 0;
    private boolean isAccount = false;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private Intent nfcIntent;
    private EditText cardInput;
    private LinearLayout searchButton;
    private ImageView clearButton;
    private GalnelinInfo cardInfo = new GalnelinInfo();
    private HceDialogs sessionHelper;
    /**
     * Read from the launch intent on each resume and passed on to the detail screen only when
     * present.
     */
    private String poiId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithTitleAndButtons(R.layout.activity_history,
                getString(R.string.historicalRecords), R.mipmap.ic_title_back_dark, -1,false);
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        try {
            if(intent!=null&&intent.getParcelableExtra(NfcAdapter.EXTRA_TAG)!=null){
                nfcIntent = intent;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The static list is cleared before the adapter is built. The card must be parsed before
     * onCardLoaded can start the first query.
     */
    private void initView() {
        refreshList = (PullToRefreshListView) findViewById(R.id.refreshListView);
        cardInput = (EditText) findViewById(R.id.input_cardno);
        searchButton = (LinearLayout) findViewById(R.id.search_layout);
        clearButton = (ImageView) findViewById(R.id.clear_cardno);
        prefs = new PreferenceStore(this);
        new CardDbOpener(this);
        galnelin = GalneLinFactory.createGalnelin(this);
        sessionHelper = new HceDialogs();
        orderList.clear();
        initCardInfo();
        initListView();
        onCardLoaded(cardInfo);
    }

    private void initCardInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            // Not used here. It is only forwarded to the detail screen.
            isAccount = intent.getBooleanExtra("isAccount", false);
            intent.getBooleanExtra("isWrite", false);
        }
        prefs.getString("cur_account_token", "");
        try {
            // A parse exception leaves the empty GalnelinInfo from the field initializer.
            cardInfo = new Gson().fromJson(CardConstants.cardBaseInfoKey,GalnelinInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * initialization refreshListView
     */
    private void initListView() {
        refreshList.setPullLoadEnabled(false);
        refreshList.setScrollLoadEnabled(true);
        refreshList.setFooterBackground(R.color.bgPublicColor);
        refreshList.setHeaderBackground(R.color.bgPublicColor);
        refreshList.setLineColor(R.color.activity_history_line_color);
        listView = refreshList.getRefreshableView();
        orderAdapter = new OrderAdapter(orderList, this);
        listView.setAdapter(orderAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Taps are ignored while a query is outstanding, because the list may be replaced
                // under the clicked position.
                if (!loading) {
                    Bundle bundle = new Bundle();
                    OrdInfo order = orderList.get(position);
                    // Stamps the current card number onto the order so the detail screen receives
                    // it inside the parcel.
                    order.setCardno(cardInfo.getCardNo());
                    bundle.putParcelable("order", order);
                    bundle.putInt("position", position);
                    bundle.putInt("rechargeType", PayConstants.codeA);
                    bundle.setClassLoader(OrdlistInfo.class.getClassLoader());
                    bundle.putBoolean("isAccount", isAccount);
                    bundle.putInt("poiDetailType", 1);
                    if (poiId!=null) {
                        bundle.putString(PayConstants.defaultSignature, poiId);
                    }
                    // Sets the global pay type as well as the bundle value before opening the
                    // detail screen.
                    PayConstants.payType =  PayConstants.codeA;
                    manager.startActivity(PoiDetailActivity.class, bundle);
                    overridePendingTransition(2130772005, 2130772003);
                }
            }
        });
        refreshList
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        refreshing = true;
                        // Restarting at page 0 makes onOrdersLoaded clear the old rows before
                        // adding the first page.
                        pageIndex = 0;
                        pageSize = 10;
                        loadOrders(pageIndex, pageSize);

                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        refreshing = false;
                        // A pull-up advances only when no query is outstanding. Otherwise it ends
                        // both indicators and reports no more data. For example, pageIndex 2
                        // becomes 3 and page 3 is requested, and an error later moves it back to
                        // 2.
                        if (!loading) {
                            pageIndex++;
                            loadOrders(pageIndex, pageSize);
                        } else {
                            refreshList.onPullDownRefreshComplete();
                            refreshList.onPullUpRefreshComplete();
                            refreshList.setHasMoreData(false);
                        }
                    }
                });
        bindSearchListeners();
    }

    /**
     * A search needs a non-empty number that CardNoUtil can type. That type becomes the card's
     * city, which prepareCardInfo uses to pick the merchant id.
     */
    private void bindSearchListeners() {
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String cardno = cardInput.getText().toString();
                if (!TextUtils.isEmpty(cardno)) {
                    pageIndex = 0;
                    pageSize = 10;
                    String cardType = CardNoUtil.getCardType(cardno);
                    if (!TextUtils.isEmpty(cardType)) {
                        cardInfo.setCardNo(cardno);
                        cardInfo.setCity(cardType);
                        if (orderList  != null) {
                            orderList.clear();
                        }
                        loadOrders(pageIndex, pageSize);
                    } else {
                        PayUtils.showToastText(HistoryActivity.this,"请输入正确的卡号");
                    }
                } else {
                    PayUtils.showToastText(HistoryActivity.this,"请贴卡或输入卡号");
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cardInput.setText("");
            }
        });
    }

    private void loadOrders(int page, int pageSize) {
        // When offline, no query is sent and the page is rolled back. For example, a pull-up that
        // moved pageIndex to 3 drops it back to 2, so the next pull-up requests page 3 again.
        if (AppUtil.isNetworkConnected(HistoryActivity.this)) {
            // Runs before the number check, so the pay parameters and the shared JSON are
            // refreshed even when no query follows.
            prepareCardInfo();
            if(!TextUtils.isEmpty(cardInfo.getCardNo())){
                // Set only when a query is sent. The handler clears it when the query returns.
                loading = true;
                galnelin.queryOrder(String.valueOf(page), String.valueOf(pageSize), cardInfo, orderCallBack);
            }else{
                PayUtils.showToastText(this, getString(R.string.activity_history_input_hine_text));
                // With no card number, the indicators are ended here because no callback will
                // arrive.
                finishRefresh();
                refreshList.setShowFooterLine(false);
            }
        } else {
            if (pageIndex > 0) {
                pageIndex--;
            }
            refreshList.onPullDownRefreshComplete();
            refreshList.onPullUpRefreshComplete();
            refreshList.setHasMoreData(true);
            PayUtils.showToastResource(this, R.string.appTipNetworkError);
        }

    }

    private String formatTime(long time){
        // A time of 0 gives an empty label. Any other time is formatted as "MM-dd HH:mm", for
        // example "03-07 14:05".
        return 0L == time? "":dateFormat.format(new Date(time));
    }
    private void finishRefresh(){
        refreshList.onPullDownRefreshComplete();
        refreshList.onPullUpRefreshComplete();
        refreshList.setHasMoreData(true);
    }

    /**
     * Saves the card as the shared JSON, resets paging, shows the number in the input box with the
     * cursor at its end, and queries only a usable card. An exception, such as a null card number,
     * skips the rest of these steps.
     */
    private void onCardLoaded(GalnelinInfo cardInfo){
        try {
            String cardInfoJson = gson.toJson(cardInfo);
            CardConstants.cardBaseInfoKey = cardInfoJson;
            pageIndex = 0;
            pageSize = 10;
            cardInput.setText(cardInfo.getCardNo());
            cardInput.setSelection(cardInfo.getCardNo().length());
            if (orderList != null) {
                orderList.clear();
            }
            String city =  cardInfo.getCity();
            if(cardInfo.isUsable()){
                ((ViewQuery) query.id(R.id.no_data_tip)).visibility(View.GONE);
                loadOrders(pageIndex, pageSize);
            }else{
                ((ViewQuery) query.id(R.id.no_data_tip)).visibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Built as a field on the UI thread, so the messages posted by orderCallBack are handled there
     * and may touch views. Message 13 carries a result list, 12 carries an error text, 11 carries
     * error code 301, and 2 only ends the refresh.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @SuppressWarnings("unchecked")
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    finishRefresh();
                    break;
                case 11135:
                    SessionExpiredDialog.showSessionExpiredDialog(HistoryActivity.this);
                    break;
                case 11:
                    ((Integer) msg.obj).intValue();
                    orderAdapter.notifyDataSetChanged();
                    break;
                case 12:
                    String errorMsg = (String) msg.obj;
                    loading = false;
                    // Undoes the page advance made by the failed pull-up, so the same page is
                    // requested next time.
                    if (pageIndex > 0) {
                        pageIndex--;
                    }
                    orderAdapter.notifyDataSetChanged();
                    refreshList.onPullDownRefreshComplete();
                    refreshList.onPullUpRefreshComplete();
                    AppUtil.showToast(HistoryActivity.this, errorMsg);
                    break;
                case 13:
                    List<OrdInfo> list = (List<OrdInfo>) msg.obj;
                    for(int i=0;i<list.size();i++){
                        OrdInfo temp = list.get(i);
                    }
                    onOrdersLoaded(list);
                    break;
                default:
                    break;
            }

            // Returning false also lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    GalnelinCallBack<GalnelinInfo> callBack = new GalnelinCallBack<GalnelinInfo>(this){

        @Override
        public void onComplete(GalnelinInfo result) {
            super.onComplete(result);
            cardInfo = result;
            PayUtils.intent = nfcIntent;
            onCardLoaded(result);

        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            super.onError(errorCode, errorMsg);
            if(320==errorCode){
                sessionHelper.showNoticeDialog(HistoryActivity.this);
            }
        }


    };

    /**
     * Runs outside the handler, so it only posts messages. Error code 301 becomes message 11 and
     * any other error becomes message 12 with its text.
     */
    GalnelinCallBack<List<OrdInfo>> orderCallBack = new GalnelinCallBack<List<OrdInfo>>(this){

        @Override
        public void onComplete(List<OrdInfo> result) {
            super.onComplete(result);
            handler.obtainMessage(13, result).sendToTarget();
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            super.onError(errorCode, errorMsg);
            if(301 != errorCode){
                handler.obtainMessage(12, errorMsg).sendToTarget();
            }else{
                handler.obtainMessage(11, errorCode).sendToTarget();
            }
        }



    };


    /**
     * Page 0 replaces the rows and later pages append. For example, page 0 returning 10 orders
     * shows 10 rows and keeps paging on. If page 1 then returns none, the 10 rows stay, paging
     * stops and the footer line appears.
     */
    private void onOrdersLoaded(List<OrdInfo> list) {
        LogUtil.logDebugLong(logTag, "result list=" + list);
        loading = false;
        if(pageIndex==0){
            orderList.clear();
        }
        if (list!= null) {
            LogUtil.logDebugLong(logTag, "111111111111");
            orderList.addAll(list);
            // An empty result for the whole list shows the no-data tip and turns off every paging
            // hint.
            if (orderList.size() <= 0) {
                ((ViewQuery) query.id(R.id.no_data_tip)).visibility(View.VISIBLE);
                ((ViewQuery) query.id(R.id.no_data_text)).text(R.string.rechargeQuerryError);
                refreshList.setShowHintView(false);
                refreshList.setHasMoreData(false);
                refreshList.setShowFooterLine(false);
            }else{
                ((ViewQuery) query.id(R.id.no_data_tip)).visibility(View.GONE);
            }
            orderAdapter.notifyDataSetChanged();
            refreshList.onPullDownRefreshComplete();
            refreshList.onPullUpRefreshComplete();
            if (list.size() > 0) {
                LogUtil.logDebugLong(logTag, "222222222222");
                refreshList.setHasMoreData(true);
            } else {
                LogUtil.logDebugLong(logTag, "33333333333333");
                if (orderList.size() > 0) {
                    LogUtil.logDebugLong(logTag, "4444444444444444");
                    refreshList.setHasMoreData(false);
                    refreshList.setShowFooterLine(true);
                }
            }
        }else{
            // A null list is treated as the end of the records.
            LogUtil.logDebugLong(logTag, "记录到了最后一条");
            refreshList.setHasMoreData(false);
            refreshList.setShowFooterLine(true);
        }
        updateRefreshTime();
    }

    /**
     * Labels the list with the time of the last completed load.
     */
    private void updateRefreshTime() {
        String timeStr = formatTime(System.currentTimeMillis());
        refreshList.setLastUpdatedLabel(timeStr);
    }

    /**
     * Matches the pay parameters used on the record screen, and also saves the card as the shared
     * JSON. Other screens therefore see a number typed into the search box.
     */
    private GalnelinInfo prepareCardInfo(){
        cardInfo.setPayinst("30000002");
        if("1000".equals(cardInfo.getCity())){
            cardInfo.setInsId("10000003");
            cardInfo.setMchId("100000030000001");
        }else{
            cardInfo.setInsId("10000003");
            cardInfo.setMchId("100000030000002");
        }
        CardConstants.cardBaseInfoKey= gson.toJson(cardInfo);
        return cardInfo;
    }

    @Override
    public void onLeftClick(HeadLineView headlineview, View btn_left) {
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (orderAdapter != null) {
            // Redraws rows that another screen may have changed through the static list.
            orderAdapter.notifyDataSetChanged();
        }
        poiId=getIntent().getStringExtra(PayConstants.defaultSignature);
    }

}
