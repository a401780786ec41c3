/*
 * Opens a host room, installs fake channel, report, basic-function and chat-emotion cores, and
 * takes the room's ReportModule. After showReport, the test waits for the ReportPopupDialog and
 * picks reason 2. It then expects a JPEG screenshot to be handed to uploadScreenshot. A simulated
 * upload-success event must lead to sendReportBasic carrying the reason, the top-mic uid 77 and a
 * description with the shot's name and the reason text. Closing the room must leave the module
 * with no activity.
 */
package com.yy.mobile.ui.basicfunction.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.yy.live.basic.TestCore;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.RxBus;
import com.yy.mobile.host.HostLiveRoom;
import com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadSuccess_EventArgs;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.widget.dialog.ReportPopupDialog;
import com.yy.mobile.ui.ylink.AudienceLiveViewingRoom;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.report.IReportCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileInputStream;

/** The host's "举报" action in the live room: the room's ReportModule (made with the room, gone with it) reports the anchor. */
@RunWith(RobolectricTestRunner.class)
public class ReportModuleTest {
    private HostLiveRoom host;
    private ReportModule module;
    private TestCore<IChannelLinkCore> channel;
    private TestCore<IReportCore> report;
    private TestCore<IBasicFunctionCore> basic;
    private TestCore<IChatEmotionCore> chat;

    @After
    public void tearDown() {
        host.close();
        channel.unregister();
        report.unregister();
        basic.unregister();
        chat.unregister();
    }

    @Test
    public void theRoomIsShotAsAJpegUploadedAndTheAnchorReportedWithTheShotAndReason() throws Exception {
        chat = TestCore.register(IChatEmotionCore.class);
        host = new HostLiveRoom();
        host.open(1001L, 1001L);
        ChannelInfo info = new ChannelInfo();
        info.topSid = 1001L;
        // Uid 77 is the top-mic user, the one reported. The channel's top id matches the opened
        // room, and the state says the viewer is in the channel.
        channel = TestCore.register(IChannelLinkCore.class).answer("getCurrentTopMicId", 77L)
                .answer("getCurrentChannelInfo", info).answer("getChannelState", ChannelState.In_Channel);
        report = TestCore.register(IReportCore.class);
        basic = TestCore.register(IBasicFunctionCore.class);
        // The module is created with the room, so it is read from the room object, not built here.
        module = ((AudienceLiveViewingRoom) ViewingRoomProcessor.getInstance().getCurrentRoom()).mReportModule;

        // a room with no video stream yet: the shot is the room's window
        com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat.getInstance()
                .setVideoStreamUids(java.util.Collections.emptyList());
        module.showReport();
        // the shot is taken off the main thread
        for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof ReportPopupDialog); i++) {
            // Waits at most 200 × 10 ms = 2 s. Each pass drains the main looper, so the dialog's
            // show can run once the shot is done.
            Thread.sleep(10);
            HostLiveRoom.idle();
        }
        ReportPopupDialog dialog = (ReportPopupDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Reason 2 is expected below both as the upload's second argument and as the report's
        // first, while the description must contain REASONS[1].
        dialog.report(2);

        Object[] upload = report.lastArgs("uploadScreenshot");
        String path = (String) upload[0];
        assertTrue(path, path.endsWith("_android_mobileyy.jpg"));
        try (FileInputStream in = new FileInputStream(path)) {
            // 0xFF followed by 0xD8 is the JPEG start-of-image marker, so the file really is a
            // JPEG.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        assertEquals(2, upload[1]);

        // Passes back the fourth upload argument unchanged, alongside reason 2.
        RxBus.getDefault().post(new IReportUploadClient_onUploadSuccess_EventArgs("http://127.0.0.1:8080/shot.jpg", 2, "主播", (String) upload[3]));
        Object[] filed = basic.lastArgs("sendReportBasic");
        assertEquals(2, filed[0]);
        assertEquals(18, filed[1]);
        // The reported uid is the top-mic id answered by the fake channel core.
        assertEquals(77L, filed[3]);
        assertTrue((String) filed[6], ((String) filed[6]).contains("shot.jpg"));
        assertTrue((String) filed[6], ((String) filed[6]).contains(ReportPopupDialog.REASONS[1]));

        // Closing the room clears the module's activity. tearDown closes it once more.
        host.close();
        assertNull(module.getActivity());
    }
}
