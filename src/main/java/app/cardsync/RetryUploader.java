/*
 * Resends the cloud consumption data stored for the current user. resendPending reads the user id
 * from preferences, fetches the cloud data through CardOperations and passes it to uploadRecords,
 * which syncs it with the card token through PledgePayManager. On a reply, the stored records are
 * cleared only if the cloud data is unchanged. A network-error status starts the service named by
 * ServiceConstants.
 */
package app.cardsync;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.sdk.CardSdk;
import app.hce.util.LogUtil;
import app.hce.util.ResultCallback;
import app.hce.util.ServiceConstants;

import com.tool.retain.SPrefUtil;
import com.vfchce.tool.util.model.VCardInfo;
import com.galnelin.hce.sdk.model.CloudDataKeyParamInfo;
import com.galnelin.hce.sdk.galnelin.ConfigLogUtil;
import com.galnelin.sdk.cardCos.model.CloudDataKey;

public class RetryUploader {
    private SPrefUtil prefs;
    private Context context;
    private String logTag =RetryUploader.class.getSimpleName();

    public RetryUploader(Context context) {
        this.context = context;
        prefs = SPrefUtil.getInstance(context);
    }

    /**
     * 启动补传服务
     */
    private void startUploadService() {
        // Builds an explicit intent from this app's package and the configured service class name;
        // any failure to start the service is printed and ignored.
        try {
            Intent intent = new Intent();
            String packageName = context.getPackageName();
            String ServiceName = ServiceConstants.serviceClassName;
            intent.setComponent(new ComponentName(packageName, ServiceName));

            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
    * 记录拓展
    **/
    private void saveRecord(String userId) {
        // Clears the user's consume records through the SDK; only saveFailedRecord calls it, after
        // an upload reply.
        CardSdk.clearConsumeRecord(context,userId);
    }
    /**
     * 上送云平台记录
     * @param cloudData
     * @param userId
     */
    private void uploadRecords(String cloudData, String userId,CloudDataKey dataKey) {
        PledgePayManager pledgePayManager = new PledgePayManager(context);
        // An exception from the card lookup or getToken propagates to resendPending's catch, so no
        // upload is attempted.
        VCardInfo cardInfo = CardOperations.getCardInfo(context, userId);
        pledgePayManager.syncCloudConsume(context, cardInfo.getToken(), "1",
                cloudData,dataKey, new ResultCallback<String>(context) {
                    @Override
                    public void onStatus(String status, String msg) {
                        super.onStatus(status, msg);
                        LogUtil.printLong(logTag,"error ="+msg);
                        // Only status 001 triggers a follow-up action, which is starting the
                        // upload service; the other listed codes, and any unlisted one, are only
                        // logged.
                        if ("003".equals(status)) {
                            ConfigLogUtil.d(logTag,
                                    "vfcCardConsumeCallback 验签失败");
                        } else if ("004".equals(status)) {
                            ConfigLogUtil.d(logTag,
                                    "vfcCardConsumeCallback 数据解析错误");
                        } else if ("500".equals(status)) {
                            ConfigLogUtil.d(logTag,
                                    "vfcCardConsumeCallback 被挤出登录");
                        } else if ("001".equals(status)) {
                            ConfigLogUtil.d(logTag,
                                    "vfcCardConsumeCallback 网络异常");
                            startUploadService();
                        } else if ("002".equals(status)
                                || "006028".equals(status)) {
                            ConfigLogUtil.d(logTag,
                                    "vfcCardConsumeCallback 请求失败");
                        }
                    }

                    @Override
                    public void onResult(String result) {
                        super.onResult(result);
                        // Records stored while the upload ran are kept for the next upload.
                        if (cloudData.equals(CardOperations.fetchCloudData(context, userId, dataKey))) {
                            saveFailedRecord(userId);
                        }
                    }
                });
    }

    /**
     * 上送返回后记录拓展
     * @param userId
     */
    private void saveFailedRecord(String userId) {
        saveRecord(userId);
    }

    /**
     * 补传流水
     */
    public void resendPending() {
        // Nothing is sent without a stored user id or when the fetched cloud data is empty.
        String userId = prefs.getValue("user_id", "");
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        CloudDataKey dataKey = CloudDataKeyParamInfo.getCloudDataKeyObject(context);
        String cloudData = CardOperations.fetchCloudData(context, userId,dataKey);
        if (TextUtils.isEmpty(cloudData)) {
            return;
        }
        try {
            ConfigLogUtil.d(logTag, "开始补传");
            uploadRecords(cloudData, userId,dataKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
