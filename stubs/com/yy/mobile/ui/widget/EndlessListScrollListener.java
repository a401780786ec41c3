// Stand-in for the host app's list scroll listener that asks for the next page near the list's end.
package com.yy.mobile.ui.widget;

import android.widget.AbsListView;

public class EndlessListScrollListener implements AbsListView.OnScrollListener {

    public interface EndlessListener {
        void onLoadData();

        boolean shouldLoadData();
    }

    private final StatusLayout statusLayout;
    private EndlessListener listener;
    private AbsListView.OnScrollListener parentListener;
    private int visibleThreshold = 1;
    private boolean loading;

    public EndlessListScrollListener(StatusLayout statusLayout) {
        this.statusLayout = statusLayout;
    }

    public void setListener(EndlessListener listener) {
        this.listener = listener;
    }

    public void setParentOnScrollListener(AbsListView.OnScrollListener parentListener) {
        this.parentListener = parentListener;
    }

    public void setVisibleThreshold(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Ends the running page load. */
    public void onLoadComplete() {
        loading = false;
        if (statusLayout != null) {
            statusLayout.hideLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (parentListener != null) {
            parentListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (parentListener != null) {
            parentListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (!loading && totalItemCount > 0 && listener != null
                && firstVisibleItem + visibleItemCount + visibleThreshold > totalItemCount
                && listener.shouldLoadData()) {
            loading = true;
            if (statusLayout != null) {
                statusLayout.showLoadMore();
            }
            listener.onLoadData();
        }
    }
}
