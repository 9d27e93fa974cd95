/*
 * Base type for the record list screen's binding; its constructor takes the list, empty-state,
 * footer and refresh views the subclass mapped and hands the binding component, root view and
 * local field count on to ViewDataBinding.
 */
package com.lormelia.pay.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alvovo.view.MySwipeRefreshLayout;

public abstract class AbstractRecordListBinding extends ViewDataBinding {
  protected AbstractRecordListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView messageView, Button reloadButton, TextView countView,
      ProgressBar progressBar, ListView listView,
      RelativeLayout layoutEmpty, MySwipeRefreshLayout swipeRefresh,
      TextView textOrderCount, LinearLayout layoutFooter) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
