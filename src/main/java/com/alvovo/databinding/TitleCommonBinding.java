/*
 * Data-binding class for the shared title layout, which declares no variables, so binding only
 * tracks a dirty flag. The public constructor maps the view tree into an eight-slot array, with
 * slot 0 holding the root FrameLayout and slots 1 to 7 holding the ids in sViewsWithIds. It then
 * hands those views to TitleLayoutBinding in that class's parameter order.
 */
package com.alvovo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvovo.R;
import com.alvovo.view.HeadLineView;

public class TitleCommonBinding extends TitleLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; for example main_title_line goes to 3,
     * which the private constructor casts to View.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.paddView, 1);
        sViewsWithIds.put(R.id.sliding_head, 2);
        sViewsWithIds.put(R.id.main_title_line, 3);
        sViewsWithIds.put(R.id.activity_title_common_not_network_linear, 4);
        sViewsWithIds.put(R.id.activity_title_common_not_network_icon, 5);
        sViewsWithIds.put(R.id.activity_title_common_not_network_text, 6);
        sViewsWithIds.put(R.id.activity_title_common_not_network_arrows, 7);
    }

    private final FrameLayout frameLayout;

    public TitleCommonBinding(DataBindingComponent bingComponent, View root) {
        this(bingComponent, root, ViewDataBinding.mapBindings(bingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so executing only clears the dirty state.
            mDirtyFlags = 0;
        }
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared in activity_title.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Starts at -1, but this initializer runs after the super constructor returns, so
     * invalidateAll at the end of the constructor sets it to 1 and the next executeBindings clears
     * it to 0.
     */
    private long mDirtyFlags = -1L;

    private TitleCommonBinding(DataBindingComponent bingComponent, View root, Object[] bindings){
        super(bingComponent, root, 0,
                (ImageView) bindings[7],
                (ImageView) bindings[5],
                (RelativeLayout) bindings[4],
                (TextView) bindings[6],
                (View) bindings[3],
                (View) bindings[1],
                (HeadLineView) bindings[2]);
        this.frameLayout = (FrameLayout) bindings[0];
        // The root's tag is cleared before setRootTag attaches this binding to the root view.
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
