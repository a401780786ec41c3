// Stand-in for the host app's keys of scene-gift settings and gift-sending extras.
package com.yymobile.core.scenepacket;

public class SceneGiftConfig {
    public static final String AnimeUrlKey = "animeUrl";
    public static final String AnimDelayTime = "animDelayTime";
    public static final String AnimeShowTimeKey = "animeShowTime";
    public static final String SceneGiftWebDilaogAutoShowKey = "webDialogAutoShow";
    public static final String PacketWaitTimeKey = "packetWaitTime";
    public static final String WebNeedClosedLoopOperatorKey = "needClosedLoop";
    public static final String RecordLastGiftType = "lastGiftType";
}
