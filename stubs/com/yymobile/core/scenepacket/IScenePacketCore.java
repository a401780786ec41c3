// Stand-in for the host app's scene packet (first-recharge / scene gift) core interface.
package com.yymobile.core.scenepacket;

import android.graphics.RectF;

import com.yymobile.core.IBaseCore;

import java.util.Map;

public interface IScenePacketCore extends IBaseCore {
    void queryScenePacketInfo();

    void clearSceneInfo();

    boolean scenePacketIsClose();

    boolean isSceneGiftFinish();

    /** Scene type to show next (0 when none). */
    int getWillShownSceneType();

    /** Settings of a scene ("webURL", "tips", "showTime", "waitTime", "iconURL" and SceneGiftConfig keys). */
    Map<String, String> getScenePacketInfoByType(int sceneType);

    String getPloyInfo(int sceneType);

    String getRechargeBannerUrl(int sceneType);

    String getRechargeBannerImageUrl(int sceneType);

    String getpacketBanner();

    String getpacketBannerImageUrl();

    void setpacketBanner(String banner);

    void setSceneIconRect(RectF rect);

    RectF getSceneIconRect();

    int queryIconTipsShownFlagByType(int sceneType);

    void ensureIconTipsShown(int sceneType);

    int queryIconSvgaIsPlayedByType(int sceneType);

    void ensureSvgaShown(int sceneType);

    int queryAutoWebShowFlagByType(int sceneType);

    void ensureAutoWebShown(int sceneType);

    int queryFirstRechargePacketPageShownCount();

    void recordFirstRechargePacketPageShownCount(int count);

    void recordFirstRechargePacketAccessShownCount1DayOnce();

    void reportMeetDogPacketTargetUid();
}
