/*
 * Runs WeChat and QQ sign-in and turns the result into an app login. For WeChat, loginWithWeChat
 * stores the callback and sends an authorization request to the WeChat app. fetchWeChatAccessToken
 * then exchanges the returned code for a token and openid on a pool thread, fetchWeChatUserInfo
 * loads the profile, and message 1 delivers it to loginCallback. For QQ, loginWithQq logs in
 * through Tencent, qqLoginListener passes the response to handleQqLogin, and message 2 delivers
 * the profile. checkAccountBound then asks the server whether the openid is bound and either logs
 * on or opens the phone-binding screen. Both flows share the static callback, activity and stack
 * fields, so the entry methods must set them before messages arrive.
 */
package com.lormelia.pay.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.melberio.json.JsonLogoInfo;
import cn.melberio.json.LogonInfo;
import cn.dorvoza.json.OtherLoginInfo;
import cn.dorvoza.util.ResultCallback;
import cn.dorvoza.util.ThreadPoolUtil;

import com.google.gson.Gson;
import com.lormelia.pay.activity.account.BindPhoneActivity;
import com.lormelia.pay.activity.homepage.MainActivity;
import com.lormelia.pay.R;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.alvovo.util.ActivityStack;

import app.account.logon.LogonManager;
import app.homepage.ResponseCallback;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ThirdPartyLogin {

    private static Context appContext;
    private static Tencent tencentApi;
    private static ResultCallback loginCallback;
    private static Activity currentActivity;
    private static ActivityStack navigator;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that loads this class, and every message and posted runnable runs there. Messages 1 (WeChat)
     * and 2 (QQ) both hand the profile to loginCallback. Message 3 opens phone binding with the
     * currentActivity and navigator that checkAccountBound sets.
     */
    private static Handler messageHandler
            = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    OtherLoginInfo info = (OtherLoginInfo) msg.obj;
                    loginCallback.onSuccess(info);

                    break;
                case 2:
                    OtherLoginInfo info1 = (OtherLoginInfo) msg.obj;
                    loginCallback.onSuccess(info1);
                    break;
                case 3:
                    OtherLoginInfo info2 = (OtherLoginInfo) msg.obj;
                    goToBindPhone(currentActivity, navigator, info2);
                    break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * 微信登录
     *
     * @param code 根据返回的code  在发回给服务器 等待服务器返回一个accessToken
     */
    public void fetchWeChatAccessToken(final String code) {
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The authorization code goes into the token request. The reply is parsed into
                    // OtherLoginInfo, whose access token and openid feed the user-info request.
                    String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" + code + "&grant_type=authorization_code";
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder().url(url).build();
                    Response response = client.newCall(request).execute();
                    String responseData = response.body().string();
                    OtherLoginInfo info = new OtherLoginInfo();
                    Gson gson = new Gson();
                    info = gson.fromJson(responseData, OtherLoginInfo.class);

                    OtherLoginInfo info2 = gson.fromJson(responseData, OtherLoginInfo.class);

                    fetchWeChatUserInfo(info2.getAccess_token(), info2.getOpenid());
                } catch (IOException e) {
                    e.printStackTrace();
                    notifyWeChatFailure();
                }

            }
        });
    }

    private void fetchWeChatUserInfo(final String accessToken, final String openid) {
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openid;
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder().url(url).build();
                    Response response = client.newCall(request).execute();
                    String responseData = response.body().string();
                    OtherLoginInfo userInfo = new OtherLoginInfo();

                    Gson gson = new Gson();
                    userInfo = gson.fromJson(responseData, OtherLoginInfo.class);
                    // If the user-info reply has no openid, the one from the token step is filled
                    // in, so the later binding check has it.
                    if (TextUtils.isEmpty(userInfo.getOpenid())) {
                        userInfo.setOpenid(openid);
                    }
                    // Sent as message 1, so loginCallback.onSuccess runs on the handler's thread
                    // rather than on the pool thread.
                    messageHandler.obtainMessage(1, userInfo).sendToTarget();
                } catch (IOException e) {
                    e.printStackTrace();
                    notifyWeChatFailure();
                }
            }
        });
    }

    /**
     * Posts to the handler so the error reaches loginCallback on the handler's thread. Code "1111"
     * is the same one loginWithWeChat reports when the app is not installed.
     */
    private static void notifyWeChatFailure() {
        messageHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loginCallback != null) {
                    loginCallback.onError("1111", "1111");
                }
            }
        });
    }


    /**
     * onError and onCancel are empty, so loginCallback is not told about a QQ error or
     * cancellation.
     */
    public static IUiListener qqLoginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            try {
                handleQqLogin(response.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * QQ登录
     */
    public void loginWithQq(Activity activity, ResultCallback callback) {
        currentActivity = activity;
        loginCallback = callback;

        tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        // Both branches end in login; a still-valid session is logged out first, so the login runs
        // again and qqLoginListener receives its response.
        if (!tencentApi.isSessionValid()) {
            tencentApi.login(activity, "get_simple_userinfo,add_topic", qqLoginListener);
        } else {
            tencentApi.logout(activity);
            tencentApi.login(activity, "get_simple_userinfo,add_topic", qqLoginListener);
        }
    }

    /**
     * Rebuilds a QQToken from the login response's access token, expiry and openid, then requests
     * the profile with it. currentActivity must already be set, which loginWithQq does.
     */
    private static void handleQqLogin(String jsonResponse) {
        OtherLoginInfo info = new OtherLoginInfo();
        Gson gson = new Gson();
        info = gson.fromJson(jsonResponse, OtherLoginInfo.class);


        QQToken token = new QQToken("YOUR_QQ_APP_ID");
        token.setAccessToken(info.getAccess_token(), info.getExpires_in());
        final String openId = info.getOpenid();
        token.setOpenId(openId);


        UserInfo useinfo = new UserInfo(currentActivity, token);
        useinfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object response) {
                OtherLoginInfo userInfo = new OtherLoginInfo();
                Gson gson = new Gson();
                userInfo = gson.fromJson(response.toString(), OtherLoginInfo.class);

                // When the profile has no openid, the login openid is stored as qq_openid, which
                // checkAccountBound sends as the QQ identifier.
                if (TextUtils.isEmpty(userInfo.getOpenid())) {
                    userInfo.setQq_openid(openId);
                }
                if (userInfo != null) {
                    // Uses figureurl_qq_2 for the avatar, falling back to figureurl_qq_1 when it
                    // is empty.
                    if (!TextUtils.isEmpty(userInfo.getFigureurl_qq_2())) {
                        userInfo.setHeadimgurl(userInfo.getFigureurl_qq_2());
                    } else {
                        userInfo.setHeadimgurl(userInfo.getFigureurl_qq_1());

                    }
                }
                messageHandler.obtainMessage(2, userInfo).sendToTarget();

            }

            @Override
            public void onError(UiError uiError) {
            }

            @Override
            public void onCancel() {
            }
        });
    }



    /**
     * 检查是否绑定账号
     */
    public void checkAccountBound(final Activity activity, final ActivityStack stack, final OtherLoginInfo infoQq) {
        // Stored so that message 3, handled later on the handler thread, can open the binding
        // screen with this activity and stack.
        navigator = stack;
        currentActivity = activity;
        LogonManager lManager = new LogonManager(activity);
        lManager.checkOpenidBound(infoQq.getOpenid(), infoQq.getQq_openid(), new ResultCallback<String>(activity) {
            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                // Only code "000005" leads to phone binding; any other error gets only the
                // ResultCallback default handling.
                if ("000005".equals(code)) {
                    messageHandler.obtainMessage(3, infoQq).sendToTarget();
                }
            }

            @Override
            public void onSuccess(String jsonArrayString) {
                super.onSuccess(jsonArrayString);
                LogonInfo logonInfo = new LogonInfo();
                Gson gson = new Gson();
                logonInfo = gson.fromJson(jsonArrayString, LogonInfo.class);
                String mobile = logonInfo.getMobile();
                // A bound account with no mobile number still needs a phone, so it goes to
                // binding; otherwise the mobile becomes the username for logon.
                if (TextUtils.isEmpty(mobile)) {
                    goToBindPhone(activity, stack, infoQq);
                } else {
                    logonWithOtherInfo(activity, stack, infoQq, mobile);
                }
            }
        });
    }

    /**
     * Combines the third-party profile and the bound mobile into a LogonInfo; a null info sends an
     * empty LogonInfo.
     */
    private void logonWithOtherInfo(final Activity activity, final ActivityStack stack, OtherLoginInfo info, String mobileNo) {
        LogonInfo logonInfo = new LogonInfo();
        if (info != null) {
            logonInfo.setOpenid(info.getOpenid());
            logonInfo.setQq_openid(info.getQq_openid());
            logonInfo.setHead_url(info.getHeadimgurl());
            logonInfo.setNickname(info.getNickname());
            logonInfo.setUsername(mobileNo);
        }
        LogonManager lManager = new LogonManager(activity);
        lManager.logonWithUserInfo(activity, logonInfo, new ResponseCallback<String>(activity) {
            @Override
            public void onResult(String code, String message) {
                // Every onResult code and message is forwarded to loginCallback.onError.
                super.onResult(code, message);
                loginCallback.onError(code, message);
            }

            @Override
            public void onSuccess(String jsonArrayString) {
                super.onSuccess(jsonArrayString);
                JsonLogoInfo logoinfo = new Gson().fromJson(jsonArrayString, JsonLogoInfo.class);
                if (logoinfo != null) {
                    // Response code "000000" triggers navigation; in every case the server's
                    // description is shown as a toast.
                    if ("000000".equals(logoinfo.getResponsecode())) {
                        navigateAfterLogin(activity, stack, logoinfo);
                        PayUtils.showToastText(activity, logoinfo.getResponsedesc());
                    } else {
                        PayUtils.showToastText(activity, logoinfo.getResponsedesc());
                    }
                }
            }

        });
    }

    /**
     * Logs into HCE, then starts BindPhoneActivity with bindtype 1 and the profile as JSON under
     * "otherLoginInfo". An exception here is printed and stops the navigation.
     */
    private static void goToBindPhone(Activity activity, ActivityStack stack, OtherLoginInfo infoQq) {
        try {
            PayUtils.loginHce(activity);
            String other = new Gson().toJson(infoQq);
            Bundle bundle = new Bundle();
            bundle.putInt("bindtype", 1);
            bundle.putString("otherLoginInfo", other);
            stack.startActivity(BindPhoneActivity.class, bundle);
            activity.overridePendingTransition(2130772005, 2130772003);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs into HCE and calls loginCallback.onError with "111" before navigating. A login with a
     * mobile number goes to MainActivity; otherwise it goes to BindPhoneActivity without the
     * profile extra. The current activity is finished in both cases.
     */
    private void navigateAfterLogin(Activity activity, ActivityStack stack, JsonLogoInfo logoinfo) {
        PayUtils.loginHce(activity);
        loginCallback.onError("111", "111");
        if (!TextUtils.isEmpty(logoinfo.getMobile())) {
            stack.startActivity(MainActivity.class);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("bindtype", 1);
            stack.startActivity(BindPhoneActivity.class, bundle);
            activity.overridePendingTransition(2130772005, 2130772003);
        }
        stack.finishActivity(activity);
    }

    public void loginWithWeChat(Context context, ResultCallback thirdPartyCb) {
        loginCallback = thirdPartyCb;
        appContext = context;

        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        // Without the WeChat app no request can be sent, so the user sees a toast and the callback
        // fails at once with "1111".
        if (wxApi.isWXAppInstalled()) {
            // send oauth request
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "galnelin_Login";
            wxApi.sendReq(req);
        } else {
            PayUtils.showToastResource(context, R.string.appTipNotInstallWeixin);
            thirdPartyCb.onError("1111", "1111");
        }
    }
}
