/*
 * Title-less page that loads the address from the "url" extra into a BridgeWebView. The view has
 * script and DOM storage on, file access off, and the shared JavaSctiptMethods object attached as
 * its bridge. onCreate must run initLoadingListener and readUrlFromIntent before initWebView,
 * because that method hands the listener to the view and loads the stored url. Back steps through
 * web history except on the partner home address or a blank page, where it closes the activity.
 */
package com.lormelia.pay.activity.webpay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lormelia.pay.R;
import com.lormelia.pay.activity.webpay.util.StatusBarUtil;

/**
 * 支付页面
 */
public class PayWebActivity extends Activity {

    private BridgeWebView webView;
    private String url;

    /**
     * Set true by loadingListener once a page reports full progress.
     */
    private boolean loadComplete;

    private JavaSctiptMethods jsMethods;//js接口实现类

    private LoadingListener loadingListener;
    private String TAG = this.getClass().getSimpleName();

    private void initLoadingListener() {
        loadingListener = new LoadingListener() {

            @Override
            public void onLoadComplete() {
                loadComplete = true;
            }
        };
    }

    private void readUrlFromIntent() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {

            url = mBundle.getString("url");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = (BridgeWebView) findViewById(R.id.webView_id);
        webView.setLoadingListen(loadingListener);
        // Passing this WebView replaces any shared instance bound to another view, so bridge calls
        // act on this page.
        jsMethods = JavaSctiptMethods.getInstance(PayWebActivity.this, webView);
        webView.setActivity(this);
        webView.addJavascriptBridge(jsMethods);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // 多窗口
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setSavePassword(false);
        // setMixedContentMode exists only from Lollipop on, so older devices keep their default
        // mixed-content handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        try {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Exception e) {
            e.printStackTrace();
        }

        webView.loadUrl(url);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When history exists, the partner home address and about:blank still close the activity,
        // so back on those pages leaves instead of returning to earlier entries. Any other page
        // calls goBack, and with no history the activity closes.
        String currentUrl = webView.getUrl();

        if (webView.canGoBack()) {
            if (currentUrl.equals("https://pay-service.example/partner/#/") || currentUrl.equals("about:blank")) {
                super.onBackPressed();
            } else {
                webView.goBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
        setContentView(R.layout.activity_webpay);
        Log.e("test", "oncreate ................");
        StatusBarUtil.applyLightStatusBar(this);
        initLoadingListener();
        readUrlFromIntent();
        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.clearHistory();
        // Clears the static instance only if it is still the one this activity obtained. A newer
        // activity that has already replaced it keeps its own.
        if (JavaSctiptMethods.instance == jsMethods) {
            JavaSctiptMethods.instance = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
