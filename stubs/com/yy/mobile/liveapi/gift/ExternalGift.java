// Stand-in for the host app's gift sent from outside the plugin; it turns itself into the protocol message to show.
package com.yy.mobile.liveapi.gift;

import com.yymobile.core.ent.protos.IEntProtocol;

public interface ExternalGift {
    IEntProtocol toEntProtocol();
}
