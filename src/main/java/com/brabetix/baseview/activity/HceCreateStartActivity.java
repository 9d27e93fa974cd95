/*
 * Shows the introduction page before card creation: it reads city, institution and merchant ids
 * from the intent extras, sets up the title bar, and wires three taps: back, a web page of
 * supported cities, and the create button, which passes the extras on to AddCarListActivity.
 * Fields are filled in onCreate before any tap can reach them.
 */
package com.brabetix.baseview.activity;

import com.brabetix.baseview.util.ActivityStackManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabetix.baseview.R;
import com.brabetix.baseview.util.CommonUtil;
import com.brabetix.baseview.util.HceUrls;

/**
 * 功能描述：开通说明页面
 */
public class HceCreateStartActivity extends BaseActivity {

    /**
     * These values are copied from the extras unchanged and forwarded to the next screen; none of
     * them is used on this page.
     */
    private String locationCityCode;
    private String locationCityName;
    private String instId;
    private String mchntId;
    private String instIdAccount;
    private String mchntIdAccount;
    private String payInsit;

    /**
     * The null check on intent comes after getExtras is already called on it, so only a null
     * bundle is actually guarded here.
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (intent != null && bundle != null) {
            locationCityCode = bundle.getString("locationCitycode");
            locationCityName = bundle.getString("locationCityname");
            instId = bundle.getString("INSTID_HCE");
            mchntId = bundle.getString("MCHNTID_HCE");
            instIdAccount = bundle.getString("INSTID_Account");
            mchntIdAccount = bundle.getString("MCHNTID_Account");
            bundle.getString("intoType");
            payInsit = bundle.getString("PAYINSIT");
        }
    }

    private void setupListeners() {

        findViewById(R.id.iv_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.tv_support_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSupportCity();
            }
        });

        findViewById(R.id.btn_create_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCreateCard();
            }
        });
    }

    /**
     * Sets the title text and the white back icon for this page's header.
     */
    private void initTitleBar() {
        TextView titleTxt = (TextView) findViewById(R.id.tv_title_txt);
        titleTxt.setText(getResources().getString(R.string.to_create));

        ImageView titleBack = (ImageView) findViewById(R.id.iv_title_back);
        titleBack.setImageDrawable(getResources().getDrawable(R.mipmap.return_white));
    }

    /**
     * The supported-city page address is built by HceUrls from this context and opened in the
     * in-app web view.
     */
    private void openSupportCity() {
        Intent intent = new Intent(this, ActCustomWebview.class);
        String url = HceUrls.buildSupportCitysUrl(this);
        intent.putExtra(ActCustomWebview.WEB_URL_KEY, url);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Forwards the same keys that loadIntentData read, so AddCarListActivity gets the same extras;
     * intoType is read but not passed on.
     */
    private void openCreateCard() {
        Bundle bundle = new Bundle();
        bundle.putString("locationCitycode", locationCityCode);
        bundle.putString("locationCityname", locationCityName);
        bundle.putString("INSTID_HCE", instId);
        bundle.putString("MCHNTID_HCE", mchntId);
        bundle.putString("INSTID_Account", instIdAccount);
        bundle.putString("MCHNTID_Account", mchntIdAccount);
        bundle.putString("PAYINSIT", payInsit);

        openActivityWithExtras(AddCarListActivity.class, bundle);
    }

    /**
     * The default handling finishes the activity first; the slide animation is then set and the
     * stack manager is told to finish this instance too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        ActivityStackManager.getInstance().finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setStatusBarDarkMode(this);
        CommonUtil.setStatusBarTransparent(this);
        setContentView(R.layout.layout_act_create_start);

        initTitleBar();
        setupListeners();
        loadIntentData();
    }
}
