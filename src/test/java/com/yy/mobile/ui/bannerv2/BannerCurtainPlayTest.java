/*
 * Opens a host live room whose template is set to the entertainment scene, and finds the room's
 * CurtainComponent. The test posts a BannerInfo on RxBus and expects it to appear on curtain
 * container 90 as one visible banner, with its font markup rendered away. A tap must show the
 * toast for being already in the room, because the link names the room that was opened. After 7
 * more seconds the banner must be gone. Time passes only through HostLiveRoom.idleFor, so every
 * wait is deterministic.
 */
package com.yy.mobile.ui.bannerv2;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.yy.mobile.RxBus;
import com.yy.mobile.host.HostLiveRoom;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.curtain.CurtainComponent;
import com.yymobile.core.pluginsconfig.PluginConfigManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A banner v2 broadcast in the room's entertainment scene plays on the room's curtain. */
@RunWith(RobolectricTestRunner.class)
public class BannerCurtainPlayTest {
    private HostLiveRoom host;

    @After
    public void tearDown() {
        host.close();
        // Clears the template's plugin entry so the next test does not open in the entertainment
        // scene.
        PluginConfigManager.getInstance().putPlugin(HostLiveRoom.TEMPLATE_ID, 0, 0, null);
    }

    @Test
    public void aBusBannerPlaysOnTheCurtainsBannerLevelAndATapForThisRoomSaysYouAreIn() throws Exception {
        host = new HostLiveRoom();
        PluginConfigManager.getInstance().putPlugin(HostLiveRoom.TEMPLATE_ID, 0, 0, "entertainment");
        host.open(1001L, 1001L);
        HostLiveRoom.idleFor(1500); // the live component loads its modules a little later
        CurtainComponent curtain = (CurtainComponent) ViewingRoomProcessor.getInstance().getCurrentRoom().getRoot()
                .findComponent(CurtainComponent.class);

        BannerInfo info = new BannerInfo();
        info.setContent("<font color=\"#FFFF5E\">小明</font>为主播开通了守护");
        info.setAlign(1);
        info.setFullService(1);
        info.setClickType(1);
        info.setActionType(0);
        // The link's channel ids 1001/1001 are the ones opened above, so a tap counts as a tap for
        // this room.
        info.setYyMobileUrl("yymobile://Channel/Live/1001/1001?tpl=16777217");
        RxBus.getDefault().post(info);
        HostLiveRoom.idleFor(500);
        FrameLayout level = curtain.getContainerView(90);
        assertEquals(1, level.getChildCount());
        View banner = level.getChildAt(0);
        assertEquals(true, banner.isShown());
        // The font tag is rendered into styled text, and toString() keeps only the characters, so
        // no markup is left in the compared string.
        assertEquals("小明为主播开通了守护", ((TextView) banner.findViewById(R.id.marquee_text_view)).getText().toString());

        banner.performClick();
        // Lets the click's work run so that the toast is recorded.
        HostLiveRoom.idle();
        assertEquals("你已在直播间内", ShadowToast.getTextOfLatestToast());

        HostLiveRoom.idleFor(7000);
        // By 7 s the banner has been removed from the level.
        assertEquals(0, level.getChildCount());
    }
}
