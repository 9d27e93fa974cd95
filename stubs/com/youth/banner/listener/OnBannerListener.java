package com.youth.banner.listener;

/**
 * Stand-in for youth Banner's click listener (the library is not served by any registry).
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
