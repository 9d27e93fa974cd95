/*
 * Header view for the pull-to-refresh list, showing an arrow icon and a hint text. onPull turns
 * the arrow in proportion to how far the layout is pulled, and the show*Text callbacks swap the
 * hint text. On refreshing, the arrow is set upright and spun without end; on reset, the spin is
 * stopped.
 */
package com.brabetix.baseview.view.RefreshListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabetix.baseview.R;
import com.brabetix.baseview.view.RefreshListView.ILoadingLayout.State;

public class RotateLoadingLayout extends LoadingLayout {
    /**
     * Linear, so the refreshing spin turns at a constant speed.
     */
    static final Interpolator INTERPOLATOR = new LinearInterpolator();
    /**
     * 上拉下拉视图的容器
     */
    private RelativeLayout contentLayout;
    /**
     * 向下箭头图标
     */
    private ImageView arrowImageView;
    /**
     * 下拉刷新，上拉加载文源提示
     */
    private TextView hintTextView;
    /**
     * 转动图标的动画
     */
    private Animation rotateAnimation;

    public RotateLoadingLayout(Context context) {
        super(context);
        initViews(context);
    }

    public RotateLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // If an id is missing, findViewById returns null and the calls below throw; getContentSize
        // alone checks its view for null.
        contentLayout = (RelativeLayout) findViewById(R.id.pull_to_refresh_header_content);
        arrowImageView = (ImageView) findViewById(R.id.pull_to_refresh_header_arrow);
        hintTextView = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
        arrowImageView.setScaleType(ImageView.ScaleType.CENTER);
        arrowImageView.setImageResource(R.mipmap.default_ptr_rotate);
        // Two full turns about the view's centre per 1200 ms cycle, repeated forever in RESTART
        // mode, which is 600 ms per turn. It runs until resetArrow clears it.
        rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);//最后的状态保持在动画结束
        rotateAnimation.setInterpolator(INTERPOLATOR);
        rotateAnimation.setDuration(1200);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
    }

    private void resetArrow() {
        // Stopping the animation and zeroing the rotation left by onPull lets the next pull or
        // spin start upright.
        arrowImageView.clearAnimation();
        arrowImageView.setRotation(0.0f);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        View header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, null);
        return header;
    }

    @Override
    public int getContentSize() {
        if (null != contentLayout) {
            // getHeight returns 0 until the view has been laid out.
            return contentLayout.getHeight();
        }
        // Fallback of 60 dp in pixels, e.g. 120 px at density 2.0.
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onPull(float scaleOfLayout) {
        // 改变箭头图标
        float angle = scaleOfLayout * 180f;
        arrowImageView.setRotation(angle);
    }

    @Override
    protected void onStateChanged(State curState, State oldState) {
        super.onStateChanged(curState, oldState);
    }

    @Override
    protected void showPullToRefreshText() {
        hintTextView.setText(R.string.listview_header_hint_normal);
    }

    @Override
    protected void showRefreshingText() {

        // The pull angle is cleared first, so the spin starts from upright instead of from the
        // last onPull angle.
        resetArrow();
        arrowImageView.startAnimation(rotateAnimation);
        hintTextView.setText(R.string.list_footer_loading);
    }

    @Override
    protected void showReleaseToRefreshText() {
        hintTextView.setText(R.string.listview_header_hint_release);
    }

    @Override
    protected void showResetText() {
        resetArrow();
        hintTextView.setText(R.string.listview_header_hint_normal);
    }
}
