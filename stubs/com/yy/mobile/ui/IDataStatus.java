// Stand-in for the host app's loading / no-data / error status contract of pages.
package com.yy.mobile.ui;

import android.view.View;

public interface IDataStatus {
    View.OnClickListener getLoadListener();

    View.OnClickListener getNoMobileLiveDataListener();

    View.OnClickListener getLoadMoreListener();

    void showLoading();

    void showLoading(View parent);

    void showLoading(int icon, int text);

    void showLoading(View parent, int icon, int text);

    void showReload();

    void showReload(int icon, int text);

    void showReload(View parent, int icon, int text);

    void showNoData();

    void showNoData(int icon, int text);

    void showNoData(View parent, int icon, int text);

    void showNoData(int icon, CharSequence text);

    void showNoData(View parent, int icon, CharSequence text);

    void showNoData(View parent, int icon, CharSequence text, View.OnClickListener listener);

    void showNetworkErr();

    void showNoMobileLiveData();

    void hideStatus();

    void showPageError(int text);

    void showPageError(View parent, int text);

    void showPageLoading();
}
