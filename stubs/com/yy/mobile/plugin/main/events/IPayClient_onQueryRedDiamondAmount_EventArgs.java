// Stand-in for the host's bus event args of IPayClient.onQueryRedDiamondAmount().
package com.yy.mobile.plugin.main.events;

/**
 * Holds the passed flag and amount for getters.
 */
public class IPayClient_onQueryRedDiamondAmount_EventArgs {
    private final boolean result;
    private final long amount;

    public IPayClient_onQueryRedDiamondAmount_EventArgs(boolean result, long amount) {
        this.result = result;
        this.amount = amount;
    }

    public boolean getResult() {
        return result;
    }

    public long getAmount() {
        return amount;
    }
}
