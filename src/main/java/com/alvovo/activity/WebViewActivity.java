/*
 * Shows a web page in a titled screen, with its address, title and options taken from the intent
 * extras. onCreate finds the views, reads the extras, sets the title and then configures and loads
 * the WebView. Two background threads reach the address: one opens a stream to choose between the
 * page and an error layout, and one parses the HTML for its title. Both post integer codes to a
 * main-thread Handler, which is the only place their results touch the views. Back presses walk
 * the WebView history until the starting address, then leave the screen.
 */
package com.alvovo.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import app.webbridge.LogoutBridge;

import cn.dorvoza.util.LogUtil;

import com.alvovo.R;
import com.alvovo.common.TitleCommonActivity;
import com.alvovo.view.HeadLineView;
import com.brabetix.baseview.view.ProWebView;
import com.umeng.analytics.MobclickAgent;

import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * 网页控件
 */
public class WebViewActivity extends TitleCommonActivity {
    /**
     * The WebView is found in onCreate and must be set before loadIntentData runs, since that
     * method can change its visibility.
     */
    private ProWebView webView;
    private String url;
    private String webTitle;//web title
    private String logTag = "WebViewActivity";
    /**
     * Parsed page; written by the title-fetch thread.
     */
    private Document document;
    private LinearLayout errorLayout;
    /**
     * 是否从app进来
     */
    private boolean startedFromApp = false;
    /**
     * 标题字体大小
     */
    private int titleSize;


    /**
     * Handler(Callback) attaches to the looper of the thread that builds the activity, so these
     * view updates run on the UI thread. Codes: 1 sets the fetched title, 2 clears it, 3 shows the
     * page and hides the error layout, and 4 does the opposite.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A null obj leaves the current title untouched; a non-null empty string
                    // clears it.
                    if (msg.obj != null) {
                        String str = (String) msg.obj;
                        if (!TextUtils.isEmpty(str)) {
                            views.headLine.setText(str);
                        } else {
                            views.headLine.setText("");
                        }
                    }
                    break;
                case 2:
                    views.headLine.setText("");
                    break;

                case 3:
                    errorLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    break;

                case 4:
                    errorLayout.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run afterwards, which does
            // nothing here.
            return false;
        }
    });


    @Override
    public void onRightClick(HeadLineView helperView, View view) {

    }

    /**
     * 加载界面传过来的数据
     */
    private void loadIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
            Log.e("TAG", "url=" + url);

            webTitle = bundle.getString("webTitle");
            startedFromApp = bundle.getBoolean("startApp");

            // Only the exact string "false" hides the header and title line; a missing extra keeps
            // the header shown.
            if ("false".equals(bundle.getString("showTitle"))) {
                views.headLine.setVisibility(View.GONE);
                setTitleLineVisibility(View.GONE);
            } else {
                // The page title is fetched only when the header is shown and the intent gave no
                // title.
                if (TextUtils.isEmpty(webTitle)) {
                    //获取网页的标题
                    this.fetchPageTitle(url);
                }
            }
            // The extra defaults to 0, so the font size is changed only for positive values, e.g.
            // 18 sets 18 and 0 keeps the layout's own size.
            if ((titleSize = bundle.getInt("titleSize", 0)) > 0) {
                views.headLine.views.titleText.setTextSize(titleSize);
            }
        }
        // A missing or empty URL shows the error layout at once, with no probe thread.
        if (!TextUtils.isEmpty(url)) {
            probeUrl(url);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

    private void applyTitle() {
        // Runs right after loadIntentData; if a title fetch was started, its later message 1 or 2
        // replaces this text.
        views.headLine.setText(webTitle);
    }

    private void probeUrl(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url1 = new URL(url);
                    // Opening the stream only checks that the address can be reached; nothing is
                    // read, and the stream is closed right away.
                    url1.openStream().close();
                    Message message = new Message();
                    message.what = 3;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = 4;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * 采用JSoup 解析网页获取网页的标题title
     *
     * @param url
     */
    private void fetchPageTitle(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Jsoup fetches and parses the page with a 3000 ms timeout.
                    document = Jsoup.parse(new URL(url), 3000);
                    if (document != null) {
                        // Text of the title elements in the head; it is empty when the page has
                        // none, and code 1 then clears the header text.
                        String title = document.head().getElementsByTag("title").text();
                        Message message = new Message();
                        message.what = 1;
                        message.obj = title;
                        handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = 2;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    // Network or parse errors send code 2, which clears the header text.
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * 配置WebView
     */
    @SuppressLint("JavascriptInterface")
    private void configureWebView() {
        //设置WebView属性，能够执行Javascript脚本
        //增加对H5新属性支持
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setSupportMultipleWindows(true);
        // File access is turned off while JavaScript and DOM storage are on.
        webView.getSettings().setAllowFileAccess(false);

        //滚动条样式
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        //取消字体缩放
        webView.getSettings().setTextZoom(100);

        //取消密码保存
        webView.getSettings().setSavePassword(false);

        //设置webView适配屏幕
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // With wide viewport and overview mode on, pages are laid out for their declared width and
        // zoomed out to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        //缩放至屏幕的大小
        webView.getSettings().setLoadWithOverviewMode(true);
        //Web页面https与http的兼容
        if (Build.VERSION.SDK_INT >= 21) {
            // MIXED_CONTENT_COMPATIBILITY_MODE exists only from API 21, hence the version check.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        LogUtil.logErrorLong(logTag, "url=" + url);

        String userAgent = webView.getSettings().getUserAgentString();
        // The platform user agent gets a fixed client token and version appended; pages that
        // inspect the user agent see that suffix.
        String nua = userAgent + " MicroMessenger" + "/" + "4.5.255";
        webView.getSettings().setUserAgentString(nua);
        // 这是一个监听用的对象，返回接口叫vfcAccountJs给前端。
        webView.addJavascriptInterface(new LogoutBridge(this), "vfcAccountJs");
        //加载响应的界面
        webView.loadUrl(url);
    }

    @Override
    public void onLeftClick(HeadLineView helperView,
                            View view) {
        // The left header button closes the screen directly, skipping the history and launch
        // handling in onBackPressed.
        this.finish();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            // Back at the starting address, the screen is left even though history remains;
            // elsewhere the WebView steps back one page.
            if (webView.getUrl().equals(url)) {
                if (startedFromApp) {
                    manager.startPayActivity("com.lormelia.pay.activity.homepage.MainActivity");
                }
                super.onBackPressed();
            } else {
                webView.goBack();
            }
        } else {
            if (startedFromApp) {
                manager.startPayActivity("com.lormelia.pay.activity.homepage.MainActivity");
            } else if (manager.size() == 1 && manager.getTopActivity() == this) {
                // 仅剩当前界面时回到 InitActivity
                manager.startPayActivity("com.lormelia.pay.activity.InitActivity");
            }
            super.onBackPressed();
        }
        // Runs after every branch above, so the manager is told about this activity on every back
        // press.
        manager.finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout inside the common title frame; the header text set here is replaced by
        // applyTitle.
        setContentWithTitle(R.layout.webview_activity, this.getString(R.string.settingTxtUseHelp), R.mipmap.activity_main_hce_return_black);
        webView = (ProWebView) findViewById(R.id.proWebView);
        errorLayout = findViewById(R.id.webview_activity_error);
        webView.setActivity(this);
        // Must come after both findViewById calls, because loadIntentData can hide the WebView and
        // show the error layout.
        loadIntentData();
        applyTitle();
        // Configuration comes last because it loads the URL read from the extras.
        configureWebView();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Each onResume report is paired with this onPause report for the analytics session.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
