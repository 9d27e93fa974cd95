/*
 * Base for the header and footer. It wraps the view from createLoadingView, keeps the current and
 * previous State, and on each real change calls one of the show*Text hooks that subclasses
 * override. PullToRefreshBase drives setState and onPull; show collapses or restores the content.
 * The hooks, onPull and the footer-only setters do nothing unless overridden.
 */
package com.brabetix.baseview.view.RefreshListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 头部和尾部的基类：持有状态，状态变化时显示对应的提示
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private View container;
    /**
     * Both start at RESET, so a first setState(RESET) changes nothing and subclasses must set
     * their initial text themselves.
     */
    private State curState = State.RESET;
    private State preState = State.RESET;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs inside this constructor, before subclass field initializers, so an override must
        // not rely on subclass fields.
        container = createLoadingView(context, attrs);
        addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** 创建头部或尾部的内容视图 */
    protected abstract View createLoadingView(Context context, AttributeSet attrs);

    /** 最后更新时间的文字 */
    public abstract void setLastUpdatedLabel(CharSequence label);

    /** 显示或隐藏内容 */
    public void show(boolean show) {
        // Nothing happens when the visibility already matches the request.
        if (show == (container.getVisibility() == View.VISIBLE)) {
            return;
        }
        ViewGroup.LayoutParams params = container.getLayoutParams();
        if (params != null) {
            // Height 0 removes the space, because INVISIBLE alone still takes room in layout;
            // show(true) brings back WRAP_CONTENT.
            params.height = show ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            container.setLayoutParams(params);
        }
        container.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /** color 为颜色资源id */
    public void setHeaderBackground(int color) {
        // color must be a resource id, not an ARGB value; a value that is not a resource makes
        // getColor throw Resources.NotFoundException.
        container.setBackgroundColor(getResources().getColor(color));
    }

    /** color 为颜色资源id */
    public void setFooterBackground(int color) {
        container.setBackgroundColor(getResources().getColor(color));
    }

    /** 尾部的分割线，头部没有 */
    public void setShowFooterLine(boolean show) {
    }

    /** 尾部的提示文字，头部没有 */
    public void setShowHintView(boolean show) {
    }

    @Override
    public void setState(State state) {
        // Repeating the current state is ignored, so during a drag that sets PULL_TO_REFRESH on
        // every move, showPullToRefreshText runs only once.
        if (curState != state) {
            preState = curState;
            curState = state;
            onStateChanged(state, preState);
        }
    }

    @Override
    public State getState() {
        return curState;
    }

    @Override
    public void onPull(float scale) {
    }

    /**
     * Subclasses may override this to react to the transition itself using oldState; this version
     * looks only at the new state.
     */
    protected void onStateChanged(State curState, State oldState) {
        switch (curState) {
            case RESET:
                showResetText();
                break;
            case PULL_TO_REFRESH:
                showPullToRefreshText();
                break;
            case RELEASE_TO_REFRESH:
                showReleaseToRefreshText();
                break;
            case REFRESHING:
                showRefreshingText();
                break;
            case NO_MORE_DATA:
                showNoMoreDataText();
                break;
            default:
                break;
        }
    }

    protected void showResetText() {
    }

    protected void showPullToRefreshText() {
    }

    protected void showReleaseToRefreshText() {
    }

    protected void showRefreshingText() {
    }

    protected void showNoMoreDataText() {
    }
}
