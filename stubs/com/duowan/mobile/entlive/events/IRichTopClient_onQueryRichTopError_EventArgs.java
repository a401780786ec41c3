// Stand-in for the host's bus event args of IRichTopClient.onQueryRichTopError().
package com.duowan.mobile.entlive.events;

import com.yymobile.core.ent.EntError;
import com.yymobile.core.ent.protos.IEntProtocol;

public class IRichTopClient_onQueryRichTopError_EventArgs {
    public final IEntProtocol mEntProtocol;
    public final EntError mEntError;

    public IRichTopClient_onQueryRichTopError_EventArgs(IEntProtocol entProtocol, EntError entError) {
        this.mEntProtocol = entProtocol;
        this.mEntError = entError;
    }
}
