// Stand-in for the host's bus event args of IArGiftClient.onArGiftFailNotify().
package com.duowan.mobile.entlive.events;

public class IArGiftClient_onArGiftFailNotify_EventArgs {
    public IArGiftClient_onArGiftFailNotify_EventArgs() {
    }
}
