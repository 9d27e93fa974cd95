/*
 * Lists the coupons usable for a payment and returns the one the user picks. The Intent supplies
 * money, couponInfos and city; a non-empty couponInfos is parsed directly, otherwise loadCoupons
 * queries the server and the handler turns success into showCoupons and failure into the empty
 * state. coupons and itemSelections are parallel lists with one SwitchState per coupon, and at
 * most one state is enabled after each load or tap. Submit returns the selected coupon with result
 * 1, and the right title button opens ConvertCouponActivity with request 300, after which the list
 * reloads.
 */
package com.lormelia.pay.activity.coupon;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.homepage.ResponseCallback;
import cn.dorvoza.json.CouponInfo;
import cn.dorvoza.json.CouponInfos;
import cn.dorvoza.json.TradeInfo;
import cn.dorvoza.util.AppUtil;

import com.google.gson.Gson;
import com.lormelia.pay.R;
import com.lormelia.pay.model.SwitchState;
import com.lormelia.pay.model.adapter.CouponAdapter;
import com.lormelia.pay.util.PayUtils;
import com.alvovo.common.TitleCommonActivity;
import com.alvovo.view.HeadLineView;
import com.alvovo.view.MySwipeRefreshLayout;
import com.brabetix.hcelib.coupon.CouponService;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CouponListActivity extends TitleCommonActivity {
    private final String TAG = this.getClass().getSimpleName();
    private ListView listView;
    private ProgressBar progressBar;
    private LinearLayout emptyLayout;
    private CouponAdapter adapter;
    private String money;
    private List<CouponInfo> coupons = new ArrayList();
    /**
     * Parallel to coupons by index, and the adapter receives both. showCoupons rebuilds this list
     * whenever it refills coupons, so positions stay aligned.
     */
    private List<SwitchState> itemSelections = new ArrayList();
    /**
     * The coupon returned on submit. showCoupons sets it to the first coupon, or to null when none
     * is usable, and a tap replaces it.
     */
    private CouponInfo selectedCoupon;

    private TextView maxDiscountText;
    private TextView selectedDiscountText;
    private String couponInfos;
    private String city;
    private MySwipeRefreshLayout refreshLayout;

    /**
     * Despite its name, this hides the spinner and shows the empty layout; it serves the failure
     * path, an empty list and a parse error.
     */
    private void showContent() {
        progressBar.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void loadCoupons(String purchaseAmount) {
        CouponService couponService = new CouponService(this);
        // The city from the Intent goes through PayUtils.buildNfcCardNo before the query; the
        // amount is passed unchanged.
        String myCity = PayUtils.buildNfcCardNo(city);
        couponService.queryDiscount(purchaseAmount, myCity, new ResponseCallback<String>(this) {

            @Override
            public void onResult(String resultCode, String message) {
                super.onResult(resultCode, message);
                handler.obtainMessage(2).sendToTarget();
                AppUtil.showToast(CouponListActivity.this,message);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                handler.obtainMessage(1, t).sendToTarget();
            }
        });
    }

    /**
     * Bound to the creating thread's looper. Both outcomes call stopRefresh, which does nothing on
     * a first load that had no pull refresh running.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String couponInfoResult = (String) msg.obj;
                    showCoupons(couponInfoResult);
                    stopRefresh();
                    break;
                case 2:
                    showContent();
                    stopRefresh();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithTitleAndButtons(R.layout.coupon_activity_list, getString(R.string.coupon_list_title), R.mipmap.main_topbar_back,
                R.string.coupon_convert, false);

        listView = (ListView) this.findViewById(R.id.coupon_list);
        progressBar = (ProgressBar) this.findViewById(R.id.loading);
        emptyLayout = (LinearLayout) this.findViewById(R.id.loaded_empty_layout);
        maxDiscountText = (TextView) this.findViewById(R.id.tv_max_discount_amount);
        selectedDiscountText = (TextView) this.findViewById(R.id.tv_current_discount_amount);
        refreshLayout = (MySwipeRefreshLayout) findViewById(R.id.sc_coupons);

        emptyLayout.setVisibility(View.GONE);
        views.headLine.setRightTextColor(getResources().getColor(R.color.text_color_persionl_head));
        initList();
        // Called last because showCoupons and the load use the views and adapter set up by the
        // lookups above and initList.
        loadFromIntent();
    }

    private void loadFromIntent() {
        Bundle bundle = getIntent().getExtras();
        // A missing bundle leaves money, couponInfos and city null, so the code falls through to
        // loadCoupons(null).
        if (bundle != null) {
            money = bundle.getString("money");
            couponInfos = bundle.getString("couponInfos");
            city = bundle.getString("city");
        }
        if (!TextUtils.isEmpty(couponInfos)) {
            showCoupons(couponInfos);
        } else {
            loadCoupons(money);
        }

    }

    private void initList() {
        adapter = new CouponAdapter(coupons, itemSelections, this, 1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Selecting disables every state and then enables only the tapped one; for
                // example, tapping position 2 of 3 leaves the states false, false, true.
                selectedCoupon = coupons.get(position);
                for (SwitchState si : itemSelections) {
                    si.setEnabled(false);
                }
                itemSelections.get(position).setEnabled(true);
                updateAmounts();
                adapter.notifyDataSetChanged();
            }
        });


        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The result carries whatever selectedCoupon holds, which is null for an empty
                // list.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("couponInfo", selectedCoupon);
                intent.putExtras(bundle);
                setResult(1, intent);
                finish();
            }
        });
        refreshLayout.setColorSchemeResources(R.color.grass_green);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh repeats the server query with the same money, even when the list
                // first came from the Intent's couponInfos.
                loadCoupons(money);
            }
        });
    }

    private void stopRefresh() {
        // Resets only when a refresh indicator is showing.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Amounts arrive as integer strings, are divided by 100 and formatted with two decimals: "250"
     * becomes 2.5 and shows as 2.50, and "5" shows as 0.05. The maximum is always read from the
     * first coupon, and the selected amount stays 0.00 when nothing is selected.
     */
    private void updateAmounts() {
        String sAmt = "0.00";
        String mAmt = "0.00";
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        if (coupons != null) {
            // Relies on a non-empty list: showCoupons returns before calling this when the list is
            // empty, and a tap needs an existing item. A non-integer amount makes parseInt throw
            // NumberFormatException.
            CouponInfo maxCouponInfo = coupons.get(0);
            if (maxCouponInfo != null) {
                double discountAmt = Integer.parseInt(maxCouponInfo.getDiscountAmt())+0.0;
                String discountAmtStr = decimalFormat.format(discountAmt/100);
                mAmt = discountAmtStr;
            }
        }
        if (selectedCoupon != null) {
            double couponDiscount = Integer.parseInt(selectedCoupon.getDiscountAmt())+0.0;
            sAmt = decimalFormat.format(couponDiscount/100);

        }
        maxDiscountText.setText(mAmt);
        selectedDiscountText.setText(sAmt);
    }

    private void showCoupons(String result) {
        progressBar.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        try {
            // Both lists are cleared before parsing, so a failure leaves them empty and in step
            // with each other.
            coupons.clear();
            itemSelections.clear();
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                // The reply is parsed twice: its couponInfo field is itself a JSON string, which
                // is parsed again into CouponInfos, and only its usable list is kept.
                TradeInfo tradeInfo = gson.fromJson(result, TradeInfo.class);
                String couponInfo = tradeInfo.getCouponInfo();
                CouponInfos couponInfos = gson.fromJson(couponInfo, CouponInfos.class);
                if (couponInfos != null && couponInfos.getUsable() != null) {
                    List<CouponInfo> usable = couponInfos.getUsable();
                    coupons.addAll(usable);
                }
            }
            for (int i = 0; i < coupons.size(); i++) {
                SwitchState switchState = new SwitchState();
                // Only the first coupon starts enabled, matching selectedCoupon being set to index
                // 0 below.
                switchState.setEnabled(i == 0 ? true : false);
                itemSelections.add(switchState);
            }
            if (coupons != null) {
                // An empty list clears the selection and shows the empty layout, returning before
                // updateAmounts, whose get(0) would throw.
                if (coupons.size() == 0) {
                    selectedCoupon = null;
                    adapter.notifyDataSetChanged();
                    showContent();
                    return;
                }
                selectedCoupon = coupons.get(0);
            } else {
                showContent();
            }
            adapter.notifyDataSetChanged();
            updateAmounts();
        } catch (Exception e) {
            e.printStackTrace();
            adapter.notifyDataSetChanged();
            showContent();
        }
    }

    @Override
    public void onRightClick(HeadLineView headLineView,View v) {
        manager.startActivityForResult(ConvertCouponActivity.class, 300);
    }

    @Override
    public void onLeftClick(HeadLineView headLineView,View e) {
        this.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for request 300 whatever the resultCode, so returning with the system back key
        // also refreshes. It queries the server even if the list first came from the Intent.
        if (requestCode == 300) {
            try {
                loadCoupons(money);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
