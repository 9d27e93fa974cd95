package com.belvaNix.Galnelin;

import android.content.Context;

/**
 * Every hook is empty by default, so a subclass overrides only the events it handles; an error
 * nobody overrides onError for is dropped silently.
 */
public abstract class GalnelinCallBack<T> {

    public Context context;
    public GalnelinCallBack(Context context) {
        this.context = context;
    }

    /**
     * 回调接口成功后返回的结果
     * @param result result
     */
    public void onComplete(T result) {

    }

    /**
     * 回调接口返回 进度值，需要请传入progress ,不用可不传
     * @param progress progress
     */
    public void onProgress(int progress) {

    }

    /**
     * 回调接口异常提示
     * @param code code
     * @param errorMsg errorMsg
     */
    public void onError(int code, String errorMsg) {

    }

}
