/*
 * Receives content-change callbacks on the supplied Handler and passes each one, with its Uri, to
 * onDataChanged, which does nothing with them.
 */
package com.lormelia.pay.service;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public class ChangeObserver extends ContentObserver {
	
	public ChangeObserver(Context context, String flag, String accNo, Handler handler) {
		super(handler);
	}

	@Override
	public void onChange(boolean selfChange,Uri uri) {
		onDataChanged(selfChange,uri);
	}

	private void onDataChanged(boolean selfChange,Uri uri) {  
		
	}  
}
