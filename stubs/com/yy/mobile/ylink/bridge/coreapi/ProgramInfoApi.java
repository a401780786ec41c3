// Stand-in for the host's program-info API (profile pages, anchor nickname lookup).
package com.yy.mobile.ylink.bridge.coreapi;

import android.content.Context;

public interface ProgramInfoApi {
    void showProfileActivity(Context context, long uid, int userType, boolean fromOther);

    void getAnchorNickNameByIM(long uid);
}
