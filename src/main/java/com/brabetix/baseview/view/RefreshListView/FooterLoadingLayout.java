/*
 * Footer of the pull-to-refresh list. It maps each loading state to spinner visibility and hint
 * text, and only REFRESHING shows the spinner. Its views are looked up after the base constructor
 * has inflated and added the layout from createLoadingView. The last-updated label is ignored
 * because the footer shows none.
 */
package com.brabetix.baseview.view.RefreshListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brabetix.baseview.R;

/**
 * 列表底部的加载更多：进度圈、提示文字和一条分割线
 */
public class FooterLoadingLayout extends LoadingLayout {

    private ProgressBar progressBar;
    private TextView hintView;
    private View lineView;

    public FooterLoadingLayout(Context context) {
        this(context, null);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super(...) has already called createLoadingView and added its result, which is why these
        // lookups must come after it.
        progressBar = (ProgressBar) findViewById(R.id.pull_to_load_footer_progressbar);
        hintView = (TextView) findViewById(R.id.pull_to_load_footer_hint_textview);
        lineView = findViewById(R.id.pull_to_load_footer_line);
        // Set directly because the base state already starts at RESET, so setState(RESET) would
        // not trigger onStateChanged.
        showResetText();
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        // Inflated with a null parent, so the root's XML layout params are dropped; the base class
        // supplies MATCH_PARENT by WRAP_CONTENT.
        return LayoutInflater.from(context).inflate(R.layout.pull_to_load_footer, null);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
    }

    @Override
    public int getContentSize() {
        View view = findViewById(R.id.pull_to_load_footer_content);
        if (view != null && view.getHeight() > 0) {
            return view.getHeight();
        }
        // Before layout the content height is 0, so 40 dp is used instead; at density 3 that is
        // 120 px.
        return (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setShowFooterLine(boolean show) {
        lineView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setShowHintView(boolean show) {
        hintView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void showResetText() {
        progressBar.setVisibility(View.GONE);
        hintView.setText(R.string.hce_footer_hint_normal);
    }

    @Override
    protected void showPullToRefreshText() {
        progressBar.setVisibility(View.GONE);
        hintView.setText(R.string.listview_header_hint_normal);
    }

    @Override
    protected void showReleaseToRefreshText() {
        progressBar.setVisibility(View.GONE);
        hintView.setText(R.string.listview_header_hint_release);
    }

    @Override
    protected void showRefreshingText() {
        progressBar.setVisibility(View.VISIBLE);
        hintView.setText(R.string.list_footer_loading);
    }

    @Override
    protected void showNoMoreDataText() {
        progressBar.setVisibility(View.GONE);
        hintView.setText(R.string.list_footer_end);
    }
}
