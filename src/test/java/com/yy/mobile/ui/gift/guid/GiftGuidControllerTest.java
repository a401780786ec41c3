/*
 * Robolectric tests that open a live room through HostLiveRoom and drive it by posting gift and
 * vote events on PluginBus, then idling the main looper so the room's handlers run. openRoom
 * installs global state before the host is built: a login, a gift core that records its calls into
 * giftCalls and answers getGiftGuidInfo with the shared guide object, a paid gift config of type
 * 20001, the entertainment template, and a channel core wrapped so the top mic is 88. tearDown
 * closes the room before undoing each of those global registrations, so one test's setup cannot
 * leak into the next.
 */
package com.yy.mobile.ui.gift.guid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IGiftClient_onGetStatusOfHitIcon_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs;
import com.duowan.mobile.entlive.events.IVoteClient_updateVoteInfo_EventArgs;
import com.yy.live.livetemplate.LiveRoomFixture;
import com.yy.live.module.vote.core.Vote;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.host.HostLiveRoom;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.streamlight.StreamLightController;
import com.yy.y2aplayerandroid.Y2APlayer;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.ChannelInfoSupportUtil;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.GiftConfigType;
import com.yymobile.core.gift.GiftCoreImpl;
import com.yymobile.core.gift.GiftProtocol;
import com.yymobile.core.gift.IGiftCore;
import com.yymobile.core.pluginsconfig.PluginConfigManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The gift guide (quick-send bubble) and the hot-gift animation in the room the example host opens. */
@RunWith(RobolectricTestRunner.class)
public class GiftGuidControllerTest {
    /**
     * Calls made on the gift core, one string each; the first test expects an entry of the form
     * "sendGift[20001, 88, 1, 1, {send_gift_from_guid=1}]".
     */
    private final List<String> giftCalls = new ArrayList<>();
    /**
     * The same instance is returned on every getGiftGuidInfo call, so fields a test sets on it are
     * what the room reads; the first test fills it before openRoom.
     */
    private final GiftCoreImpl.GiftGuildInfo guide = new GiftCoreImpl.GiftGuildInfo();
    private HostLiveRoom host;

    @After
    public void tearDown() {
        // Closed first, while the cores and configs it may still use are registered.
        host.close();
        // Registering null drops the recording gift core installed by openRoom.
        CoreFactory.registerCore(IGiftCore.class, null);
        ChannelInfoSupportUtil.setSupportBusinessId(false);
        // Removes the 20001 config added in openRoom; the parser instance outlives the test.
        GiftConfigParser.getInstance().removeGiftConfig(GiftConfigType.PaidGift, 20001);
        // Clears the template selection set to "entertainment" in openRoom.
        PluginConfigManager.getInstance().putPlugin(HostLiveRoom.TEMPLATE_ID, 0, 0, null);
        LoginUtil.logout();
    }

