/*
 * Contract for the user info card view that UserInfoViewFactory builds. The view exposes its root
 * view and layout, refreshes for an anchor id, toggles optional level, contribution and treasure
 * sections, and manages its own subscriptions and teardown. It also accepts head-click listeners.
 */
package com.yy.mobile.ui.anchorInfoCard.userview;

import android.view.View;

import com.yy.mobile.image.RecycleImageView;

import java.util.Map;

public interface IUserInfoView {

    interface OnHeadClickListener {
        /**
         * 拦截操作
         * @return true 拦截，不会执行后续操作，false不拦截
         */
        boolean onClick(View view);
    }

    View getRootView();

    int getLayoutResource();

    void updateView(long mAnchorId, String top);

    void updateSpeakForbidIv();

    void isNeedYYLevelIcon(boolean needShow);

    void isNeedContribution(boolean needShow);

    void deInit();

    void setTreasureAnchorCard();

    void showTreasureLove(boolean isAnchor);

    void isNeedAnchorLevelIcon(boolean isShow);

    void cencelSubscribe();

    void addSubscribe();

    String getNikeName();

    void onAnchorLvIcon(int lv);

    void setAnchorGuildLiveRoomId();

    void setExtendData(Map<String, String> extendData);

    /**
     * Each factory in UserInfoViewFactory calls this right after constructing the view; the
     * one-argument build passes null.
     */
    void addOnHeadClickListener(IUserInfoView.OnHeadClickListener headIconClickListener);

    RecycleImageView getDressUpView();
}
