/*
 * Gives every grid item the same horizontal inset through getItemOffsets.
 */
package com.yy.mobile.ui.plugincenter.presenter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖屏插件宫格的间距：每个格子左右各留 padding
 */
public class PluginCenterDecoration extends RecyclerView.ItemDecoration {
    private final int mPadding;

    public PluginCenterDecoration(int padding) {
        mPadding = padding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Top and bottom stay 0; with padding 8, two neighbours end up 16 apart and edge items sit
        // 8 from the list's edge.
        outRect.left = mPadding;
        outRect.right = mPadding;
    }
}
