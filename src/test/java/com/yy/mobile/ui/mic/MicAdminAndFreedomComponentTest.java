/*
 * Robolectric tests for the admin-mode mic button and the free-mode speaker grid. setUp registers
 * fake cores through LiveRoomFixture from maps of method name to function. The channel core
 * reports being in the channel, returns the shared ChannelInfo and a sub-admin power record, and
 * keeps a micOpen flag that openMic and closeMic flip. The free-mic core returns two speakers.
 * Each test sets the channel mode on the shared ChannelInfo and then adds a component built by its
 * $$Wrapper. tearDown clears every core in CORES and logs out.
 */
package com.yy.mobile.ui.mic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.duowan.mobile.entlive.MicAdminComponent$$Wrapper;
import com.duowan.mobile.entlive.MicFreedomComponent$$Wrapper;
import com.yy.live.livetemplate.LiveRoomFixture;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IMediaClient_onQueneMicSpeakerList_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelLoginUserPowerInfo;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.media.IMediaCore;
import com.yymobile.core.media.IMediaMicFreeCore;
import com.yymobile.core.media.MicSpeaker;
import com.yymobile.core.mic.uicore.IVirtualAudienceCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.user.IUserCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class MicAdminAndFreedomComponentTest {

    /**
     * All six cores registered in setUp are listed here so tearDown clears each one.
     */
    private static final Class<?>[] CORES = {IChannelLinkCore.class, IVirtualAudienceCore.class, IMediaMicFreeCore.class,
            IMediaCore.class, IUserCore.class, IHiidoStatisticCore.class};
    private final ChannelInfo info = new ChannelInfo();
    /**
     * Shared between the fake channel core and the assertions, so a mic click can be checked
     * without a real media stack.
     */
    private boolean micOpen;
    private FragmentActivity activity;

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        info.topSid = 1L;
        info.subSid = 2L;
        ChannelLoginUserPowerInfo power = new ChannelLoginUserPowerInfo();
        // Gives the login power record the sub-admin role constant.
        power.setRole(1L, ChannelLoginUserPowerInfo.ROLE_SUB_ADMIN);
        HashMap<String, Function<Object[], Object>> channel = new HashMap<>();
        channel.put("getChannelState", a -> ChannelState.In_Channel);
        channel.put("getCurrentChannelInfo", a -> info);
        channel.put("getCurrentChannelLoginUserPowerInfo", a -> power);
        channel.put("isOpenMic", a -> micOpen);
        // Each lambda assigns micOpen and returns the new value, so one call flips the flag.
        channel.put("openMic", a -> micOpen = true);
        channel.put("closeMic", a -> micOpen = false);
        LiveRoomFixture.registerCore(IChannelLinkCore.class, null, channel);
        HashMap<String, Function<Object[], Object>> speakers = new HashMap<>();
        // Two speakers, the first built with its final flag true and the second with false. The
        // free-mode test checks the first one's icon.
        speakers.put("getQueneMicSpeaker", a -> Arrays.asList(new MicSpeaker(5L, "甲", "", true), new MicSpeaker(6L, "乙", "", false)));
        LiveRoomFixture.registerCore(IMediaMicFreeCore.class, null, speakers);
        for (Class<?> core : new Class<?>[]{IVirtualAudienceCore.class, IMediaCore.class, IUserCore.class, IHiidoStatisticCore.class}) {
            LiveRoomFixture.registerCore(core, null);
        }
        LoginUtil.login(7L, ThirdType.None);
        // The record-audio permission is granted before the activity is built, since both tests
        // open the mic.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        for (Class<?> core : CORES) {
            CoreFactory.registerCore(core, null);
        }
        LoginUtil.logout();
    }

    private Fragment add(Fragment component) {
        // commitNowAllowingStateLoss adds the fragment synchronously, and idling the looper runs
        // posted work, so the view is ready when this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commitNowAllowingStateLoss();
        ShadowLooper.idleMainLooper();
        return component;
    }

    @Test
    public void theAdminModeMicButtonFollowsTheMicState() {
        // The mode is set before add because the component reads it while being created.
        info.channelMode = ChannelInfo.ChannelMode.ADMIN_Mode;
        View view = add(new MicAdminComponent$$Wrapper().creatInstance(null)).requireView();
        TextView label = (TextView) view.findViewById(R.id.right_mic_txt);

        // The first click opens the mic, which changes the label and shows the open toast; the
        // second click reverses all three.
        view.findViewById(R.id.llt_imc).performClick();
        assertEquals("正在发言", label.getText().toString());
        assertEquals(activity.getString(R.string.str_channel_open_mic), ShadowToast.getTextOfLatestToast());
        assertTrue("the channel core opens the mic", micOpen);

        view.findViewById(R.id.llt_imc).performClick();
        assertEquals("点击发言", label.getText().toString());
        assertEquals(activity.getString(R.string.str_channel_close_mic), ShadowToast.getTextOfLatestToast());
        assertFalse("the channel core closes the mic", micOpen);
    }

    @Test
    public void theFreeModeSpeakerGridFollowsTheFreeMicCore() {
        info.channelMode = ChannelInfo.ChannelMode.Free_Mode;
        Fragment freedom = add(new MicFreedomComponent$$Wrapper().creatInstance(null));
        GridView grid = (GridView) freedom.requireView().findViewById(R.id.lv_free_mode_speaker_list);
        // Both speakers come from the fake free-mic core's getQueneMicSpeaker.
        assertEquals(2, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("甲", ((TextView) first.findViewById(R.id.tv_text)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_icon_parent).getVisibility());

        // The assertions right after the post depend on RxBus delivering the new list to the grid
        // before post returns.
        RxBus.getDefault().post(new IMediaClient_onQueneMicSpeakerList_EventArgs(
                new LinkedList<>(Arrays.asList(new MicSpeaker(6L, "乙", "", true)))));
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("乙", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_text)).getText().toString());

        // The free-mode speak button toggles the mic through the same fake channel core.
        freedom.requireView().findViewById(R.id.llt_imc).performClick();
        assertTrue("the speak button opens the mic", micOpen);
        freedom.requireView().findViewById(R.id.llt_imc).performClick();
        assertFalse("and closes it", micOpen);
    }
}
