// Stand-in for the host app's channel connection state.
package com.yymobile.core.channel;

public enum ChannelState {
    No_Channel,
    Entering_Channel,
    In_Channel
}
