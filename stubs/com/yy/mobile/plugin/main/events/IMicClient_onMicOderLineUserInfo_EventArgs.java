// Stand-in for the host's bus event args of IMicClient.onMicOderLineUserInfo().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.user.UserInfo;
import java.util.Map;

public class IMicClient_onMicOderLineUserInfo_EventArgs {
    private final Map<Long, UserInfo> userInfoMap;

    public IMicClient_onMicOderLineUserInfo_EventArgs(Map<Long, UserInfo> userInfoMap) {
        this.userInfoMap = userInfoMap;
    }

    public Map<Long, UserInfo> getUserInfoMap() {
        return userInfoMap;
    }
}
