package app.account.logon;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.melberio.json.DataJson;
import cn.melberio.json.JsonChangPasswordInfo;
import cn.melberio.json.JsonFLogoInfo;
import cn.melberio.json.JsonLogoInfo;
import cn.melberio.json.JsonRegisterInfo;
import cn.melberio.json.JsonResetPasswordInfo;
import cn.melberio.json.JsonSendSmsInfo;
import cn.melberio.json.LogonInfo;
import cn.melberio.json.UserMsgInfo;
import cn.telmetix.model.DataInfo;
import cn.dorvoza.json.AttachInfo;
import cn.dorvoza.json.CommonParamInfo;
import cn.dorvoza.util.AppUtil;
import cn.dorvoza.util.DeviceInfo;
import cn.dorvoza.util.HttpClientUtil;
import cn.dorvoza.util.LogUtil;
import cn.dorvoza.util.PreferenceStore;
import cn.dorvoza.util.ResultCallback;
import cn.dorvoza.util.ServerUrls;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tool.R;

import app.homepage.ResponseCallback;
import pay.signing.SignRequestBuilder;

import java.io.File;

import org.xutils.http.RequestParams;

/*****************
 * 登陆注册模块相关方法
 ******************/
public class LogonManager {
    // 窗口句柄，用于刷新界面
    private Handler handler = null;
    // 窗口上下文
    private Context context = null;
    // 应用存储
    private PreferenceStore accountPrefs = null;
    // 日志标签
    private String logTag = "UserInterfaceUtil";

