// Stand-in for the host's bus event args of IArGiftClient.onArGiftLockStatus().
package com.duowan.mobile.entlive.events;

public class IArGiftClient_onArGiftLockStatus_EventArgs {
    public IArGiftClient_onArGiftLockStatus_EventArgs() {
    }
}
