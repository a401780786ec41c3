// Stand-in for the host's bus event args of IMultiClient.OnUpdateGiftReceiptTokenByUid().
package com.duowan.mobile.entlive.events;

public class IMultiClient_OnUpdateGiftReceiptTokenByUid_EventArgs {
    public IMultiClient_OnUpdateGiftReceiptTokenByUid_EventArgs() {
    }
}
