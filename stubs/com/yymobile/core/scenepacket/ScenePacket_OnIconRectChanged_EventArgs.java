// Stand-in for the host app's event posted when the scene-packet icon moved.
package com.yymobile.core.scenepacket;

import android.graphics.RectF;

public class ScenePacket_OnIconRectChanged_EventArgs {
    private final RectF rect;

    public ScenePacket_OnIconRectChanged_EventArgs(RectF rect) {
        this.rect = rect;
    }

    public RectF getRect() {
        return rect;
    }
}
