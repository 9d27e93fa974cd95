package com.brabetix.baseview.galnelin;

import android.content.Context;

/**
 * GalnelinHceApi 的结果回调。方法默认什么都不做，子类只覆盖需要的结果。
 */
public abstract class GalnelinHceCallBack<T> {
    public Context context;

    public GalnelinHceCallBack(Context context) {
        this.context = context;
    }

    /**
     * 成功
     */
    public void onComplete(T data) {
    }

    /**
     * 失败：错误码和描述
     */
    public void onCode(String code, String msg) {
    }
}
