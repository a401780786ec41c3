// Stand-in for the host's bus event args of IOrderClient.isAnchorOpenPromoteSale().
package com.yy.mobile.plugin.main.events;

public class IOrderClient_isAnchorOpenPromoteSale_EventArgs {
    private final boolean isOpen;

    public IOrderClient_isAnchorOpenPromoteSale_EventArgs(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean getIsOpen() {
        return isOpen;
    }
}
