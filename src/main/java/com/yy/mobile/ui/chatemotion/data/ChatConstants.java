/*
 * Builds storage keys scoped to the user by appending the logged-in uid, so one device keeps
 * separate values per account. The notice key also embeds the state: state 2 with uid 100 gives
 * user_moral_quality_notice_toast_2_100.
 */
package com.yy.mobile.ui.chatemotion.data;

import com.yy.mobile.bizmodel.login.LoginUtil;

/**
 * 发言相关的本地存储键, 按登录用户区分.
 */
public class ChatConstants {
    /** 当前用户的品德值状态 */
    public static String getUserMoralQualityStateKey() {
        return "user_moral_quality_state_" + LoginUtil.getUid();
    }

    /** 当前用户的品德值标记 */
    public static String getUserMoralQualityFlagKey() {
        return "user_moral_quality_flag_" + LoginUtil.getUid();
    }

    /** 当前用户在某品德值状态下最近一次提示的日期 */
    public static String getUserMoralQualityNoticeToastKey(int state) {
        return "user_moral_quality_notice_toast_" + state + "_" + LoginUtil.getUid();
    }
}
