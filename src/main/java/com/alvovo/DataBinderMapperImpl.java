/*
 * Maps data-binding layout IDs and tags to generated binding classes for this module, which has a
 * single bound layout, activity_title. A static table turns the resource ID into a local case
 * number, then getDataBinder checks the root view's tag before building a TitleCommonBinding.
 * getLayoutId does the reverse lookup from tag to resource ID. collectDependencies adds the
 * base-adapters mapper so that mapper is consulted too.
 */
package com.alvovo;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvovo.databinding.TitleCommonBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Resource ID to local case number; SparseIntArray.get returns 0 for unknown IDs, so 0 means
     * "not this module's layout".
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(R.layout.activity_title, 1);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The base-adapters mapper is listed so bindings from that library are also found.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // Layouts outside this module get here with 0 and fall through to return null.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // The tag is what tells layout variants apart, so a view with no tag cannot be
            // matched.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // Only the exact tag "layout/activity_title_0" is accepted; any other tag on
                    // this layout is an error rather than a null result.
                    if("layout/activity_title_0".equals(tag)) {
                        return new TitleCommonBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_title is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array yields null before any tag is read from views[0].
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // No layout in this module binds from several root views, so a tagged view array still
            // ends in null.
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Reverse of getDataBinder: "layout/activity_title_0" gives R.layout.activity_title, and
        // any other tag, including null, gives 0.
        return "layout/activity_title_0".equals(tag) ? R.layout.activity_title : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // 本模块的布局没有绑定变量，BR 只有 _all
        return id == 0 ? "_all" : null;
    }
}
