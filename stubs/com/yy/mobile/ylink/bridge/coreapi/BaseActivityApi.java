// Stand-in for the host's activity-level API (login prompt).
package com.yy.mobile.ylink.bridge.coreapi;

import android.content.Context;

public interface BaseActivityApi {
    void showLoginDialog(Context context);
}
