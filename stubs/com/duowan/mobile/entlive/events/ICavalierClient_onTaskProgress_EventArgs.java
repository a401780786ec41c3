// Stand-in for the host's bus event args of ICavalierClient.onTaskProgress().
package com.duowan.mobile.entlive.events;

import com.yymobile.core.cavalier.TaskProgressInfo;
import java.util.List;

public class ICavalierClient_onTaskProgress_EventArgs {
    public final int mResult;
    public final List<TaskProgressInfo> mTaskList;

    public ICavalierClient_onTaskProgress_EventArgs(int result, List<TaskProgressInfo> taskList) {
        this.mResult = result;
        this.mTaskList = taskList;
    }
}
