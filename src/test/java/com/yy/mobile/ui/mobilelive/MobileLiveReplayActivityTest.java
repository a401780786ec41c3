/*
 * Follows a replay from the plugin entry point to the end of playback. A plain host activity calls
 * mainEntry with the replay route and its extras. The test checks that those extras come out as
 * MobileLiveReplayActivity's own data_replay_* extras and that a play record is sent to the live
 * core. The replay activity is then built from that same started intent. Its video and danmu
 * fragments are found by id to check the player URL and a flying danmu. Finally, simulated play
 * end must start the leave activity and finish the replay.
 */
package com.yy.mobile.ui.mobilelive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.yy.android.small.plugin.PluginManager;
import com.yy.live.basic.TestCore;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginEntryPoint;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.player.vod.SmallVideoPlayer;
import com.yy.mobile.ui.basicgunview.danmucanvas.view.DanmuViewCanvas;
import com.yy.mobile.ui.mobilelive.danmumvp.ReplayDanMuComponent;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.live.LiveCore;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.mobilelive.MobileLiveInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MobileLiveReplayActivityTest {
    private TestCore<LiveCore.ILiveCore> live;
    private TestCore<IMobileLiveCore> mobileLive;
    private List<Class<?>> hostCores;
    private ActivityController<MobileLiveReplayActivity> replay;

    @After
    public void tearDown() {
        replay.destroy();
        live.unregister();
        mobileLive.unregister();
        TestCore.unregister(hostCores);
    }

    @Test
    public void theHostOpensAReplayThatPlaysItsVideoFliesItsDanmuAndLeavesAtTheEnd() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        live = TestCore.register(LiveCore.ILiveCore.class);
        // getCurrentMobileLiveInfo is answered with an empty MobileLiveInfo.
        mobileLive = TestCore.register(IMobileLiveCore.class).answer("getCurrentMobileLiveInfo", new MobileLiveInfo());
        hostCores = TestCore.hostCores();
        // The plugin entry point is initialized with the plugin manager before mainEntry is called
        // on it.
        PluginEntryPoint.INSTANCE.initialize(PluginManager.INSTANCE);
        RuntimeEnvironment.setQualifiers("+land"); // the replay is watched full screen
        Activity host = Robolectric.buildActivity(Activity.class).create().get();

        // The action plus the KEY extra choose the replay-with-title route. replayId, uid, playurl
        // and title are renamed to the extras asserted below, and the live core receives
        // sendPlayRecord with uid 9 and id r1.
        PluginEntryPoint.INSTANCE.mainEntry(new Intent("START_ACTION_REPLAY").putExtra("KEY", "toMobileLiveReplayWithTitle")
                .putExtra("replayId", "r1").putExtra("uid", 9L).putExtra("playurl", "http://127.0.0.1:8080/r1.mp4")
                .putExtra("title", "昨晚的直播"), host, null);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(MobileLiveReplayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("r1", started.getStringExtra("data_replay_id"));
        assertEquals("昨晚的直播", started.getStringExtra("data_replay_title"));
        assertArrayEquals(new Object[]{9L, "r1"}, live.lastArgs("sendPlayRecord"));

        // The activity is built from the exact intent the entry point started, so the extras it
        // reads are the ones checked above. The idle lets its fragments finish attaching.
        replay = Robolectric.buildActivity(MobileLiveReplayActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ReplayVideoFragment video = (ReplayVideoFragment) replay.get().getSupportFragmentManager()
                .findFragmentById(R.id.replay_video_component);
        SmallVideoPlayer player = video.mSmallVideoPlayer;
        // Both values reach the player from the intent: the play URL and the replay id as
        // programId.
        assertEquals("http://127.0.0.1:8080/r1.mp4", player.getPlayingUrlInfo().mPlayUrl);
        assertEquals("r1", player.getPlayingUrlInfo().programId);

        // over the video the danmu layer flies what the replay danmu core gives for the played time
        ReplayDanMuComponent danmu = (ReplayDanMuComponent) replay.get().getSupportFragmentManager()
                .findFragmentById(R.id.replay_danmu_component);
        DanmuViewCanvas view = (DanmuViewCanvas) danmu.tanmuView;
        ChannelMessage message = new ChannelMessage();
        message.uid = 3;
        message.nickname = "amy";
        message.text = "回放好看";
        // Posts one chat message for the replay danmu to pick up.
        RxBus.getDefault().post(new IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs(12, Collections.singletonList(message)));
        // Polls up to 300 times until the canvas holds a danmaku, each time sleeping 10 ms of real
        // time and advancing the simulated main looper 50 ms. The real sleep lets work that does
        // not run on the simulated looper make progress, so the wait is capped at about 3 seconds
        // of sleeping.
        for (int i = 0; i < 300 && view.getDanmakus().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("回放好看", view.getDanmakus().get(0).content);

        // Simulated end of playback: the activity must start MobileLiveReplayLeaveActivity and
        // finish itself.
        player.notifyPlayEnd();
        shadowOf(Looper.getMainLooper()).idle();
        Intent leave = shadowOf(replay.get()).getNextStartedActivity();
        assertEquals(MobileLiveReplayLeaveActivity.class.getName(), leave.getComponent().getClassName());
        assertTrue(replay.get().isFinishing());
    }
}
