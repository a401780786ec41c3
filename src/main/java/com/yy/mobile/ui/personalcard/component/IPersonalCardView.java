/*
 * View side of the personal card. BasePersonalCardPresenter reads the activity and arguments from
 * it and pushes profile, follow, unread-count, role, mute and dress-up results into it.
 */
package com.yy.mobile.ui.personalcard.component;

import android.app.Activity;
import android.os.Bundle;

import com.yy.mobile.mvp.MvpView;
import com.yymobile.core.profile.EntUserInfo;

/**
 * 个人名片界面：presenter 把查询和操作的结果交给它展示
 */
public interface IPersonalCardView extends MvpView {

    Activity getViewActivity();

    Bundle getViewArguments();

    void setUserInfo(EntUserInfo entUserInfo);

    /** 关注状态 */
    void setIsFollowed(boolean isFollowed);

    /**
     * Only this result carries error text; the unsubscribe result passes just the success flag.
     */
    void setSubscribeResult(boolean isSuccess, String errorMsg);

    void setUnSubscibeResult(boolean isSuccess);

    /** 私信未读数 */
    void setPrivateTipsCount(int count);

    void showPrivateComponent(long uid);

    /** 禁言/解除禁言的结果 */
    void setFobiddenState(boolean isForbidden);

    /** 设置/撤销管理的结果 */
    void setUserManageRoleResult(boolean isManager);

    /** 名片换肤背景 */
    void setDressUp(String nobleBgUrl);

    void setNobleInfo(boolean showNoblePicTag, int bgResId);

    void dismissComponent();
}
