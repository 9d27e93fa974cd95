/*
 * WebView subclass that installs its own page and chrome clients in both constructors and lets the
 * owner expose one Java object to page script under the name "jsInterface". On each progress
 * update and in every page-start, finish, error, certificate-error and link callback, it removes
 * the names "searchBoxJavaBridge_", "accessibility" and "accessibilityTraversal", printing any
 * exception instead of stopping. Links with the http: or https: prefix load in place, other
 * schemes are handed to the system through an ACTION_VIEW intent, and a load error replaces the
 * page with a local notice. setActivity and setLoadingListen must be called before loading,
 * because the clients use hostActivity for dialogs and intents and call loadingListener when
 * progress reaches 100.
 */
package com.lormelia.pay.activity.webpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebView extends WebView
{

    /**
     * Set through setActivity. Used as the context for the certificate dialog and to start intents
     * for non-web links.
     */
    private Activity hostActivity;

    /**
     * Set through setLoadingListen. The chrome client calls it directly once progress reaches 100,
     * so it must be set before any page loads.
     */
    private LoadingListener loadingListener;

    /**
     * Used when inflated from a layout. The three-argument form below does the same setup: default
     * cache mode plus this class's two clients.
     */
    public BridgeWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        setWebViewClient(new BridgeWebViewClient());
        setWebChromeClient(new BridgeWebChromeClient());
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        setWebViewClient(new BridgeWebViewClient());
        setWebChromeClient(new BridgeWebChromeClient());
    }

    /**
     * Turns on script, drops the three listed names, disables saved passwords and exposes the
     * given object wrapped in JsBridgeInterface. Call it before loadUrl, because an added
     * interface becomes visible to page script only on the next page load.
     */
    public void addJavascriptBridge(Object object)
    {
        getSettings().setJavaScriptEnabled(true);
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        getSettings().setSavePassword(false);
        addJavascriptInterface(new JsBridgeInterface(object), "jsInterface");
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy)
    {

        super.onScrollChanged(x, y, oldx, oldy);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return super.onTouchEvent(event);
    }

    public class BridgeWebChromeClient extends WebChromeClient
    {
        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            try
            {
                view.removeJavascriptInterface("searchBoxJavaBridge_");
                view.removeJavascriptInterface("accessibility");
                view.removeJavascriptInterface("accessibilityTraversal");
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            if (newProgress == 100)
            {
                loadingListener.onLoadComplete();
            }
            super.onProgressChanged(view, newProgress);

        }
    }

    /**
     * Each callback repeats the same name removal first. The try blocks keep an exception from
     * skipping the rest of the callback.
     */
    public class BridgeWebViewClient extends WebViewClient
    {
        @Override
        public void onPageFinished(WebView view, String url)
        {
            try
            {
                view.removeJavascriptInterface("searchBoxJavaBridge_");
                view.removeJavascriptInterface("accessibility");
                view.removeJavascriptInterface("accessibilityTraversal");
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            try
            {
                view.removeJavascriptInterface("searchBoxJavaBridge_");
                view.removeJavascriptInterface("accessibility");
                view.removeJavascriptInterface("accessibilityTraversal");
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            super.onReceivedError(view, errorCode, description, failingUrl);
            try
            {
                view.removeJavascriptInterface("searchBoxJavaBridge_");
                view.removeJavascriptInterface("accessibility");
                view.removeJavascriptInterface("accessibilityTraversal");
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            view.stopLoading();
            view.clearView();
            String errorHtml = "<HTML><head>\n <meta charset=\"UTF-8\">\n <meta name=\"viewport\"\n" + " content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\">\n" + " <title>error</title>\n" + " <style>\n" + "\t*{margin:0;padding:0;}\n"
                    + "\t#tip{width:100%;height:30px;text-align:center;position:absolute;top:50%;margin-top:-15px;}\n" + " </style>\n"
                    + "</head><body bgcolor=#fefefe><section id=\"tip\" class=\"notop\">\n"
                    + "<p style=\"color:#888888;font-size:18px;\">加载失败，请检查网络\n </p></section>"
                    + "</body></html>";
            // 加载错误的时候，跳转在当前页面
            view.loadDataWithBaseURL(null, errorHtml, "text/html", "UTF-8", null);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error)
        {
            try
            {
                view.removeJavascriptInterface("searchBoxJavaBridge_");
                view.removeJavascriptInterface("accessibility");
                view.removeJavascriptInterface("accessibilityTraversal");
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
            builder.setMessage("SSL证书无效");
            builder.setPositiveButton("continue", new DialogInterface.OnClickListener()
            {

                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    handler.proceed();
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener()
            {

                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    handler.cancel();
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.show();
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            try
            {
                view.removeJavascriptInterface("searchBoxJavaBridge_");
                view.removeJavascriptInterface("accessibility");
                view.removeJavascriptInterface("accessibilityTraversal");
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            // 否则默认直接跳
            if (url.startsWith("http:") || url.startsWith("https:"))
            {
                return false;
            }
            // Otherwise allow the OS to handle it
            else
            {
                try
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    hostActivity.startActivity(intent);
                } catch (Exception e)
                { // 防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                }

                return true;
            }

        }
    }

    public void setActivity(Activity mActivity)
    {
        hostActivity = mActivity;
    }

    public void setLoadingListen(LoadingListener listen){
    	loadingListener = listen;
    }
}
