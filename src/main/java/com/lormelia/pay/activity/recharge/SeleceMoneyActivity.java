/*
 * Shows the card that was passed in, lets the user pick one of six recharge amounts, and lists the
 * card's recent trades. onCreate fills the amount labels, reads the card and stored account token,
 * may swap the amount set by city, and preselects the first amount. It then shows the trade list.
 * A card check decides whether the pay button stays enabled. Pressing pay with a token opens
 * PayAndCardInfoActivity with the amount times 100; without a token it opens InitLoginActivity.
 */
package com.lormelia.pay.activity.recharge;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.dorvoza.util.AppUtil;
import cn.dorvoza.util.CardConstants;
import cn.dorvoza.util.LogUtil;
import cn.dorvoza.util.ServerUrls;
import cn.dorvoza.util.ViewQuery;

import com.example.vfuchonglib.payment.PayConstants;
import com.google.gson.Gson;
import com.lormelia.pay.R;
import com.lormelia.pay.activity.account.InitLoginActivity;
import com.lormelia.pay.callback.ResultCallback;
import com.lormelia.pay.model.adapter.TradeRecordAdapter;
import com.lormelia.pay.util.CardNoUtil;
import com.brabetix.baseview.myview.VfcListView;
import com.alvovo.activity.WebViewActivity;
import com.alvovo.common.TitleCommonActivity;
import com.alvovo.view.HeadLineView;
import com.belvaNix.Galnelin.CardBaseConsumeInfo;
import com.belvaNix.Galnelin.GalnelinInfo;

import java.util.List;

/**
 * 选择充值金额
 */
public class SeleceMoneyActivity extends TitleCommonActivity implements View.OnClickListener {
    private String logTag = getClass().getSimpleName();
    protected ViewQuery viewFinder;//view查询
    private RadioGroup amountGroupA;
    private RadioGroup amountGroupB;


    /**
     * Six amount strings in button order; index i labels the i-th rd_amount button, whatever that
     * button's id says.
     */
    private String[] amounts;
    private GalnelinInfo cardInfo;
    private String accountToken;


    /**
     * The chosen amount times 100, set only by setAmount and sent on by openCardReader.
     */
    private int amountCents;//充值金额


    private TextView countText;
    private VfcListView recordList;
    private List<CardBaseConsumeInfo> tradeList;
    private TradeRecordAdapter recordAdapter;

    private Button payButton;


