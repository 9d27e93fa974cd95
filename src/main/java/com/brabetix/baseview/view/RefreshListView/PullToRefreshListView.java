/*
 * Wraps a ListView in the pull-to-refresh base. Pull-down is allowed only while isAtTop holds, and
 * the base's pull-up loading is switched off in favour of loading on scroll. After
 * setScrollLoadEnabled(true), a FooterLoadingLayout sits at the end of the list, and
 * onScrollStateChanged calls onPullRefresh when scrolling goes idle or flings at the bottom. That
 * stops once setHasMoreData(false) puts the footer into NO_MORE_DATA, until onReset sets RESET
 * again. This class takes the ListView's only scroll-listener slot, so a caller's listener is
 * stored through setOnScrollListener and gets every event forwarded.
 */
package com.brabetix.baseview.view.RefreshListView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Adapter;
import android.widget.ListView;

import com.brabetix.baseview.R;
import com.brabetix.baseview.view.RefreshListView.ILoadingLayout.State;

public class PullToRefreshListView extends PullToRefreshBase<ListView> implements OnScrollListener {
    /**
     * Created lazily by setScrollLoadEnabled(true) and null until then, which is why every use
     * outside that method checks for null.
     */
    private LoadingLayout footerLoadingLayout;
    private OnScrollListener scrollListener;
    /**
     * Assigned in createListView; the methods here dereference it without a check, so they must
     * not run before the list has been created.
     */
    private ListView listView;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Loading at the bottom is driven by onScrollStateChanged through scroll loading instead
        // of a pull-up gesture.
        setPullLoadEnabled(false);
    }

    /**
     * False only when the footer exists and is in NO_MORE_DATA; with no footer yet, loading is
     * allowed.
     */
    private boolean canLoadMore() {
        return footerLoadingLayout == null || footerLoadingLayout.getState() != State.NO_MORE_DATA;
    }

    private boolean isAtTop() {
        boolean isAtTop = false;
        Adapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            isAtTop = true;
        } else {
            int top = 0;
            // With no children, top stays 0 and the list counts as at the top.
            if (listView.getChildCount() > 0) {
                top = listView.getChildAt(0).getTop();
            }
            if (top >= 0) {
                isAtTop = true;
            }
        }
        return isAtTop;
    }

    private boolean isAtBottom() {
        boolean isAtBottom = false;
        Adapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            isAtBottom = true;
        } else {
            // Once a footer has been added, ListView.getAdapter returns a wrapping adapter whose
            // count includes it. With a count of 10 this holds 9, so the test below needs a last
            // visible position of 8 or more.
            int totalItemCount = adapter.getCount() - 1;
            int iLastVisiblePosition = listView.getLastVisiblePosition();
            if (iLastVisiblePosition >= totalItemCount - 1) {
                // Maps the adapter position to a child index, clipped to the last attached child
                // so getChildAt stays in range.
                final int childIndex = Math.min(iLastVisiblePosition - listView.getFirstVisiblePosition(), listView.getChildCount() - 1);
                final View childView = listView.getChildAt(childIndex);
                if (childView != null) {
                    isAtBottom = childView.getBottom() <= listView.getBottom();
                }
            }
        }
        return isAtBottom;
    }

    @Override
    protected void onPullRefresh() {
        super.onPullRefresh();
        if (footerLoadingLayout != null) {
            // The footer also shows REFRESHING, whichever path started the refresh.
            footerLoadingLayout.setState(State.REFRESHING);
        }
    }

    @Override
    protected ListView createListView(Context context, AttributeSet attrs) {
        listView = new ListView(context);
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.color_00000000));
        listView.setDivider(colorDrawable);
        int lineHeight = (int) getResources().getDimension(R.dimen.line_width);
        listView.setDividerHeight(lineHeight);
        listView.setFooterDividersEnabled(false);
        listView.setFastScrollEnabled(false);
        listView.setVerticalScrollBarEnabled(false);
        listView.setCacheColorHint(getResources().getColor(R.color.color_EFEFF4));

        // Registering this class as the listener uses up the ListView's slot; setOnScrollListener
        // keeps the caller's own listener for forwarding.
        listView.setOnScrollListener(this);
        return listView;
    }

    @Override
    public LoadingLayout getFooterLoadingLayout() {
        // With scroll loading on, the list's own footer is returned, so setFooterBackground,
        // setShowFooterLine and setShowHintView act on it; otherwise they act on the base's
        // footer.
        if (isScrollLoadEnabled()) {
            return footerLoadingLayout;
        }
        return super.getFooterLoadingLayout();
    }

    @Override
    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new RotateLoadingLayout(context);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // All three conditions must hold, and the list must also be at the bottom, before a load
        // starts; touch-scrolling never triggers it.
        if (isScrollLoadEnabled() && canLoadMore() && (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING)) {
            if (isReadyForPullUp()) {
                onPullRefresh();
            }
        }

        // The caller is notified after any load has been started.
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    protected boolean isReadyForPullDown() {
        return isAtTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        return isAtBottom();
    }


    public void setFooterBackground(int color) {
        getFooterLoadingLayout().setFooterBackground(color);
    }


    public void setHasMoreData(boolean hasMoreData) {
        new FooterLoadingLayout(getContext());
        LoadingLayout footerView = getFooterLoadingLayout();
        // Passing true only shows the footer line again: the NO_MORE_DATA state stays, and scroll
        // loading stays blocked until onReset sets RESET.
        if (!hasMoreData) {
            if (footerLoadingLayout != null) {
                footerLoadingLayout.setState(State.NO_MORE_DATA);
            }
            // With scroll loading on, footerView is the same object as footerLoadingLayout.
            if (footerView != null) {
                footerView.setState(State.NO_MORE_DATA);
            }
            setShowFooterLine(false);
        } else {
            setShowFooterLine(true);
        }
    }

    public void setHeaderBackground(int color) {
        getHeaderLoadingLayout().setHeaderBackground(color);
    }


    /**
     * The argument is a color resource id, not a color value, because it goes through getColor.
     * The divider height is fixed to the fab_margin_10dp dimension.
     */
    public void setLineColor(int color) {
        //设置分割线的颜色和高度
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(color));
        listView.setDivider(colorDrawable);
        listView.setDividerHeight((int) getResources().getDimension(R.dimen.fab_margin_10dp));
    }

    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        super.setScrollLoadEnabled(scrollLoadEnabled);
        if (scrollLoadEnabled) {
            if (footerLoadingLayout == null) {
                footerLoadingLayout = new FooterLoadingLayout(getContext());
            }
            // The parent check keeps repeated enable calls from adding the footer a second time.
            // addFooterView is given false, so the footer row cannot be selected.
            if (footerLoadingLayout.getParent() == null) {
                listView.addFooterView(footerLoadingLayout, null, false);
            }
            footerLoadingLayout.show(true);
        } else if (footerLoadingLayout != null) {
            // Disabling only hides the footer; it stays attached to the list.
            footerLoadingLayout.show(false);
        }
    }

    public void setShowFooterLine(boolean show) {
        getFooterLoadingLayout().setShowFooterLine(show);
    }

    public void setShowHintView(boolean show) {
        getFooterLoadingLayout().setShowHintView(show);
    }


    @Override
    public void onReset() {
        super.onReset();
        // Returns the footer to RESET as well, which also clears NO_MORE_DATA.
        if (footerLoadingLayout != null) {
            footerLoadingLayout.setState(State.RESET);
        }
    }


}