    /** Opens an entertainment room whose anchor 88 is on the first mic and whose gift icon shows. */
    private Activity openRoom() throws Exception {
        // Logs in as user 7 before any room code runs.
        LoginUtil.login(7L, ThirdType.None);
        // Every call on the gift core is appended to giftCalls, and only getGiftGuidInfo gets a
        // custom answer.
        LiveRoomFixture.registerCore(IGiftCore.class, giftCalls, Collections.singletonMap("getGiftGuidInfo", a -> guide));
        // Paid gift type 20001 is the type every broadcast and hit-icon event in these tests
        // refers to, so the room can resolve it.
        GiftConfigParser.PaidGiftConfigItem rose = new GiftConfigParser.PaidGiftConfigItem();
        rose.type = 20001;
        rose.name = "玫瑰";
        GiftConfigParser.getInstance().addGiftConfig(GiftConfigType.PaidGift, rose);
        PluginConfigManager.getInstance().putPlugin(HostLiveRoom.TEMPLATE_ID, 0, 0, "entertainment");
        ChannelInfoSupportUtil.setSupportBusinessId(true);
        // The host is built before the channel core is read, so the core fetched below is the one
        // the host set up.
        host = new HostLiveRoom();
        IChannelLinkCore channel = CoreFactory.getCore(IChannelLinkCore.class);
        // Set on the real core's current channel info; the proxy below forwards
        // getCurrentChannelInfo, so this mode is what the room sees.
        channel.getCurrentChannelInfo().channelMode = ChannelInfo.ChannelMode.MicQueue_Mode;
        // Replaces the channel core with a proxy that answers getCurrentTopMicId with 88 and
        // forwards every other call to the original core; 88 is the anchor the gifts are sent to.
        CoreFactory.registerCore(IChannelLinkCore.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IChannelLinkCore.class}, (p, m, a) -> m.getName().equals("getCurrentTopMicId") ? 88L : m.invoke(channel, a)));
        Activity room = host.open(1001L, 1001L);
        HostLiveRoom.idleFor(1500); // the live component loads its modules a little later
        return room;
    }

    @Test
    public void othersRepeatingAGiftBringUpTheQuickSendBubbleThatSendsItToTheAnchor() throws Exception {
        // Guide switched on with limits of 3; the loop below uses three different senders, the
        // same count as effectNum.
        guide.businessSwitch = 1;
        guide.maxGuideDays = 3;
        guide.maxDailyGuides = 3;
        guide.effectNum = 3;
        Activity room = openRoom();
        View bubble = room.findViewById(R.id.gift_layout);
        // Before any broadcast the bubble's container is hidden.
        assertEquals(View.GONE, ((View) bubble.getParent()).getVisibility());

        // Senders 5, 6 and 8 each send one 20001 gift to anchor 88.
        for (long from : new long[]{5L, 6L, 8L}) {
            GiftProtocol.PPaidGiftBroadcastSingle gift = new GiftProtocol.PPaidGiftBroadcastSingle();
            gift.type = 20001;
            gift.num = 1;
            gift.fromId = from;
            gift.fromName = "观众" + from;
            gift.toId = 88L;
            PluginBus.INSTANCE.get().post(new IGiftClient_onPaidGiftSendBroadcast_EventArgs(gift));
            // Idling after each post lets the room handle each broadcast before the next arrives.
            HostLiveRoom.idle();
        }
        // two stream lights at once: the third plays when one ends
        ShadowLooper.idleMainLooper(StreamLightController.SHOW_DURATION, TimeUnit.MILLISECONDS);
        // Only after the stream-light time has passed does the bubble's container show.
        assertEquals(View.VISIBLE, ((View) bubble.getParent()).getVisibility());

        // Cleared so only calls caused by the click are checked.
        giftCalls.clear();
        bubble.performClick();
        // Passing giftCalls as the message prints the recorded calls if the expected send is
        // missing.
        assertTrue(giftCalls.toString(), giftCalls.contains("sendGift[20001, 88, 1, 1, {send_gift_from_guid=1}]"));
    }

    /**
     * Depth-first search: returns the view itself when it is of the type, otherwise the first
     * match among its children in child order, or null when nothing matches.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aHotGiftExplainsItselfTwiceAtMostAndItsAnimationGoesWhenAVoteHidesTheGiftIcon() throws Exception {
        Activity room = openRoom();
        List<Dialog> shown = new ArrayList<>();
        // Four hit-icon status events for gift 20001, with counts 0, 0, 0 and 10.
        for (int num : new int[]{0, 0, 0, 10}) {
            PluginBus.INSTANCE.get().post(new IGiftClient_onGetStatusOfHitIcon_EventArgs(0, false, 20001, num, 10, true,
                    new HashMap<String, String>()));
            HostLiveRoom.idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // getLatestDialog keeps returning the last dialog after later events, so each showing
            // dialog is collected once.
            if (dialog != null && dialog.isShowing() && !shown.contains(dialog)) shown.add(dialog);
        }
        // Four events yield two dialogs.
        assertEquals(2, shown.size());
        // The title is the first TextView found depth-first in the first dialog.
        TextView title = find(shown.get(0).getWindow().getDecorView(), TextView.class);
        assertEquals("热击10", title.getText().toString());
        // The hot-gift animation container is taken as the parent of the Y2APlayer view.
        View hot = (View) find(room.getWindow().getDecorView(), Y2APlayer.class).getParent();
        assertEquals(View.VISIBLE, hot.getVisibility());

        Vote.VoteInfo vote = new Vote.VoteInfo();
        vote.title = "最佳歌曲?";
        vote.timeLeft = 60;
        // A vote with 60 seconds left is posted; afterwards the animation container must be gone.
        PluginBus.INSTANCE.get().post(new IVoteClient_updateVoteInfo_EventArgs(vote));
        HostLiveRoom.idle();
        assertEquals(View.GONE, hot.getVisibility());
    }
}
