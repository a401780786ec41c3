/*
 * Contract the chat presenter uses to drive its view. It covers the host activity and fragment
 * manager, list sizing, scrolling, the revenue strip's visibility and margin, and a login guide.
 */
package com.yy.mobile.ui.basicvideomodel;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

/**
 * 公屏界面: 公屏列表的位置和大小, 营收跑道, 数据刷新.
 */
public interface IBasicChatView {
    Activity getChatActivity();

    FragmentManager getViewFragmentManager();

    /** 按视频区域重新定位公屏 */
    void measureUILocation(boolean chatInputSwitch);

    void setChatListLayoutParams(boolean chatInputSwitch);

    void setSmallChatListLayoutParams(boolean chatInputSwitch, int maxWidth);

    /**
     * isShow picks full screen width or the narrower width the implementation computes.
     */
    int getLayoutWidth(boolean isShow);

    void setLayoutWidthAndHeight(int width, int height);

    int getScreenWidth();

    /** 列表已建好, 可以换数据 */
    boolean isReadyForChangData();

    void scrollToBottom(boolean smooth);

    void setRevenueLayoutVisible(boolean visible);

    /**
     * The margin is given in dp; BasicChatPluginComponent converts it to pixels.
     */
    void updateRevenueMarginTop(int marginTopDp);

    void showLoginGuideFlower();
}
