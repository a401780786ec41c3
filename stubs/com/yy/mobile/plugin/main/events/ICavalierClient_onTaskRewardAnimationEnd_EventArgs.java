// Stand-in for the host's bus event args of ICavalierClient.onTaskRewardAnimationEnd().
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onTaskRewardAnimationEnd_EventArgs {
    public ICavalierClient_onTaskRewardAnimationEnd_EventArgs() {
    }
}
