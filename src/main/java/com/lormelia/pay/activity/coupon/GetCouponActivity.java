/*
 * Shows a fixed coupon layout with a title and a back button that calls onBackPressed. It passes
 * -1 for the right-button text, as ConvertCouponActivity does, and its right click does nothing.
 */
package com.lormelia.pay.activity.coupon;

import android.os.Bundle;
import android.view.View;

import com.lormelia.pay.R;
import com.alvovo.common.TitleCommonActivity;
import com.alvovo.view.HeadLineView;

public class GetCouponActivity extends TitleCommonActivity {
    private final String TAG = this.getClass().getSimpleName();

    @Override
    public void onRightClick(HeadLineView headLineView,View v) {
    }

    @Override
    public void onLeftClick(HeadLineView headLineView,View v) {
        this.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithTitleAndButtons(R.layout.coupon_activity_get_coupon, getString(R.string.coupon_get), R.mipmap.main_topbar_back, -1, false);
    }
}
