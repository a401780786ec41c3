// Stand-in for the host's bus event args of IGiftClient.onFreeGiftConfigUpdate().
package com.duowan.mobile.entlive.events;

import com.yymobile.core.gift.GiftConfigParser;
import java.util.List;

public class IGiftClient_onFreeGiftConfigUpdate_EventArgs {
    private final List<GiftConfigParser.FreeGiftConfigItem> items;

    public IGiftClient_onFreeGiftConfigUpdate_EventArgs(List<GiftConfigParser.FreeGiftConfigItem> items) {
        this.items = items;
    }

    public List<GiftConfigParser.FreeGiftConfigItem> getItems() {
        return items;
    }
}
