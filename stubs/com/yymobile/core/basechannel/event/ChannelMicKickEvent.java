// Stand-in for the host app's event posted when a user is kicked off the mic queue.
package com.yymobile.core.basechannel.event;

public class ChannelMicKickEvent {
}
