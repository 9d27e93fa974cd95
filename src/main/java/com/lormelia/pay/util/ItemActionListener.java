/*
 * Callback for a click or long-click on a list item, given the view and its position.
 */
package com.lormelia.pay.util;

import android.view.View;

public interface ItemActionListener {
    void onItemClick(View v, int position);
    void onItemLongClick(View v, int position);
}
