/*
 * Holds the views of the record list layout for a binding with no variables and no observed
 * fields, so a binding pass only clears the dirty state. The constructor maps ten slots, the root
 * at 0 and id-only views at 1 to 9, and hands typed views to the base class.
 */
package com.lormelia.pay.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class RecordListBinding extends AbstractRecordListBinding {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.lormelia.pay.R.id.layoutEmpty, 1);
    sViewsWithIds.put(com.lormelia.pay.R.id.textOrderCount, 2);
    sViewsWithIds.put(com.lormelia.pay.R.id.messageView, 3);
    sViewsWithIds.put(com.lormelia.pay.R.id.reloadButton, 4);
    sViewsWithIds.put(com.lormelia.pay.R.id.countView, 5);
    sViewsWithIds.put(com.lormelia.pay.R.id.swipeRefresh, 6);
    sViewsWithIds.put(com.lormelia.pay.R.id.listView, 7);
    sViewsWithIds.put(com.lormelia.pay.R.id.layoutFooter, 8);
    sViewsWithIds.put(com.lormelia.pay.R.id.progressBar, 9);
  }
  // views
  private final android.widget.FrameLayout mboundView0;

  public RecordListBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private RecordListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0 agrees with onFieldChange always returning false.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.Button) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ProgressBar) bindings[9]
        , (android.widget.ListView) bindings[7]
        , (android.widget.RelativeLayout) bindings[1]
        , (com.alvovo.view.MySwipeRefreshLayout) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[8]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The field starts all ones and this sets it to 0x1; one bit is enough because
        // executeBindings does no per-field work, and any non-zero value makes hasPendingBindings
        // report true until the next pass.
        mDirtyFlags = 0x1L;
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
    // The layout declares no variables.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    // Nothing is written to views; clearing the bits is the whole pass, after which
    // hasPendingBindings returns false.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