    @SuppressLint("SetTextI18n")
    private void refreshTradeList() {
        // If cardInfo is null, getCardTradeList throws here; the catch swallows it and leaves the
        // count text and note unchanged.
        try {
            if (tradeList != null) {
                tradeList.clear();
            }
            tradeList = cardInfo.getCardTradeList();
            if (tradeList != null) {
                int count = tradeList.size();
                countText.setText("近期" + count + "条交易");
                // An adapter is built only when there are trades; with zero trades the empty note
                // shows and any earlier adapter is kept.
                if (count > 0) {
                    recordAdapter = new TradeRecordAdapter(tradeList, this);
                    recordList.setAdapter(recordAdapter);
                    viewFinder.id(R.id.tv_trade_note).visibility(View.GONE);
                } else {
                    viewFinder.id(R.id.tv_trade_note).visibility(View.VISIBLE);
                }
            } else {
                viewFinder.id(R.id.tv_trade_note).visibility(View.VISIBLE);
            }
            if (recordAdapter != null) {
                recordAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRightClick(HeadLineView mHeadLineView, View v) {
        //交易记录
        Bundle b = new Bundle();
        b.putString(PayConstants.defaultSignature, PayConstants.operationNfc);
        manager.startActivity(HistoryActivity.class, b);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void onLeftClick(HeadLineView headLineView, View view) {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_goto_pay:
                // accountToken is assigned only in loadCardInfo, which runs once from onCreate, so
                // a login finished afterwards is not seen here until onCreate runs again.
                if (!TextUtils.isEmpty(accountToken)) {
                    openCardReader();
                } else {
                    AppUtil.showShortToast(this, R.string.initloginactivity_toast_hold_on);
                    manager.startActivity(InitLoginActivity.class);
                }
                break;
            case R.id.tv_support_city:
                Bundle b = new Bundle();
                b.putString("url", ServerUrls.nfcSupportCityUrl);
                b.putString("webTitle", getResources().getString(R.string.support_city));
                manager.startActivity(WebViewActivity.class, b);
                break;
            case R.id.tv_nfc_faq:
                Bundle fb = new Bundle();
                fb.putString("url", ServerUrls.nfcFaqUrl);
                fb.putString("webTitle", getResources().getString(R.string.nfc_faq));
                manager.startActivity(WebViewActivity.class, fb);
                break;
            // The first three buttons clear group B and the last three clear group A, so picking
            // in one group drops the check left in the other; each branch then resets every text
            // colour and highlights only the clicked one.
            case R.id.rd_amount_30:
                setAmount(amounts[0]);
                amountGroupB.clearCheck();
                resetAmountColors();
                viewFinder.id(R.id.rd_amount_30).textColor(getResources().getColor(R.color.tv_wallet_account));
                break;
            case R.id.rd_amount_50:
                setAmount(amounts[1]);
                amountGroupB.clearCheck();
                resetAmountColors();
                viewFinder.id(R.id.rd_amount_50).textColor(getResources().getColor(R.color.tv_wallet_account));
                break;
            case R.id.rd_amount_100:
                setAmount(amounts[2]);
                amountGroupB.clearCheck();
                resetAmountColors();
                viewFinder.id(R.id.rd_amount_100).textColor(getResources().getColor(R.color.tv_wallet_account));
                break;
            case R.id.rd_amount_200:
                setAmount(amounts[3]);
                amountGroupA.clearCheck();
                resetAmountColors();
                viewFinder.id(R.id.rd_amount_200).textColor(getResources().getColor(R.color.tv_wallet_account));
                break;
            case R.id.rd_amount_300:
                setAmount(amounts[4]);
                amountGroupA.clearCheck();
                resetAmountColors();
                viewFinder.id(R.id.rd_amount_300).textColor(getResources().getColor(R.color.tv_wallet_account));
                break;
            case R.id.rd_amount_500:
                setAmount(amounts[5]);
                amountGroupA.clearCheck();
                resetAmountColors();
                viewFinder.id(R.id.rd_amount_500).textColor(getResources().getColor(R.color.tv_wallet_account));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithTitleAndButtons(R.layout.activity_selece_money, getString(R.string.select_recharge_amount), R.mipmap.nav_icon_recharge_back, R.string.tv_trade_record, false);
        amountGroupA = findViewById(R.id.rg_recharge_amount_A);
        amountGroupB = findViewById(R.id.rg_recharge_amount_B);
        countText = findViewById(R.id.tv_trade_count);
        recordList = findViewById(R.id.mlv_pay_account);
        payButton = findViewById(R.id.btn_goto_pay);
        findViewById(R.id.tv_support_city).setOnClickListener(this);
        payButton.setOnClickListener(this);
        // viewFinder must exist before setAmountLabels and showCardInfo, which both write through
        // it; payButton must be found before showCardInfo, which may disable it.
        viewFinder = new ViewQuery(this);
        amounts = new String[]{"10", "20", "30", "50", "100", "200"};
        setAmountLabels();
        loadCardInfo();
        showCardInfo(cardInfo);
        // initAmounts also runs inside loadCardInfo; calling it again sets the same array and
        // labels, so the result does not change.
        initAmounts();
        // Runs after the amount set is final, so the preselected default is amounts[0] of that
        // set: 1000 normally, 5000 for city "3100".
        bindAmountClicks();
        refreshTradeList();
    }

    /**
     * 绑定金额按钮点击
     */
    private void bindAmountClicks() {
        findViewById(R.id.rd_amount_30).setOnClickListener(this);
        findViewById(R.id.rd_amount_50).setOnClickListener(this);
        findViewById(R.id.rd_amount_100).setOnClickListener(this);
        findViewById(R.id.rd_amount_200).setOnClickListener(this);
        findViewById(R.id.rd_amount_300).setOnClickListener(this);
        findViewById(R.id.rd_amount_500).setOnClickListener(this);
        // performClick goes through onClick, which sets amountCents and the highlight as if the
        // user tapped the first button.
        findViewById(R.id.rd_amount_30).performClick();
    }


    /**
     * 加载传递的卡片信息
     */
    private void loadCardInfo() {
        try {
            Gson gson = new Gson();
            // Parses the string held in CardConstants.cardBaseInfoKey as JSON into cardInfo; if
            // parsing fails, the catch leaves cardInfo null, and showCardInfo then disables the
            // pay button.
            cardInfo = gson.fromJson(CardConstants.cardBaseInfoKey, GalnelinInfo.class);
            // An empty string stands for no token, which onClick treats as not logged in.
            accountToken = store.getString("cur_account_token", "");
            initAmounts();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示卡信息
     */
    private void showCardInfo(GalnelinInfo cardInfo) {
        if (cardInfo != null) {
            String cn = cardInfo.getCardNo();
            // The card number goes through AppUtil.groupWithSpaces before it is shown.
            String cardNo = AppUtil.groupWithSpaces(cn);
            viewFinder.id(R.id.tv_card_no).text(cardNo);
            viewFinder.id(R.id.tv_balance).text(cardInfo.getCardBalance());
            viewFinder.id(R.id.tv_card_type).text(cardInfo.getCardIssue());
            // The button state after this is decided only by the verifyCard callback.
            verifyCard();
        } else {
            AppUtil.showToast(this, "未读到卡片信息");
            // Both enabled and clickable are turned off so the pay branch in onClick cannot run.
            payButton.setEnabled(false);
            payButton.setClickable(false);
        }
    }

    /**
     * 重置所有选项框文字颜色
     */
    private void resetAmountColors() {
        viewFinder.id(R.id.rd_amount_30).textColor(getResources().getColor(R.color.tv_wallet_item));
        viewFinder.id(R.id.rd_amount_50).textColor(getResources().getColor(R.color.tv_wallet_item));
        viewFinder.id(R.id.rd_amount_100).textColor(getResources().getColor(R.color.tv_wallet_item));
        viewFinder.id(R.id.rd_amount_200).textColor(getResources().getColor(R.color.tv_wallet_item));
        viewFinder.id(R.id.rd_amount_300).textColor(getResources().getColor(R.color.tv_wallet_item));
        viewFinder.id(R.id.rd_amount_500).textColor(getResources().getColor(R.color.tv_wallet_item));
    }

    /**
     * 设置金额可选框内容
     */
    private void setAmountLabels() {
        // Labels are rebuilt from the current amounts array, so they must be set again whenever
        // the array is replaced, as initAmounts does.
        viewFinder.id(R.id.rd_amount_30).text(amounts[0] + "元");
        viewFinder.id(R.id.rd_amount_50).text(amounts[1] + "元");
        viewFinder.id(R.id.rd_amount_100).text(amounts[2] + "元");
        viewFinder.id(R.id.rd_amount_200).text(amounts[3] + "元");
        viewFinder.id(R.id.rd_amount_300).text(amounts[4] + "元");
        viewFinder.id(R.id.rd_amount_500).text(amounts[5] + "元");
        // The FAQ link's listener is bound here, so each call to this method binds it again.
        findViewById(R.id.tv_nfc_faq).setOnClickListener(this);
    }

    /**
     * 设置充值金额
     */
    private void setAmount(String value) {
        // Multiplies by 100 and truncates toward zero: "50" gives 5000.0 and then 5000; "12.345"
        // gives about 1234.5 and then 1234. A string that is not a number throws
        // NumberFormatException, which nothing here catches.
        double a = Double.parseDouble(value) * 100;
        int m = (int) Double.valueOf(a).doubleValue();
        amountCents = m;
    }


    /**
     * 跳转读卡页面
     */
    private void openCardReader() {
        Bundle b = new Bundle();
        b.putBoolean("readerCar", true);
        b.putInt("type", 1);
        // The amount is passed as a decimal string, e.g. 5000 becomes "5000".
        b.putString("money", amountCents + "");
        manager.startActivity(PayAndCardInfoActivity.class, b);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

    }

    /**
     * 初始化金额信息
     */
    private void initAmounts() {
        if (cardInfo != null) {
            String cityId = cardInfo.getCity();
            // Only city "3100" gets the larger set; any other city, or a null city, keeps the
            // default set chosen in onCreate.
            if ("3100".equals(cityId)) {
                amounts = new String[]{"50", "100", "150", "200", "300", "500"};
                setAmountLabels();
            }
        }
    }

    /**
     * 判断卡片是否可以充值
     */
    private void verifyCard() {
        CardNoUtil.checkCardUsable(this, cardInfo, new ResultCallback() {
            @Override
            public void onResult(boolean isVerify, String errorMsg) {
                super.onResult(isVerify, errorMsg);
                LogUtil.logDebugLong(logTag, "isVerify=" + isVerify + " error=" + errorMsg);
                // When the check passes, the button is turned back on in full. When it fails, the
                // button is disabled and its label is replaced by errorMsg, so the pay text stays
                // gone until the activity is created again.
                if (isVerify) {
                    payButton.setEnabled(true);
                    payButton.setClickable(true);
                } else {
                    payButton.setEnabled(false);
                    payButton.setClickable(false);
                    payButton.setText(errorMsg);
                }
            }
        });
    }
}
