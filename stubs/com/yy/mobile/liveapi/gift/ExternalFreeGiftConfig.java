// Stand-in for the host app's free gift config handed to outside callers.
package com.yy.mobile.liveapi.gift;

import com.yymobile.core.gift.GiftConfigParser;

public class ExternalFreeGiftConfig extends ExternalGiftConfig {
    public int num;
    public int countDown;
    public boolean isCountDown;
    public boolean isAvaliable;
    public GiftConfigParser.FreeGiftConfigItem.Business business;
    public String orderId;
    public String freezeMsg;

    public ExternalFreeGiftConfig(int type) {
        this.type = type;
    }
}
