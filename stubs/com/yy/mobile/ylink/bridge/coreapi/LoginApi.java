// Stand-in for the host's login API.
package com.yy.mobile.ylink.bridge.coreapi;

import android.content.Context;

public interface LoginApi {
    boolean isLogined();

    void goToLogin(Context context);
}
