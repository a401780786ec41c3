/*
 * Drives the confession-wall widget of a room the test host opens in the entertainment template.
 * It checks that opening the room makes the widget ask its recording TestCore for wall info. It
 * then posts a counting-down wall bean on the plugin bus, follows the badge from 10s to 9s, and
 * clicks it open. The host, the core registration and the template's plugin entry are all undone
 * after the test.
 */
package com.yy.mobile.ui.comfessionwall;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.live.basic.TestCore;
import com.yy.mobile.host.HostLiveRoom;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.comfessionwall.ConfessionWallBean;
import com.yymobile.core.comfessionwall.IConfessionWallCore;
import com.yymobile.core.pluginsconfig.PluginConfigManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The confession wall of the room's entertainment scene: its broadcasts on the plugin bus. */
@RunWith(RobolectricTestRunner.class)
public class ConfessionWallControllerTest {
    private TestCore<IConfessionWallCore> wall;
    private HostLiveRoom host;

    @After
    public void tearDown() {
        host.close();
        wall.unregister();
        PluginConfigManager.getInstance().putPlugin(HostLiveRoom.TEMPLATE_ID, 0, 0, null);
    }

    /**
     * Depth-first search for a shown TextView whose text equals s exactly; children are tried in
     * order, the first hit wins, and null means no shown view has that text.
     */
    private static TextView text(View v, String s) {
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString()) && v.isShown()) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), s);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void aCountingDownWallShowsItsBadgeTicksAndOpensTheDetailWithGoWatch() throws Exception {
        wall = TestCore.register(IConfessionWallCore.class);
        host = new HostLiveRoom();
        PluginConfigManager.getInstance().putPlugin(HostLiveRoom.TEMPLATE_ID, 0, 0, "entertainment");
        View room = host.open(1001L, 1001L).findViewById(R.id.basic_live_confession_wall);
        // Opening the room alone must already have asked the core for wall info, before any bean
        // is posted.
        assertTrue(wall.calls.contains("requestComfessionWallInfo"));

        ConfessionWallBean bean = new ConfessionWallBean();
        bean.status = 1;
        bean.mLeftSec = 10;
        bean.mStyle = 1;
        bean.mTopCid = 5;
        bean.mSubCid = 5;
        PluginBus.INSTANCE.get().post(bean);
        HostLiveRoom.idleUntil(() -> text(room, "10s") != null);
        assertNotNull(text(room, "10s"));
        // Idling 1100 ms, a little over one second, moves the badge one tick, from 10s to 9s.
        HostLiveRoom.idleFor(1100);
        assertNotNull(text(room, "9s"));

        // Clicking the broadcast container opens the detail, whose "去围观" label the test name calls
        // go watch.
        room.findViewById(R.id.comfeesionwall_broadcast_container).performClick();
        HostLiveRoom.idleFor(1500);
        assertNotNull(text(room, "去围观"));
    }
}
