/*
 * Dismisses a popup only when it is non-null and showing, printing rather than propagating any
 * exception the dismissal throws.
 */
package com.alvovo.util;

import android.widget.PopupWindow;

public class PopupUtil {

    public static void dismissPopup(PopupWindow popupWindow) {
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
