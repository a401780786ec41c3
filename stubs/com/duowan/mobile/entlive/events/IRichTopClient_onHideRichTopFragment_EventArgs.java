// Stand-in for the host's bus event args of IRichTopClient.onHideRichTopFragment().
package com.duowan.mobile.entlive.events;

public class IRichTopClient_onHideRichTopFragment_EventArgs {
    public IRichTopClient_onHideRichTopFragment_EventArgs() {
    }
}
