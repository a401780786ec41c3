// Stand-in for the host's bus event args of IProfileBasicClient.addRevenueBusinessView().
package com.yy.mobile.plugin.main.events;

import android.view.View;

public class IProfileBasicClient_addRevenueBusinessView_EventArgs {
    private final View view;

    public IProfileBasicClient_addRevenueBusinessView_EventArgs(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
