/*
 * Wires a DanmuViewCanvas, the shared ReplayDanMuUtil and a MobileLiveReplayDanmuCoreImpl together
 * by hand. It checks that replayed chat reaches the canvas with its padding trimmed, and that
 * nothing is queued while receiving is off. The canvas is sized, given one line and opened before
 * the util uses it. The message then travels from the RxBus event through the core into the util's
 * queue and from there onto the canvas. The end of the test undoes everything it set on the util,
 * because the util comes from getInstance and would otherwise carry this canvas into other tests.
 */
package com.yy.mobile.ui.mobilelive.danmumvp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs;
import com.yy.mobile.ui.basicgunview.danmucanvas.Bean.BaseDanmaku;
import com.yy.mobile.ui.basicgunview.danmucanvas.view.DanmuViewCanvas;
import com.yymobile.core.channel.ChannelMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MobileLiveReplayDanmuCoreImplTest {
    @Test
    public void replayedChatFliesAsDanmuWhileTheCoreReceives() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        DanmuViewCanvas view = new DanmuViewCanvas(RuntimeEnvironment.getApplication());
        // One line on a 1000-pixel-wide canvas is enough room for the single message.
        view.setScreenWidth(1000);
        view.setLines(1);
        view.setOpenView();
        ReplayDanMuUtil util = ReplayDanMuUtil.getInstance();
        util.setDanmuView(view);
        util.open(true);

        // as the replay danmu component does when the danmu is shown
        MobileLiveReplayDanmuCoreImpl core = new MobileLiveReplayDanmuCoreImpl();
        core.setContext(RuntimeEnvironment.getApplication());
        core.addClient();
        core.onReceiveStatus(true);

        ChannelMessage message = new ChannelMessage();
        message.uid = 3;
        message.nickname = "amy";
        // Padded with spaces; the shown content must come out trimmed.
        message.text = "  回放好看  ";
        RxBus.getDefault().post(new IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs(12, Collections.singletonList(message)));
        // Polls up to 300 times, about 3 seconds of real sleeping, until the core has queued the
        // message.
        for (int i = 0; i < 300 && util.getQueueSize() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        HashMap<Integer, Boolean> lines = new HashMap<>();
        lines.put(0, true);
        util.getDanmuOpenStatus(1).getGunPower(lines);

        assertEquals(1, view.getDanmakus().size());
        BaseDanmaku shown = view.getDanmakus().get(0);
        assertEquals("回放好看", shown.content);

        // not receiving (portrait): replayed chat is not fired
        core.onReceiveStatus(false);
        // Absence cannot be polled for, so a fixed 100 ms wait follows before the queue must still
        // be empty.
        RxBus.getDefault().post(new IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs(13, Collections.singletonList(message)));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(100);
        assertEquals(0, util.getQueueSize());

        // Cleans up in reverse order of setup, leaving the shared util closed and without a view.
        core.removeClient();
        util.open(false);
        util.setDanmuView(null);
        view.onDestory();
    }
}
