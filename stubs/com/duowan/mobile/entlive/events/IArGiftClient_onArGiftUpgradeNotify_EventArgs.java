// Stand-in for the host's bus event args of IArGiftClient.onArGiftUpgradeNotify().
package com.duowan.mobile.entlive.events;

public class IArGiftClient_onArGiftUpgradeNotify_EventArgs {
    public IArGiftClient_onArGiftUpgradeNotify_EventArgs() {
    }
}
