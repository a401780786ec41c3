// Stand-in for the host's bus event args of IFlowerClient.onBecomeChinneMessage().
package com.duowan.mobile.entlive.events;

import com.yymobile.core.flower.FlowerChinneMessage;

public class IFlowerClient_onBecomeChinneMessage_EventArgs {
    public final FlowerChinneMessage mMsg;

    public IFlowerClient_onBecomeChinneMessage_EventArgs(FlowerChinneMessage msg) {
        this.mMsg = msg;
    }
}
