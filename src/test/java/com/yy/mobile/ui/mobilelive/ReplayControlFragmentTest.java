/*
 * Tests the replay control bar inside a real MobileLiveReplayActivity: the report flow with a
 * screenshot, the seek bar and time labels, and the jump to the anchor's live room. open builds
 * the activity directly from data_replay_* extras, without the entry point, and returns the
 * control fragment. video fetches the fragment that owns the SmallVideoPlayer. Events posted on
 * RxBus drive the fragment, and TestCore fakes record the calls it makes for lastArgs. tearDown
 * clears the join-channel handler and unregisters what was registered. The report and basic fakes
 * exist only in the report test, hence the null check.
 */
package com.yy.mobile.ui.mobilelive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_replayReport_EventArgs;
import com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadSuccess_EventArgs;
import com.yy.mobile.sdkwrapper.player.vod.SmallVideoPlayer;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yymobile.core.report.IReportCore;
import org.robolectric.shadows.ShadowDialog;
import com.yy.mobile.ui.widget.dialog.ReportPopupDialog;
import java.io.File;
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
import com.yy.mobile.plugin.pluginunionlive.PluginEntryPoint;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.android.small.plugin.PluginManager;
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
    private TestCore<IReportCore> report;
    private TestCore<IBasicFunctionCore> basic;
    private List<Class<?>> hostCores;
    private ActivityController<MobileLiveReplayActivity> replay;

    @After
    public void tearDown() {
        replay.destroy();
        LiveCore.setJoinChannelHandler(null);
        mobileLive.unregister();
        if (report != null) {
            report.unregister();
            basic.unregister();
        }
        TestCore.unregister(hostCores);
    }

    private ReplayControlFragment open() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // getCurrentMobileLiveInfo is answered with an empty MobileLiveInfo.
        mobileLive = TestCore.register(IMobileLiveCore.class).answer("getCurrentMobileLiveInfo", new MobileLiveInfo());
        hostCores = TestCore.hostCores();
        // The plugin entry point is initialized before the activity is built, as in the
        // entry-point flow.
        PluginEntryPoint.INSTANCE.initialize(PluginManager.INSTANCE);
        // These are the extras MobileLiveReplayActivity reads; the anchor uid 9 and the title
        // reappear in the report asserts.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MobileLiveReplayActivity.class)
                .putExtra("data_replay_id", "r1").putExtra("data_replay_uid", 9L)
                .putExtra("data_replay_url", "http://127.0.0.1:8080/r1.mp4").putExtra("data_replay_title", "昨晚的直播");
        replay = Robolectric.buildActivity(MobileLiveReplayActivity.class, open).setup();
        // Idling after setup lets the fragments attach before one is looked up by id.
        shadowOf(Looper.getMainLooper()).idle();
        return (ReplayControlFragment) replay.get().getSupportFragmentManager().findFragmentById(R.id.replay_control_component);
    }

    private ReplayVideoFragment video() {
        return (ReplayVideoFragment) replay.get().getSupportFragmentManager().findFragmentById(R.id.replay_video_component);
    }

    @Test
    public void aReportSavesTheShownFramePausesAndReportsTheAnchorWithTheUploadedShot() throws Exception {
        // Registered before open, so both fakes are in place while the activity and its fragments
        // start.
        report = TestCore.register(IReportCore.class);
        basic = TestCore.register(IBasicFunctionCore.class);
        open();
        SmallVideoPlayer player = video().mSmallVideoPlayer;
        // The player starts with a duration of 60000 and receives a 4 by 4 frame, so there is a
        // current frame to save when reporting.
        player.notifyPlayStart(60000);
        player.notifyFrame(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

        // The report event must both show ReportPopupDialog and pause the player.
        RxBus.getDefault().post(new IMobileLiveClient_replayReport_EventArgs());
        ReportPopupDialog dialog = (ReportPopupDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(SmallVideoPlayer.STATUS_PAUSED, player.mPlayStatus);
        // Choosing reason 1 uploads the saved frame. The upload arguments are a non-empty file
        // path, the reason 1 and the replay title, and the fourth argument is echoed back in the
        // success event below.
        dialog.report(1);
        Object[] upload = report.lastArgs("uploadScreenshot");
        assertTrue(new File((String) upload[0]).length() > 0);
        assertEquals(1, upload[1]);
        assertEquals("昨晚的直播", upload[2]);
        // Once the main looper runs, playback resumes after the report.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SmallVideoPlayer.STATUS_PLAYING, player.mPlayStatus);

        // Upload success files the report. sendReportBasic gets anchor 9 at index 3 and the first
        // entry of REASONS at index 4 (choice 1 maps to index 0). Index 6 holds a JSON text
        // carrying the replay id and the uploaded shot name.
        RxBus.getDefault().post(new IReportUploadClient_onUploadSuccess_EventArgs("http://127.0.0.1:8080/shot.png", 1, "", (String) upload[3]));
        Object[] filed = basic.lastArgs("sendReportBasic");
        assertEquals(9L, filed[3]);
        assertEquals(ReportPopupDialog.REASONS[0], filed[4]);
        assertTrue((String) filed[6], ((String) filed[6]).contains("\"reportedReplayId\":\"r1\""));
        assertTrue((String) filed[6], ((String) filed[6]).contains("shot.png"));
    }

    @Test
    public void theControlBarFollowsThePlayerSeeksItAndJoinsTheAnchorsLiveRoom() throws Exception {
        ReplayControlFragment control = open();
        List<LiveCore.JoinChannelIntent> joins = new ArrayList<>();
        // Captures join requests instead of entering a channel, so the test can read the target
        // sub-channel.
        LiveCore.setJoinChannelHandler((context, intent) -> joins.add(intent));
        ReplayVideoFragment video = video();
        SeekBar seek = control.getView().findViewById(R.id.mediacontroller_progress);

        // The playing event sets the seek bar's maximum to the duration, 60000.
        RxBus.getDefault().post(new IMobileLiveReplayClient_onReplayPlaying_EventArgs(60000));
        // Progress becomes 15000, shown as 00:15; the remaining 60000 minus 15000 is 45000, shown
        // as -00:45.
        RxBus.getDefault().post(new IMobileLiveReplayClient_onReplayTimeChanged_EventArgs("r1", 15000, 20000));
        assertEquals(60000, seek.getMax());
        assertEquals(15000, seek.getProgress());
        assertEquals("00:15", ((TextView) control.getView().findViewById(R.id.play_time)).getText().toString());
        assertEquals("-00:45", ((TextView) control.getView().findViewById(R.id.rest_time)).getText().toString());

        // setProgress alone only moves the bar. The seek happens when tracking stops, and the
        // player must then report 30000.
        seek.setProgress(30000);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        assertEquals(30000, video.mSmallVideoPlayer.getTime());

        EntUserInfo anchor = new EntUserInfo();
        anchor.uid = 9L;
        anchor.isLiving = 1;
        anchor.topId = 5L;
        anchor.subId = 6L;
        // A profile for uid 9 marked as living, with top 5 and sub 6, makes the live status layout
        // visible. Clicking it asks to join sub-channel 6 and finishes the replay activity.
        RxBus.getDefault().post(new IProfileClient_onRequestProfile_EventArgs(anchor));
        View living = control.getView().findViewById(R.id.mLiveStatusLayout);
        assertEquals(View.VISIBLE, living.getVisibility());
        living.performClick();
        assertEquals(1, joins.size());
        assertEquals(6L, joins.get(0).getSsid());
        assertTrue(replay.get().isFinishing());
    }
}
