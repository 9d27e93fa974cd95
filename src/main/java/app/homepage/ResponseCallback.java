/*
 * Base class for async results; every hook is a no-op, so callers override only the ones a given
 * request uses.
 */
package app.homepage;

import android.content.Context;

/**
 * Function: 回调父类
 */
public abstract class ResponseCallback<T> {
	public Context context;

	public ResponseCallback(Context context) {
		this.context = context;
	}

	public void onSuccess(T response) {
		
	}
	
	public void onError(String error) {
		
	}

	public void onCode(int code) {

	}

	public void onResult(String bianhao, String billName) {

	}

}
