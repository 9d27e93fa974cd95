/*
 * Checks the server for app updates and emergency notices and drives the dialogs, download service
 * and installer that follow. checkUpdate and requestNotice post requests, and a reply whose
 * signature checks out is handed to messageHandler as message 2 or 1, so parsing and dialogs run
 * on the thread whose looper the handler was created on. Update decisions read and write
 * preference keys for the saved server version, download state and update flags. While a notice is
 * up, emergencyFlag holds back update dialogs except a type 2 prompt, and the notice's buttons
 * later show the held dialog or request the check again.
 */
package com.lormelia.pay.business;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.homepage.ResponseCallback;

import cn.telmetix.model.DataInfo;
import cn.dorvoza.util.CardConstants;
import cn.dorvoza.util.AppUtil;
import cn.dorvoza.util.EventKeys;
import cn.dorvoza.util.FileUtil;
import cn.dorvoza.util.HttpClientUtil;
import cn.dorvoza.util.LogUtil;
import cn.dorvoza.util.NetworkUtil;
import cn.dorvoza.util.PreferenceStore;
import cn.dorvoza.util.ServerUrls;
import cn.dorvoza.util.VersionUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lormelia.pay.R;
import com.lormelia.pay.model.json.JsonAppUpdateInfo;
import com.lormelia.pay.model.json.JsonEmergencyInfo;
import com.lormelia.pay.service.UpdateService;
import com.lormelia.pay.util.ApkSignatureUtil;
import com.lormelia.pay.util.PayUtils;
import com.alvovo.activity.WebViewActivity;
import com.alvovo.util.ActivityStack;

import java.io.File;
import java.util.Arrays;

import pay.signing.SignRequestBuilder;

/**
 * 应用更新信息处理
 */
public class UpdateBusiness extends Activity {
    /**
     * Replaced on every createInstance call; the constructor itself does not set it.
     */
    public static UpdateBusiness instance = null;     // 实例

    // 更新App相关信息 - start
    public Dialog updateDialog;                    // 更新APP对话框
    private PreferenceStore prefs;              // preference
    public Activity activity;                   // 当前Activity
    /**
     * File name of the downloaded APK inside the download directory; processUpdate and
     * openApkInstaller both build their paths from it.
     */
    public static String apkFileName = "示例支付.apk";
    private Gson gson = new Gson();
    /**
     * True from a successful notice reply until a notice button or close icon is tapped; while
     * true, showInstallDialog and a non-type-2 showUpdateDialog build their dialog but do not show
     * it.
     */
    private boolean emergencyFlag = false;       // 是否正在显示公告
    public Dialog emergencyDialog;              // 公告对话框
    /**
     * Copied from the last checkUpdate argument and read only when its reply arrives, so a later
     * call overwrites the type a pending reply is handled with; with 2, server errors are toasted
     * and startBackgroundUpdate shows the dialog instead of downloading quietly.
     */
    private int updateType; // 请求更新版本号类型
    // 更新App相关信息 - end

