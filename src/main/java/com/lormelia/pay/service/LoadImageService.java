/*
 * Fetches the carousel banner and the advertising image in parallel, and stops itself once both
 * requests have answered. onStartCommand fires both HomepageApi calls. Each callback sets its own
 * flag on success or on error and then calls finishIfDone, so the service ends only when both
 * flags are set, in whichever order the replies arrive.
 */
package com.lormelia.pay.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.dorvoza.util.LogUtil;
import cn.dorvoza.util.PreferenceStore;

import app.homepage.HomepageApi;
import app.homepage.ResponseCallback;

public class LoadImageService extends Service {

	private String tag=this.getClass().getSimpleName();
	private PreferenceStore store;

	/**
	 * There is one flag per request; both start false and are only ever set to true.
	 */
	private boolean carouselLoaded=false;
	private boolean adLoaded=false;

	private void finishIfDone() {
		if (carouselLoaded && adLoaded) {
			stopSelf();
		}
	}

	ResponseCallback<String> carouselCallback=new ResponseCallback<String>(this) {
		@Override
		public void onError(String result) {
			super.onError(result);
			carouselLoaded=true;
			finishIfDone();
		}
		@Override
		public void onSuccess(String result){
			super.onSuccess(result);
			carouselLoaded=true;
			finishIfDone();
		}
	};

	ResponseCallback<String> adCallback=new ResponseCallback<String>(this) {
		@Override
		public void onError(String result) {
			super.onError(result);
			adLoaded=true;
			finishIfDone();
		}
		@Override
		public void onSuccess(String result){
			super.onSuccess(result);
			// Cache the advertising image result
			store.putString("advertisingImg", result);
			adLoaded=true;
			finishIfDone();
		}
	};
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.logErrorLong(tag,"获取轮播图服务 onCreate");
		// The store must exist before onStartCommand passes it to both API calls and the ad
		// callback writes to it; Android always runs onCreate first.
		store=PreferenceStore.getInstance(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new HomepageApi().loadBanner(this,"Carousel", 0,store, carouselCallback);
		new HomepageApi().loadAd(this, store, adCallback);
		return super.onStartCommand(intent, flags, startId);
	}
}
