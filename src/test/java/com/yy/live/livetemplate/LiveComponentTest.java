/*
 * Builds the full live component through LiveRoomFixture with recording stub cores, then drives
 * WeekStarModule through component events posted on RxBus. The events set its visibility, remove
 * it for another room and then for this room, and add it back. Each post is followed by idling the
 * main looper so the component handles it before the check.
 */
package com.yy.live.livetemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.duowan.mobile.entlive.events.ILiveComponentClient_onAddComponent_EventArgs;
import com.duowan.mobile.entlive.events.ILiveComponentClient_onRemoveComponent_EventArgs;
import com.duowan.mobile.entlive.events.ILiveComponentClient_onSetComponentVisibility_EventArgs;
import com.yy.live.module.vote.core.IVoteCore;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.miccard.IMicCardCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveComponentTest {

    @Test
    public void loadsItsModulesAndAddsRemovesShowsAndHidesThemOnComponentEvents() throws Exception {
        // Collects the vote core's calls; the first one shows that the vote module loaded.
        List<String> voteCalls = new ArrayList<>();
        LiveRoomFixture.registerCore(IMicCardCore.class, null);
        LiveRoomFixture.registerCore(IMediaVideoBasicCore.class, null);
        LiveRoomFixture.registerCore(IChannelLinkCore.class, null);
        // Cores are registered before the fixture so the modules find them as they load.
        LiveRoomFixture.registerCore(IVoteCore.class, voteCalls);
        LiveRoomFixture room = new LiveRoomFixture();

        // the listed modules were created: the vote module asked its core, the week star badge is in the room
        assertEquals("setFirstVoteBroadCast", voteCalls.get(0));
        // The badge exists only while the week star module is in the room, so it marks whether the
        // module is present.
        View badge = room.activity.findViewById(R.id.week_star_bg_new);
        assertNotNull(badge);
        // Visibility changes are checked on the badge's parent rather than on the badge itself.
        View weekStar = (View) badge.getParent();

        // Every event carries the activity's hash code to name the room it is meant for.
        int ctx = room.activity.hashCode();
        // hide, then show again
        RxBus.getDefault().post(new ILiveComponentClient_onSetComponentVisibility_EventArgs(ctx, "WeekStarModule", 2));
        LiveRoomFixture.idle();
        assertEquals(View.GONE, weekStar.getVisibility());
        RxBus.getDefault().post(new ILiveComponentClient_onSetComponentVisibility_EventArgs(ctx, "WeekStarModule", 0));
        LiveRoomFixture.idle();
        assertEquals(View.VISIBLE, weekStar.getVisibility());

        // events of another live room are ignored
        RxBus.getDefault().post(new ILiveComponentClient_onRemoveComponent_EventArgs(ctx + 1, "WeekStarModule"));
        LiveRoomFixture.idle();
        // An event with a different hash code leaves the module and its badge in place.
        assertNotNull(room.activity.findViewById(R.id.week_star_bg_new));

        // removed, then added back
        RxBus.getDefault().post(new ILiveComponentClient_onRemoveComponent_EventArgs(ctx, "WeekStarModule"));
        LiveRoomFixture.idle();
        // Removal takes the module's views out of the hierarchy instead of just hiding them.
        assertNull(room.activity.findViewById(R.id.week_star_bg_new));
        RxBus.getDefault().post(new ILiveComponentClient_onAddComponent_EventArgs(ctx, "WeekStarModule"));
        LiveRoomFixture.idle();
        // Re-adding rebuilds the module, so its badge can be found again.
        assertNotNull(room.activity.findViewById(R.id.week_star_bg_new));
        // Stops the activity, terminates the plugin and unregisters the host cores.
        room.close();
    }
}
