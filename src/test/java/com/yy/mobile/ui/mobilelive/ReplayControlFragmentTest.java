package com.yy.mobile.ui.mobilelive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.yy.live.basic.TestCore;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayPlaying_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayTimeChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.live.LiveCore;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.mobilelive.MobileLiveInfo;
import com.yymobile.core.profile.EntUserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReplayControlFragmentTest {
    private TestCore<IMobileLiveCore> mobileLive;
    private List<Class<?>> hostCores;
    private ActivityController<MobileLiveReplayActivity> replay;

    @After
    public void tearDown() {
        replay.destroy();
        LiveCore.setJoinChannelHandler(null);
        mobileLive.unregister();
        TestCore.unregister(hostCores);
    }

    @Test
    public void theControlBarFollowsThePlayerSeeksItLeavesAndJoinsTheAnchorsLiveRoom() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        mobileLive = TestCore.register(IMobileLiveCore.class).answer("getCurrentMobileLiveInfo", new MobileLiveInfo());
        hostCores = TestCore.hostCores();
        List<LiveCore.JoinChannelIntent> joins = new ArrayList<>();
        LiveCore.setJoinChannelHandler((context, intent) -> joins.add(intent));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MobileLiveReplayActivity.class)
                .putExtra("data_replay_id", "r1").putExtra("data_replay_uid", 9L)
                .putExtra("data_replay_url", "http://127.0.0.1:8080/r1.mp4").putExtra("data_replay_title", "昨晚的直播");
        replay = Robolectric.buildActivity(MobileLiveReplayActivity.class, open).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ReplayControlFragment control = (ReplayControlFragment) replay.get().getSupportFragmentManager()
                .findFragmentById(R.id.replay_control_component);
        ReplayVideoFragment video = (ReplayVideoFragment) replay.get().getSupportFragmentManager()
                .findFragmentById(R.id.replay_video_component);
        SeekBar seek = control.getView().findViewById(R.id.mediacontroller_progress);

        RxBus.getDefault().post(new IMobileLiveReplayClient_onReplayPlaying_EventArgs(60000));
        RxBus.getDefault().post(new IMobileLiveReplayClient_onReplayTimeChanged_EventArgs("r1", 15000, 20000));
        assertEquals(60000, seek.getMax());
        assertEquals(15000, seek.getProgress());
        assertEquals("00:15", ((TextView) control.getView().findViewById(R.id.play_time)).getText().toString());
        assertEquals("-00:45", ((TextView) control.getView().findViewById(R.id.rest_time)).getText().toString());

        seek.setProgress(30000);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        assertEquals(30000, video.mSmallVideoPlayer.getTime());

        EntUserInfo anchor = new EntUserInfo();
        anchor.uid = 9L;
        anchor.isLiving = 1;
        anchor.topId = 5L;
        anchor.subId = 6L;
        RxBus.getDefault().post(new IProfileClient_onRequestProfile_EventArgs(anchor));
        View living = control.getView().findViewById(R.id.mLiveStatusLayout);
        assertEquals(View.VISIBLE, living.getVisibility());
        living.performClick();
        assertEquals(1, joins.size());
        assertEquals(6L, joins.get(0).getSsid());
        assertTrue(replay.get().isFinishing());
    }
}
