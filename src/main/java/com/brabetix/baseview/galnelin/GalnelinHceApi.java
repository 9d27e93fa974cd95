/*
 * Contract for the card service: setup calls (init, into, loginHce, initNFC), NFC and card
 * queries, screens to open, and card cleaning. Methods that return String, int or CardInfo hand
 * their result back directly, while cleanCard and vfcCardQuery answer later through an
 * HceSdkCallback. JavaSctiptMethods reaches cleanCard through GalnelinHceApiFactory.
 */
package com.brabetix.baseview.galnelin;

import com.galnelin.hce.sdk.galnelin.HceSdkCallback;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.galnelin.hce.sdk.galnelin.CardInfo;

/**
 * Obtained through GalnelinHceApiFactory. cleanCard reports through the callback's onCode or
 * onComplete.
 */
public interface GalnelinHceApi {

	public String init(Context context, VfcHceInfo baseViewInfo);


	public String into(Context context, VfcHceInfo baseViewInfo);

	public void startCardListAct(Context context, String categoryCode);

	public void startAddCardListAct(Context context, Bundle bundle);

	public void cleanCard(Context context, VfcHceInfo baseViewInfo,
						  HceSdkCallback galnelinHceCallBack);

	/**
	 * Paired by name with getUpdataStatus; what is kept between the two calls depends on the
	 * implementation.
	 */
	public void setUpdataStatus(String pullToUpdataData);

	public String getUpdataStatus();

	public String loginHce(Context context, VfcHceInfo baseViewInfo);
	
	public int getNFCState(Context context);

	public int initNFC(Activity mActivity, int cityid);
	
	public void vfcCardQuery(Context context,VfcHceInfo baseViewInfo, HceSdkCallback galnelinHceCallBack);

	public void vfcLoadProgress(Context context,ProgressBar progressBar);

	public CardInfo vQuery(Context con);
}
