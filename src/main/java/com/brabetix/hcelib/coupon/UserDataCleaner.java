/*
 * Wipes a user's data: clearUserData has the given CardCleaner clean for the stored user id, then
 * deletes package and external data files, and returns the cleaner's result.
 */
package com.brabetix.hcelib.coupon;

import android.content.Context;

import card.callback.CardCleaner;
import card.callback.CardCleanerFactory;
import cn.dorvoza.util.ExternalDataFileCleaner;
import cn.dorvoza.util.PackageDataFileCleaner;
import cn.dorvoza.util.PreferenceStore;

public class UserDataCleaner {
	private static CardCleaner service;
	public static int clearUserData(Context context,PreferenceStore storage,CardCleaner cleaner){
		// An empty id is passed when no user_id is stored.
		int ret = cleaner.vClean(context, storage.getString("user_id", ""));
		clearLocalData(context);
		return ret;
	}
	
	private static void clearLocalData(Context context){
		PackageDataFileCleaner cleaner1=new PackageDataFileCleaner(context);
		ExternalDataFileCleaner cleaner2=new ExternalDataFileCleaner(context);
		cleaner1.deleteDataFile();
		cleaner2.deleteDataFile();
	}
	public static CardCleaner initService(Context context){
		// Cached in the static field and returned; clearUserData uses whichever cleaner it is
		// passed.
		service = CardCleanerFactory.getCleaner(context);
		return service;
	}

}
