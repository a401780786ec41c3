/*
 * Tests the talent-scout bar the way the host's room places it: the controller is attached to a
 * FragmentActivity and created into a FrameLayout. TalentScoutInfo events on PluginBus then drive
 * it. The test checks the gift count and the countdown digit drawables, that status 0 empties the
 * layer, and that leaving the channel stops the countdown. Only the single test sets the fields
 * tearDown uses.
 */
package com.yy.live.module.talentscout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.ITalentScoutClient_onTalentScoutInfo_EventArgs;
import com.yy.live.basic.TestCore;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.RxBus;
import com.yy.mobile.host.HostLiveRoom;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.talentscout.TalentScoutInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The talent-scout bar as the host's room places the controller (attach, create into its container). */
@RunWith(RobolectricTestRunner.class)
public class TalentScoutControllerTest {
    private TestCore<IChannelLinkCore> channel;
    private ActivityController<FragmentActivity> activity;
    private TalentScoutController controller;

    @After
    public void tearDown() {
        controller.destroy();
        activity.destroy();
        channel.unregister();
    }

    /**
     * Posts one TalentScoutInfo with the given status, seconds left and total gifts, as the server
     * reply would.
     */
    private static void info(int status, int leftSec, long gifts) {
        TalentScoutInfo info = new TalentScoutInfo();
        info.status = status;
        info.leftSec = leftSec;
        info.totalGiftNum = gifts;
        PluginBus.INSTANCE.get().post(new ITalentScoutClient_onTalentScoutInfo_EventArgs(info));
    }

    @Test
    public void aRunningScoutShowsTheGiftsAndTheCountdownUntilItEnds() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        channel = TestCore.register(IChannelLinkCore.class).answer("getCurrentTopMicId", 8L);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup();
        FrameLayout room = new FrameLayout(activity.get());
        activity.get().setContentView(room);
        controller = new TalentScoutController();
        controller.attach(activity.get());
        controller.create(null, room);

        // create puts its layer as the room's first child, and each shown bar is the layer's last
        // child.
        ViewGroup layer = (ViewGroup) room.getChildAt(0);
        // 75 seconds is 1 minute 15, so the seconds digits time_03 and time_04 show 1 and 5.
        info(1, 75, 12);
        View bar = layer.getChildAt(layer.getChildCount() - 1);
        assertEquals("12", ((TextView) bar.findViewById(R.id.red_diamond_num)).getText().toString());
        ImageView secondsTens = bar.findViewById(R.id.time_03);
        ImageView seconds = bar.findViewById(R.id.time_04);
        assertEquals(R.drawable.time_num_1, shadowOf(secondsTens.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.time_num_5, shadowOf(seconds.getDrawable()).getCreatedFromResId());
        // 1050 ms is just over one tick, so 75 becomes 74 and the ones digit shows 4.
        HostLiveRoom.idleFor(1050);
        assertEquals(R.drawable.time_num_4, shadowOf(seconds.getDrawable()).getCreatedFromResId());

        // Status 0 ends the scout, and the bar is removed, leaving the layer with no children.
        info(0, 0, 12);
        HostLiveRoom.idle();
        assertEquals(0, layer.getChildCount());

        // leaving the channel while a countdown runs stops it
        info(1, 75, 12);
        // The leave event goes over RxBus; after another 1050 ms the ones digit must still be 5,
        // which shows that no tick ran.
        RxBus.getDefault().post(new IChannelLinkClient_leaveCurrentChannel_EventArgs(null));
        HostLiveRoom.idleFor(1050);
        assertEquals(R.drawable.time_num_5, shadowOf(seconds.getDrawable()).getCreatedFromResId());
    }
}
