/*
 * Sends a feedback entry with optional image files to the user endpoint and reports the outcome
 * through toasts and messages on the given Handler. submitFeedback builds a request record from
 * its arguments, the device model, OS release and stored account token, serializes and signs it,
 * wraps both in an envelope sent as the "data" form field, then uploads it with the files. The
 * response handler decodes the reply envelope's inner record and sends message 1011 when its
 * response code is "000000", or message 1 on an empty reply, another code or a parsing error.
 */
package com.lormelia.pay.business;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.melberio.json.DataJson;
import cn.telmetix.model.DataInfo;
import cn.dorvoza.util.AppUtil;
import cn.dorvoza.util.HttpClientUtil;
import cn.dorvoza.util.PreferenceStore;
import cn.dorvoza.util.ServerUrls;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lormelia.pay.R;
import com.lormelia.pay.model.json.JsonOpinionInfo;

import java.io.File;
import java.util.List;

import org.xutils.http.RequestParams;
import app.homepage.ResponseCallback;
import pay.signing.SignRequestBuilder;

public class FeedbackSubmitter {
    private Handler handler;
    private Activity activity;
    private PreferenceStore prefUtil;

    public FeedbackSubmitter(Activity activity, Handler handler) {
        this.activity = activity;
        prefUtil=new PreferenceStore(activity);
        this.handler=handler;
    }

    public void submitFeedback(String content, String version, String telephone, String feedType, List<File> files){
        RequestParams params = new RequestParams(ServerUrls.userUrl);
        JsonOpinionInfo info=new JsonOpinionInfo();
        info.setTxncode("Feedback");
        try {
            info.setApp_version(version);
        }catch (Exception e){
            e.printStackTrace();
        }
        String model= Build.MODEL;
        if(!TextUtils.isEmpty(model))
            info.setMobile_num(model);
        info.setOpert_system(android.os.Build.VERSION.RELEASE);
        // Read from preferences on each call and added only when non-empty, so an absent token
        // leaves the field unset.
        String accountToken=prefUtil.getString("cur_account_token","");
        if(!TextUtils.isEmpty(accountToken))
            info.setToken(accountToken);
        info.setContent(content);
        info.setCard_no(telephone);
        info.setType(feedType);
        Gson gson=new GsonBuilder().disableHtmlEscaping().create();
        String signCode= SignRequestBuilder.signPayload(gson.toJson(info));
        DataJson dataJson=new DataJson();
        dataJson.setTxninfo(gson.toJson(info));
        dataJson.setSigncode(signCode);
        params.addBodyParameter("data",gson.toJson(dataJson));
        // Files are added as images0, images1, ... in list order; an empty list adds none, and
        // files must not be null because size() is called on it.
        for (int i=0;i<files.size();i++){
            File f=files.get(i);
            params.addBodyParameter("images"+i,f);
        }
        HttpClientUtil httpClientUtil=new HttpClientUtil();
        httpClientUtil.uploadParams(activity, params, ServerUrls.userUrl, new ResponseCallback<String>(activity) {
            @Override
            public void onResult(String str, String desc) {
                // Each onResult call shows the failure toast after the base handling and sends no
                // Handler message.
                super.onResult(str, desc);
                Toast.makeText(activity,R.string.submit_failure,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String res) {
                super.onSuccess(res);
                try {
                    if(TextUtils.isEmpty(res) || res == null){
                        AppUtil.showShortToast(activity,R.string.server_busy);
                        Message.obtain(handler, 1).sendToTarget();
                        return;
                    }
                    Gson gson=new Gson();
                    DataInfo dataInfo=gson.fromJson(res, DataInfo.class);
                    String signCode=dataInfo.getSigncode();
                    JsonOpinionInfo opinionInfo=gson.fromJson(dataInfo.getTxninfo(),
                            JsonOpinionInfo.class);
                    if("000000".equals(opinionInfo.getResponsecode())){
                        AppUtil.showShortToast(activity,R.string.submit_success);
                        Message.obtain(handler, 1011).sendToTarget();
                    }else {
                        Message.obtain(handler, 1).sendToTarget();
                        AppUtil.showToast(activity,opinionInfo.getResponsedesc());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Message.obtain(handler, 1).sendToTarget();
                }
            }
        });
    }
}
