package cn.dorvoza.util;

import android.content.Context;

/**
 * Both callbacks default to no-ops, and the Context argument is not kept.
 */
public abstract class ResultCallback <T> {
	
	public ResultCallback(Context context) {
		
	}
	
	/**
	 * 成功回调
	 * @param obj
	 */
	public void onSuccess(T obj) {}
	
	/**
	 * 失败回调
	 * @param errorCode
	 * @param message
	 */
	public void onError(String errorCode, String message) {}

}
