/*
 * Checks that the week-star badge opens a web popup for the current anchor. LiveRoomFixture opens
 * the room with its cores registered, and the channel-link core answers getCurrentTopMicId with
 * 2002. The test clicks the badge and finds the page by its tag. A second click while the page
 * shows must not add another WebPopComponent.
 */
package com.yy.live.module.weekstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yy.live.livetemplate.LiveRoomFixture;
import com.yy.live.module.vote.core.IVoteCore;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.miccard.IMicCardCore;
import com.yy.mobile.util.commonweb.WebPopComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WeekStarModuleTest {

    @Test
    public void tappingTheWeekStarBadgeOpensTheAnchorsWeekStarPage() throws Exception {
        LiveRoomFixture.registerCore(IMicCardCore.class, null);
        LiveRoomFixture.registerCore(IMediaVideoBasicCore.class, null);
        LiveRoomFixture.registerCore(IVoteCore.class, null);
        LiveRoomFixture.registerCore(IChannelLinkCore.class, null,
                Collections.singletonMap("getCurrentTopMicId", args -> 2002L));
        LiveRoomFixture room = new LiveRoomFixture();

        // Clicks the badge, and the idle that follows lets the popup's fragment transaction run.
        room.activity.findViewById(R.id.week_star_bg_new).performClick();
        LiveRoomFixture.idle();

        WebPopComponent page = (WebPopComponent) room.activity.getSupportFragmentManager().findFragmentByTag("WeekStarController");
        assertTrue(page.isShowing());
        // The anchor uid at the end of the url comes from the top mic id, 2002.
        assertTrue(page.getUrl(), page.getUrl().endsWith("?anchoruid=2002"));
        // a second tap while the page shows does not open another
        room.activity.findViewById(R.id.week_star_bg_new).performClick();
        LiveRoomFixture.idle();
        // Counts every WebPopComponent in the fragment manager; a count of one means the second
        // tap added none.
        assertEquals(1, room.activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WebPopComponent).count());
        room.close();
    }
}
