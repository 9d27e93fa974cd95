/*
 * Base type for the account screen's data binding: it keeps typed references to the text views,
 * the included title bar binding and the list container that a concrete subclass finds in the
 * inflated layout, plus the AccountViewModel those views show. The subclass passes its mapped
 * views through the constructor and implements setViewModel to store the model and schedule a
 * rebind.
 */
package com.lormelia.pay.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lormelia.pay.activity.account.AccountViewModel;
import com.alvovo.databinding.TitleLayoutBinding;
import com.alvovo.view.CircleImageView;

public abstract class AbstractAccountBinding extends ViewDataBinding {
  public final TextView amountView;
  public final TextView balanceView;
  public final TextView labelView;
  public final TextView titleView;
  public final TitleLayoutBinding titleBar;
  public final LinearLayout container;
  public final TextView subtitleView;

  /**
   * Read by the subclass's binding pass; it stays null until setViewModel is called.
   */
  protected AccountViewModel viewModel;

  protected AbstractAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout amountLayout, TextView amountView, RelativeLayout avatarLayout,
      CircleImageView avatarView, RelativeLayout balanceLayout,
      TextView balanceView, TextView labelView, RelativeLayout labelLayout,
      ProgressBar progressEnroll, RelativeLayout titleLayout, TextView titleView,
      TitleLayoutBinding titleBar, LinearLayout container,
      TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountView = amountView;
    this.balanceView = balanceView;
    this.labelView = labelView;
    this.titleView = titleView;
    this.titleBar = titleBar;
    this.container = container;
    this.subtitleView = subtitleView;
  }

  public abstract void setViewModel(AccountViewModel viewModel);
}
