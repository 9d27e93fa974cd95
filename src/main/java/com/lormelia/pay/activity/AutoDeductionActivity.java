/*
 * Shows whether automatic deduction through the ICBCDCEP pay way is open for the stored user, and
 * lets the user change it. onCreate reads the user id and phone from preferences and asks
 * ContractPayApi for the supported pay types. That reply reaches handlePayWays through handler
 * message 23; when the pay way is offered, the contract state is queried, and its reply comes back
 * as message 1 and is parsed into isDeductionOpen and the toggle. Clicking the row or the toggle
 * either opens an agreement dialog that calls terminateContract, or starts identity authentication
 * with request code 300, whose result sets isDeductionOpen. View changes made from API callbacks
 * are posted to the main looper.
 */
package com.lormelia.pay.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.dorvoza.util.AppUtil;
import cn.dorvoza.util.PreferenceStore;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lormelia.pay.R;
import com.alvovo.common.TitleCommonActivity;
import com.alvovo.view.HeadLineView;
import com.brabetix.baseview.module.AutoDeductionInfo;
import com.brabetix.baseview.module.AutoDeductionRecordInfo;
import com.brabetix.baseview.module.PayTypeInfo;
import com.brabetix.baseview.module.PayWay;
import com.brabetix.baseview.util.ContractPayApi;
import com.brabetix.baseview.util.LogUtil;
import com.brabetix.baseview.module.VfcCardInfo;

import app.homepage.ResponseCallback;

import java.util.Iterator;
import java.util.List;

public class AutoDeductionActivity extends TitleCommonActivity implements View.OnClickListener {
    private RelativeLayout deductionLayout;
    private ToggleButton deductionSwitch;
    /**
     * Bound to the looper of the thread that builds the activity; message 1 carries a
     * contract-query reply, message 23 a pay-type reply, and other codes are ignored.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    AutoDeductionActivity.this.handleQueryResult((String) msg.obj);
                    break;
                case 23:
                    AutoDeductionActivity.this.handlePayWays((String) msg.obj);
                    break;
            }
            return false;
        }
    });
    /**
     * Last known deduction state, written by parseDeductionResult and onActivityResult and applied
     * to the toggle by refreshToggle, as in onResume.
     */
    private boolean isDeductionOpen = false;
    private ProgressBar progressBar;
    private String tag = getClass().getSimpleName();
    private String uPhone;
    private String uid;
    private PreferenceStore userPrefs;

    /**
     * Calls terminateContract; the onResult path hides progress and reports failure, while
     * onSuccess reports success and queries the status again, whose own callbacks hide the
     * progress bar.
     */
    private void signContract() {
        showProgress();
        new ContractPayApi(this).terminateContract(this.uid, this.uPhone, new ResponseCallback<String>(this) {
            @Override
            public void onResult(String result, String msg) {
                super.onResult(result, msg);
                AutoDeductionActivity.this.hideProgress();
                AutoDeductionActivity.this.showSignFailed();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                AutoDeductionActivity.this.showSignSuccess();
            }
        });
    }

    /**
     * The onResult path hides progress, toasts the returned message and puts the toggle back to
     * the last known state; onSuccess hands the raw reply to the handler as message 1.
     */
    private void queryDeductionStatus() {
        showProgress();
        new ContractPayApi(this).queryContract(this.uid, this.uPhone, new ResponseCallback<String>(this) {
            @Override
            public void onResult(String result, String msg) {
                super.onResult(result, msg);
                AutoDeductionActivity.this.hideProgress();
                AppUtil.showToast(AutoDeductionActivity.this, msg);
                AutoDeductionActivity.this.setToggleChecked(AutoDeductionActivity.this.isDeductionOpen);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                AutoDeductionActivity.this.hideProgress();
                AutoDeductionActivity.this.handler.obtainMessage(1, result).sendToTarget();
            }
        });
    }

    private void loadUserInfo() {
        this.userPrefs = PreferenceStore.getInstance(this);
        // A missing id or phone is stored as an empty string and sent to the API as is.
        this.uid = this.userPrefs.getString("user_id", "");
        this.uPhone = this.userPrefs.getString("cur_account_phone", "");
    }

