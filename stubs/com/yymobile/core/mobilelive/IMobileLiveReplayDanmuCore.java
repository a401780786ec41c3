// Stand-in for the host app's replay bullet-comment core interface (the plugin implements it).
package com.yymobile.core.mobilelive;

import android.content.Context;

import com.yymobile.core.IBaseCore;

public interface IMobileLiveReplayDanmuCore extends IBaseCore {
    void addClient();

    void removeClient();

    void setContext(Context context);

    void onReceiveStatus(boolean receive);
}
