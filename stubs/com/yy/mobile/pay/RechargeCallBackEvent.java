// Stand-in for the host event that reports the end of a recharge.
package com.yy.mobile.pay;

public class RechargeCallBackEvent {
    private final boolean result;

    public RechargeCallBackEvent(boolean result) {
        this.result = result;
    }

    /** True when the recharge was paid. */
    public boolean getResult() {
        return result;
    }
}
