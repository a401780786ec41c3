/*
 * Checks the public-chat pipeline: messages posted on RxBus go through PublicChatParseManager and
 * reach a listener in batches, and MergeMessageManager folds two enter messages into one line. The
 * parser here only builds the spannable from the formatted nick and the text. The listener copies
 * each result into a list, and waitFor polls that list while it runs the main looper.
 */
package com.yy.mobile.ui.publicchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.SpannableStringBuilder;

import com.yy.mobile.RxBus;
import com.yy.mobile.ui.publicchat.model.event.AppendChannelMessageEvent;
import com.yy.mobile.ui.publicchat.model.parser.PublicChatParseManager;
import com.yymobile.core.channel.ChannelMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PublicChatParseFlowTest {

    /**
     * Fills only the uid, nickname and text fields of a ChannelMessage.
     */
    private static ChannelMessage message(long uid, String nick, String text) {
        ChannelMessage m = new ChannelMessage();
        m.uid = uid;
        m.nickname = nick;
        m.text = text;
        return m;
    }

    /**
     * Polls at most 400 times with 10 ms sleeps, about 4 s, and runs the main looper each time. It
     * returns quietly on timeout, so the size asserts that follow are what report a miss.
     */
    private static void waitFor(List<ChannelMessage> shown, int size) throws InterruptedException {
        for (int i = 0; i < 400 && shown.size() < size; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void busMessagesAreParsedAndShownInBatchesAndEnterMessagesMerge() throws Exception {
        List<ChannelMessage> shown = new ArrayList<>();
        PublicChatParseManager manager = new PublicChatParseManager();
        PublicChatParseManager.ParseListener listener = new PublicChatParseManager.ParseListener() {
            @Override
            public void onParseResult(Collection<? extends ChannelMessage> messages) {
                // Each result replaces the list. The size of 3 checked later shows that every
                // result carries the earlier messages as well.
                shown.clear();
                shown.addAll(messages);
            }
        };
        manager.addParseListener(listener, msg -> {
            // getFormatNick supplies the separator, giving "amy:hi". Returning true accepts the
            // message.
            msg.spannable = new SpannableStringBuilder(msg.getFormatNick() + msg.text);
            return true;
        });

        RxBus.getDefault().post(new AppendChannelMessageEvent(message(1, "amy", "hi")));
        RxBus.getDefault().post(new AppendChannelMessageEvent(message(2, "bob", "yo")));
        waitFor(shown, 2);
        assertEquals(2, shown.size());
        assertEquals("amy:hi", shown.get(0).spannable.toString());
        assertEquals("bob:yo", shown.get(1).spannable.toString());

        // two enter messages become one line that holds both
        MergeMessageManager merge = new MergeMessageManager();
        // The merge manager is created and destroyed with the same key, "room".
        merge.onCreate("room");
        assertTrue(merge.mergeMessage(message(3, "cat", "来了"), MergeChannelMessage.MergeMessageType.ENTER));
        assertTrue(merge.mergeMessage(message(4, "dan", "来了"), MergeChannelMessage.MergeMessageType.ENTER));
        waitFor(shown, 3);
        assertEquals(3, shown.size());
        // The merged line is the third entry and holds both enter messages. It takes its nickname
        // from the first one, "cat".
        MergeChannelMessage merged = (MergeChannelMessage) shown.get(2);
        assertEquals(2, merged.mergeMsgList.size());
        assertEquals("cat", merged.nickname);
        merge.onDestroy("room");
        // Removes the listener so it receives nothing after the test.
        manager.removeParseListener(listener);
    }
}
