// Stand-in for the host app's event about a scene packet (query); type 0 means every scene.
package com.yymobile.core.scenepacket;

public class ScenePacketQueryNotifyEventArgs {
    private final int type;

    public ScenePacketQueryNotifyEventArgs(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
