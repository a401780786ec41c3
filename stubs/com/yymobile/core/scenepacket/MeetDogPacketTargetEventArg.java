// Stand-in for the host app's event telling that the "meet dog" packet target should be reported.
package com.yymobile.core.scenepacket;

public class MeetDogPacketTargetEventArg {
}
