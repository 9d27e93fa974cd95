/*
 * A WebView with a thin horizontal ProgressBar added as a child, driven by the chrome client's
 * progress callbacks. Its page client keeps http and https links in the view and sends every other
 * scheme to the Activity given through setActivity as an ACTION_VIEW intent. When no Activity has
 * been set, links with other schemes are dropped.
 */
package com.brabetix.baseview.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * 带加载进度条的 WebView：http/https 在本页打开，其他协议（电话、第三方应用）交给所在 Activity 打开。
 */
public class ProWebView extends WebView {

    private ProgressBar progressBar;
    private Activity activity;

    public ProWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // 3 dp converted to pixels with the screen density.
        int height = (int) (3 * getResources().getDisplayMetrics().density);
        // WebView inherits AbsoluteLayout.LayoutParams (width, height, x, y), so the bar is pinned
        // at the top-left corner.
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        addView(progressBar);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Hidden at 100 and shown again when a new load reports lower progress.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                super.onProgressChanged(view, newProgress);
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                if (activity != null) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returned for every non-http link, so the WebView never loads such schemes
                // itself, even when no Activity is set or no app can open the intent.
                return true;
            }
        });
    }

    /** 打开非 http 链接所用的 Activity */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
