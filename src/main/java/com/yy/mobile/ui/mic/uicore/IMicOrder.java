package com.yy.mobile.ui.mic.uicore;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.yy.mobile.ui.mic.MicOrderAdapter;

/**
 * A mic queue list: the flavour supplies its header, its adapter and its refresh.
 */
public interface IMicOrder {

    /** Header above the queue, or null. */
    View getHeaderView(LayoutInflater inflater);

    /** Pull-to-refresh of the queue. */
    void onRefreshListener();

    MicOrderAdapter getAdapter();

    Fragment getComponent();
}
