// Stand-in for the host app's proxy to the task core (forwards to ITaskCore).
package com.yymobile.core.cavalier;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelMessage;

public class TaskCoreProxy {
    private final ITaskCore core;

    private TaskCoreProxy(ITaskCore core) {
        this.core = core;
    }

    public static TaskCoreProxy newInstance() {
        return new TaskCoreProxy((ITaskCore) ICoreManagerBase.getCore(ITaskCore.class));
    }

    public SpannableStringBuilder getMedalMessage(Context context, ChannelMessage message, SpannableStringBuilder spannable,
                                                  int defaultDrawableId, int width, int height, String url) {
        if (core == null) {
            return spannable;
        }
        return core.getMedalMessage(context, message, spannable, defaultDrawableId, width, height, url);
    }

    public void uploadClickEvent() {
        if (core != null) {
            core.uploadClickEvent();
        }
    }
}
