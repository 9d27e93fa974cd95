package com.lormelia.pay.callback;

/**
 * Subclasses override onResult; the default body ignores the result, so a callback that overrides
 * nothing does nothing.
 */
public abstract class ResultCallback {

    /**
     * 方法调用结果
     *
     * @param isSuccess 成功/失败
     * @param msgInfo   错误提示
     */
    public void onResult(boolean isSuccess, String msgInfo) {
    }
}
