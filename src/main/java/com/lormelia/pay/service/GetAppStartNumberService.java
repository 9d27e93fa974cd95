/*
 * Started with a "token" extra, this service posts that token once to the user endpoint as the
 * app-start transaction and then stops itself. onStartCommand hands the extra to sendToken, which
 * serialises the request and sends it through HttpClientUtil.postSecure. The response callback
 * unwraps the reply and calls stopSelf in its finally block, so the service ends after any reply
 * that reaches onSuccess, whether or not the reply parses.
 */
package com.lormelia.pay.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import cn.telmetix.model.DataInfo;
import cn.dorvoza.json.GalnelinPayInfo;
import cn.dorvoza.util.EventKeys;
import cn.dorvoza.util.HttpClientUtil;
import cn.dorvoza.util.PreferenceStore;
import cn.dorvoza.util.ServerUrls;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.homepage.ResponseCallback;

public class GetAppStartNumberService extends Service {

	/**启动发送唯一标识
	 * @param token*/
	private void sendToken(String token) {
		try {
			GalnelinPayInfo payInfo=new GalnelinPayInfo();
			payInfo.setTxncode(EventKeys.appStartKey);
			payInfo.setToken(token);
			// HTML escaping is off, so characters such as < or = in the token are sent as-is
			// rather than as unicode escapes.
			Gson gson= new GsonBuilder().disableHtmlEscaping().create();
			PreferenceStore store =PreferenceStore.getInstance(this);
			String data=gson.toJson(payInfo);
			HttpClientUtil httpClientUtil = new HttpClientUtil(this);
			httpClientUtil.postSecure(this, data, ServerUrls.userUrl, null, new ResponseCallback<String>(this) {
				@Override
				public void onSuccess(String result) {
					super.onSuccess(result);
					try {
						if (TextUtils.isEmpty(result)|| result==null) {
							return;
						}
						Gson decoder=new Gson();
						DataInfo dataInfo= decoder.fromJson(result, DataInfo.class);
						String signCode =  dataInfo.getSigncode();
						
						// The reply is nested: txninfo is itself a JSON string that has to be
						// decoded a second time into the business object.
						String datastring=  dataInfo.getTxninfo();
						//解析业务post参数
						GalnelinPayInfo payInfo=decoder.fromJson(datastring, GalnelinPayInfo.class);
						//提交成功
						if (payInfo.getResponsecode().equals("000000")) {
							stopSelf();
						}
					}catch (Exception e){
						e.printStackTrace();
					}finally {
						stopSelf();
					}
				}
				
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, as the system passes when it restarts a sticky service, sends nothing.
		if (intent != null) {
			sendToken(intent.getStringExtra("token"));
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