    private Handler messageHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // what 1 carries a verified notice JSON from requestNotice and what 2 a verified
            // update JSON from checkUpdate; returning false lets the Handler's own handleMessage
            // run as well.
            switch (msg.what) {
                case 1:
                    try {
                        String emergencyInfo = (String) msg.obj;
                        JsonEmergencyInfo jsonEmergencyInfo = gson.fromJson(emergencyInfo, JsonEmergencyInfo.class);
                        // A null response code or unparsable JSON throws and is only printed,
                        // leaving emergencyFlag unchanged.
                        if (jsonEmergencyInfo.getResponsecode().equals("000000")) {
                            // The flag is raised before the dialog is built so that update dialogs
                            // created after this stay hidden behind the notice.
                            emergencyFlag = true;
                            // 显示公告
                            showEmergencyDialog(jsonEmergencyInfo);
                        } else {
                            emergencyFlag = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        String updateInfo = (String) msg.obj;
                        JsonAppUpdateInfo jsonAppUpdateInfo = gson.fromJson(updateInfo, JsonAppUpdateInfo.class);
                        if (jsonAppUpdateInfo != null) {
                            if ("000000".equals(jsonAppUpdateInfo.getResponsecode())) {
                                // The server version is saved first, so isApkInstalled compares
                                // the installed versionName with this reply's version: equal means
                                // no update is processed.
                                saveVersion(jsonAppUpdateInfo.getVersion()); // 保存版本
                                boolean isInstall = isApkInstalled(); // 版本是否已经安装
                                LogUtil.logErrorLong("UpdateBusiness", "isInstall=" + isInstall);
                                // isUpdate is set on every successful reply, even when the
                                // installed version already matches.
                                prefs.putString("isUpdate", "true");
                                if (!isInstall) {
                                    processUpdate(jsonAppUpdateInfo, updateType);
                                }
                            } else {
                                // Only a type 2 check tells the user about a non-success reply;
                                // type 1 stays silent.
                                if (updateType == 2) {
                                    PayUtils.showToastText(activity, jsonAppUpdateInfo.getResponsedesc());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * 构造方法
     */
    public UpdateBusiness(Activity activity) {
        // All dialogs, intents and preference access use this passed activity rather than the
        // object itself.
        this.activity = activity;
        this.prefs = new PreferenceStore(this.activity);
    }

    /**
     * 用户点击“更新提示”对话框时，直接弹出“版本安装”对话框，继续更新操作
     *
     * @param jsonAppUpdateInfo 更新信息
     */
    private void showInstallDialog(final JsonAppUpdateInfo jsonAppUpdateInfo) {
        // 取消显示Toast
        AppUtil.cancelToast();

        prefs.putString("isUpdate", "true");

        // Any earlier update dialog is closed before the field is replaced, so only one update
        // dialog is held at a time.
        if (updateDialog != null) {
            updateDialog.dismiss();
            updateDialog.cancel();
        }
        updateDialog = new Dialog(activity);
        updateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateDialog.setContentView(R.layout.dialog_upgrade);
        updateDialog.setCanceledOnTouchOutside(true);

        Button updateBtn = (Button) updateDialog.findViewById(R.id.cancelupdate);
        TextView tv_version = (TextView) updateDialog.findViewById(R.id.tv_version);
        TextView tv_content = (TextView) updateDialog.findViewById(R.id.tv_content);
        ImageView img_close = (ImageView) updateDialog.findViewById(R.id.img_close);

        tv_content.setText(jsonAppUpdateInfo.getContent());
        tv_version.setText(activity.getResources().getString(R.string.update_version) + "V" + jsonAppUpdateInfo.getVersion());

        updateBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Without install permission, Android 8.1 and 9 open the unknown-sources
                    // settings and leave this dialog open; Android 8.0, Android 10 and later, and
                    // any device that already has the permission go straight to the installer.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (!activity.getPackageManager().canRequestPackageInstalls()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                openUnknownSourceSettings();
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                updateDialog.dismiss();
                                updateDialog.cancel();
                                openApkInstaller();
                            } else {
                                updateDialog.dismiss();
                                updateDialog.cancel();
                                openApkInstaller();
                            }
                        } else {
                            updateDialog.dismiss();
                            updateDialog.cancel();
                            openApkInstaller();
                        }
                    } else {
                        updateDialog.dismiss();
                        updateDialog.cancel();
                        openApkInstaller();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while opening the settings page or the installer is reported
                    // with the install_error toast.
                    PayUtils.showToastText(activity, activity.getString(R.string.install_error));
                }
            }
        });

        img_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
                updateDialog.cancel();
            }
        });

        try {
            // 公告显示时不弹出，只能在更新的时候弹出
            if (!emergencyFlag) {
                // When a notice is up, the dialog is still kept in updateDialog, and the notice's
                // buttons show it later.
                updateDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the update prompt; a server type of 2 makes it a forced update, and the request type
     * passed in decides what back does and whether a notice can hold the dialog back.
     */
    private void showUpdateDialog(final JsonAppUpdateInfo jsonAppUpdateInfo, final int type) {
        prefs.putString("isUpdate", "true");
        LogUtil.logErrorLong("UpdateBusiness", "type=" + type);
        // 取消显示Toast
        AppUtil.cancelToast();

        if (updateDialog != null) {
            updateDialog.dismiss();
            updateDialog.cancel();
        }
        updateDialog = new Dialog(activity);
        updateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateDialog.setContentView(R.layout.dialog_upgrade);
        updateDialog.setCanceledOnTouchOutside(true);

        Button updateBtn = updateDialog.findViewById(R.id.cancelupdate);
        TextView tv_version = updateDialog.findViewById(R.id.tv_version);
        TextView tv_content = updateDialog.findViewById(R.id.tv_content);
        ImageView img_close = updateDialog.findViewById(R.id.img_close);

        tv_content.setText(jsonAppUpdateInfo.getContent());
        tv_version.setText(activity.getResources().getString(R.string.update_version) + "V" + jsonAppUpdateInfo.getVersion());

        // Forced mode hides the close icon, blocks outside taps and records isForceUpdate as true.
        if ("2".equals(jsonAppUpdateInfo.getType())) {
            prefs.putString("isForceUpdate", "true");
            updateDialog.setCanceledOnTouchOutside(false);
            img_close.setVisibility(View.GONE);

            final ActivityStack activityStack = ActivityStack.getInstance();
            // The listener returns true for every key, so back never reaches the dialog's default
            // cancel; for a type 1 request back finishes all activities in the stack, otherwise it
            // only dismisses.
            updateDialog.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (1 == type) {
                            activityStack.finishAllActivities();
                        } else {
                            updateDialog.dismiss();
                        }
                    }
                    return true;
                }
            });
        } else {
            prefs.putString("isForceUpdate", "false");
        }

        updateBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (jsonAppUpdateInfo != null) {
                    // A forced update keeps its dialog open after the button is tapped, so the
                    // prompt stays on screen.
                    if (!"2".equals(jsonAppUpdateInfo.getType())) {
                        updateDialog.dismiss();
                    }
                    LogUtil.logErrorLong("update url= ", jsonAppUpdateInfo.getUrl());
                    if (!TextUtils.isEmpty(jsonAppUpdateInfo.getUrl())) // 如果url链接有值，则跳转到浏览器网站
                    {
                        try {
                            // If the browser cannot be started, the dialog is dismissed and the
                            // APK is downloaded by UpdateService with updataState 1 instead.
                            Uri uri = Uri.parse(toHttpUrl(jsonAppUpdateInfo.getUrl()));
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.addCategory("android.intent.category.BROWSABLE");
                            intent.setData(uri);
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                updateDialog.dismiss();
                                Intent intent = new Intent(activity, UpdateService.class);
                                intent.putExtra("updataState", 1);
                                intent.putExtra("titleId", R.string.app_name);
                                intent.putExtra("version_name", jsonAppUpdateInfo.getVersion());
                                intent.putExtra("url", jsonAppUpdateInfo.getApk_url());
                                activity.startService(intent);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    } else {
                        // With no page URL, CardConstants.loaded decides between a toast of the
                        // update_url text and a direct download through UpdateService.
                        if (CardConstants.loaded)
                        {
                            Toast.makeText(activity, activity.getResources().getString(R.string.update_url), Toast.LENGTH_LONG).show();
                        } else             // 直接开启下载服务进行下载
                        {
                            LogUtil.logDebugLong("UpdateBusiness", "apk url=" + jsonAppUpdateInfo.getApk_url());
                            Intent intent = new Intent(activity, UpdateService.class);
                            intent.putExtra("updataState", 1);
                            intent.putExtra("titleId", R.string.app_name);
                            intent.putExtra("version_name", jsonAppUpdateInfo.getVersion());
                            intent.putExtra("url", jsonAppUpdateInfo.getApk_url());
                            activity.startService(intent);

                        }
                    }
                }
            }
        });

        img_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
                updateDialog.cancel();
            }
        });

        try {
            // A type 2 request shows the dialog even while a notice is up; type 1 waits for
            // emergencyFlag to clear.
            if (2 == type) {
                updateDialog.show();
            } else {
                if (!emergencyFlag) {
                    // 显示版本更新对话框
                    updateDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 补齐Http协议头格式
    private String toHttpUrl(String httpUrl) {
        String http = "";
        if (!TextUtils.isEmpty(httpUrl)) {
            http = httpUrl.substring(0, 4);
            if (!"http".equals(http)) {
                httpUrl = "http://" + httpUrl;
            }
        }
        return httpUrl;
    }

    /**
     * APP处理
     *
     * @param jsonAppUpdateInfo 版本信息
     */
    private void processUpdate(JsonAppUpdateInfo jsonAppUpdateInfo, int type) {
        // 强制更新
        if ("2".equals(jsonAppUpdateInfo.getType())) {
            showUpdateDialog(jsonAppUpdateInfo, type);
        } else {
            // Non-forced updates branch on the saved download state: finish checks the stored APK,
            // NoDownload, error or an empty state start a background download, and downloading or
            // any other value does nothing.
            String downloading = getDownloadState();
            LogUtil.logErrorLong("UpdateBusiness", "downloading=" + downloading);
            if ("finish".equals(downloading)) // 已下载完成
            {
                String apkPath = "/galnelin/download/" + apkFileName;
                // Existence is checked through FileUtil with the relative path, while the file to
                // verify is built under external storage with the same path.
                if (FileUtil.exists(apkPath)) {
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + apkPath);
                    // A finished APK whose versionName or signature does not match this reply is
                    // not offered, and a fresh download is tried instead.
                    if (verifyApkVersion(jsonAppUpdateInfo.getVersion(), file)) {
                        // 显示版本安装对话框
                        showInstallDialog(jsonAppUpdateInfo);
                    } else {
                        startBackgroundUpdate(jsonAppUpdateInfo, type);
                    }
                } else {
                    // A finish state with no file on disk is reset before the download restarts.
                    saveDownloadState("NoDownload");
                    startBackgroundUpdate(jsonAppUpdateInfo, type);
                }
            } else if ("NoDownload".equals(downloading) || "error".equals(downloading) || "".equals(downloading)) {
                startBackgroundUpdate(jsonAppUpdateInfo, type);
            } else if ("downloading".equals(downloading)) { // 下载过程中，此时点击版本更新，不做处理
            }
        }
    }

    /**
     * 是否可以在后台自动下载更新
     *
     * @param jsonAppUpdateInfo 版本信息
     */
    private void startBackgroundUpdate(JsonAppUpdateInfo jsonAppUpdateInfo, int type) {
        // Type 2 always shows the update dialog here; type 1 downloads quietly only when auto
        // download is enabled, the network is connected and NetworkUtil reports type 1, and
        // otherwise shows nothing.
        if (2 == type) {
            showUpdateDialog(jsonAppUpdateInfo, type);
        } else {
            // 自动下载
            if (isAutoDownloadEnabled()) {
                boolean network = AppUtil.isNetworkConnected(activity); // 是否有网络
                int networkType = NetworkUtil.getNetworkType(activity); // 网络类型
                if (network && 1 == networkType) {
                    Intent intent = new Intent(activity, UpdateService.class);
                    intent.putExtra("titleId", R.string.app_name);
                    intent.putExtra("version_name", jsonAppUpdateInfo.getVersion());
                    intent.putExtra("url", jsonAppUpdateInfo.getApk_url());
                    // updataState 2 sets this service start apart from the dialog-driven starts,
                    // which pass 1.
                    intent.putExtra("updataState", 2);
                    activity.startService(intent);
                }
            }

        }
    }

    /**
     * APK验证
     *
     * @param version 版本号
     * @param file    文件路径
     * @return true 验证通过/false 验证未通过
     */
    private boolean verifyApkVersion(String version, File file) {
        ApkSignatureUtil apkSignatureUtil = new ApkSignatureUtil();
        String curApkVersion = apkSignatureUtil.getApkVersionName(activity, file);
        // An empty server version fails, and the check passes only when the archive's versionName
        // equals it exactly and hasSameSignature agrees.
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        return version.equals(curApkVersion) && hasSameSignature(file);
    }

    /**
     * APK包名与签名是否与当前应用一致
     *
     * @param file APK文件
     * @return true 一致/false 不一致
     */
    private boolean hasSameSignature(File file) {
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installedInfo = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            // A missing or unreadable archive, an archive with no signatures, or missing installed
            // signatures all count as a mismatch, as does any exception.
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || installedInfo == null || installedInfo.signatures == null) {
                return false;
            }
            // Arrays.equals compares the signature arrays element by element in order, and the
            // archive must also declare this app's own package name.
            return activity.getPackageName().equals(archiveInfo.packageName)
                    && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 是否允许自动下载更新
     *
     * @return true，允许/false，不允许
     */
    private boolean isAutoDownloadEnabled() {
        // Defaults to true when the automaticDownloading preference has never been set.
        return this.prefs.getBoolean("automaticDownloading", true);
    }

    private String getDownloadState() {
        // Empty when never set; processUpdate treats empty like NoDownload.
        return this.prefs.getString("download", "");
    }

    public static UpdateBusiness createInstance(Activity activity) {
        // Each call builds a new object and overwrites the static instance.
        instance = new UpdateBusiness(activity);
        return instance;
    }


    /**
     * 设置下载状态
     */
    private void saveDownloadState(String state) {
        prefs.putString("download", state);
    }

    /**
     * 获取保存后的版本号
     */
    private String getSavedVersion() {
        return prefs.getString("version", "");
    }

    /**
     * 保存版本号
     */
    private void saveVersion(String version) {
        // Written with the server's version on each successful update reply, which isApkInstalled
        // reads right after.
        prefs.putString("version", version);
    }

    /**
     * 打开APK程序安装界面
     */
    private void openApkInstaller() {
        try {
            // The APK is looked up in the download directory under external storage and must pass
            // hasSameSignature again before any installer is launched.
            File apkDir = new File(Environment.getExternalStorageDirectory(), "/galnelin/download/");
            File apkFile = new File(apkDir.getPath(), apkFileName);
            if (!hasSameSignature(apkFile)) {
                PayUtils.showToastText(activity, activity.getString(R.string.install_error));
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // From Android 7 the file is shared through the FileProvider authority with read
            // permission granted; setFlags replaces flags, so the new-task flag is set only on the
            // older path, which passes a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(activity.getApplicationContext(), "com.lormelia.pay.fileprovider", apkFile);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as the FileProvider rejecting the path, ends in the install_error
            // toast.
            e.printStackTrace();
            PayUtils.showToastText(activity, activity.getString(R.string.install_error));
        }

    }

    /**
     * 是否Apk是否已安装
     *
     * @return true，安装/false，未安装
     */
    private boolean isApkInstalled() {
        try {
            String saveVersion = getSavedVersion();
            String curVersion = VersionUtil.getVersionName(activity);
            // True only when the installed versionName is non-empty and equals the version saved
            // from the latest update reply; any exception counts as not installed.
            if (!TextUtils.isEmpty(curVersion)) {
                return curVersion.equals(saveVersion);
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 请求公告
     */
    public void requestNotice(final ResponseCallback callback) {
        JsonEmergencyInfo jsonEmergencyInfo = new JsonEmergencyInfo();
        // The request carries only the notice transaction code and is serialized without HTML
        // escaping.
        jsonEmergencyInfo.setTxncode(EventKeys.urgentNoticeKey);

        // Both requests go to ServerUrls.userUrl; the transaction code in the JSON body tells them
        // apart.
        String _url = ServerUrls.userUrl;
        String _info = new GsonBuilder().disableHtmlEscaping().create().toJson(jsonEmergencyInfo);
        LogUtil.logErrorLong("公告 send=", _info);
        HttpClientUtil httpsClientUtil = new HttpClientUtil(activity);
        httpsClientUtil.postSecure(activity, _info, _url, null, new ResponseCallback<String>(activity) {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    if (!TextUtils.isEmpty(result) && result != null) {
                        //处理返回数据
                        Gson _gson = new Gson();
                        DataInfo mDataInfo = _gson.fromJson(result, DataInfo.class);
                        String _signcode = mDataInfo.getSigncode();
                        String _txninfo = mDataInfo.getTxninfo();

                        // Only a reply whose txninfo passes the signature check is used: the
                        // callback gets the txninfo first, then message 1 queues the notice
                        // dialog; a failed check or a parse error calls nothing.
                        if (SignRequestBuilder.isValidSignType(_txninfo, _signcode, "2")) {
                            callback.onSuccess(_txninfo);
                            Message.obtain(messageHandler, 1, _txninfo).sendToTarget();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 请求是否有版本更新
     */
    public void checkUpdate(final int updateType) {
        // Saved for the handler, which runs later when the reply arrives; the preference store is
        // also recreated on every call.
        this.updateType = updateType;
        prefs = new PreferenceStore(activity);
        JsonAppUpdateInfo jsonAppUpdateInfo = new JsonAppUpdateInfo();

        // 当前版本
        try {
            // Sends the installed versionName; if reading it throws, the version is left unset and
            // the request still goes out.
            jsonAppUpdateInfo.setVersion("" + VersionUtil.getVersionName(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 是否进行版本更新
        jsonAppUpdateInfo.setTxncode(EventKeys.versionKey);
        // 手机版本，固定为1
        jsonAppUpdateInfo.setVersion_type("1"); // 1，安卓手机

        String _url = ServerUrls.userUrl;
        String _info = new GsonBuilder().disableHtmlEscaping().create().toJson(jsonAppUpdateInfo);
        HttpClientUtil httpsClientUtil = new HttpClientUtil(activity);
        httpsClientUtil.postSecure(activity, _info, _url, null, new ResponseCallback<String>(activity) {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    // An empty reply is reported with the signature-error toast, while a reply
                    // failing the signature check is dropped silently.
                    if (TextUtils.isEmpty(result)) {
                        PayUtils.showToastResource(context, R.string.hall_signature_error);
                        return;
                    }
                    //处理返回数据
                    Gson _gson = new Gson();
                    LogUtil.logErrorLong("UpdateBusiness", "检查更新 back=" + result.toString());
                    DataInfo mDataInfo = _gson.fromJson(result, DataInfo.class);
                    String _signcode = mDataInfo.getSigncode();
                    String _txninfo = mDataInfo.getTxninfo();

                    if (SignRequestBuilder.isValidSignType(_txninfo, _signcode, "2")) {
                        Message.obtain(messageHandler, 2, _txninfo).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示公告对话框
     *
     * @param emergencyInfo 公告信息
     */
    public void showEmergencyDialog(final JsonEmergencyInfo emergencyInfo) {
        try {
            if (emergencyDialog != null) {
                emergencyDialog.dismiss();
                emergencyDialog.cancel();
            }
            emergencyDialog = new Dialog(activity);
            emergencyDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            emergencyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            emergencyDialog.setContentView(R.layout.dialog_limit);

            // Level 3 is a blocking notice: back and outside taps cannot dismiss it, its button
            // shows the close text, and both its button and close icon finish all activities in
            // the stack.
            final String level = emergencyInfo.getLevel();
            if ("3".equals(level)) {
                emergencyDialog.setCancelable(false);
                emergencyDialog.setCanceledOnTouchOutside(false);
            } else {
                // Other levels can be dismissed by back or an outside tap, which closes the dialog
                // without any of the button handlers running.
                emergencyDialog.setCancelable(true);
                emergencyDialog.setCanceledOnTouchOutside(true);
            }


            Button btn_authTypeHelp = (Button) emergencyDialog.findViewById(R.id.btn_authTypeHelp);
            Button button_kaiqi = (Button) emergencyDialog
                    .findViewById(R.id.button_kaiqi);
            ImageView img_close = (ImageView) emergencyDialog.findViewById(R.id.emergency_close_image);
            TextView txt_test = (TextView) emergencyDialog.findViewById(R.id.txt_test);

            if ("3".equals(level)) {
                btn_authTypeHelp.setText(R.string.emergency_close);
            } else {
                btn_authTypeHelp.setText(R.string.open_detail);
            }

            button_kaiqi.setVisibility(View.GONE);
            txt_test.setText(emergencyInfo.getTitle());
            btn_authTypeHelp.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    emergencyDialog.dismiss();
                    if ("3".equals(level)) {
                        ActivityStack.getInstance().finishAllActivities();
                    } else {
                        // For non-blocking levels the button releases the update flow: it clears
                        // the flag, opens the notice URL in WebViewActivity when present, then
                        // shows the held update dialog or, if none exists and CardConstants.loaded
                        // is false, requests a type 1 update check.
                        emergencyFlag = false;
                        LogUtil.logErrorLong("UpdateBusiness", "upDataDialog====" + updateDialog);
                        LogUtil.logErrorLong("UpdateBusiness", "公告 url====" + emergencyInfo.getUrl());
                        // 公告链接
                        if (!TextUtils.isEmpty(emergencyInfo.getUrl())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", emergencyInfo.getUrl());
                            bundle.putString("webTitle", activity.getResources().getString(R.string.emergencyNotice));
                            Intent intent1 = new Intent(activity, WebViewActivity.class);
                            intent1.putExtras(bundle);
                            activity.startActivity(intent1);
                        }

                        // 跳转后，检查更新界面还原
                        if (updateDialog != null) {
                            updateDialog.show();
                        } else if (!CardConstants.loaded) {
                            checkUpdate(1);
                        }
                    }
                }
            });

            button_kaiqi.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    emergencyFlag = false;
                    if (updateDialog != null) {
                        updateDialog.show();
                    } else if (!CardConstants.loaded) {
                        checkUpdate(1);
                    }
                    emergencyDialog.dismiss();
                }
            });

            // 关闭
            img_close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    emergencyDialog.dismiss();
                    if ("3".equals(level)) {
                        ActivityStack.getInstance().finishAllActivities();
                    } else {
                        // The close icon clears the flag and restores the update flow the same
                        // way, without opening the notice URL.
                        emergencyFlag = false;

                        if (updateDialog != null) {
                            updateDialog.show();
                        } else if (!CardConstants.loaded) {
                            checkUpdate(1);
                        }

                    }
                }
            });

            if (emergencyDialog != null) {
                emergencyDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 打开安装未知应用权限设置界面
    private void openUnknownSourceSettings() {
        // Opens the per-app setting that lets this package install unknown apps, addressed by a
        // package: URI of its own name.
        Uri packageURI = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        activity.startActivity(intent);
    }
}
