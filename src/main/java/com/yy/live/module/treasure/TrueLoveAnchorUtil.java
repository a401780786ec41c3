/*
 * Tells whether the logged-in user currently holds the top mic.
 */
package com.yy.live.module.treasure;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yymobile.core.ICoreManagerBase;

/**
 * 真爱团主播身份判断
 */
public class TrueLoveAnchorUtil {

    /**
     * @return 自己已登录且在首麦，即自己就是当前真爱团的团长(主播)
     */
    public static boolean isMyselfTopMicAndAnchor() {
        if (!LoginUtil.isLogined()) {
            return false;
        }
        long topMicId = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
        // A top-mic id of zero or less always yields false, whatever the uid is.
        return topMicId > 0 && topMicId == LoginUtil.getUid();
    }
}
