/*
 * Abstract base for the title layout binding that receives every view of the layout but keeps only
 * the header as a public field; the other view arguments are accepted and not stored.
 */
package com.alvovo.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alvovo.view.HeadLineView;

public abstract class TitleLayoutBinding extends ViewDataBinding {
    public final HeadLineView headLine;
    protected TitleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView activityTitleCommonNotNetworkArrows, ImageView activityTitleCommonNotNetworkIcon
        , RelativeLayout activityTitleCommonNotNetworkLinear, TextView activityTitleCommonNotNetworkText
        , View mainTitleLine, View paddView, HeadLineView headLine) {
        super(_bindingComponent, _root, _localFieldCount );
        this.headLine = headLine;
    }
}
