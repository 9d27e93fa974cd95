package com.tencent.tauth;

/**
 * Stand-in for the Tencent QQ Connect SDK's IUiListener (the SDK is not served by any registry).
 * Only the callbacks the app implements.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
