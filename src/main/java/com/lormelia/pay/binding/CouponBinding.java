/*
 * Binds a coupon item layout to a CouponInfo: the constructor maps nine view slots and keeps typed
 * references, setCoupon stores the coupon and marks it dirty, and executeBindings writes the
 * coupon's subtitle into valueView, the only view this binding writes. The coupon is not observed,
 * so edits to the CouponInfo after setCoupon appear only after setCoupon or invalidateAll is
 * called again.
 */
package com.lormelia.pay.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import cn.dorvoza.json.CouponInfo;

public class CouponBinding extends AbstractCouponBinding {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Id-only views use slots 2 to 8; slot 0 is the root and slot 1 the tagged valueView, and
    // mapBindings is given 9 slots so index 8 fits.
    sViewsWithIds.put(com.lormelia.pay.R.id.checkBox, 8);
    sViewsWithIds.put(com.lormelia.pay.R.id.container, 2);
    sViewsWithIds.put(com.lormelia.pay.R.id.priceView, 3);
    sViewsWithIds.put(com.lormelia.pay.R.id.expiryView, 4);
    sViewsWithIds.put(com.lormelia.pay.R.id.nameView, 5);
    sViewsWithIds.put(com.lormelia.pay.R.id.tagView, 6);
    sViewsWithIds.put(com.lormelia.pay.R.id.statusView, 7);
  }
  // views
  private final android.widget.RelativeLayout mboundView0;

  public CouponBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private CouponBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0 matches onFieldChange, which never reports a change.
    super(bindingComponent, root, 0
        , (android.widget.CheckBox) bindings[8]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.valueView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-refresh bit; with the coupon bit 0x1 it forms the 0x3 mask in
        // executeBindings.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // 2 is BR.coupon.
    if (2 == variableId) {
        setCoupon((cn.dorvoza.json.CouponInfo) variable);
    } else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCoupon(CouponInfo Coupon) {
    this.coupon = Coupon;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        cn.dorvoza.json.CouponInfo coupon = this.coupon;
        java.lang.String couponCouponSubtitle = null;

        // Either bit triggers the read and the write: 0x1 after setCoupon and 0x2 after
        // invalidateAll both give a non-zero result with 0x3. A null coupon leaves the subtitle
        // null, and valueView receives that.
        if ((dirtyFlags & 0x3L) != 0) {



                if (coupon != null) {
                    // read coupon.getCouponSubtitle()
                    couponCouponSubtitle = coupon.getCouponSubtitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, couponCouponSubtitle);
        }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): coupon
        flag 1 (0x2L): null
    flag mapping end*/
}
