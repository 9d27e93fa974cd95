/*
 * Base type for a coupon item's data binding: the constructor receives the views a concrete
 * subclass located in the inflated layout and keeps them as public final fields, and setCoupon is
 * left to the subclass, which stores the coupon and schedules a rebind.
 */
package com.lormelia.pay.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.dorvoza.json.CouponInfo;

public abstract class AbstractCouponBinding extends ViewDataBinding {
  public final CheckBox checkBox;
  public final RelativeLayout container;
  public final TextView nameView;
  public final TextView valueView;
  public final TextView priceView;
  public final TextView expiryView;
  public final TextView statusView;
  public final TextView tagView;

  /**
   * Set only through setCoupon; while it is null the subclass binds null text.
   */
  protected CouponInfo coupon;

  protected AbstractCouponBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, RelativeLayout container, TextView nameView,
      TextView valueView, TextView priceView, TextView expiryView,
      TextView statusView, TextView tagView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.container = container;
    this.nameView = nameView;
    this.valueView = valueView;
    this.priceView = priceView;
    this.expiryView = expiryView;
    this.statusView = statusView;
    this.tagView = tagView;
  }

  public abstract void setCoupon(CouponInfo coupon);
}
