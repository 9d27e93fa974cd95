/*
 * Maps this module's three data-binding layouts to their generated binding classes. getDataBinder
 * translates a layout resource id into a local index through layoutIdLookup and checks the root
 * view's tag against the expected "layout/<name>_0" string. It then builds AccountBinding,
 * RecordListBinding or CouponBinding. getLayoutId does the reverse lookup, from tag to resource
 * id. Layouts outside the table yield null, leaving them to the mappers returned by
 * collectDependencies.
 */
package com.lormelia.pay;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lormelia.pay.binding.AccountBinding;
import com.lormelia.pay.binding.CouponBinding;
import com.lormelia.pay.binding.RecordListBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a resource id to local index 1 to 3; SparseIntArray.get returns 0 for absent keys,
     * which the callers treat as an unknown layout.
     */
    private static final SparseIntArray layoutIdLookup = new SparseIntArray(3);

    static {
        layoutIdLookup.put(R.layout.activity_account_info, 1);
        layoutIdLookup.put(R.layout.activity_coupon_list2, 2);
        layoutIdLookup.put(R.layout.coupon_list_item_layout2, 3);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Mappers of the library modules whose layouts this mapper does not know.
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.alvovo.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: activity_coupon_list2 maps to 2, so a view tagged
        // "layout/activity_coupon_list2_0" gets a RecordListBinding and any other tag throws.
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                // A known layout whose root has no tag cannot be matched to a binding, so this is
                // an error rather than a null result.
                throw new RuntimeException("view must have a tag");
            } else if (localizedLayoutId != 1) {
                if (localizedLayoutId != 2) {
                    if (localizedLayoutId != 3) {
                        return null;
                    }
                    if ("layout/coupon_list_item_layout2_0".equals(tag)) {
                        return new CouponBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for coupon_list_item_layout2 is invalid. Received: " + tag);
                } else if ("layout/activity_coupon_list2_0".equals(tag)) {
                    return new RecordListBinding(bindingComponent, view);
                } else {
                    throw new IllegalArgumentException("The tag for activity_coupon_list2 is invalid. Received: " + tag);
                }
            } else if ("layout/activity_account_info_0".equals(tag)) {
                return new AccountBinding(bindingComponent, view);
            } else {
                throw new IllegalArgumentException("The tag for activity_account_info is invalid. Received: " + tag);
            }
        } else {
            return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No multi-view binding exists here: the result is null in every non-throwing case, and
        // the exception comes only for a known layout whose first view is untagged.
        if (views == null || views.length == 0 || layoutIdLookup.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Only the exact tags accepted by getDataBinder resolve; anything else, including null,
        // gives 0.
        switch (tag) {
            case "layout/activity_account_info_0":
                return R.layout.activity_account_info;
            case "layout/activity_coupon_list2_0":
                return R.layout.activity_coupon_list2;
            case "layout/coupon_list_item_layout2_0":
                return R.layout.coupon_list_item_layout2;
            default:
                return 0;
        }
    }

    /**
     * BR ids of this module: 0 is _all, 1 viewModel (AccountBinding) and 2 coupon (CouponBinding).
     */
    @Override
    public String convertBrIdToString(int id) {
        switch (id) {
            case 0:
                return "_all";
            case 1:
                return "viewModel";
            case 2:
                return "coupon";
            default:
                return null;
        }
    }
}
