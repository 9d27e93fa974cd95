/*
 * A WebView subclass whose inner WebViewClient decides what may load. Navigation stays inside the
 * view only for hosts in a fixed list, matched exactly or as subdomains. tel: links open the
 * dialer, and every other URL is swallowed. A load error replaces the page with an inline HTML
 * notice. Both constructors apply the same cache mode and clients, so either inflation path
 * behaves the same. The progressbar field, when non-null, is shown while a page loads and hidden
 * when it finishes or fails.
 */
package com.brabetix.baseview.customviwe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.util.HashMap;

public class BridgeWebView extends WebView {
    private ProgressBar progressbar;
    /**
     * Each overriding URL's host is checked against these entries. An entry matches its own host
     * and any subdomain of it.
     */
    private String[] hosts = new String[]{"m.mobilecard.example", "wallet.example", "web.mobilecard.example", "hce.mobilecard.example"};
    private Activity activity;

    public BridgeWebView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // -1 is WebSettings.LOAD_DEFAULT, the normal cache behaviour. The two-argument constructor
        // repeats this setup so both constructors install identical clients.
        getSettings().setCacheMode(-1);
        setWebViewClient(new PageClient());
        setWebChromeClient(new ChromeClient());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public BridgeWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        getSettings().setCacheMode(-1);
        setWebViewClient(new PageClient());
        setWebChromeClient(new ChromeClient());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setHandler(Handler handler) {
    }

    public void setHost(String host) {}

    public class PageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Both page callbacks check for a null bar, so the view works whether or not a bar was
            // ever assigned.
            if (progressbar != null) {
                progressbar.setVisibility(View.GONE);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (progressbar != null) {
                progressbar.setVisibility(View.VISIBLE);
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (progressbar != null) {
                progressbar.setVisibility(View.GONE);
            }
            // Loading stops before the view is cleared, so the failing request cannot paint over
            // the notice. The notice is loaded from a string with a null base URL, so showing it
            // needs no network.
            view.stopLoading();
            view.clearView();
            view.loadDataWithBaseURL(null, "<HTML><head>\n <meta charset=\"UTF-8\">\n " +
                    "<meta name=\"viewport\"\n content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\">\n " +
                    "<title>error</title>\n <style>\n\t*{margin:0;padding:0;}\n\t#tip{width:100%;height:30px;text-align:center;position:absolute;top:50%;margin-top:-15px;}\n </style>\n" +
                    "</head><body bgcolor=#fefefe>" +
                    "<section id=\"tip\" class=\"notop\">\n<p style=\"color:#888888;font-size:18px;\">加载失败，请检查网络\n" +
                    " </p></section></body></html>", "text/html", "UTF-8", null);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            // The default implementation cancels the load
            super.onReceivedSslError(webView, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // An empty or null URL returns false, leaving WebView to handle it in its default way.
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            boolean isContain = false;
            try {
                HashMap<String, String> extraHeaders = new HashMap();
                String mobileVer = Build.VERSION.RELEASE;
                // The header key depends on the OS release. On 4.4.3 and 4.4.4 it carries a
                // trailing space; on other releases it is plain. Its value is the original URL of
                // the current page.
                if ("4.4.3".equals(mobileVer) || "4.4.4".equals(mobileVer)) {
                    extraHeaders.put("Referer ", view.getOriginalUrl());
                } else {
                    extraHeaders.put("Referer", view.getOriginalUrl());
                }
                // host can be null for URLs that have none. The tel: branch runs before host is
                // used. A null host throws inside the loop, and the inner catch turns that into no
                // match, so the URL is blocked.
                String host = Uri.parse(url).getHost();
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    intent.setComponent(null);
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
                    if (!(view.getContext() instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    view.getContext().startActivity(intent);
                    return true;
                }
                // Only hosts from the list are loaded inside this view
                try {
                    for (String isCo : hosts) {
                        // Suffix matching includes the dot. For entry H, host "a.H" matches while
                        // "aH" does not.
                        isContain = host.equals(isCo) || host.endsWith("." + isCo);
                        if (isContain) {
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An allowed URL is loaded explicitly with the extra header, and the method
                // returns false. Any other URL returns true, so WebView drops the navigation
                // without loading it.
                if (isContain) {
                    view.getSettings().setSavePassword(false);
                    view.loadUrl(url, extraHeaders);
                    return false;
                }
                return true;
            } catch (Exception e2) {
                e2.printStackTrace();
                return true;
            }
        }
    }

    public class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }
}
