// Stand-in for the host's bus event args of IEntClient.onReceive().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.ent.protos.IEntProtocol;

public class IEntClient_onReceive_EventArgs {
    private final IEntProtocol entProtocol;

    public IEntClient_onReceive_EventArgs(IEntProtocol entProtocol) {
        this.entProtocol = entProtocol;
    }

    public IEntProtocol getEntProtocol() {
        return entProtocol;
    }
}