    /**
     * 登陆
     */
    public void login(final String username, String password, final int butPosition) {
        // Password login. The handler gets what 1001 with the parsed JsonLogoInfo as obj on
        // "000000". It gets what 1 on an empty reply, a failed signature check, any other code or
        // an exception. A "500" code produces neither a toast nor a message.
        try {
            // The device id comes from the "IMEI" preference and falls back to an empty string
            // when that key was never stored.
            LogonInfo logonInfo = new LogonInfo();
            //手机唯一标识
            logonInfo.setMobile_imei(this.accountPrefs.getString("IMEI", ""));
            logonInfo.setPassword(password);
            //交易码
            logonInfo.setTxncode("Login");

            // Most requests in this class carry these same fixed instid and mchntid strings; keep
            // them identical across methods when changing either one.
            logonInfo.setInstid("10000003");
            logonInfo.setMchntid("100000030000001");
            logonInfo.setUsername(username);

            // Unlike most requests here, this one uses a default Gson, which escapes
            // HTML-sensitive characters such as < and & in field values as unicode escapes; the
            // others disable that escaping.
            String sendPayload = new Gson().toJson(logonInfo);

            // postSecure returns before the server answers, so this method ends at once;
            // everything after the response happens later inside onSuccess below.
            new HttpClientUtil(context).postSecure(context, sendPayload, ServerUrls.userUrl, null,
                    new ResponseCallback<String>(context) {
                        @Override
                        public void onSuccess(String result) {
                            // super.onSuccess runs first so the ResponseCallback base class sees
                            // every reply, including the empty ones rejected next.
                            super.onSuccess(result);
                            try {
                                // A reply with no body counts as a service failure: the generic
                                // service tip is shown and what 1 lets the screen leave its
                                // waiting state.
                                if (TextUtils.isEmpty(result) || result == null) {
                                    AppUtil.showToast(context, context.getString(R.string.appTipService));
                                    Message.obtain(handler, 1).sendToTarget();
                                    return;
                                }
                                // The outer reply is an envelope. Only its signcode and txninfo
                                // are read, and txninfo is itself a JSON string that is parsed a
                                // second time below.
                                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                                LogUtil.logErrorLong("登录接口 back", result.toString());
                                DataInfo data = gson.fromJson(result, DataInfo.class);
                                String sign = data.getSigncode();
                                String txninfo = data.getTxninfo();
                                //验证签名
                                if (SignRequestBuilder.isValidSignType(txninfo, sign, "2")) {
                                    // Reached only when txninfo verifies against signcode with
                                    // sign type "2"; every account field below is taken from this
                                    // inner object.
                                    JsonLogoInfo jsonLogoInfo = gson.fromJson(txninfo, JsonLogoInfo.class);
                                    LogUtil.logErrorLong(logTag, "jsonLogoInfo=" + jsonLogoInfo.toString());

                                    // The constant goes first in equals, so a missing responsecode
                                    // simply fails the test instead of throwing.
                                    if ("000000".equals(jsonLogoInfo.getResponsecode())) {

                                        // clearAccount runs before saveAccountInfo; keep that
                                        // order, or the clear would wipe the values just saved.
                                        accountPrefs.clearAccount();
                                        //登录成功后保存登录信息
                                        String phone = jsonLogoInfo.getMobile();
                                        // Email is always stored as an empty string on this path.
                                        String email = "";
                                        // When the server returns no mobile, the typed username is
                                        // stored in its place, e.g. mobile null and username
                                        // "13800000000" stores "13800000000" as the phone.
                                        if (TextUtils.isEmpty(phone)) {
                                            phone = username;
                                        }
                                        // The argument order (birthday, gender, head url, height,
                                        // nickname, token, pay password status, password status,
                                        // user id, phone, email, weight, apply status, user type)
                                        // matches the other two saveAccountInfo calls in this
                                        // class; keep all three in step.
                                        accountPrefs.saveAccountInfo(jsonLogoInfo.getBirthday(), jsonLogoInfo.getGender(),
                                                jsonLogoInfo.getHead_url(), jsonLogoInfo.getHeight(), jsonLogoInfo.getNickname(),
                                                jsonLogoInfo.getToken(), jsonLogoInfo.getPay_password_status(),
                                                jsonLogoInfo.getPassword_status(), jsonLogoInfo.getUser_id(),
                                                phone, email, jsonLogoInfo.getWeight(), jsonLogoInfo.getApply_status(),
                                                jsonLogoInfo.getUser_type());
                                        //以手机号为键保存用户头像地址
                                        accountPrefs.putString(accountPrefs.getString("cur_account_phone", ""), jsonLogoInfo.getHead_url());
                                        // The head URL write just above reads "cur_account_phone"
                                        // only after saveAccountInfo has run, so it sees whatever
                                        // that call left there. "user_id" is also written under
                                        // its own key, which the token-based requests in this
                                        // class read back.
                                        accountPrefs.putString("user_id", jsonLogoInfo.getUser_id());

                                        // The parsed response travels as msg.obj, so the receiving
                                        // handler can read any login field without going back to
                                        // the preferences.
                                        Message.obtain(handler, 1001,
                                                jsonLogoInfo).sendToTarget();
                                    } else if (!"500".equals(jsonLogoInfo.getResponsecode())) {
                                        // The server's own responsedesc is shown as the toast
                                        // text, and the failure message also carries the parsed
                                        // object.
                                        AppUtil.showToast(context, jsonLogoInfo.getResponsedesc());
                                        Message.obtain(handler, 1, jsonLogoInfo).sendToTarget();
                                    }
                                } else {
                                    // A signature mismatch is treated like a service error; the
                                    // txninfo is never parsed in this case.
                                    AppUtil.showShortToast(context, R.string.appTipService);
                                    Message.obtain(handler, 1).sendToTarget();
                                }
                            } catch (Exception e) {
                                // Catches parse failures in the reply, e.g. a body that is not
                                // JSON or a null txninfo, and turns them into the same what 1
                                // failure.
                                Message.obtain(handler, 1).sendToTarget();
                                AppUtil.showShortToast(context, R.string.appTipService);
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            // This outer catch covers only building and sending the request; failures while
            // handling the reply are caught inside onSuccess.
            Message.obtain(handler, 1).sendToTarget();
            e.printStackTrace();
        }
    }


    /**
     * 验证码登录
     */
    public void loginBySms(String username, String myVertify) {
        // SMS-code login. It sends username and verify code, and on success stores the account and
        // then chooses what 1006 or 1007 from the returned password status. "500" maps to what 500
        // and every other failure to what 1.
        try {
            JsonFLogoInfo logoInfo = new JsonFLogoInfo();
            //手机唯一标识
            logoInfo.setMobile_imei(this.accountPrefs.getString("IMEI", ""));
            //交易码
            logoInfo.setTxncode("SmsLogin");
            logoInfo.setUsername(username);
            logoInfo.setInstid("10000003");
            logoInfo.setMchntid("100000030000001");
            logoInfo.setVerify(myVertify);

            // Sending uses a Gson without HTML escaping, so characters like = and & in field
            // values are written literally.
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String sendPayload = gson.toJson(logoInfo);
            LogUtil.logErrorLong("验证码登录 send", sendPayload.toString());

            new HttpClientUtil(context).postSecure(context, sendPayload, ServerUrls.userUrl, null,
                    new ResponseCallback<String>(context) {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            try {
                                if (TextUtils.isEmpty(result) || result == null) {
                                    AppUtil.showShortToast(context, R.string.appTipService);
                                    Message.obtain(handler, 1).sendToTarget();
                                    return;
                                }
                                LogUtil.logErrorLong("验证码登录 back", result.toString());
                                // A default Gson works for parsing here; HTML escaping only
                                // changes how JSON is written, not how it is read.
                                Gson gson = new Gson();
                                DataInfo data = gson.fromJson(result, DataInfo.class);
                                String sign = data.getSigncode();
                                String txninfo = data.getTxninfo();
                                //验证签名
                                if (SignRequestBuilder.isValidSignType(txninfo, sign, "2")) {
                                    LogUtil.logErrorLong("TAG", "验签通过！");

                                    // This local is distinct from the request bean of the same
                                    // name in the enclosing method; it holds the parsed reply.
                                    JsonLogoInfo logoInfo = gson.fromJson(txninfo, JsonLogoInfo.class);
                                    if ("000000".equals(logoInfo.getResponsecode())) {
                                        //登录成功后保存登录信息
                                        String nicknames = logoInfo.getNickname();
                                        String torsorText = logoInfo.getGender();
                                        String ageText = logoInfo.getBirthday();

                                        String token = logoInfo.getToken();

                                        String head_url = logoInfo.getHead_url();
                                        String pay_password_status = logoInfo.getPay_password_status();
                                        String password_status = logoInfo.getPassword_status();
                                        String user_id = logoInfo.getUser_id();
                                        String user_type = logoInfo.getUser_type();

                                        // The phone slot receives the username argument as typed,
                                        // not the mobile from the reply, and email is stored
                                        // empty.
                                        accountPrefs.saveAccountInfo(ageText, torsorText, head_url,
                                                logoInfo.getHeight(), nicknames, token, pay_password_status,
                                                password_status, user_id, username, "", logoInfo.getWeight(),
                                                logoInfo.getApply_status(), user_type
                                        );


                                        // "1" sends 1006 and "0" sends 1007, each with the same
                                        // tip toast. Any other password_status value, including
                                        // null, saves the account but sends no handler message.
                                        if ("1".equals(logoInfo.getPassword_status())) {
                                            Message.obtain(handler, 1006).sendToTarget();
                                            AppUtil.showShortToast(context, R.string.PersonalAccountLogonTip3);
                                        } else if ("0".equals(logoInfo.getPassword_status())) {
                                            AppUtil.showShortToast(context, R.string.PersonalAccountLogonTip3);
                                            Message.obtain(handler, 1007).sendToTarget();
                                        }
                                    } else if ("500".equals(logoInfo.getResponsecode())) {
                                        // A "500" code is forwarded as what 500 without a toast,
                                        // leaving its handling to the screen.
                                        Message.obtain(handler, 500).sendToTarget();
                                    } else {
                                        AppUtil.showToast(context, logoInfo.getResponsedesc());
                                        Message.obtain(handler, 1).sendToTarget();
                                    }
                                } else {
                                    // Signature failures are logged before the toast so they can
                                    // be told apart from empty replies in the log.
                                    LogUtil.logErrorLong("TAG", "验签不通过！");
                                    AppUtil.showShortToast(context, R.string.appTipService);
                                    Message.obtain(handler, 1).sendToTarget();
                                }
                            } catch (Exception e) {
                                AppUtil.showShortToast(context, R.string.appTipService);
                                Message.obtain(handler, 1).sendToTarget();
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            // The outer catch shows a toast but sends no handler message, so a failure while
            // building the request never reaches the handler.
            AppUtil.showShortToast(context, R.string.appTipService);
            e.printStackTrace();
        }
    }

    /**
     * 登出接口
     */
    public void logout(String token) {
        // Logout sends only the token and the logout transaction code; no device id, instid or
        // mchntid is set on this request.
        try {
            LogonInfo logonInfo = new LogonInfo();
            logonInfo.setToken(token);
            logonInfo.setTxncode(CommonParamInfo.TXNCODE_LOGOUT);

            String sendPayload = new GsonBuilder().disableHtmlEscaping().create().toJson(logonInfo);
            LogUtil.logErrorLong("LogonActivity", "退出登录接口 send param: " + sendPayload);

            // Replies map to what 1055 on "000000", 500 on "500", and 1047 on every other outcome,
            // including an empty body and exceptions.
            new HttpClientUtil(context).postSecure(context, sendPayload, ServerUrls.userUrl, null,
                    new ResponseCallback<String>(context) {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            try {

                                if (TextUtils.isEmpty(result) || result == null) {
                                    AppUtil.showShortToast(context, R.string.appTipService);
                                    Message.obtain(handler, 1047).sendToTarget();
                                    return;
                                }
                                LogUtil.logErrorLong("TAG", "退出登录接口 back: " + result.toString());
                                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                                //响应报文体
                                DataInfo data = gson.fromJson(result, DataInfo.class);
                                String sign = data.getSigncode();
                                String txninfo = data.getTxninfo();
                                // The reply's txninfo is parsed directly into LogonInfo; this
                                // handler branches on the code without an isValidSignType step.
                                LogonInfo jsonLogoInfo = gson.fromJson(txninfo, LogonInfo.class);

                                // responsecode is dereferenced first here, so a reply without one
                                // throws a NullPointerException, which the catch below turns into
                                // what 1047.
                                if (jsonLogoInfo.getResponsecode().equals("000000")) {
                                    LogUtil.logErrorLong("退出登录接口", "退出登录成功！");

                                    // Each branch that reads a response code clears both the
                                    // account and the stored card data, so the local session ends
                                    // even when the server reports an error. Only an empty reply
                                    // or an exception leaves the preferences untouched.
                                    accountPrefs.clearAccount();
                                    AppUtil.clearCardInfo(accountPrefs);
                                    Message.obtain(handler, 1055).sendToTarget();
                                } else if (jsonLogoInfo.getResponsecode().equals("500")) {
                                    accountPrefs.clearAccount();
                                    AppUtil.clearCardInfo(accountPrefs);
                                    Message.obtain(handler, 500).sendToTarget();
                                } else {
                                    accountPrefs.clearAccount();
                                    AppUtil.clearCardInfo(accountPrefs);
                                    AppUtil.showToast(context, jsonLogoInfo.getResponsedesc());
                                    Message.obtain(handler, 1047).sendToTarget();
                                }
                            } catch (Exception e) {
                                Message.obtain(handler, 1047).sendToTarget();
                                AppUtil.showShortToast(context, R.string.appTipOperateError);
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            Message.obtain(handler, 1047).sendToTarget();
            e.printStackTrace();
        }
    }

    /**
     * 修改密码
     */
    public void resetPassword(String oldPassword, String newPassword, String passwordNew2) {
        // Changes the password while logged in. It sends the old password, the new one and its
        // confirmation, the stored user id, phone and token, then reports what 1004 on success,
        // 500 on "500", and 1 otherwise.
        try {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();

            JsonResetPasswordInfo jsonResetPasswordInfo = new JsonResetPasswordInfo();
            jsonResetPasswordInfo.setPassword(oldPassword);
            jsonResetPasswordInfo.setPassword_new(newPassword);
            jsonResetPasswordInfo.setConfirm_password_new(passwordNew2);
            jsonResetPasswordInfo.setInstid("10000003");
            jsonResetPasswordInfo.setMchntid("100000030000001");
            jsonResetPasswordInfo.setUser_id(accountPrefs.getString("user_id", ""));
            jsonResetPasswordInfo.setUsername(accountPrefs.getString("cur_account_phone", ""));
            // The token is sent twice: once as the request's own token field and once inside the
            // attach JSON built next.
            jsonResetPasswordInfo.setToken(accountPrefs.getString("cur_account_token", ""));

            // AttachInfo is serialized to a JSON string and stored as a plain string field, so the
            // outer request carries it as an escaped JSON string rather than as a nested object.
            AttachInfo attachInfo = new AttachInfo();
            attachInfo.setLoginToken(accountPrefs.getString("cur_account_token", ""));
            String attachJson = gson.toJson(attachInfo);
            jsonResetPasswordInfo.setAttach(attachJson);


            // Setting the transaction code last is harmless; only the state at serialization time
            // matters.
            jsonResetPasswordInfo.setTxncode("ResetPassword");//重置密码
            String sendPayload = gson.toJson(jsonResetPasswordInfo);

            new HttpClientUtil(context).postSecure(context, sendPayload, ServerUrls.userUrl, null,
                    new ResponseCallback<String>(context) {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            try {
                                if (TextUtils.isEmpty(result) || result == null) {
                                    AppUtil.showShortToast(context, R.string.appTipService);
                                    Message.obtain(handler, 1).sendToTarget();
                                    return;
                                }

                                LogUtil.logErrorLong("ReSetPasswordActivity", "修改密码 back: " + result.toString());
                                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                                //响应报文体
                                DataInfo data = gson.fromJson(result, DataInfo.class);
                                String sign = data.getSigncode();
                                String txninfo = data.getTxninfo();
                                //验证签名
                                if (SignRequestBuilder.isValidSignType(txninfo, sign, "2")) {
                                    LogUtil.logErrorLong("TAG", "验签通过！");
                                    JsonResetPasswordInfo jsonLogoInfo = gson.fromJson(txninfo, JsonResetPasswordInfo.class);
                                    if ("000000".equals(jsonLogoInfo.getResponsecode())) {
                                        Message.obtain(handler, 1004).sendToTarget();
                                    } else if ("500".equals(jsonLogoInfo.getResponsecode())) {
                                        Message.obtain(handler, 500).sendToTarget();
                                    } else {
                                        AppUtil.showToast(context, jsonLogoInfo.getResponsedesc());
                                        Message.obtain(handler, 1).sendToTarget();
                                    }
                                } else {
                                    // Unlike the other failure branches, a signature mismatch here
                                    // sends what 1 without any toast.
                                    LogUtil.logErrorLong("TAG", "验签不通过！");

                                    Message.obtain(handler, 1).sendToTarget();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Message.obtain(handler, 1).sendToTarget();

                            }                        }
                    });
        } catch (Exception e) {
            // Exceptions raised before the request is sent are only printed; no message or toast
            // reaches the screen.
            e.printStackTrace();
        }
    }

    /**
     * 忘记密码
     */
    public void forgetPassword(String password2New3, String myUsername, String myVertify) {
        // Forgotten-password reset by SMS code. It sends the new password, the username passed in
        // and the verify code. On success it marks "password_status" as "1" and sends what 1003.
        try {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            JsonChangPasswordInfo jsonChangPasswordInfo = new JsonChangPasswordInfo();

            jsonChangPasswordInfo.setPassword(password2New3);

            jsonChangPasswordInfo.setTxncode("ForgetPassword");//忘记密码
            jsonChangPasswordInfo.setInstid("10000003");
            jsonChangPasswordInfo.setMchntid("100000030000001");
            // user_id is read from the preferences even on this path, so it is empty when no
            // earlier login stored it.
            jsonChangPasswordInfo.setUser_id(accountPrefs.getString("user_id", ""));
            jsonChangPasswordInfo.setUsername(myUsername);
            // The attach object gets no setter call, so it carries only AttachInfo's defaults;
            // Gson leaves null fields out of the JSON.
            AttachInfo attachInfo = new AttachInfo();
            String attachJson = gson.toJson(attachInfo);
            jsonChangPasswordInfo.setAttach(attachJson);
            jsonChangPasswordInfo.setVerify(myVertify);

            String sendPayload = gson.toJson(jsonChangPasswordInfo);

            new HttpClientUtil(context).postSecure(context, sendPayload, ServerUrls.userUrl, null,
                    new ResponseCallback<String>(context) {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            try {
                                if (TextUtils.isEmpty(result) || result == null) {
                                    AppUtil.showShortToast(context, R.string.appTipService);
                                    Message.obtain(handler, 1).sendToTarget();
                                    return;
                                }
                                Gson gson = new GsonBuilder().disableHtmlEscaping().create();

                                DataInfo data = gson.fromJson(result, DataInfo.class);
                                // The whole parsed envelope is logged before the signature check.
                                LogUtil.logErrorLong(logTag, "忘记密码 返回=" + data.toString());
                                String sign = data.getSigncode();
                                String txninfo = data.getTxninfo();
                                //验证签名
                                if (SignRequestBuilder.isValidSignType(txninfo, sign, "2")) {
                                    JsonChangPasswordInfo jsonLogoInfo = gson.fromJson(txninfo, JsonChangPasswordInfo.class);
                                    if ("000000".equals(jsonLogoInfo.getResponsecode())) {
                                        // "1" is the same value setPassword stores, and the same
                                        // value that loginBySms tests to choose what 1006.
                                        accountPrefs.putString("password_status", "1");
                                        Message.obtain(handler, 1003).sendToTarget();
                                    } else if ("500".equals(jsonLogoInfo.getResponsecode())) {
                                        Message.obtain(handler, 500).sendToTarget();
                                    } else {
                                        AppUtil.showToast(context, jsonLogoInfo.getResponsedesc());
                                        Message.obtain(handler, 1).sendToTarget();
                                    }
                                } else {
                                    LogUtil.logErrorLong("TAG", "验签不通过！");
                                    AppUtil.showShortToast(context, R.string.appTipService);
                                    Message.obtain(handler, 1).sendToTarget();
                                }
                            } catch (Exception e) {
                                AppUtil.showShortToast(context, R.string.appTipService);
                                e.printStackTrace();
                                Message.obtain(handler, 1).sendToTarget();
                            }
                        }
                    });
        } catch (Exception e) {
            // As in loginBySms, the outer catch only toasts and sends no handler message.
            AppUtil.showShortToast(context, R.string.appTipService);
            e.printStackTrace();
        }
    }

    /**
     * 更换手机接口
     */
    public void updateMobile(final String myMobile, final String myVertify, final ResultCallback callback) {
        // Changes the account's mobile number with an SMS code. Success goes only to the caller's
        // ResultCallback, while "500" and the other failures still go to the handler as what 500
        // or 1.
        try {
            JsonFLogoInfo logoInfo = new JsonFLogoInfo();
            //手机唯一标识
            logoInfo.setMobile_imei(this.accountPrefs.getString("IMEI", ""));
            //交易码
            logoInfo.setTxncode("update_mobile");
            logoInfo.setNew_mobile(myMobile);
            logoInfo.setInstid("10000003");
            logoInfo.setMchntid("100000030000001");
            logoInfo.setUser_id(accountPrefs.getString("user_id", ""));
            // Token and user id come from the preferences, so this call only makes sense after a
            // login has stored them.
            logoInfo.setToken(accountPrefs.getString("cur_account_token", ""));
            logoInfo.setVerify(myVertify);

            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String sendPayload = gson.toJson(logoInfo);
            LogUtil.logErrorLong("更换手机号码 send", sendPayload.toString());

            new HttpClientUtil(context).postSecure(context, sendPayload, ServerUrls.userUrl, null,
                    new ResponseCallback<String>(context) {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            try {
                                if (TextUtils.isEmpty(result) || result == null) {
                                    AppUtil.showShortToast(context, R.string.appTipService);
                                    Message.obtain(handler, 1).sendToTarget();
                                    return;
                                }
                                LogUtil.logErrorLong("更换手机号码 back", result.toString());
                                Gson gson = new Gson();
                                DataInfo data = gson.fromJson(result, DataInfo.class);
                                String sign = data.getSigncode();
                                String txninfo = data.getTxninfo();
                                //验证签名
                                if (SignRequestBuilder.isValidSignType(txninfo, sign, "2")) {
                                    LogUtil.logErrorLong("TAG", "验签通过！");

                                    JsonLogoInfo jsonLogoInfo = gson.fromJson(txninfo, JsonLogoInfo.class);
                                    if ("000000".equals(jsonLogoInfo.getResponsecode())) {
                                        // The callback receives the raw txninfo JSON string, not
                                        // the parsed object; the caller parses it again. No
                                        // preference is updated with the new number here.
                                        callback.onSuccess(txninfo);

                                    } else if ("500".equals(jsonLogoInfo.getResponsecode())) {
                                        Message.obtain(handler, 500).sendToTarget();
                                    } else {
                                        AppUtil.showToast(context, jsonLogoInfo.getResponsedesc());
                                        Message.obtain(handler, 1).sendToTarget();
                                    }
                                } else {
                                    LogUtil.logErrorLong("TAG", "验签不通过！");

                                    AppUtil.showShortToast(context, R.string.appTipService);
                                    Message.obtain(handler, 1).sendToTarget();


                                }
                            } catch (Exception e) {
                                AppUtil.showShortToast(context, R.string.appTipService);
                                Message.obtain(handler, 1).sendToTarget();

                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            AppUtil.showShortToast(context, R.string.appTipService);
            e.printStackTrace();
        }
    }

    /**
     * 快速注册：立即注册接口
     */
    public void register(String passwords, String mUserName, String myVertializeString) {
        // Quick registration. It sends app version, device id, OS marker "0", OS release, the
        // hashed password, username and verify code, and reports what 1002 with the new user id on
        // success or what 1 for every failure.
        try {
            JsonRegisterInfo jsonRegisterInfo = new JsonRegisterInfo();
            //应用版本
            jsonRegisterInfo.setApp_version(accountPrefs.getString("store_app_version", ""));
            //手机唯一标识
            jsonRegisterInfo.setMobile_imei(accountPrefs.getString("IMEI", ""));
            jsonRegisterInfo.setMobile_os("0");
            //设备版本

            jsonRegisterInfo.setMobile_os_ver(android.os.Build.VERSION.RELEASE);
            // The password passes through AppUtil.md5 before it is placed in the request.
            jsonRegisterInfo.setPassword(AppUtil.md5(passwords));
            //交易码
            jsonRegisterInfo.setTxncode("Register");
            jsonRegisterInfo.setInstid("10000003");
            jsonRegisterInfo.setMchntid("100000030000001");
            jsonRegisterInfo.setUsername(mUserName);
            jsonRegisterInfo.setVerify(myVertializeString);

            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String sendPayload = gson.toJson(jsonRegisterInfo);

            new HttpClientUtil(context).postSecure(context, sendPayload, ServerUrls.userUrl, null,
                    new ResponseCallback<String>(context) {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            try {
                                if (TextUtils.isEmpty(result) || result == null) {
                                    AppUtil.showShortToast(context, R.string.appTipService);
                                    Message.obtain(handler, 1).sendToTarget();
                                    return;
                                }
                                LogUtil.logErrorLong("LogonActivity","注册接口 back: "+ result.toString());
                                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                                //注册报文体
                                DataInfo data = gson.fromJson(result, DataInfo.class);
                                String sign = data.getSigncode();
                                String txninfo = data.getTxninfo();
                                //验证签名
                                if (SignRequestBuilder.isValidSignType(txninfo, sign, "2")) {
                                    JsonRegisterInfo jsonLogoInfo = gson.fromJson(txninfo, JsonRegisterInfo.class);
                                    if ("000000".equals(jsonLogoInfo.getResponsecode())) {
                                        // msg.obj is the user id String here, not the whole
                                        // response object, so the receiving handler has to cast it
                                        // to String.
                                        Message.obtain(handler, 1002, jsonLogoInfo.getUser_id()).sendToTarget();
                                    } else if ("500".equals(jsonLogoInfo.getResponsecode())) {
                                        // In this method "500" is reported as the generic failure
                                        // what 1 rather than as what 500.
                                        Message.obtain(handler, 1).sendToTarget();
                                    } else {
                                        AppUtil.showToast(context, jsonLogoInfo.getResponsedesc());
                                        Message.obtain(handler, 1).sendToTarget();
                                    }
                                } else {
                                    AppUtil.showShortToast(context, R.string.appTipService);
                                    Message.obtain(handler, 1).sendToTarget();
                                }
                            } catch (Exception e) {
                                AppUtil.showShortToast(context, R.string.appTipService);
                                Message.obtain(handler, 1).sendToTarget();
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            AppUtil.showShortToast(context, R.string.appTipService);
            Message.obtain(handler, 1).sendToTarget();
            e.printStackTrace();
        }
    }

    /**
     * 快速注册：发送短信接口
     */
    public void sendSmsCode(String mSendTypeString, String mUserName) {
        // Requests an SMS verification code for the given send type and username. Only success
        // reaches the handler, as what 0 with the parsed JsonSendSmsInfo. Failures produce at most
        // a toast.
        try {
            JsonSendSmsInfo jsonSendSmsInfo = new JsonSendSmsInfo();

            jsonSendSmsInfo.setSend_type(mSendTypeString);
            jsonSendSmsInfo.setTxncode("Sendsms");
            jsonSendSmsInfo.setUsername(mUserName);
            jsonSendSmsInfo.setInstid("10000003");
            jsonSendSmsInfo.setMchntid("100000030000001");

            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String sendPayload = gson.toJson(jsonSendSmsInfo);

            new HttpClientUtil(context).postSecure(context, sendPayload, ServerUrls.userUrl, null,
                    new ResponseCallback<String>(context) {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            try {
                                // An empty reply only shows a toast; no handler message follows,
                                // so a waiting screen gets no signal.
                                if (TextUtils.isEmpty(result) || result == null) {
                                    AppUtil.showShortToast(context, R.string.appTipService);
                                    return;
                                }
                                LogUtil.logErrorLong("获取短信验证码 back", result.toString());
                                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                                DataInfo data = gson.fromJson(result, DataInfo.class);
                                String sign = data.getSigncode();
                                String txninfo = data.getTxninfo();
                                //验证签名
                                if (SignRequestBuilder.isValidSignType(txninfo, sign, "2")) {
                                    LogUtil.logErrorLong("TAG", "验签通过！");
                                    JsonSendSmsInfo jsonSendSmsInfo1 = gson.fromJson(txninfo, JsonSendSmsInfo.class);
                                    if ("000000".equals(jsonSendSmsInfo1.getResponsecode())) {
                                        AppUtil.showShortToast(context, R.string.getVerificationCodeSucceed);
                                        Message.obtain(handler, 0, jsonSendSmsInfo1).sendToTarget();
                                    } else if (!"500".equals(jsonSendSmsInfo1.getResponsecode())) {
                                        LogUtil.logErrorLong("util", "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
                                        AppUtil.showToast(context, jsonSendSmsInfo1.getResponsedesc());
                                    }
                                } else {
                                    // A failed signature check is only logged, with no toast and
                                    // no message.
                                    LogUtil.logErrorLong("TAG", "验签不通过！");
                                }
                            } catch (Exception e) {
                                AppUtil.showShortToast(context, R.string.appTipOperateError);
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户头像上传
     */
    public void uploadHeadImage(String loginToken, File file) {
        // Uploads a head image as a multipart form. It signs the request itself and sends the JSON
        // envelope in field "data" and the image in field "users". It has no outer try, so an
        // exception while building the request reaches the caller.
        RequestParams rparams = new RequestParams(ServerUrls.userUrl);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        UserMsgInfo logonInfo = new UserMsgInfo();
        logonInfo.setToken(loginToken);
        logonInfo.setTxncode("UpdateImg");//头像修改
        logonInfo.setInstid("10000003");
        logonInfo.setMchntid("100000030000001");
        logonInfo.setUser_id(accountPrefs.getString("user_id", ""));
        // User id, phone and token all come from the preferences filled at login, while loginToken
        // is the caller's argument.
        logonInfo.setUsername(accountPrefs.getString("cur_account_phone", ""));

        AttachInfo attachInfo = new AttachInfo();
        attachInfo.setLoginToken(accountPrefs.getString("cur_account_token", ""));
        String attach = gson.toJson(attachInfo);
        logonInfo.setAttach(attach);
        //签名
        String sign = SignRequestBuilder.signPayload(gson.toJson(logonInfo));
        // DataJson pairs txninfo with its signcode, the same envelope shape that this method's
        // reply is parsed into below.
        DataJson dataJson = new DataJson();
        dataJson.setTxninfo(gson.toJson(logonInfo));
        dataJson.setSigncode(sign);
        String data = gson.toJson(dataJson);
        LogUtil.logErrorLong("data=", data);


        // The form field names are fixed strings; changing either one changes what the server
        // receives.
        rparams.addBodyParameter("data", data);
        rparams.addBodyParameter("users", file);
        // This path builds HttpClientUtil with the no-argument constructor and passes the context
        // to uploadParams instead.
        HttpClientUtil httpClientUtil = new HttpClientUtil();
        httpClientUtil.uploadParams(context, rparams, ServerUrls.userUrl, new ResponseCallback<String>(context) {
            @Override
            public void onResult(String code, String msg) {
                // Every onResult call shows the network-error toast, whatever code and msg it
                // carries, after the base class has handled it.
                super.onResult(code, msg);
                Toast.makeText(context, R.string.networkError, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Gson gson = new Gson();
                try {
                    LogUtil.logErrorLong("用户头像上传 back", result);
                    // There is no empty-reply check here: Gson returns null for a null string, so
                    // the next line throws, and the catch below sends what 1.
                    DataJson tnlrsp = gson.fromJson(result, DataJson.class);
                    UserMsgInfo jsonLogoInfo = gson.fromJson(tnlrsp.getTxninfo(), UserMsgInfo.class);
                    //验证签名
                    if (SignRequestBuilder.isValidSignType(tnlrsp.getTxninfo(), tnlrsp.getSigncode(), "2")) {
                        if ("000000".equals(jsonLogoInfo.getResponsecode())) {
                            // The message goes out before the preferences are written. If the
                            // handler's looper is the thread running this callback, it is handled
                            // only after the writes finish; on another looper it may run first.
                            Message.obtain(handler, 1009).sendToTarget();
                            accountPrefs.putString("cur_account_head_url", jsonLogoInfo.getHead_url());
                            LogUtil.logErrorLong(logTag, "Head_url=" + jsonLogoInfo.getHead_url());
                            //以手机号为键保存用户头像地址
                            accountPrefs.putString(accountPrefs.getString("cur_account_phone", ""), jsonLogoInfo.getHead_url());
                            AppUtil.showShortToast(context, R.string.setPasswordSuccess);
                        } else if ("500".equals(jsonLogoInfo.getResponsecode())) {
                            Message.obtain(handler, 500).sendToTarget();
                        } else {
                            AppUtil.showToast(context, jsonLogoInfo.getResponsedesc());
                            Message.obtain(handler, 1).sendToTarget();
                        }
                    } else {
                        AppUtil.showShortToast(context, R.string.appTipService);
                        Message.obtain(handler, 1).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message.obtain(handler, 1).sendToTarget();
                }
            }
        });
    }
    /**
     * 快速注册：设置密码接口
     */
    public void setPassword(String password) {
        // Sets a password for the logged-in account. On success it shows a toast, marks
        // "password_status" as "1" and sends what 1005; "500" sends 500, and any other failure
        // sends 1.
        try {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            JsonFLogoInfo jsonFLogoInfo = new JsonFLogoInfo();

            jsonFLogoInfo.setPassword(password);
            jsonFLogoInfo.setToken(accountPrefs.getString("cur_account_token", ""));
            jsonFLogoInfo.setInstid("10000003");
            jsonFLogoInfo.setMchntid("100000030000001");
            jsonFLogoInfo.setUser_id(accountPrefs.getString("user_id", ""));
            jsonFLogoInfo.setUsername(accountPrefs.getString("cur_account_phone", ""));

            // The stored token is attached as JSON, as in resetPassword and updateUserProfile.
            AttachInfo attachInfo = new AttachInfo();
            attachInfo.setLoginToken(accountPrefs.getString("cur_account_token", ""));
            String attachJson = gson.toJson(attachInfo);
            jsonFLogoInfo.setAttach(attachJson);

            jsonFLogoInfo.setTxncode("SetPassword");
            String sendPayload = gson.toJson(jsonFLogoInfo);
            new HttpClientUtil(context).postSecure(context, sendPayload, ServerUrls.userUrl, null,
                    new ResponseCallback<String>(context) {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            try {
                                if (TextUtils.isEmpty(result) || result == null) {
                                    AppUtil.showShortToast(context, R.string.appTipService);
                                    Message.obtain(handler, 1).sendToTarget();
                                    return;
                                }
                                LogUtil.logErrorLong("设置密码 back", result.toString());
                                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                                //响应报文体
                                DataInfo data = gson.fromJson(result, DataInfo.class);
                                String sign = data.getSigncode();
                                String txninfo = data.getTxninfo();
                                //验证签名
                                if (SignRequestBuilder.isValidSignType(txninfo, sign, "2")) {
                                    LogUtil.logErrorLong("TAG", "验签通过！");
                                    JsonFLogoInfo jsonFLogoInfo1 = gson.fromJson(txninfo, JsonFLogoInfo.class);
                                    if ("000000".equals(jsonFLogoInfo1.getResponsecode())) {
                                        AppUtil.showShortToast(context, R.string.setPasswordSuccess);
                                        accountPrefs.putString("password_status", "1");
                                        Message.obtain(handler, 1005).sendToTarget();
                                    } else if ("500".equals(jsonFLogoInfo1.getResponsecode())) {
                                        Message.obtain(handler, 500).sendToTarget();
                                    } else {
                                        AppUtil.showToast(context, jsonFLogoInfo1.getResponsedesc());
                                        Message.obtain(handler, 1).sendToTarget();
                                    }
                                } else {
                                    LogUtil.logErrorLong("TAG", "验签不通过！");
                                    AppUtil.showShortToast(context, R.string.appTipService);
                                    Message.obtain(handler, 1).sendToTarget();
                                }
                            } catch (Exception e) {
                                AppUtil.showShortToast(context, R.string.appTipService);
                                Message.obtain(handler, 1).sendToTarget();
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            // Unlike several siblings, this outer catch also sends what 1, so the screen hears
            // about request-building failures too.
            AppUtil.showShortToast(context, R.string.appTipService);
            Message.obtain(handler, 1).sendToTarget();
            e.printStackTrace();
        }
    }

    /**
     * 用户设置接口
     */
    public void updateUserProfile(String birth, String sex, String height, String weight, String name) {
        // Updates profile fields. An empty string means the field is left unset, and Gson then
        // omits it, so ("", "", "", "", "Bob") sends only the nickname among profile fields. A
        // null argument throws in equals and is only printed by the outer catch.
        try {
            UserMsgInfo userMsgInfo = new UserMsgInfo();
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();

            //非空才进行设置
            if (!birth.equals("")) {
                //出生日期
                userMsgInfo.setBirthday(birth);
            }

            if (!sex.equals("")) {
                //用户性别
                userMsgInfo.setGender(sex);
            }
            if (!height.equals("")) {
                //身高（cm）
                userMsgInfo.setHeight(height);
            }
            if (!weight.equals("")) {
                //体重（kg）
                userMsgInfo.setWeight(weight);
            }
            if (!name.equals("")) {
                //用户昵称
                userMsgInfo.setNickname(name);
            }

            // The token is read once and used for both the token field and the attach JSON.
            String token = accountPrefs.getString("cur_account_token", "");

            userMsgInfo.setToken(token);
            userMsgInfo.setInstid("10000003");
            userMsgInfo.setMchntid("100000030000001");
            userMsgInfo.setUser_id(accountPrefs.getString("user_id", ""));
            userMsgInfo.setUsername(accountPrefs.getString("cur_account_phone", ""));

            AttachInfo attachInfo = new AttachInfo();
            attachInfo.setLoginToken(token);
            String attachJson = gson.toJson(attachInfo);
            userMsgInfo.setAttach(attachJson);

            userMsgInfo.setTxncode(CommonParamInfo.TXNCODE_USERSET);

            String sendPayload = gson.toJson(userMsgInfo);
            LogUtil.logErrorLong("用户设置资料 send===", sendPayload);
            // The failure what code on this path is 2, not 1 as in the other methods.
            new HttpClientUtil(context).postSecure(context, sendPayload, ServerUrls.userUrl, null,
                    new ResponseCallback<String>(context) {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            try {
                                // A null result throws in toString here, before the empty check,
                                // and ends up in the catch that sends what 2.
                                LogUtil.logErrorLong(logTag, "用户设置资料 back: " + result.toString());
                                if (TextUtils.isEmpty(result) || result == null) {
                                    Message.obtain(handler, 2).sendToTarget();
                                    AppUtil.showShortToast(context, R.string.appTipService);
                                    return;
                                }
                                Gson gson = new Gson();
                                //响应报文体
                                DataInfo data = gson.fromJson(result, DataInfo.class);
                                String sign = data.getSigncode();
                                String txninfo = data.getTxninfo();
                                //验证签名
                                if (SignRequestBuilder.isValidSignType(txninfo, sign, "2")) {
                                    LogUtil.logErrorLong("TAG", "验签通过！");
                                    UserMsgInfo userMsgInfo1 = gson.fromJson(txninfo, UserMsgInfo.class);

                                    if ("000000".equals(userMsgInfo1.getResponsecode())) {
                                        LogUtil.logErrorLong("TAG", "用户设置资料成功");
                                        // The success message follows a priority of name, then
                                        // sex, then birth. Calling with name "Bob" and sex "1"
                                        // sends only 1052, and a height- or weight-only update
                                        // sends no message but still shows the success toast.
                                        if (!name.equals("")) {
                                            Message.obtain(handler, 1052).sendToTarget();
                                        } else if (!sex.equals("")) {
                                            Message.obtain(handler, 1053).sendToTarget();
                                        } else if (!birth.equals("")) {
                                            Message.obtain(handler, 1054).sendToTarget();
                                        }
                                        AppUtil.showShortToast(context, R.string.setPasswordSuccess);
                                    } else if ("500".equals(userMsgInfo1.getResponsecode())) {

                                        Message.obtain(handler, 500).sendToTarget();
                                    } else {
                                        AppUtil.showToast(context, userMsgInfo1.getResponsedesc());
                                        Message.obtain(handler, 2).sendToTarget();
                                    }
                                } else {
                                    LogUtil.logErrorLong("TAG", "验签不通过！");
                                    AppUtil.showShortToast(context, R.string.appTipService);
                                    Message.obtain(handler, 2).sendToTarget();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                AppUtil.showShortToast(context, R.string.appTipOperateError);
                                Message.obtain(handler, 2).sendToTarget();

                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定用户手机号码
     */
    public void bindMobile(final String username, final String verifyCode, final ResultCallback callback) {
        // Binds a mobile number to the account with an SMS code. As in updateMobile, success goes
        // to the callback with the raw txninfo string, while failures go to the handler as what
        // 500 or 1.
        try {
            JsonFLogoInfo logoInfo = new JsonFLogoInfo();
            //手机唯一标识
            logoInfo.setMobile_imei(this.accountPrefs.getString("IMEI", ""));
            // The username argument is sent as the mobile field, and the transaction code is
            // "bind_mobile".
            logoInfo.setMobile(username);
            logoInfo.setTxncode("bind_mobile");
            logoInfo.setInstid("10000003");
            logoInfo.setMchntid("100000030000001");
            logoInfo.setUser_id(accountPrefs.getString("user_id", ""));
            logoInfo.setToken(accountPrefs.getString("cur_account_token", ""));
            logoInfo.setVerify(verifyCode);

            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String sendPayload = gson.toJson(logoInfo);
            LogUtil.logErrorLong("绑定手机号码 send", sendPayload.toString());

            new HttpClientUtil(context).postSecure(context, sendPayload, ServerUrls.userUrl, null,
                    new ResponseCallback<String>(context) {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            try {
                                if (TextUtils.isEmpty(result) || result == null) {
                                    AppUtil.showShortToast(context, R.string.appTipService);
                                    Message.obtain(handler, 1).sendToTarget();
                                    return;
                                }
                                LogUtil.logErrorLong("绑定手机号码 back", result.toString());
                                Gson gson = new Gson();
                                DataInfo data = gson.fromJson(result, DataInfo.class);
                                String sign = data.getSigncode();
                                String txninfo = data.getTxninfo();
                                //验证签名
                                if (SignRequestBuilder.isValidSignType(txninfo, sign, "2")) {
                                    LogUtil.logErrorLong("TAG", "验签通过！");
                                    JsonLogoInfo jsonLogoInfo = gson.fromJson(txninfo, JsonLogoInfo.class);
                                    if ("000000".equals(jsonLogoInfo.getResponsecode())) {
                                        callback.onSuccess(txninfo);

                                    } else if ("500".equals(jsonLogoInfo.getResponsecode())) {
                                        Message.obtain(handler, 500).sendToTarget();
                                    } else {
                                        AppUtil.showToast(context, jsonLogoInfo.getResponsedesc());
                                        Message.obtain(handler, 1).sendToTarget();
                                    }
                                } else {
                                    LogUtil.logErrorLong("TAG", "验签不通过！");
                                    AppUtil.showShortToast(context, R.string.appTipService);
                                    Message.obtain(handler, 1).sendToTarget();
                                }
                            } catch (Exception e) {
                                AppUtil.showShortToast(context, R.string.appTipService);
                                Message.obtain(handler, 1).sendToTarget();
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            AppUtil.showShortToast(context, R.string.appTipService);
            e.printStackTrace();
        }
    }

    /**
     * 查询openid是否绑定了手机号码
     */
    public void checkOpenidBound(String wxopenid, String qqopenid, final ResultCallback callback) {
        // Asks whether a WeChat or QQ openid is already bound to a mobile number. Results go only
        // through the callback: onSuccess with txninfo on "000000", onError with code and
        // description on other codes except "500". Empty replies, bad signatures and exceptions
        // only show a toast.
        try {
            // The timestamp is formatted once as 14 characters "yyyyMMddHHmmss" and then split, so
            // date and time always come from the same instant: characters 0 to 7 give txndate and
            // 8 to 13 give txntime.
            String now = AppUtil.formatNow("yyyyMMddHHmmss");

            LogonInfo logoInfo = new LogonInfo();

            logoInfo.setInstid("10000003");
            logoInfo.setMchntid("100000030000001");
            logoInfo.setOpenid(wxopenid);
            logoInfo.setQq_openid(qqopenid);
            // Each request gets a fresh syssesq from AppUtil.randomString(20, 0).
            logoInfo.setSyssesq(AppUtil.randomString(20, 0));
            logoInfo.setTxncode("openBindMobile");
            logoInfo.setTxndate(now.substring(0, 8));
            logoInfo.setTxntime(now.substring(8, 14));

            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String sendPayload = gson.toJson(logoInfo);
            LogUtil.logErrorLong(logTag, "查询openid是否绑定了手机号码 send=== " + sendPayload);

            new HttpClientUtil(context).postSecure(context, sendPayload, ServerUrls.userUrl, null,
                    new ResponseCallback<String>(context) {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            try {
                                if (TextUtils.isEmpty(result) || result == null) {
                                    AppUtil.showToast(context, context.getString(R.string.appTipService));
                                    return;
                                }
                                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                                LogUtil.logErrorLong("查询openid是否绑定了手机号码 back", result.toString());
                                DataInfo data = gson.fromJson(result, DataInfo.class);
                                String sign = data.getSigncode();
                                String txninfo = data.getTxninfo();
                                if (SignRequestBuilder.isValidSignType(txninfo, sign, "2")) {
                                    LogUtil.logErrorLong(logTag, "签名正确");

                                    JsonLogoInfo jsonLogoInfo = gson.fromJson(txninfo, JsonLogoInfo.class);
                                    if ("000000".equals(jsonLogoInfo.getResponsecode())) {
                                        callback.onSuccess(txninfo);
                                    } else if (!"500".equals(jsonLogoInfo.getResponsecode())) {
                                        // "500" calls neither onSuccess nor onError, so a caller
                                        // waiting on the callback hears nothing in that case.
                                        callback.onError(jsonLogoInfo.getResponsecode(), jsonLogoInfo.getResponsedesc());
                                    }
                                } else {
                                    AppUtil.showShortToast(context, R.string.appTipService);
                                }
                            } catch (Exception e) {
                                AppUtil.showShortToast(context, R.string.appTipService);
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Use this constructor for every method that reports through the handler; the PreferenceStore
     * is obtained from the same context.
     */
    public LogonManager(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.accountPrefs = PreferenceStore.getInstance(context);
    }

    /**
     * Leaves handler null. Of the methods here, only checkOpenidBound and logonWithUserInfo never
     * touch the handler.
     */
    public LogonManager(Context context) {
        this.context = context;
        this.accountPrefs = PreferenceStore.getInstance(context);
    }


    /**
     * Third-party login or registration. It fills the caller's LogonInfo in place, posts it as
     * "user_register", and on success clears and saves the account and passes txninfo to
     * responseCallback.onSuccess. Errors go to onResult, except that an empty reply or a "500"
     * code reaches neither callback.
     */
    public void logonWithUserInfo(Context context, LogonInfo jsonLogonInfo, final ResponseCallback responseCallback) {
        try {
            // Same single-instant timestamp split as in checkOpenidBound: 8 characters for the
            // date and 6 for the time.
            String now = AppUtil.formatNow("yyyyMMddHHmmss");

            jsonLogonInfo.setInstid("10000003");
            jsonLogonInfo.setMchntid("100000030000001");
            jsonLogonInfo.setOpenid(jsonLogonInfo.getOpenid());
            // The device id here comes from DeviceInfo.getAndroidId with the context argument, not
            // from the "IMEI" preference used by the other requests.
            jsonLogonInfo.setMobile_imei(DeviceInfo.getAndroidId(context));
            jsonLogonInfo.setSyssesq(AppUtil.randomString(20, 0));
            jsonLogonInfo.setTxncode("user_register");
            jsonLogonInfo.setTxndate(now.substring(0, 8));
            jsonLogonInfo.setTxntime(now.substring(8, 14));
            String sendPayload = new GsonBuilder().disableHtmlEscaping().create().toJson(jsonLogonInfo);
            LogUtil.logErrorLong(logTag, "Login send=== " + sendPayload);
            // The request and the callback use the manager's own context field. The context
            // argument is used only for the device id, which is why the callback names
            // LogonManager.this.context explicitly.
            new HttpClientUtil(this.context).postSecure(this.context, sendPayload, ServerUrls.userUrl, null,
                    new ResponseCallback<String>(this.context) {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            try {
                                if (TextUtils.isEmpty(result) || result == null) {
                                    AppUtil.showToast(LogonManager.this.context, LogonManager.this.context.getString(R.string.appTipService));
                                    return;
                                }
                                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                                LogUtil.logErrorLong("登录接口 back", result.toString());
                                //登录报文体
                                DataInfo data = gson.fromJson(result, DataInfo.class);
                                String sign = data.getSigncode();
                                String txninfo = data.getTxninfo();

                                //验证签名
                                if (SignRequestBuilder.isValidSignType(txninfo, sign, "2")) {
                                    JsonLogoInfo jsonLogoInfo = gson.fromJson(txninfo, JsonLogoInfo.class);
                                    LogUtil.logErrorLong(logTag, "jsonLogoInfo=" + jsonLogoInfo.toString());
                                    if ("000000".equals(jsonLogoInfo.getResponsecode())) {
                                        //清除旧账户信息
                                        accountPrefs.clearAccount();

                                        //登录成功后保存登录信息
                                        String nicknames = jsonLogoInfo.getNickname();

                                        String torsorText = jsonLogoInfo.getGender();
                                        String ageText = jsonLogoInfo.getBirthday();
                                        String token = jsonLogoInfo.getToken();
                                        String head_url = jsonLogoInfo.getHead_url();
                                        String pay_password_status = jsonLogoInfo.getPay_password_status();
                                        String password_status = jsonLogoInfo.getPassword_status();
                                        String user_id = jsonLogoInfo.getUser_id();
                                        String weightString = jsonLogoInfo.getWeight();
                                        String heightString = jsonLogoInfo.getHeight();
                                        String applyStatusString = jsonLogoInfo.getApply_status();

                                        // The phone is taken from the reply's mobile with no
                                        // fallback, so it is stored as returned even when empty.
                                        String phone = jsonLogoInfo.getMobile();

                                        String user_type = jsonLogoInfo.getUser_type();
                                        accountPrefs.saveAccountInfo(ageText, torsorText, head_url,
                                                heightString, nicknames, token, pay_password_status,
                                                password_status, user_id, phone, "", weightString,applyStatusString,user_type
                                        );
                                        //以手机号为键保存用户头像地址
                                        accountPrefs.putString(accountPrefs.getString("cur_account_phone", ""), jsonLogoInfo.getHead_url());
                                        accountPrefs.putString("user_id", jsonLogoInfo.getUser_id());
                                        // The caller gets the raw txninfo string after the
                                        // preferences are written, so reading the account from the
                                        // preferences inside onSuccess sees the new values.
                                        responseCallback.onSuccess(txninfo);
                                    } else if (!"500".equals(jsonLogoInfo.getResponsecode())) {
                                        AppUtil.showToast(LogonManager.this.context, jsonLogoInfo.getResponsedesc());
                                        // Server errors are reported through onResult with the
                                        // server's code and description, in addition to the toast.
                                        responseCallback.onResult(jsonLogoInfo.getResponsecode(), jsonLogoInfo.getResponsedesc());
                                    }
                                } else {
                                    AppUtil.showShortToast(LogonManager.this.context, R.string.appTipService);
                                    // Signature failures and exceptions report an empty code with
                                    // the service tip text, which lets the caller tell them apart
                                    // from server error codes.
                                    responseCallback.onResult("", LogonManager.this.context.getString(R.string.appTipService));
                                }
                            } catch (Exception e) {
                                AppUtil.showShortToast(LogonManager.this.context, R.string.appTipService);
                                responseCallback.onResult("", LogonManager.this.context.getString(R.string.appTipService));
                                e.printStackTrace();
                            }
                        }
                    });

        } catch (Exception e) {
            // Failures while building the request are only printed; neither callback is called.
            e.printStackTrace();
        }
    }

}
