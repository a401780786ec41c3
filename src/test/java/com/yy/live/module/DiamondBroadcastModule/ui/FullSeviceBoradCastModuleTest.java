/*
 * Opens a live room through HostLiveRoom with the entertainment template. It posts an all-channel
 * combo notice on the plugin bus and checks that a banner shows the sender, the anchor and the
 * combo count, then hides once its time has passed. The Choreographer is paused, so frames are
 * handed out only as the idled clock advances. tearDown closes the room, unpauses the
 * Choreographer and clears the template entry.
 */
package com.yy.live.module.DiamondBroadcastModule.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IGiftClient_onComboAllChannelNotify_EventArgs;
import com.yy.mobile.host.HostLiveRoom;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.pluginsconfig.PluginConfigManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Collections;

/** An all-channel combo in the room's entertainment scene (the live component's full-service broadcast module). */
@RunWith(RobolectricTestRunner.class)
public class FullSeviceBoradCastModuleTest {
    private HostLiveRoom host;

    @After
    public void tearDown() {
        host.close();
        ShadowChoreographer.setPaused(false);
        // Putting null for the template id clears the entertainment setting the test stored in the
        // shared manager.
        PluginConfigManager.getInstance().putPlugin(HostLiveRoom.TEMPLATE_ID, 0, 0, null);
    }

    @Test
    public void anAllChannelComboShowsItsBannerForItsTimeThenHides() throws Exception {
        host = new HostLiveRoom();
        PluginConfigManager.getInstance().putPlugin(HostLiveRoom.TEMPLATE_ID, 0, 0, "entertainment");
        LiveTemplateActivity activity = host.open(1001L, 1001L);
        HostLiveRoom.idleFor(1500); // the live component loads its modules a little later
        // frames come as the clock goes (not all at once), so the banner's animation takes its real time
        ShadowChoreographer.setPaused(true);

        // Only the first name, the combo count 8 and the anchor name are checked further down; the
        // other arguments are passed as they stand.
        PluginBus.INSTANCE.get().post(new IGiftClient_onComboAllChannelNotify_EventArgs("二狗", 1L, 2L, 20001, 1,
                12345, 8, "主播小七", 0L, Collections.<String, String>emptyMap()));
        HostLiveRoom.idleFor(1500);
        TextView info = activity.findViewById(R.id.tv_boardcast_bc_info);
        // The text is the sender, 送给, the anchor, then the count with 连击: 二狗, 主播小七 and 8 give the
        // string asserted here.
        assertEquals("二狗 送给 主播小七 8连击", info.getText().toString());
        assertTrue(info.isShown());
        // The banner is the view three parents above the text view; its own parent must also have
        // a nonzero height, which shows that layout actually ran.
        View banner = (View) info.getParent().getParent().getParent();
        assertTrue(info.getHeight() > 0 && ((View) banner.getParent()).getHeight() > 0);

        // Six more seconds of looper time pass the banner's showing, after which it is expected to
        // be off screen.
        HostLiveRoom.idleFor(6000);
        assertFalse(banner.isShown());
    }
}
