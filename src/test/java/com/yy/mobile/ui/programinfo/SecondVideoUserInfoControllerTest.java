/*
 * Opens a full live room for the HEYTAP flavor and checks the second-video badge when a second
 * stream joins. A fake user core answers detail requests by posting the second user's info on the
 * bus, and a fake subscribe core records follow calls. After the stream list grows to two uids,
 * the badge shows that user's nickname. A logged-in tap on follow subscribes to uid 20, and the
 * success event hides the button. tearDown closes the room and resets the cores, login, stream
 * uids and flavor.
 */
package com.yy.mobile.ui.programinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.teldafen.mobile.spdt.Spdt;
import com.teldafen.mobile.spdt.annotation.HEYTAP;
import com.yy.live.basic.TestCore;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.host.HostLiveRoom;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.subscribe.ISubscribeCore;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The HEYTAP room (its video view creates the second-stream badge) when a second stream joins. */
@RunWith(RobolectricTestRunner.class)
public class SecondVideoUserInfoControllerTest {
    private HostLiveRoom host;
    private TestCore<IUserCore> users;
    private TestCore<ISubscribeCore> subscribe;

    @After
    public void tearDown() {
        // The room is closed before its cores are unregistered.
        host.close();
        users.unregister();
        subscribe.unregister();
        LoginUtil.logout();
        // Stream uids are reset with an empty list, so the next test does not start with this
        // test's two uids.
        VideoStreamCompat.getInstance().setVideoStreamUids(Collections.emptyList());
        Spdt.setFlavor(null);
    }

    @Test
    public void theHeytapRoomOpensAndShowsTheSecondStreamUserWhoCanBeFollowed() throws Exception {
        // The flavor must be set before the room opens, since it decides which room is built.
        Spdt.setFlavor(HEYTAP.class);
        // The room opens for a viewer who is not logged in.
        LoginUtil.logout();
        host = new HostLiveRoom();
        UserInfo second = new UserInfo();
        second.userId = 20L;
        second.nickName = "连麦嘉宾";
        // the host's user core answers a detail request with its event
        users = TestCore.register(IUserCore.class).answerWith("requestDetailUserInfo", a -> {
            // The event is posted synchronously inside the request, so the nickname can arrive as
            // soon as the badge asks for it.
            RxBus.getDefault().post(new IUserClient_onRequestDetailUserInfo_EventArgs(20L, second, false, null));
            return null;
        });
        subscribe = TestCore.register(ISubscribeCore.class);
        LiveTemplateActivity room = host.open(1001L, 1001L);
        // Opening with ids 1001, 1001 joins channel 1001 once.
        assertEquals(Arrays.asList(1001L), host.joined);

        // The second uid, 20, is the user whose info the fake core returns.
        VideoStreamCompat.getInstance().setVideoStreamUids(Arrays.asList(10L, 20L));
        // The size event (2) is what prompts the room to read the two uids.
        RxBus.getDefault().post(new VideoStreamListSizeChangeEvent(2));
        HostLiveRoom.idle();

        View badge = room.findViewById(R.id.second_video_userinfo_component);
        TextView nick = badge.findViewById(R.id.right_mic_txt);
        View followBtn = badge.findViewById(R.id.mic_pic_bg);
        assertTrue(nick.isShown());
        assertTrue(nick.getWidth() > 0); // laid out in the room
        assertEquals("连麦嘉宾", nick.getText().toString());
        assertEquals(View.VISIBLE, followBtn.getVisibility());

        // Logs in before the tap.
        LoginUtil.login(1L, ThirdType.None);
        followBtn.performClick();
        // The follow tap subscribes to the second stream's uid, 20.
        assertEquals(20L, subscribe.lastArgs("subscribe")[0]);
        RxBus.getDefault().post(new ISubscribeClient_onSubscribeResult_EventArgs(true, 20L, ""));
        // A successful result for uid 20 turns the button INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, followBtn.getVisibility());
    }
}
