/*
 * onUpdateView does nothing by default, so a subclass only has to supply onSetView.
 */
package com.yy.mobile.ui.basicfunction.data;

import android.view.View;

/**
 * 业务区功能项自带的视图：onSetView 给出视图，onUpdateView 在列表刷新时更新它
 */
public abstract class ActionCallBack {

    public abstract View onSetView();

    public void onUpdateView(View view) {
    }
}
