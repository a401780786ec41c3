// Stand-in for the host app's payment entry.
package com.yy.mobile.pay;

import android.app.Activity;

import com.yy.mobile.RxBus;

// No billing here: a recharge request is answered "not paid" (RechargeCallBackEvent(false) on RxBus)
// unless a test calls setRechargeSucceeds(true).
public class PayComponentDelegation {
    private static final PayComponentDelegation INSTANCE = new PayComponentDelegation();

    private volatile boolean rechargeSucceeds;
    private volatile int requestCount;
    private volatile int lastPrice;
    private volatile int lastAmount;

    public static PayComponentDelegation getInstances() {
        return INSTANCE;
    }

    public void setRechargeSucceeds(boolean succeeds) {
        rechargeSucceeds = succeeds;
    }

    /** The host would open its recharge dialog for a gift of price x amount. */
    public void showPayDialogByGiftRecharge(Activity activity, int price, int amount, boolean closedLoop) {
        requestCount++;
        lastPrice = price;
        lastAmount = amount;
        RxBus.getDefault().post(new RechargeCallBackEvent(rechargeSucceeds));
    }

    public int getRequestCount() {
        return requestCount;
    }

    public int getLastPrice() {
        return lastPrice;
    }

    public int getLastAmount() {
        return lastAmount;
    }
}
