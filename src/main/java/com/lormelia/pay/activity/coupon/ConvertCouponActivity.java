/*
 * Lets the user redeem a coupon code and then shows the matching coupon. Submitting a non-empty
 * code stores it in couponCode and calls exchangeCoupon; a reply with code "000000" posts message
 * 3, which calls loadCoupons. A successful query posts message 1 with the raw JSON to
 * parseCoupons, which keeps only entries whose status is "02" and whose coupon id equals the
 * submitted code. Both network calls read the user id from store under the key user_id, defaulting
 * to an empty string.
 */
package com.lormelia.pay.activity.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import app.homepage.ResponseCallback;
import cn.dorvoza.json.CouponInfo;
import cn.dorvoza.json.CouponTradInfo;
import cn.dorvoza.util.AppUtil;
import cn.dorvoza.util.ServerUrls;

import com.google.gson.Gson;
import com.lormelia.pay.R;
import com.lormelia.pay.model.adapter.CouponAdapter;
import com.alvovo.activity.WebViewActivity;
import com.alvovo.common.TitleCommonActivity;
import com.alvovo.view.HeadLineView;
import com.brabetix.hcelib.coupon.CouponService;

import java.util.ArrayList;
import java.util.List;

public class ConvertCouponActivity extends TitleCommonActivity {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Shared with the adapter: parseCoupons clears and refills this same list, then calls
     * setCoupons and notifyDataSetChanged.
     */
    private List<CouponInfo> coupons = new ArrayList();
    private ListView couponListView;
    private Button submitButton;
    /**
     * Set on submit and read later in parseCoupons, so the filter uses the code as submitted even
     * if the field is edited before the reply arrives.
     */
    private String couponCode = "";
    private EditText codeInput;
    private CouponAdapter adapter;

    /**
     * Built with no Looper argument, so it binds to the thread that constructs the activity. Only
     * 1 and 3 are handled; the 2 that loadCoupons posts on failure falls to default and is
     * dropped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String couponInfoResult = (String) msg.obj;
                    parseCoupons(couponInfoResult);
                    break;
                case 3:
                    loadCoupons();
                    break;
                default:
                    break;
            }
        }
    };

    private void exchangeCoupon(String couponCode) {
        String userId = store.getString("user_id", "");
        CouponService couponService = new CouponService(this);
        // onResult shows the message as a toast. onSuccess parses the body as CouponTradInfo and
        // toasts getMsg in both branches, reloading only on "000000"; a null parse result shows
        // nothing.
        couponService.exchangeCoupon(userId, couponCode,new ResponseCallback<String>(this){
            @Override
            public void onResult(String resultCode, String message) {
                super.onResult(resultCode, message);
                AppUtil.showToast(ConvertCouponActivity.this, message);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Gson gson = new Gson();
                CouponTradInfo tradInfo = gson.fromJson(t,CouponTradInfo.class);
                if(tradInfo != null) {
                    if ("000000".equals(tradInfo.getCode())) {
                        // The reload goes through the handler, so loadCoupons starts on the
                        // handler's thread rather than inside this callback.
                        handler.obtainMessage(3, t).sendToTarget();
                        AppUtil.showToast(ConvertCouponActivity.this,tradInfo.getMsg());
                    }else{
                        AppUtil.showToast(ConvertCouponActivity.this,tradInfo.getMsg());
                    }
                }
            }
        });
    }


    private void loadCoupons(){
        String userId = store.getString("user_id", "");
        CouponService couponService = new CouponService(this);
        // A success with code "000000" sends the whole JSON string to parseCoupons as message 1.
        // Any other code, or an onResult call, posts 2 and shows a toast.
        couponService.queryCoupons(userId,new ResponseCallback<String>(this){
            @Override
            public void onResult(String resultCode, String message) {
                super.onResult(resultCode, message);
                handler.obtainMessage(2).sendToTarget();
                AppUtil.showToast(ConvertCouponActivity.this, message);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Gson gson = new Gson();
                CouponTradInfo tradInfo = gson.fromJson(t,CouponTradInfo.class);
                if(tradInfo != null){
                    String code = tradInfo.getCode();
                    if("000000".equals(code)) {
                        handler.obtainMessage(1, t).sendToTarget();
                    }else{
                        handler.obtainMessage(2).sendToTarget();
                        AppUtil.showToast(ConvertCouponActivity.this,tradInfo.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public void onRightClick(HeadLineView headLineView,View v) {
    }

    @Override
    public void onLeftClick(HeadLineView headLineView,View v) {
        this.onBackPressed();
        setResult(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes -1 for the right button, whose click handler is empty here.
        setContentWithTitleAndButtons(R.layout.coupon_activity_convert_coupon, getString(R.string.coupon_exchange), R.mipmap.main_topbar_back, -1, false);
        couponListView = (ListView) findViewById(R.id.lv_coupon);
        submitButton = (Button) findViewById(R.id.btn_commit);
        codeInput = (EditText) findViewById(R.id.et_coupon);
        initList();
        bindListeners();
    }

    private void initList() {
        // Passes null for the selection list and 2 as the last argument, where CouponListActivity
        // passes its selection states and 1.
        adapter = new CouponAdapter(coupons, null, this, 2);
        couponListView.setAdapter(adapter);
        couponListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                CouponInfo couponInfo = coupons.get(position);
                bundle.putParcelable("couponInfo", couponInfo);
                intent.putExtras(bundle);
            }
        });
    }

    private void bindListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code shows a toast and sends nothing; any other text, including spaces
                // only, goes to exchangeCoupon unchanged.
                couponCode = codeInput.getText().toString();
                if (!TextUtils.isEmpty(couponCode)) {
                    exchangeCoupon(couponCode);
                } else {
                    AppUtil.showShortToast(ConvertCouponActivity.this,R.string.coupon_no_empty);
                }
            }
        });

        findViewById(R.id.coupon_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens the coupon rules page in WebViewActivity using the same url and webTitle
                // keys as the login agreement links.
                bundle.putString("url", ServerUrls.couponRuleUrl);
                bundle.putString("webTitle", getResources().getString(R.string.agreement_coupon));
                manager.startActivity(WebViewActivity.class, bundle);
            }
        });
    }

    private void parseCoupons(final String result) {
        // Example: with ids A and B, a submitted code of B, and B's status "02", only B remains;
        // if B's status differs, the list ends up empty. An empty result skips the clearing and
        // only refreshes the adapter. Any exception, such as fromJson returning null, is printed
        // and swallowed, possibly after the list was already cleared.
        try {
            if (!TextUtils.isEmpty(result)) {
                coupons.clear();
                Gson gson = new Gson();
                List<CouponInfo> couponList = gson.fromJson(result, CouponTradInfo.class).getCouponList();
                if (couponList != null) {
                    for (int i = 0; i < couponList.size(); i++) {
                        CouponInfo couponInfo = couponList.get(i);
                        String code = couponInfo.getCouponId();
                        if ("02".equals(couponInfo.getStatus()) && !TextUtils.isEmpty(couponCode) && couponCode.equals(code)) {
                            coupons.add(couponInfo);
                        }
                    }
                }
                adapter.setCoupons(coupons);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