    /**
     * Returns true at the first record with pay way ICBCDCEP and state "0"; a parse error, a null
     * list or no such record gives false, and isDeductionOpen is always set to the returned value.
     * Example: records [(other, "0"), (ICBCDCEP, "1"), (ICBCDCEP, "0")] return true at the third.
     */
    private boolean parseDeductionResult(String result) {
        try {
            LogUtil.error(this.tag, "result=" + result);
            List<AutoDeductionRecordInfo> list = ((AutoDeductionInfo) new Gson().fromJson(result, AutoDeductionInfo.class)).getInfos();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    AutoDeductionRecordInfo info = list.get(i);
                    if ("ICBCDCEP".equals(info.getPayWay())) {
                        LogUtil.error(this.tag, "info.getState()=" + info.getState());
                        if ("0".equals(info.getState())) {
                            this.isDeductionOpen = true;
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.isDeductionOpen = false;
        return false;
    }

    /**
     * Needs userPrefs from loadUserInfo; only onSuccess does local work, passing the raw reply to
     * the handler as message 23.
     */
    private void querySignState() {
        new ContractPayApi(this).getSupportedPayTypes(this.userPrefs.getString("user_id", ""), this.userPrefs.getString("cur_account_phone", ""), getCardCity(), "HCE", "00", new ResponseCallback<String>(this) {
            @Override
            public void onResult(String result, String msg) {
                super.onResult(result, msg);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.debug(AutoDeductionActivity.this.tag, "result=" + result);
                Message.obtain(AutoDeductionActivity.this.handler, 23, result).sendToTarget();
            }
        });
    }

    /**
     * Returns "1210" only when the stored card list holds a card with that city and cloud-card
     * state "02"; an empty or unparsable list, or no such card, gives the empty string.
     */
    private String getCardCity() {
        String result = "";
        try {
            String jsonStr = this.userPrefs.getString("VfcCardList", "");
            if (!TextUtils.isEmpty(jsonStr)) {
                List<VfcCardInfo> list = (List) new Gson().fromJson(jsonStr, new TypeToken<List<VfcCardInfo>>() {
                }.getType());
                if (list != null) {
                    Iterator<VfcCardInfo> it = list.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        VfcCardInfo info = it.next();
                        if ("1210".equals(info.getCardCity())) {
                            if ("02".equals(info.getCloudCardState())) {
                                result = "1210";
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sets the toggle directly, so it must run on the main thread, as it does from onResume and
     * onActivityResult.
     */
    private void refreshToggle() {
        this.deductionSwitch.setChecked(this.isDeductionOpen);
    }

    private void handleQueryResult(String result) {
        setToggleChecked(parseDeductionResult(result));
    }

    /**
     * Posts to the main looper so that callers on any thread can update the toggle.
     */
    private void setToggleChecked(final boolean checked) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AutoDeductionActivity.this.deductionSwitch.setChecked(checked);
            }
        });
    }

    /**
     * A non-null entry other than ICBCDCEP hides ue_hce_flag and shows ue_open_flag. The first
     * ICBCDCEP entry reverses that, shows the row and starts the status query, which ends the
     * loop. Example: [other, ICBCDCEP] ends with the row shown.
     */
    private void handlePayWays(String response) {
        List<PayWay> ways = ((PayTypeInfo) new Gson().fromJson(response, PayTypeInfo.class)).getPayWays();
        if (ways != null) {
            for (int i = 0; i < ways.size(); i++) {
                PayWay way = ways.get(i);
                if (way != null) {
                    if ("ICBCDCEP".equals(way.getPayWay())) {
                        findViewById(R.id.ue_hce_flag).setVisibility(View.VISIBLE);
                        findViewById(R.id.ue_open_flag).setVisibility(View.GONE);
                        this.deductionLayout.setVisibility(View.VISIBLE);
                        queryDeductionStatus();
                        return;
                    }
                    findViewById(R.id.ue_hce_flag).setVisibility(View.GONE);
                    findViewById(R.id.ue_open_flag).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void showSignFailed() {
        AppUtil.showToast(this, "解约失败");
    }

    private void showSignSuccess() {
        AppUtil.showToast(this, "解约成功");
        queryDeductionStatus();
    }

    /**
     * The confirm button runs signContract before closing; the close button only dismisses,
     * leaving the toggle in the checked state set before the dialog opened.
     */
    public void showAgreementDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_content_one_layout);
        dialog.getWindow().setGravity(17);
        dialog.getWindow().setBackgroundDrawableResource(17170445);
        dialog.getWindow().setLayout(-1, -2);
        dialog.setCanceledOnTouchOutside(false);
        TextView title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView content = (TextView) dialog.findViewById(R.id.content);
        Button lBtn = (Button) dialog.findViewById(R.id.one_right_btn);
        Button close = (Button) dialog.findViewById(R.id.close_btn);
        content.setText(R.string.autodeduction_agreement);
        lBtn.setText(getResources().getString(R.string.signed));
        close.setText(getResources().getString(R.string.close));
        title.setText(getResources().getString(R.string.autodeduction_tip));
        lBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoDeductionActivity.this.signContract();
                dialog.dismiss();
                dialog.cancel();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Posted to the main looper like showProgress, so API callbacks can call it.
     */
    protected void hideProgress() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AutoDeductionActivity.this.progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onLeftClick(HeadLineView headLineView, View view) {
        onBackPressed();
    }

    protected void showProgress() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AutoDeductionActivity.this.progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 300 is handled: result 1 opens, 0 closes, and any other code keeps the
        // previous state but still refreshes the toggle.
        if (requestCode == 300) {
            try {
                if (resultCode == 1) {
                    this.isDeductionOpen = true;
                } else if (resultCode == 0) {
                    this.isDeductionOpen = false;
                }
                refreshToggle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // For the row, a checked toggle means deduction is on, so the agreement dialog opens;
        // otherwise authentication starts with request code 300.
        switch (v.getId()) {
            case R.id.arrow:
                if (this.deductionSwitch.isChecked()) {
                    setToggleChecked(true);
                    showAgreementDialog();
                    return;
                }
                manager.startActivityForResult(IdentityAuthenticationActivity.class, 300);
                return;
            case R.id.set_autodeduction:
                // the toggle has already flipped its state when this click arrives
                if (!this.deductionSwitch.isChecked()) {
                    // Unchecked here means it was checked before the click, so the check is
                    // restored and the dialog decides what happens next.
                    setToggleChecked(true);
                    showAgreementDialog();
                    return;
                }
                // Reached when the click turned the toggle on; the toggle stays checked until
                // onActivityResult or onResume applies isDeductionOpen.
                manager.startActivityForResult(IdentityAuthenticationActivity.class, 300);
                return;
            case R.id.gotoicbc:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://www.sz.icbc.com.cn:9002/digiccy/digiccy/index.html#/?marketingCode=001013845-01&marketingBrno=0325"));
                // Opens the fixed web page in whichever app handles VIEW intents.
                startActivity(intent);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithTitleAndButtons(R.layout.deduction_activity_layout, getString(R.string.autodeduction), R.mipmap.ic_title_back_dark, -1, false);
        this.deductionLayout = (RelativeLayout) findViewById(R.id.arrow);
        this.deductionSwitch = (ToggleButton) findViewById(R.id.set_autodeduction);
        this.progressBar = (ProgressBar) findViewById(R.id.progressbar);
        this.deductionLayout.setOnClickListener(this);
        this.deductionSwitch.setOnClickListener(this);
        findViewById(R.id.gotoicbc).setOnClickListener(this);
        this.progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading_animation));
        // Must run before querySignState, which reads userPrefs.
        loadUserInfo();
        querySignState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies isDeductionOpen, undoing any toggle change not yet confirmed by a query or an
        // authentication result.
        refreshToggle();
    }
}
