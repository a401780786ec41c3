// Stand-in for the host's SmartRefreshLayout fork: the refresh layout handed to listeners.
package com.yy.mobile.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();

    boolean isRefreshing();

    boolean isLoading();

    boolean autoRefresh();
}
