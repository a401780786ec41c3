// Stand-in for the host's bus event args of IArGiftClient.onUpdateArGiftLockInfo().
package com.duowan.mobile.entlive.events;

public class IArGiftClient_onUpdateArGiftLockInfo_EventArgs {
    public IArGiftClient_onUpdateArGiftLockInfo_EventArgs() {
    }
}
