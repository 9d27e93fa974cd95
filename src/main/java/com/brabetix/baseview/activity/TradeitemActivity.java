/*
 * Shows the details of one order, read from a JSON string in the launching intent. readIntent
 * finishes the activity when that string is empty; otherwise showOrderDetail parses it with Gson
 * into a CloudCardOrdList and fills the labels. The order type and state decide the status text,
 * its colour, and which of the two action views are visible. For a recharge in state 1 or 3 it
 * sets canRetry, and tapping the result view then opens RechargeResultActivity with the same JSON
 * and card name before finishing. In every other case that tap just finishes the activity.
 */
package com.brabetix.baseview.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brabetix.baseview.R;
import com.brabetix.baseview.util.CommonUtil;
import com.galnelin.hce.sdk.model.CloudCardOrdList;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 交易订单详情
 */
public class TradeitemActivity extends BaseActivity {
    private Gson gson = new Gson();
    /**
     * Formats with two decimals and at least one integer digit: 1050 / 100 gives 10.50, and 5 /
     * 100 gives 0.05.
     */
    private DecimalFormat fnum = new DecimalFormat("##0.00");
    private String orderDetail;
    private String cardName;
    /**
     * The value "RechargeFragment" selects the "+" sign and shows the pay-type row; any other
     * value, including null, gives "-".
     */
    private String fragmentType;

    private TextView contactServiceView;
    private TextView resultView;
    /**
     * showOrderDetail runs once per onCreate, so branches that never assign canRetry leave it at
     * false.
     */
    private boolean canRetry = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setStatusBarDarkMode(this);

        setContentView(R.layout.layout_act_trade_item);

        // initViews must run first because bindListeners attaches to contactServiceView and
        // resultView. readIntent runs last, so showOrderDetail finds those fields set.
        initViews();
        bindListeners();

