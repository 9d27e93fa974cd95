/*
 * Shows the coupons of the user stored under user_id in three swipeable tabs (unused, used,
 * expired) and lets the user redeem a code for a new coupon. Coupon JSON comes either from the
 * launching intent or from CouponService.queryCoupons. Each network callback posts a message to
 * the handler, and the handler parses the JSON in populateTabs, splits it by status and hands each
 * list to its fragment. A successful redemption posts message 3, which empties the input and the
 * fragments and reloads. Tab clicks, page swipes and selectTab end in the same tab state.
 */
package com.lormelia.pay.activity.coupon;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.homepage.ResponseCallback;

import cn.dorvoza.json.CouponInfo;
import cn.dorvoza.json.CouponTradInfo;
import cn.dorvoza.util.AppUtil;
import cn.dorvoza.util.ServerUrls;

import com.google.gson.Gson;
import com.lormelia.pay.R;
import com.lormelia.pay.activity.coupon.tab.ExpiredCouponFragment;
import com.lormelia.pay.activity.coupon.tab.UnusedCouponFragment;
import com.lormelia.pay.activity.coupon.tab.UsedCouponFragment;
import com.alvovo.activity.WebViewActivity;
import com.alvovo.adapter.FragmentListAdapter;
import com.alvovo.common.TitleCommonActivity;
import com.alvovo.view.HeadLineView;
import com.alvovo.view.MySwipeRefreshLayout;
import com.brabetix.hcelib.coupon.CouponService;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券列表
 */
public class MyCouponListActivity extends TitleCommonActivity implements View.OnClickListener {
    private String TAG = getClass().getSimpleName();
    private ViewPager viewPager;
    private FragmentListAdapter pagerAdapter;
    private List<Fragment> fragments;
    private UnusedCouponFragment unusedFragment;
    private UsedCouponFragment usedFragment;
    private ExpiredCouponFragment expiredFragment;
    private EditText couponCodeInput;
    private MySwipeRefreshLayout swipeRefresh;
    private TextView unusedTab;
    private TextView usedTab;
    private TextView expiredTab;

    /**
     * Built with the no-argument constructor, so it runs on the thread that created the activity,
     * and the service callbacks post here instead of touching views themselves. Message 1 carries
     * a coupon JSON string, message 2 ends a refresh with empty tabs, and message 3 follows a
     * successful redemption.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 加载优惠券
                    String json = (String)msg.obj;
                    // The raw JSON is saved under CouponInfoList before it is parsed, including
                    // JSON that came in through the intent extras.
                    store.putString("CouponInfoList", json);
                    populateTabs(json);
                    stopRefreshing();
                    break;
                case 2:
                    //停止下拉刷新
                    populateTabs("");
                    stopRefreshing();
                    break;
                case 3:
                    // 清空兑换码并重新加载优惠券
                    couponCodeInput.setText("");
                    // The fragments are emptied before the reload because their filterCoupons
                    // appends to the list it already holds; without this step every coupon would
                    // show twice after the reload.
                    clearFragments();
                    loadCoupons();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 清除视图
     */
    private void clearFragments() {
        // Each call only empties that fragment's list and notifies its adapter; the tab counts
        // change later, when populateTabs runs.
        unusedFragment.clearCoupons();
        usedFragment.clearCoupons();
        expiredFragment.clearCoupons();
    }

