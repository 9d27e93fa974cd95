/*
 * Shows a web page whose address comes from the launching intent, under a title bar with a back
 * arrow. Once the views are found, the extras are read and two background threads start. One
 * fetches the page with Jsoup to fill the title when none was passed. The other opens the address
 * once to decide whether the web view or the error layout shows. Both threads post numbered
 * messages to one main-thread handler, which alone changes the views; the web view is configured
 * and loaded last.
 */
package com.brabetix.baseview.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabetix.baseview.R;
import com.brabetix.baseview.util.CommonUtil;
import com.brabetix.baseview.util.LogUtil;
import com.brabetix.baseview.view.ProWebView;

import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class ActCustomWebview extends BaseActivity {
    /**
     * Extras key for the address to load; readIntentExtras reads it and stores the value in url.
     */
    public static String WEB_URL_KEY = "WEBURL";//webview 链接地址

    private String TAG = "WebViewActivity";
    private ProWebView webView;
    private String url;//初始跳转url
    private String webTitle;
    private TextView titleView;
    /**
     * Written from the title thread in loadPageTitle with the parsed page.
     */
    private Document document;
    private LinearLayout errorLayout;
    private boolean startApp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setStatusBarDarkMode(this);//状态栏状态
        setContentView(R.layout.layout_webview);
        // initViews must run first, because readIntentExtras uses titleView, errorLayout and
        // webView, and configureWebView must follow readIntentExtras, because it loads url.
        initViews();
        readIntentExtras();//WebView url title
        configureWebView();//WebView 配置
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A missing bundle or an empty address starts no thread and shows the error layout at once.
     * The passed title is set right away, possibly null, and the title thread may replace it
     * later.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString(WEB_URL_KEY);
            webTitle = bundle.getString("webTitle");
            startApp = bundle.getBoolean("startApp");
            // The extra is compared as the string "false", so a boolean extra or any other value
            // keeps the bar visible.
            if ("false".equals(bundle.getString("showTitle"))) {//是否展示title，默认展示
                findViewById(R.id.lay_web_title).setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(url)) {
            //加载页面title
            loadPageTitle(url);
            //检测url是否可访问
            checkUrlReachable(url);
        } else {//error
            errorLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
        titleView.setText(webTitle);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title_txt);
        titleView.setTextColor(getResources().getColor(R.color.color_4A4A4A));//黑色字体
        setImageById(R.id.iv_title_back, R.mipmap.return_back);//返回箭头
        webView = (ProWebView) findViewById(R.id.pro_webview);
        errorLayout = (LinearLayout) findViewById(R.id.webview_activity_error);
        webView.setActivity(this);
        findViewById(R.id.iv_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Runs off the main thread because Android does not allow network access there. Opening and
     * closing the stream reads nothing, and any exception, such as a malformed address or an I/O
     * error, counts as unreachable.
     */
    private void checkUrlReachable(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url2 = new URL(url);
                    url2.openStream().close();
                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = 4;
                    handler.sendMessage(msg);
                }
            }
        }).start();

    }

    /**
     * Created on the main thread, so handleMessage runs there: 1 and 2 set the title, 3 shows the
     * web view and 4 shows the error layout.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // A null obj leaves the current title unchanged.
                    if(msg.obj!=null){
                        String titleStr = (String)msg.obj;
                        if(!TextUtils.isEmpty(titleStr)){
                            titleView.setText(titleStr);
                        }else{
                            titleView.setText("");
                        }
                    }
                    break;
                case 2:
                    titleView.setText("");
                    break;
                case 3:
                    errorLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    errorLayout.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    break;

            }
        }

    };

    private void loadPageTitle(final String url){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Fetches and parses the page with a 3000 ms timeout; a title passed in the
                    // extras is never replaced by the fetched one.
                    document = Jsoup.parse(new URL(url),3000);
                    if(document!=null){
                        if(TextUtils.isEmpty(webTitle)) {
                            String title = document.head().getElementsByTag("title").text();
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = title;
                            handler.sendMessage(msg);
                        }
                    }else {
                        Message msg = new Message();
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);
                }

            }
        }).start();

    }

    private void configureWebView() {
        LogUtil.debug(TAG, "url=" + url);
        // 启动JavaScript支持
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);//启用DOM存储
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条样式
        webView.getSettings().setTextZoom(100);//系统文本比例
        //不保存密码
        webView.getSettings().setSavePassword(false);
        // setMixedContentMode exists only from API 21, so older versions skip the call.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Stepping back stops at the first address. For example, after going from that page to
        // another, back returns to the first page, and a back press there closes the screen even
        // if older history exists.
        if (webView.canGoBack()) {
            if (webView.getUrl().equals(url)) {
                super.onBackPressed();
            } else {
                webView.goBack();
            }
        } else {
            super.onBackPressed();
        }
    }
}
