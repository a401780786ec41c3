/*
 * Drives a HostLiveRoom through RxBus channel-message events and checks what the room's basic chat
 * ListView holds after each event. The test opens room 1001/1001 and waits until the list has its
 * first line. It then posts a plain ChannelMessage and two EnterChannelMessages, reading the
 * adapter back through shown after each step. The host field links the test to tearDown, which
 * closes the room afterwards.
 */
package com.yy.mobile.ui.basicvideomodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.yy.mobile.RxBus;
import com.yy.mobile.host.HostLiveRoom;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onAppendChannelMsg_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.publicchat.EnterChannelMessage;
import com.yy.mobile.ui.publicchat.MergeChannelMessage;
import com.yymobile.core.channel.ChannelMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The room's chat list (placed by the chat-emotion component) shows what the host's channel core appends. */
@RunWith(RobolectricTestRunner.class)
public class BasicChatPluginComponentTest {
    private HostLiveRoom host;

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Copies each adapter item, in adapter order, into a new list cast to ChannelMessage. An empty
     * adapter gives an empty list, which is what the first idle wait polls against.
     */
    private static List<ChannelMessage> shown(ListView list) {
        List<ChannelMessage> lines = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int p = 0; p < adapter.getCount(); p++) {
            lines.add((ChannelMessage) adapter.getItem(p));
        }
        return lines;
    }

    /**
     * Sets uid, nickname and text on the message it is given and returns that same object, so an
     * EnterChannelMessage keeps its type when wrapped in the event.
     */
    private static ChannelMessage message(ChannelMessage m, long uid, String nick, String text) {
        m.uid = uid;
        m.nickname = nick;
        m.text = text;
        return m;
    }

    @Test
    public void aHostChannelMessageShowsAndTwoEnterMessagesShareOneLine() throws Exception {
        host = new HostLiveRoom();
        ListView list = host.open(1001L, 1001L).findViewById(R.id.basic_chat_list);
        HostLiveRoom.idleUntil(() -> !shown(list).isEmpty()); // the room's rule notice comes first

        RxBus.getDefault().post(new IChannelLinkClient_onAppendChannelMsg_EventArgs(message(new ChannelMessage(), 5, " amy ", "hi")));
        HostLiveRoom.idleFor(1000);
        List<ChannelMessage> lines = shown(list);
        // The nickname goes in as " amy ", yet the last line must read "amy:hi", so the chat has
        // to trim the name and join it to the text with a colon.
        assertEquals("amy:hi", String.valueOf(lines.get(lines.size() - 1).spannable));

        // Taking the size after the plain message lets the check below prove that the two enter
        // messages add one line between them, not two.
        int before = lines.size();
        RxBus.getDefault().post(new IChannelLinkClient_onAppendChannelMsg_EventArgs(message(new EnterChannelMessage(), 6, "bob", " 来了")));
        RxBus.getDefault().post(new IChannelLinkClient_onAppendChannelMsg_EventArgs(message(new EnterChannelMessage(), 7, "cat", " 来了")));
        HostLiveRoom.idleFor(3500);
        lines = shown(list);
        assertEquals(before + 1, lines.size());
        ChannelMessage merged = lines.get(lines.size() - 1);
        assertTrue(merged instanceof MergeChannelMessage);
        Set<Long> who = new HashSet<>();
        // Collecting the merged entries' uids into a set makes the check ignore their order; the
        // set must hold exactly 6 and 7.
        for (MergeChannelMessage.MergeChannelMessageInfo m : ((MergeChannelMessage) merged).mergeMsgList) {
            who.add(m.uid);
        }
        assertEquals(new HashSet<>(Arrays.asList(6L, 7L)), who);
    }
}
