// Stand-in for the host app's event about a scene packet (close); type 0 means every scene.
package com.yymobile.core.scenepacket;

public class ScenePacketCloseNotifyEventArgs {
    private final int type;

    public ScenePacketCloseNotifyEventArgs(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
