/*
 * Checks the vote panel of the live room. LiveRoomFixture opens a room with its cores registered,
 * and the test posts vote info on the plugin bus the way the vote core would, then reads the panel
 * and its list rows. A click on an option's button must reach the vote core, which records its
 * calls as text in voteCalls. A second vote info then plays the core's answer, and the counts
 * shown must follow it.
 */
package com.yy.live.module.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IVoteClient_updateVoteInfo_EventArgs;
import com.yy.live.livetemplate.LiveRoomFixture;
import com.yy.live.module.vote.core.IVoteCore;
import com.yy.live.module.vote.core.Vote;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.miccard.IMicCardCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VoteModuleTest {

    @After
    public void tearDown() {
        LoginUtil.logout();
        // Clears the gift UI core registration along with the login after each test.
        CoreFactory.registerCore(IGiftUICore.class, null); // the plugin's own core: later rooms use theirs
    }

    /**
     * Builds one option as the map the vote info holds, under the keys the panel reads. Every
     * option gives the user 1 ticket.
     */
    private static HashMap<String, Object> option(int id, String info, int voted) {
        HashMap<String, Object> option = new HashMap<>();
        option.put("option_id", id);
        option.put("option_info", info);
        option.put("option_voted_tickets", voted);
        option.put("option_user_tickets", 1);
        return option;
    }

    /**
     * Builds two options, Song A with votedForA votes and Song B with 2, plus remain tickets left
     * to the user. For example, vote(3, 5) gives 3 tickets left and 5 votes for Song A.
     */
    private static Vote.VoteInfo vote(int remain, int votedForA) {
        Vote.VoteInfo vif = new Vote.VoteInfo();
        vif.title = "Best song?";
        vif.timeLeft = 60;
        vif.mVoteTickets = remain;
        vif.mOptionTickets = 1;
        vif.mVoteOptions.add(option(11, "Song A", votedForA));
        vif.mVoteOptions.add(option(12, "Song B", 2));
        return vif;
    }

    /**
     * Rows exist only after layout, so the list is measured and laid out at 1000 by 1000 each time
     * before the child at that position is read. Call it again after new data arrives.
     */
    private static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        return list.getChildAt(position);
    }

    @Test
    public void aVoteShowsItsPanelAndAVoteGoesToTheCoreAndTheCountsUpdate() throws Exception {
        List<String> voteCalls = new ArrayList<>();
        LoginUtil.login(1001L, ThirdType.None);
        LiveRoomFixture.registerCore(IMicCardCore.class, null);
        LiveRoomFixture.registerCore(IMediaVideoBasicCore.class, null);
        LiveRoomFixture.registerCore(IChannelLinkCore.class, null);
        LiveRoomFixture.registerCore(IBasicFunctionCore.class, null);
        LiveRoomFixture.registerCore(IGiftUICore.class, null);
        // The vote core records its calls as text into voteCalls, in the form the click check
        // looks for.
        LiveRoomFixture.registerCore(IVoteCore.class, voteCalls);
        LiveRoomFixture room = new LiveRoomFixture();

        PluginBus.INSTANCE.get().post(new IVoteClient_updateVoteInfo_EventArgs(vote(3, 5)));
        // Runs queued main-thread work, so the panel has bound the posted vote before it is read.
        LiveRoomFixture.idle();

        ListView list = room.activity.findViewById(R.id.vote_list);
        // The title and remaining-tickets views are looked up under the list's parent, which is
        // the panel itself.
        View panel = (View) list.getParent();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Best song?", ((TextView) panel.findViewById(R.id.vote_text_title)).getText().toString());
        assertEquals("3", ((TextView) panel.findViewById(R.id.vote_remain_tickets)).getText().toString());
        View first = row(list, 0);
        assertEquals("Song A", ((TextView) first.findViewById(R.id.vote_left_text)).getText().toString());
        assertEquals("5", ((TextView) first.findViewById(R.id.vote_right_text)).getText().toString());
        // With 3 tickets left, the first option's button accepts a click.
        assertTrue(first.findViewById(R.id.vote_btn).isEnabled());

        first.findViewById(R.id.vote_btn).performClick();
        // Song A's id 11 with a count of 1 must reach the core. The recorded calls are the failure
        // message.
        assertTrue(voteCalls.toString(), voteCalls.contains("sendVote[11, 1]"));

        // the core's next vote info carries the counted vote
        PluginBus.INSTANCE.get().post(new IVoteClient_updateVoteInfo_EventArgs(vote(2, 6)));
        LiveRoomFixture.idle();
        // The remaining count drops from 3 to 2 as the new vote info says.
        assertEquals("2", ((TextView) panel.findViewById(R.id.vote_remain_tickets)).getText().toString());
        // The row is laid out again, so it shows the new count of 6.
        assertEquals("6", ((TextView) row(list, 0).findViewById(R.id.vote_right_text)).getText().toString());
        room.close();
    }
}
