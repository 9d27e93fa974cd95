/*
 * A vertical LinearLayout stacking a header, a FrameLayout around the refreshable view, and a
 * footer. Negative top and bottom padding equal to the header and footer heights keeps both off
 * screen. Pulling scrolls this layout: negative scrollY reveals the header and positive scrollY
 * the footer. onInterceptTouchEvent decides when a drag belongs here, onTouchEvent moves the
 * layout and switches the header or footer between PULL_TO_REFRESH and RELEASE_TO_REFRESH, and
 * release either starts a refresh or snaps back. Each refresh must be ended by the caller with one
 * of the *Complete methods.
 */
package com.brabetix.baseview.view.RefreshListView;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brabetix.baseview.view.RefreshListView.ILoadingLayout.State;

/**
 * 下拉刷新、上拉加载的容器：头部、可刷新的视图、尾部竖直排列。下拉到头部高度以上松开时刷新，
 * 上拉到尾部高度以上松开时加载。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** 刷新的监听 */
    public interface OnRefreshListener<V extends View> {
        /** 下拉松手后刷新 */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** 上拉松手或滑到底部后加载更多 */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** 拉动距离与手指移动距离之比 */
    private static final float OFFSET_RADIO = 2.5f;

    private OnRefreshListener<T> refreshListener;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    private T refreshableView;
    private FrameLayout refreshableViewWrapper;
    /**
     * Off by default; while false, upward drags never reach the footer.
     */
    private boolean pullLoadEnabled = false;
    private boolean scrollLoadEnabled = false;
    /**
     * True once the current gesture has been claimed by this container; cleared on up or cancel.
     */
    private boolean isHandledTouchEvent = false;
    /**
     * Y of the last event used for a delta; deltas are measured from it.
     */
    private float lastMotionY = -1;
    /**
     * Minimum movement, scaled for the device, before a drag is recognized.
     */
    private int touchSlop;
    /**
     * Measured heights; 0 until onSizeChanged or doPullRefreshing measures them, and pulls use
     * them as the release threshold.
     */
    private int headerHeight;
    private int footerHeight;

    public PullToRefreshBase(Context context) {
        this(context, null, 0);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The create* methods run inside this constructor, so overrides run before subclass field
        // initializers.
        headerLayout = createHeaderLoadingLayout(context, attrs);
        footerLayout = createFooterLoadingLayout(context, attrs);
        refreshableView = createListView(context, attrs);
        addView(headerLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Height 0 with weight 1 gives the wrapper all space left after the header and footer.
        addView(refreshableViewWrapper, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(footerLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** 创建可刷新的视图 */
    protected abstract T createListView(Context context, AttributeSet attrs);

    /** 可刷新的视图已在顶部，可以下拉 */
    protected abstract boolean isReadyForPullDown();

    /** 可刷新的视图已在底部，可以上拉 */
    protected abstract boolean isReadyForPullUp();

    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new RotateLoadingLayout(context);
    }

    protected LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return new FooterLoadingLayout(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputed on every size change so the negative padding keeps matching the header and
        // footer.
        refreshLoadingViewsSize();
    }

    /** 头部和尾部移到可见区域之外：上下 padding 为负的头部、尾部高度 */
    private void refreshLoadingViewsSize() {
        headerHeight = headerLayout.getMeasuredHeight();
        footerHeight = footerLayout.getMeasuredHeight();
        // A header of 60 px and a footer of 40 px give padding -60 and -40; at scrollY 0 both are
        // hidden, and scrollY -60 shows the whole header.
        setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), -footerHeight);
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        this.refreshListener = refreshListener;
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public LoadingLayout getHeaderLoadingLayout() {
        return headerLayout;
    }

    public LoadingLayout getFooterLoadingLayout() {
        return footerLayout;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        this.pullLoadEnabled = pullLoadEnabled;
    }

    private boolean isPullLoadEnabled() {
        return pullLoadEnabled;
    }

    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        this.scrollLoadEnabled = scrollLoadEnabled;
    }

    public boolean isScrollLoadEnabled() {
        return scrollLoadEnabled;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        headerLayout.setLastUpdatedLabel(label);
    }

    private boolean isPullRefreshing() {
        return headerLayout.getState() == State.REFRESHING;
    }

    private boolean isPullLoading() {
        return footerLayout.getState() == State.REFRESHING;
    }

    /** 下拉刷新结束：头部回到初始状态并收起 */
    public void onPullDownRefreshComplete() {
        if (isPullRefreshing()) {
            headerLayout.setState(State.RESET);
        }
        // Scrolls back even when no refresh was running, which also hides a partly pulled header.
        scrollTo(0, 0);
    }

    /** 上拉加载结束：尾部回到初始状态并收起 */
    public void onPullUpRefreshComplete() {
        if (isPullLoading()) {
            footerLayout.setState(State.RESET);
        }
        scrollTo(0, 0);
    }

    /** 刷新或加载结束 */
    public void onRefreshComplete() {
        // Each call checks its own state, so ending both is harmless when only one was refreshing.
        onPullDownRefreshComplete();
        onPullUpRefreshComplete();
    }

    /** 头部和尾部都回到初始状态 */
    public void onReset() {
        // Changes states only; the scroll position is left as it is.
        headerLayout.setState(State.RESET);
        footerLayout.setState(State.RESET);
    }

    /** 开始加载更多 */
    protected void onPullRefresh() {
        // Prevents a second load while the footer is already REFRESHING.
        if (isPullLoading()) {
            return;
        }
        footerLayout.setState(State.REFRESHING);
        if (refreshListener != null) {
            refreshListener.onPullUpToRefresh(this);
        }
    }

    /** 开始下拉刷新 */
    private void startPullDownRefresh(boolean smoothScroll) {
        headerLayout.setState(State.REFRESHING);
        if (smoothScroll) {
            // Animates the scrollY property to the fully shown header in 200 ms; the listener
            // below is called at once, not when the animation ends.
            ObjectAnimator.ofInt(this, "scrollY", getScrollY(), -headerHeight).setDuration(200).start();
        } else {
            scrollTo(0, -headerHeight);
        }
        if (refreshListener != null) {
            refreshListener.onPullDownToRefresh(this);
        }
    }

    /** delayMillis 毫秒后展开头部并开始下拉刷新 */
    public void doPullRefreshing(final boolean smoothScroll, long delayMillis) {
        // Heights are measured again inside the Runnable because they may still be 0 if this is
        // called before the first layout.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLoadingViewsSize();
                startPullDownRefresh(smoothScroll);
            }
        }, delayMillis);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Up or cancel ends any claimed gesture and lets the children receive it.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isHandledTouchEvent = false;
            return false;
        }
        // Once claimed, later moves go straight to onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && isHandledTouchEvent) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = event.getY();
                isHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - lastMotionY;
                // A drag is recognized when the movement exceeds the touch slop or a header or
                // footer is already partly shown. lastMotionY moves only then, so small moves add
                // up until the slop is crossed.
                if (Math.abs(deltaY) > touchSlop || getScrollY() != 0) {
                    lastMotionY = event.getY();
                    if (isReadyForPullDown()) {
                        // At the top, claim the drag if the header is already showing or the
                        // finger moved down.
                        isHandledTouchEvent = getScrollY() < 0 || deltaY > 0.5f;
                    } else if (isPullLoadEnabled() && isReadyForPullUp()) {
                        isHandledTouchEvent = getScrollY() > 0 || deltaY < -0.5f;
                    }
                }
                break;
            default:
                break;
        }
        // DOWN always leaves this false, so children still receive taps.
        return isHandledTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = event.getY();
                // Taps that reach the container directly are not consumed.
                return false;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - lastMotionY;
                lastMotionY = event.getY();
                // The finger distance is divided by 2.5: moving 100 px down scrolls 40 px.
                if (isReadyForPullDown() && getScrollY() <= 0) {
                    pullHeaderLayout(deltaY / OFFSET_RADIO);
                    return true;
                } else if (isPullLoadEnabled() && isReadyForPullUp() && getScrollY() >= 0) {
                    pullFooterLayout(deltaY / OFFSET_RADIO);
                    return true;
                }
                // When neither edge applies, the claim is dropped so the child can scroll again.
                isHandledTouchEvent = false;
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!isHandledTouchEvent) {
                    return false;
                }
                isHandledTouchEvent = false;
                // Negative scroll means the header is showing.
                if (getScrollY() < 0) {
                    if (headerLayout.getState() == State.RELEASE_TO_REFRESH) {
                        // Jumps to -headerHeight so the header stays fully shown while refreshing.
                        startPullDownRefresh(false);
                    } else if (!isPullRefreshing()) {
                        // A header that is already refreshing is left where it is.
                        scrollTo(0, 0);
                    }
                    return true;
                } else if (getScrollY() > 0) {
                    if (footerLayout.getState() == State.RELEASE_TO_REFRESH) {
                        // The footer is snapped to exactly its height before loading starts.
                        scrollTo(0, footerHeight);
                        onPullRefresh();
                    } else if (!isPullLoading()) {
                        scrollTo(0, 0);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void pullHeaderLayout(float delta) {
        // Capped at 0 so pulling the header never reveals the footer; a finger moving down gives a
        // positive delta, so scrollY -30 with delta 10 becomes -40.
        int scrollY = Math.min(0, (int) (getScrollY() - delta));
        scrollTo(0, scrollY);
        if (headerHeight > 0) {
            // The ratio goes past 1 when overpulled: scrollY -90 with a 60 px header gives 1.5.
            // The guard avoids dividing by zero before measuring.
            headerLayout.onPull(Math.abs(scrollY) / (float) headerHeight);
        }
        if (!isPullRefreshing()) {
            // With a 60 px header, |scrollY| 61 means release to refresh, while 60 or less still
            // means pull.
            headerLayout.setState(Math.abs(scrollY) > headerHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
        }
    }

    private void pullFooterLayout(float delta) {
        // The mirror of the header case: capped at 0 from below, and a finger moving up (negative
        // delta) increases scrollY.
        int scrollY = Math.max(0, (int) (getScrollY() - delta));
        scrollTo(0, scrollY);
        if (footerHeight > 0) {
            footerLayout.onPull(scrollY / (float) footerHeight);
        }
        // NO_MORE_DATA is kept, so its text stays and the footer never reaches RELEASE_TO_REFRESH;
        // on release it just snaps back.
        if (!isPullLoading() && footerLayout.getState() != State.NO_MORE_DATA) {
            footerLayout.setState(scrollY > footerHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
        }
    }
}
