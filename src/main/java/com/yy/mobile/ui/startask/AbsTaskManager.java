/*
 * Star-task effect contract: initTaskEffect takes the context, the container layout and the
 * red-dot view, alongside pause, resume, deInit, the current tag and the app-start reward.
 */
package com.yy.mobile.ui.startask;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 星任务的特效管理，宿主通过 ILivePluginCore.getTaskManager() 拿到
 */
public interface AbsTaskManager {

    void initTaskEffect(Context context, RelativeLayout relativeLayout, View iconRedDot);

    void onPause();

    void onResume();

    void deInit();

    void setCurrentTag(String currentTag);

    void getAppStartReward();
}
