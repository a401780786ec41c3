// Stand-in for the host app's notice shown after a follow (subscribe) succeeds: a toast saying so.
package com.yy.mobile.ui.subscribeNotify;

import android.content.Context;
import android.widget.Toast;

public class SubscribedNotify {
    public enum TYPE {
        Subcribe
    }

    private static final SubscribedNotify INSTANCE = new SubscribedNotify();

    public static SubscribedNotify instance() {
        return INSTANCE;
    }

    public void subcribedSuceefulNotifyMessage(Context context, TYPE type) {
        if (context != null && type == TYPE.Subcribe) {
            Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
        }
    }
}
