// Stand-in for the host app's keys of plugin properties (customer configs).
package com.yymobile.core.pluginsconfig;

public enum PluginPropertyKey {
    UserInfoCardUseReserve("userInfoCardUseReserve"),
    ComboAllChannelNotifyToSubSid("comboAllChannelNotifyToSubSid"),
    OpenAnchorCardSignLayout("openAnchorCardSignLayout"),
    NetWorkLossTips("netWorkLossTips"),
    ShareTips("shareTips"),
    RevenueMarqueSpeed("revenueMarqueSpeed");

    private final String key;

    PluginPropertyKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
