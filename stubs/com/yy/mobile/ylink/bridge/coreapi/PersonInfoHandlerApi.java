// Stand-in for the host's API that fetches a user's entertainment info.
package com.yy.mobile.ylink.bridge.coreapi;

import com.yymobile.core.profile.EntUserInfo;

public interface PersonInfoHandlerApi {
    void requestEntUserInfo(long uid, EntInfoListener listener);

    interface EntInfoListener {
        void onRetrieve(EntUserInfo info);
    }
}
