/*
 * A callback base class whose hooks do nothing until overridden. Subclasses override onResult to
 * receive a value and onStatus to receive a status and message, and can use the stored context.
 * HttpSender delivers response text through onResult.
 */
package app.hce.util;

import android.content.Context;

public abstract class ResultCallback<T> {
    public Context context;

    public ResultCallback(Context context) {
        this.context = context;
    }

    public void onResult(T result) {

    }

    public void onStatus(String status, String message) {

    }
}
