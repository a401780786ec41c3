// Stand-in for the host app's event about a scene packet (open); type 0 means every scene.
package com.yymobile.core.scenepacket;

public class ScenePacketOpenNotifyEventArgs {
    private final int type;

    public ScenePacketOpenNotifyEventArgs(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