        // 读取intent
        readIntent();
    }

    private void initViews() {
        ImageView backIv = (ImageView) findViewById(R.id.iv_title_back);
        Drawable back = getResources().getDrawable(R.mipmap.return_back);
        backIv.setImageDrawable(back);

        TextView titleTv = (TextView) findViewById(R.id.tv_title_txt);
        titleTv.setText(getResources().getString(R.string.trade_order_detail));
        titleTv.setTextColor(getResources().getColor(R.color.color_4A4A4A));

        contactServiceView = (TextView) findViewById(R.id.tv_trade_contact_service);
        resultView = (TextView) findViewById(R.id.tv_trade_result);
    }

    private void bindListeners() {
        findViewById(R.id.iv_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TradeitemActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                TradeitemActivity.this.finish();
            }
        });

        //联系客服
        contactServiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(TradeitemActivity.this, ActCustomWebview.class);
                // Passes the page address under ActCustomWebview.WEB_URL_KEY and a fixed title
                // under "webTitle".
                intent.putExtra(ActCustomWebview.WEB_URL_KEY, "https://hce.example/app/index.php?r=v2_1/user/focus");
                intent.putExtra("webTitle", "联系客服");
                startActivity(intent);
                TradeitemActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });
        //重试充值
        resultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
    }

    private void finishWithResult() {
        // Retrying hands the unparsed orderDetail JSON and cardName to RechargeResultActivity as
        // extras, then closes this screen. Either way, the activity finishes.
        if (canRetry) {
            Bundle bundle = new Bundle();
            bundle.putString("orderDetail", orderDetail);
            bundle.putString("cardName", cardName);
            openActivityWithExtras(RechargeResultActivity.class, bundle);
            finish();
        } else {
            finish();
        }
    }

    private void readIntent() {
        Intent intent = this.getIntent();
        if (intent != null) {
            intent.getIntExtra("position", -1);
            fragmentType = intent.getStringExtra("fragmentType");
            cardName = intent.getStringExtra("cardName");
            orderDetail = intent.getStringExtra("orderDetail");

            // A missing or empty orderDetail closes the screen before any parsing, and the return
            // skips showOrderDetail.
            if (TextUtils.isEmpty(orderDetail)) {
                TradeitemActivity.this.finish();
                return;
            }

            showOrderDetail(orderDetail);
        } else {
            finish();
        }
    }

    private void showOrderDetail(String orderDetail) {
        try {
            // A null result (for example from the JSON text "null") or a non-numeric amount makes
            // a later line throw. The catch below only prints the trace, so the labels not yet set
            // keep their layout text.
            CloudCardOrdList bean = gson.fromJson(orderDetail, CloudCardOrdList.class);

            // 交易金额
            TextView price = (TextView) findViewById(R.id.tv_hce_trade_price);
            // 交易状态
            TextView state = (TextView) findViewById(R.id.tv_hce_trade_state);
            // 卡名称
            TextView type = (TextView) findViewById(R.id.tv_trade_car_name);
            // 支付方式
            TextView payType = (TextView) findViewById(R.id.tv_trade_pay_type);
            // 优惠类型
            TextView couponState = (TextView) findViewById(R.id.tv_trade_coupon_state);
            // 卡号
            TextView cardNum = (TextView) findViewById(R.id.tv_trade_car_num);
            // 支付时间
            TextView payTime = (TextView) findViewById(R.id.tv_trade_pay_time);
            // 订单编号
            TextView payOrder = (TextView) findViewById(R.id.tv_trade_pay_order);

            // The receive date and time strings are joined and then reformatted by CommonUtil into
            // yyyy-MM-dd HH:mm:ss.
            payTime.setText(CommonUtil.formatDateString(bean.getTransRecvDate() + bean.getTransRecvTime(), "yyyy-MM-dd HH:mm:ss"));
            type.setText(cardName);
            payOrder.setText(bean.getOrderNo());
            // Every order shows the same fixed pay-type resource.
            payType.setText(getResources().getString(R.string.pay_type_wechat));

            // 基础费
            LinearLayout baseFeeLayout = (LinearLayout) findViewById(R.id.lay_pay_baseFee);
            TextView baseFeeView = (TextView) findViewById(R.id.tv_trade_pay_baseFee);
            // 充值金额
            LinearLayout rechargeLayout = (LinearLayout) findViewById(R.id.lay_pay_recharge);
            TextView rechargeView = (TextView) findViewById(R.id.tv_trade_pay_recharge);

            if ("RechargeFragment".equals(fragmentType)) {
                // 充值明细
                price.setText("+ " + fnum.format(Double.parseDouble(bean.getTransAmtChnl()) / 100));
                findViewById(R.id.lay_pay_type).setVisibility(View.VISIBLE);
            } else {
                // 消费明细
                price.setText("- " + fnum.format(Double.parseDouble(bean.getTransAmtChnl()) / 100));
                findViewById(R.id.lay_pay_type).setVisibility(View.GONE);
            }
            cardNum.setText(bean.getCardno());

            // Order type "00" uses recharge wording. States 1 and 3 offer a retry, 5 and 9 show
            // "complete", and 8 shows only contact service. A state not listed leaves the status
            // label unchanged.
            if ("00".equals(bean.getOrderType())) {
                if ("0".equals(bean.getState())) {
                    // 未支付
                    state.setTextColor(getResources().getColor(R.color.textGrayColor));
                    state.setText(getResources().getString(R.string.unpay));
                } else if ("1".equals(bean.getState())
                        || "3".equals(bean.getState())) {
                    // 失败，可重试
                    state.setTextColor(getResources().getColor(R.color.color_E65656));
                    state.setText(getResources().getString(R.string.main_recharge) + getResources().getString(R.string.text_fail));
                    // Here the result view is labelled retry, and canRetry makes its tap open the
                    // result screen.
                    resultView.setText(getResources().getString(R.string.retryRecharge));

                    contactServiceView.setVisibility(View.VISIBLE);
                    resultView.setVisibility(View.VISIBLE);
                    canRetry = true;
                } else if ("5".equals(bean.getState())) {
                    // 成功
                    state.setTextColor(getResources().getColor(R.color.color_1FAB1F));
                    state.setText(getResources().getString(R.string.main_recharge) + getResources().getString(R.string.text_suc));

                    resultView.setText(getResources().getString(R.string.complete));
                    contactServiceView.setVisibility(View.GONE);
                    resultView.setVisibility(View.VISIBLE);
                    canRetry = false;
                } else if ("8".equals(bean.getState())) {
                    // 退款中
                    state.setTextColor(getResources().getColor(R.color.textGrayColor));
                    state.setText(getResources().getString(R.string.refund_doing));
                    contactServiceView.setVisibility(View.VISIBLE);
                    resultView.setVisibility(View.GONE);
                } else if ("9".equals(bean.getState())) {
                    // 已退款
                    state.setTextColor(getResources().getColor(R.color.color_1FAB1F));
                    state.setText(getResources().getString(R.string.refund_finish));
                    resultView.setText(getResources().getString(R.string.complete));

                    contactServiceView.setVisibility(View.GONE);
                    resultView.setVisibility(View.VISIBLE);
                    canRetry = false;
                } else if ("2".equals(bean.getState()) || "4".equals(bean.getState()) || "6".equals(bean.getState())
                        || "7".equals(bean.getState()) || "A".equals(bean.getState()) || "G".equals(bean.getState())) {
                    // 失败
                    state.setTextColor(getResources().getColor(R.color.color_E65656));
                    state.setText(getResources().getString(R.string.main_recharge) + getResources().getString(R.string.text_fail));

                    contactServiceView.setVisibility(View.GONE);
                    resultView.setVisibility(View.GONE);
                }
            } else if ("01".equals(bean.getOrderType()) || "02".equals(bean.getOrderType())) {
                if ("0".equals(bean.getState())) {
                    state.setTextColor(getResources().getColor(R.color.textGrayColor));
                    state.setText(getResources().getString(R.string.unpay));
                } else if ("1".equals(bean.getState()) || "2".equals(bean.getState())) {
                    state.setTextColor(getResources().getColor(R.color.color_E65656));
                } else if ("D".equals(bean.getState())) {
                    state.setTextColor(getResources().getColor(R.color.color_E65656));
                    state.setText(getResources().getString(R.string.create_new_card) + getResources().getString(R.string.text_fail));

                } else if ("C".equals(bean.getState())) {
                    state.setTextColor(getResources().getColor(R.color.color_1FAB1F));
                    state.setText(getResources().getString(R.string.create_new_card) + getResources().getString(R.string.text_suc));
                }

                String baseFee = bean.getBaseFee();
                if (!TextUtils.isEmpty(baseFee)) {

                    // The fee is divided by 100 and formatted with the default locale, so "2000"
                    // shows as "¥ 20.00", with the decimal separator following that locale. An
                    // empty fee keeps its row as the layout defines it.
                    baseFeeView.setText("¥ " + String.format(Locale.getDefault(), "%.2f", Double.parseDouble(baseFee) * 1.0 / 100));
                    baseFeeLayout.setVisibility(View.VISIBLE);
                }
                // 充值金额
                String faveValue = bean.getFaceValue();
                if (!TextUtils.isEmpty(faveValue)) {
                    // The face value is shown with the same divide-by-100, two-decimal rule as the
                    // base fee, and its row appears only when a value is present.
                    rechargeView.setText("¥ " + String.format(Locale.getDefault(), "%.2f", Double.parseDouble(faveValue) * 1.0 / 100));
                    rechargeLayout.setVisibility(View.VISIBLE);
                }
                contactServiceView.setVisibility(View.GONE);
                resultView.setVisibility(View.GONE);
            } else if ("22".equals(bean.getOrderType())) {
                // Type "22" treats states 0 and D as failed and C as complete; both action views
                // are hidden for every state of this type.
                if ("0".equals(bean.getState()) || "D".equals(bean.getState())) {
                    state.setTextColor(getResources().getColor(R.color.color_E65656));
                    state.setText(getResources().getString(R.string.trade_fail));
                } else if ("C".equals(bean.getState())) {
                    state.setTextColor(getResources().getColor(R.color.color_1FAB1F));
                    state.setText(getResources().getString(R.string.trade_compelect));
                }
                contactServiceView.setVisibility(View.GONE);
                resultView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
