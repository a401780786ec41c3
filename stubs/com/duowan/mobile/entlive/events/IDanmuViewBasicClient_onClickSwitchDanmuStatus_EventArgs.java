// Stand-in for the host's bus event args of IDanmuViewBasicClient.onClickSwitchDanmuStatus().
package com.duowan.mobile.entlive.events;

public class IDanmuViewBasicClient_onClickSwitchDanmuStatus_EventArgs {
    public IDanmuViewBasicClient_onClickSwitchDanmuStatus_EventArgs() {
    }
}
