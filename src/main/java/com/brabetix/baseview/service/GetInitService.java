/*
 * Started service that takes account institution and merchant ids from its intent and fetches the
 * first page of notices. The notices arrive through an asynchronous callback that writes the
 * notice preference. It then starts TimedSocketService unless the NFC state reported by the SDK is
 * one of two specific values.
 */
package com.brabetix.baseview.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tool.retain.SPrefUtil;
import com.brabetix.baseview.util.ContractPayApi;
import com.brabetix.baseview.util.PrefKeys;
import com.brabetix.baseview.galnelin.ParameterInfo;
import com.galnelin.hce.sdk.galnelin.HceSdkApi;
import com.galnelin.hce.sdk.galnelin.HceSdkCallback;
import com.galnelin.hce.sdk.galnelin.HceSdkFactory;

public class GetInitService extends Service {
    private String TAG = this.getClass().getSimpleName();

    private SPrefUtil prefs; // 缓存
    private ContractPayApi apiClient;
    public String instId;
    public String mchntId;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.apiClient = new ContractPayApi(this);
        this.prefs = SPrefUtil.getInstance(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a system restart, skips all work.
        if (intent != null) {
            this.instId = intent.getStringExtra("INSTID_Account");
            this.mchntId = intent.getStringExtra("MCHNTID_Account");
            String instId_HCE = intent.getStringExtra("INSTID_HCE");
            String mchntId_HCE = intent.getStringExtra("MCHNTID_HCE");
            String locationCitycode = intent.getStringExtra("locationCitycode");

            requestInit();

            startSocketIfNfcInactive();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 开启 Socket 服务
     */
    private void startSocketIfNfcInactive() {
        HceSdkApi hceSdkApi = HceSdkFactory.getInstance(GetInitService.this);
        int nfcStatus = hceSdkApi.getNFCState(GetInitService.this, HceService.class.getCanonicalName());

        // For either of these two status codes nothing is started; any other value starts
        // TimedSocketService.
        if (13000 == nfcStatus || 13002 == nfcStatus) {

        } else {
            Intent intent = new Intent(GetInitService.this, TimedSocketService.class);
            startService(intent);
        }
    }

    private void requestInit() {

        ParameterInfo info = new ParameterInfo();
        info.setInstid(instId);
        info.setMchntid(mchntId);
        // Requests page 1 with up to 10 notices per page.
        info.setPage("1");
        info.setPagesize("10");

        apiClient.getNoticeList(info, new HceSdkCallback<String>(this) {
            @Override
            public void onComplete(String result) {
                super.onComplete(result);
                // 缓存公告信息
                prefs.setValue(PrefKeys.noticeInfoKey, result);
            }

            @Override
            public void onCode(String state, String msg) {
                super.onCode(state, msg);
                // State "000001" overwrites the cached notices with an empty string, so old
                // notices are not kept; other error states leave the cache as it is.
                if ("000001".equals(state)) {
                    // 没有公告
                    prefs.setValue(PrefKeys.noticeInfoKey, "");
                }
            }
        });
    }
}
