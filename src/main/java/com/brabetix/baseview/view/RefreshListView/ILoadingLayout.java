package com.brabetix.baseview.view.RefreshListView;

/**
 * 下拉刷新头部和上拉加载尾部的接口
 */
public interface ILoadingLayout {

    /** 刷新/加载的状态 */
    enum State {
        /** 初始状态 */
        RESET,
        /** 拉动中，松开不刷新 */
        PULL_TO_REFRESH,
        /** 拉过头部高度，松开刷新 */
        RELEASE_TO_REFRESH,
        /** 正在刷新/加载 */
        REFRESHING,
        /** 没有更多数据 */
        NO_MORE_DATA,
    }

    void setState(State state);

    State getState();

    /** 头部或尾部内容的高度（像素） */
    int getContentSize();

    /** 拉动的比例，0 到 1 以上 */
    void onPull(float scale);
}
