/*
 * Opens a full entertainment room through HostLiveRoom with a property stub that returns each
 * config default. It adds the extend layer and drives the custom-function component through RxBus
 * events. The stopped-preview notice starts hidden, is shown once the preview-stop flag is set and
 * a metadata change is posted, and hides again when the anchor stops the broadcast. A viewer
 * packet-loss event must then show a popup tip with the loss string. tearDown closes the room,
 * unregisters the stub, and resets the preview flag and the template config.
 */
package com.yy.mobile.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.ILiveComponentClient_onAddComponent_EventArgs;
import com.yy.live.basic.TestCore;
import com.yy.mobile.RxBus;
import com.yy.mobile.host.HostLiveRoom;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onAnchorStopLiveBroad_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.metadata.AudienceMetadataManager;
import com.yy.mobile.sdkwrapper.yylive.media.MediaVideoMsgWrapper;
import com.yy.mobile.sdkwrapper.yylive.media.event.MetaDataChangeEventArgs;
import com.yy.mobile.sdkwrapper.yylive.media.event.VideoViewLossNotifyInfoEventArgs;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.pluginsconfig.IPluginPropertyCore;
import com.yymobile.core.pluginsconfig.PluginConfigManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;

/** The custom-function component of the entertainment room: the anchor's stopped-preview notice and the viewer's packet-loss tip. */
@RunWith(RobolectricTestRunner.class)
public class CustomFunctionComponentTest {
    private HostLiveRoom host;
    private TestCore<IPluginPropertyCore> properties;

    @After
    public void tearDown() {
        host.close();
        properties.unregister();
        // Clears the shared preview-stop flag set during the test, so later tests start with it
        // false.
        AudienceMetadataManager.getInstance().setAnchorPreviewStop(false);
        // A null name clears the template entry set to entertainment in the test.
        PluginConfigManager.getInstance().putPlugin(HostLiveRoom.TEMPLATE_ID, 0, 0, null);
    }

    @Test
    public void showsTheAnchorStoppedPreviewNoticeUntilTheLiveEndsAndTheViewersPacketLossTip() throws Exception {
        host = new HostLiveRoom();
        // the host's property core: no customer config set, the default holds
        properties = TestCore.register(IPluginPropertyCore.class).answerWith("getCustomerConfig", a -> a[1]);
        // Set before the room is opened.
        PluginConfigManager.getInstance().putPlugin(HostLiveRoom.TEMPLATE_ID, 0, 0, "entertainment");
        LiveTemplateActivity room = host.open(1001L, 1001L);
        HostLiveRoom.idleFor(1500); // the live component loads its modules a little later
        // the host adds the extend layer (the slide-menu entry); it inflates its layouts a second later
        RxBus.getDefault().post(new ILiveComponentClient_onAddComponent_EventArgs(room.hashCode(), "ExtendLayoutModule"));
        // Advances 1200 ms, past the second the extend layer takes to inflate.
        HostLiveRoom.idleFor(1200);

        View notice = room.findViewById(R.id.tv_live_anchor_network_tips);
        assertEquals(View.GONE, notice.getVisibility());
        // The flag alone is set first; the metadata change event, here with an empty map, then
        // makes the notice show.
        AudienceMetadataManager.getInstance().setAnchorPreviewStop(true);
        RxBus.getDefault().post(new MetaDataChangeEventArgs(1L, new HashMap<Integer, Integer>()));
        HostLiveRoom.idle();
        assertEquals(View.VISIBLE, notice.getVisibility());
        // The network icon shows together with the notice.
        assertEquals(View.VISIBLE, room.findViewById(R.id.iv_live_anchor_network_icon).getVisibility());
        // The assertion follows the post with no idle, so the notice is hidden while the event is
        // delivered.
        RxBus.getDefault().post(new IMobileLiveClient_onAnchorStopLiveBroad_EventArgs());
        assertEquals(View.GONE, notice.getVisibility());

        // the viewer's own packet loss: a tip at the slide-menu entry
        RxBus.getDefault().post(new VideoViewLossNotifyInfoEventArgs(Collections.singletonMap(
                MediaVideoMsgWrapper.ViewerLossNotifyKeyWrapper.LNK_VIEWER_LOSS_NOTIFY, 2)));
        // The tip is the application's latest popup window, read right after the post with no
        // idle.
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        // Its text must be the viewer-loss string resource.
        assertEquals(room.getString(R.string.str_video_viewer_loss),
                ((TextView) tip.getContentView().findViewById(R.id.text_tips)).getText().toString());
    }
}