    /**
     * Sends the code with the stored user_id. Success is judged by the code field in the JSON
     * body, not merely by the callback reaching onSuccess.
     */
    private void exchangeCoupon(String couponCode) {
        String userId = store.getString("user_id", "");
        CouponService service = new CouponService(this);
        service.exchangeCoupon(userId, couponCode, new ResponseCallback<String>(this) {
            @Override
            public void onResult(String responseCode, String message) {
                super.onResult(responseCode, message);
                // Message 2 repaints all tabs with zero counts and stops the refresh indicator,
                // and then the message text is shown.
                handler.obtainMessage(2).sendToTarget();
                AppUtil.showToast(MyCouponListActivity.this, message);

            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // Gson returns null for an empty body, and then nothing is posted and no toast
                // appears.
                CouponTradInfo info = new Gson().fromJson(response, CouponTradInfo.class);
                if (info != null) {
                    String code = info.getCode();
                    // Only 000000 counts as success. A body whose code is 000001, for example,
                    // just shows its msg and leaves the list unchanged.
                    if ("000000".equals(code)) {
                        handler.obtainMessage(3, response).sendToTarget();
                        AppUtil.showToast(MyCouponListActivity.this, info.getMsg());
                    } else {
                        AppUtil.showToast(MyCouponListActivity.this, info.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Loads the full list for the stored user_id. On code 000000 the whole response string goes to
     * message 1 unchanged, and populateTabs parses it again there.
     */
    private void loadCoupons() {
        String userId = store.getString("user_id", "");
        CouponService service = new CouponService(this);
        service.queryCoupons(userId, new ResponseCallback<String>(this) {
            @Override
            public void onResult(String responseCode, String message) {
                super.onResult(responseCode, message);
                handler.obtainMessage(2).sendToTarget();
                AppUtil.showToast(MyCouponListActivity.this, message);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                CouponTradInfo info = new Gson().fromJson(response, CouponTradInfo.class);
                if (info != null) {
                    String code = info.getCode();
                    if ("000000".equals(code)) {
                        handler.obtainMessage(1, response).sendToTarget();
                    } else {
                        // Any other code still posts message 2, so the pull-to-refresh spinner
                        // stops and all tabs show 0.
                        handler.obtainMessage(2).sendToTarget();
                        AppUtil.showToast(MyCouponListActivity.this, info.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 加载初始化的优惠券
     */
    private void loadInitialCoupons() {
        // A non-empty usedCouponInfoList extra is shown directly, with no network request. A
        // missing bundle, or a null or empty extra, falls back to loadCoupons.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String couponsJson = bundle.getString("usedCouponInfoList");
            if (!TextUtils.isEmpty(couponsJson)) {
                // Because this is posted, populateTabs runs only after onCreate has returned.
                handler.obtainMessage(1, couponsJson).sendToTarget();
            } else {
                loadCoupons();
            }
        } else {
            loadCoupons();
        }
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        // 绑定tab切换事件
        unusedTab.setOnClickListener(this);
        usedTab.setOnClickListener(this);
        expiredTab.setOnClickListener(this);

        // 绑定兑换点击事件
        findViewById(R.id.btn_exchange_coupon).setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe restyles the tabs through selectTab. Its setCurrentItem then targets the
                // page already showing, so no second page change fires.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 绑定SwipeRefreshLayout刷新监听
        swipeRefresh.setColorSchemeResources(R.color.swipeColor);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh empties all three fragments first. The response path, message 1
                // or 2, then calls stopRefreshing.
                clearFragments();
                loadCoupons();
            }
        });

    }



    /**
     * 停止刷新
     */
    private void stopRefreshing() {
        // The check makes the call harmless when no pull-to-refresh is running, as on the first
        // load started from onCreate.
        if (swipeRefresh.isRefreshing()) {//判断是否正在刷新
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * 还原Tab颜色
     */
    private void resetTabStyles() {
        // 清除原先选中的样式
        unusedTab.setBackground(getResources().getDrawable(R.drawable.blue_btn_bg_false));
        usedTab.setBackground(getResources().getDrawable(R.drawable.blue_btn_bg_false));
        expiredTab.setBackground(getResources().getDrawable(R.drawable.blue_btn_bg_false));

        // 设置Tab内容色默认
        unusedTab.setTextColor(getResources().getColor(R.color.grayLess));
        usedTab.setTextColor(getResources().getColor(R.color.grayLess));
        expiredTab.setTextColor(getResources().getColor(R.color.grayLess));
    }

    /**
     * 选择Tab
     * @param page Tab位置
     */
    private void selectTab(int page) {
        // 清除原先选中的样式
        resetTabStyles();

        // Each case sets every tab's background and color itself. The reset above therefore
        // matters only for a page outside 0 to 2, which leaves all three tabs unselected and does
        // not move the pager.
        switch (page) {
            case 0:
                unusedTab.setBackground(getResources().getDrawable(R.drawable.blue_btn_bg_true));

                usedTab.setBackground(getResources().getDrawable(R.drawable.blue_btn_bg_false));
                expiredTab.setBackground(getResources().getDrawable(R.drawable.blue_btn_bg_false));

                unusedTab.setTextColor(getResources().getColor(R.color.white));
                usedTab.setTextColor(getResources().getColor(R.color.grayLess));
                expiredTab.setTextColor(getResources().getColor(R.color.grayLess));
                // From a tab click, this triggers onPageSelected, which runs selectTab once more
                // with the same page. That second setCurrentItem finds the page already current
                // and does nothing further.
                viewPager.setCurrentItem(0);
                break;
            case 1:
                unusedTab.setBackground(getResources().getDrawable(R.drawable.blue_btn_bg_false));

                usedTab.setBackground(getResources().getDrawable(R.drawable.blue_btn_bg_true));
                expiredTab.setBackground(getResources().getDrawable(R.drawable.blue_btn_bg_false));

                unusedTab.setTextColor(getResources().getColor(R.color.grayLess));
                usedTab.setTextColor(getResources().getColor(R.color.white));
                expiredTab.setTextColor(getResources().getColor(R.color.grayLess));
                viewPager.setCurrentItem(1);
                break;
            case 2:
                unusedTab.setBackground(getResources().getDrawable(R.drawable.blue_btn_bg_false));

                usedTab.setBackground(getResources().getDrawable(R.drawable.blue_btn_bg_false));
                expiredTab.setBackground(getResources().getDrawable(R.drawable.blue_btn_bg_true));

                unusedTab.setTextColor(getResources().getColor(R.color.grayLess));
                usedTab.setTextColor(getResources().getColor(R.color.grayLess));
                expiredTab.setTextColor(getResources().getColor(R.color.white));
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    /**
     * 填充Tab
     */
    private void populateTabs(String json) {
        Gson gson = new Gson();

        List<CouponInfo> usedCoupons = new ArrayList<>();
        List<CouponInfo> unusedCoupons = new ArrayList<>();
        List<CouponInfo> expiredCoupons = new ArrayList<>();
        // Status 00 goes to used, 02 to unused and 03 to expired, and any other status is dropped.
        // For statuses 02, 00, 02, 01 the tabs read 未使用(2), 已使用(1), 已过期(0).
        if (!TextUtils.isEmpty(json)) {
            // The string is parsed here on its own, apart from the parse in the network callback
            // that checked its code.
            List<CouponInfo> coupons = gson.fromJson(json, CouponTradInfo.class).getCouponList();
            for (int i = 0; i < coupons.size(); i++) {
                CouponInfo coupon = coupons.get(i);
                if ("00".equals(coupon.getStatus())) {
                    usedCoupons.add(coupon);
                } else if ("02".equals(coupon.getStatus())) {
                    unusedCoupons.add(coupon);
                } else if ("03".equals(coupon.getStatus())) {
                    expiredCoupons.add(coupon);
                }
            }
        }

        // 更新Tab
        unusedTab.setText("未使用(" + unusedCoupons.size() + ")");
        usedTab.setText("已使用(" + usedCoupons.size() + ")");
        expiredTab.setText("已过期(" + expiredCoupons.size() + ")");

        // 更新Fragment
        unusedFragment.showCoupons(unusedCoupons);
        usedFragment.showCoupons(usedCoupons);
        expiredFragment.showCoupons(expiredCoupons);
    }

    @Override
    public void onLeftClick(HeadLineView titleView, View contentView) {
        onBackPressed();
    }

    @Override
    public void onRightClick(HeadLineView headLineView, View v) {
        manager.startActivity(GetCouponActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_unused: selectTab(0); break;
            case R.id.tab_used: selectTab(1); break;
            case R.id.tab_expired:selectTab(2); break;
            case R.id.btn_exchange_coupon:
                String couponCode = couponCodeInput.getText().toString();
                // Blank input is stopped here with a short toast, so exchangeCoupon is never
                // called with an empty code.
                if (!TextUtils.isEmpty(couponCode)) {
                    exchangeCoupon(couponCode);
                } else {
                    AppUtil.showShortToast(this, R.string.couponIdNull);
                }
                break;
            case R.id.tv_coupon_rules:
                Bundle ruleBundle = new Bundle();
                // Both links open WebViewActivity, passing the page under url and its title under
                // webTitle.
                ruleBundle.putString("url", ServerUrls.couponRuleUrl);
                ruleBundle.putString("webTitle", getResources().getString(R.string.coupon_ruleTitle));
                manager.startActivity(WebViewActivity.class, ruleBundle);
                break;
            case R.id.tv_coupon_faq:
                Bundle faqBundle = new Bundle();
                faqBundle.putString("url", ServerUrls.couponFaqUrl);
                faqBundle.putString("webTitle", getResources().getString(R.string.coupon_explain));
                manager.startActivity(WebViewActivity.class, faqBundle);
                break;
            default:
                break;
    }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithTitleAndButtons(R.layout.activity_my_coupon_list, getString(R.string.my_coupon_title), R.mipmap.ic_title_back_dark, R.string.get_coupon, false);
        viewPager = (ViewPager)findViewById(R.id.view_pager);
        unusedTab = (TextView)findViewById(R.id.tab_unused);
        usedTab = (TextView)findViewById(R.id.tab_used);
        expiredTab = (TextView)findViewById(R.id.tab_expired);
        couponCodeInput = (EditText)findViewById(R.id.et_coupon_code);
        swipeRefresh = (MySwipeRefreshLayout)findViewById(R.id.swipe_refresh);
        unusedFragment = new UnusedCouponFragment();
        usedFragment = new UsedCouponFragment();
        expiredFragment = new ExpiredCouponFragment();
        // The order of this list fixes the page indices that selectTab and onClick use: 0 unused,
        // 1 used, 2 expired.
        fragments = new ArrayList();
        fragments.add(unusedFragment);
        fragments.add(usedFragment);
        fragments.add(expiredFragment);
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps the views of all pages alive, so no tab's view is torn down while
        // another tab is showing, and the lists pushed by populateTabs stay in place.
        viewPager.setOffscreenPageLimit(fragments.size());
        findViewById(R.id.tv_coupon_rules).setOnClickListener(this);
        findViewById(R.id.tv_coupon_faq).setOnClickListener(this);

        bindListeners();
        // The first load comes last because populateTabs needs the tab views and the three
        // fragments created above.
        loadInitialCoupons();
    }
}
