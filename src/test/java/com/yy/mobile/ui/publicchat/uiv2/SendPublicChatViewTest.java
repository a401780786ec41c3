/*
 * Opens a live room and checks the chat-tip bar under the chat list. After a channel join it shows
 * the default phrase at half alpha. A tap while logged out asks for login; a tap while logged in
 * asks the chat core to show its input; in landscape a tap opens the chat input dialog in the chat
 * area's component. A fake chat-emotion core answers getErrorResultForInvalidChat with null and
 * records the other calls.
 */
package com.yy.mobile.ui.publicchat.uiv2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.yy.live.basic.TestCore;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.host.HostLiveRoom;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.channel.ChannelInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat-tip bar under the room's chat list. */
@RunWith(RobolectricTestRunner.class)
public class SendPublicChatViewTest {
    private TestCore<IChatEmotionCore> chat;
    private HostLiveRoom host;

    @After
    public void tearDown() {
        // The room is closed before the fake chat core is unregistered.
        host.close();
        LoginUtil.logout();
        chat.unregister();
    }

    @Test
    public void onJoiningTheBarShowsTheDefaultPhraseWhichOpensTheInputOrAsksToLogIn() throws Exception {
        // Sets the application context before the room opens.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        chat = TestCore.register(IChatEmotionCore.class).answer("getErrorResultForInvalidChat", null);
        host = new HostLiveRoom();
        SendPublicChatView bar = host.open(1001L, 1001L).findViewById(R.id.send_public_chat_view);
        assertTrue(bar.isShown());
        TextView tips = bar.findViewById(R.id.tvChatTips);

        ChannelInfo channel = new ChannelInfo();
        channel.topSid = 1001;
        channel.subSid = 1001;
        // The joined channel's ids, 1001 and 1001, match the ids the room was opened with.
        RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(channel));
        // Waits 300 ms for the bar to take in the join.
        HostLiveRoom.idleFor(300);
        assertEquals("说点什么吧～", tips.getText().toString());
        // The default phrase is drawn at half alpha.
        assertEquals(0.5f, tips.getAlpha(), 0.01f);

        // The count taken before the tap makes the check independent of earlier requests: a
        // logged-out tap adds exactly one.
        int asked = LoginUtil.getLoginDialogRequests();
        bar.findViewById(R.id.ivSendChat).performClick();
        assertEquals(asked + 1, LoginUtil.getLoginDialogRequests());
        // After login the same tap calls showChatInputBroadcast(true) on the chat core instead.
        LoginUtil.login(7L, null);
        bar.findViewById(R.id.ivSendChat).performClick();
        assertArrayEquals(new Object[]{true}, chat.lastArgs("showChatInputBroadcast"));

        // in landscape the tap opens the chat input popup
        RuntimeEnvironment.setQualifiers("+land");
        bar.findViewById(R.id.ivSendChat).performClick();
        HostLiveRoom.idle();
        // it opens in the chat area's component, the parent of the bar's chat list
        DialogFragment input = (DialogFragment) bar.getParentFragment().getParentFragment().getChildFragmentManager().findFragmentByTag("ChatEmotionPopupComponent");
        // The dialog and its input box must both be showing.
        assertTrue(input.getDialog().isShowing());
        assertTrue(input.getView().findViewById(R.id.input_box).isShown());
    }
}
