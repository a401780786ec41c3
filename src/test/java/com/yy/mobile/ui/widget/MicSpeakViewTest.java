/*
 * Tests MicSpeakView from two sides: its visibility follows role-change events on the host RxBus
 * and channel-mode events on PluginBus, but only while it is bound, and a tap on its mic icon
 * opens and closes the mic through the channel core. registerChannelCore installs a Proxy fake
 * that answers from the shared ChannelInfo and a micOpen flag. tearDown clears both registered
 * cores and logs out.
 */
package com.yy.mobile.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.duowan.mobile.entlive.events.IChannelModeClient_notifyCurrentChannelMode_EventArgs;
import com.yy.live.livetemplate.LiveRoomFixture;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelRolesChange_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.AdminInfo;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelLoginUserPowerInfo;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MicSpeakViewTest {

    private final ChannelInfo info = new ChannelInfo();
    private boolean micOpen;

    @After
    public void tearDown() {
        CoreFactory.registerCore(IChannelLinkCore.class, null);
        CoreFactory.registerCore(IHiidoStatisticCore.class, null);
        LoginUtil.logout();
    }

    private void registerChannelCore() {
        final ChannelLoginUserPowerInfo power = new ChannelLoginUserPowerInfo();
        CoreFactory.registerCore(IChannelLinkCore.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IChannelLinkCore.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getChannelState": return ChannelState.In_Channel;
                        case "getCurrentChannelInfo": return info;
                        case "getCurrentChannelLoginUserPowerInfo": return power;
                        case "isOpenMic": return micOpen;
                        case "openMic": return micOpen = true;
                        case "closeMic": return micOpen = false;
                        // Other methods return false when boolean and null otherwise.
                        default: return method.getReturnType() == boolean.class ? false : null;
                    }
                }));
    }

    @Test
    public void hostAndPluginBusEventsReachTheViewOnlyWhileBound() {
        info.channelMode = ChannelInfo.ChannelMode.ADMIN_Mode;
        registerChannelCore();

        MicSpeakView view = new MicSpeakView(RuntimeEnvironment.getApplication());
        // In admin mode the view starts hidden before any event arrives.
        assertEquals(View.GONE, view.getVisibility());

        // No bind call is made, yet events arrive, so the new view is already listening. The role
        // event built with 150 and true shows it; the one with 20 and false hides it again.
        RxBus.getDefault().post(new IChannelLinkClient_onChannelRolesChange_EventArgs(LoginUtil.getUid(), role(150), true));
        assertEquals(View.VISIBLE, view.getVisibility());
        RxBus.getDefault().post(new IChannelLinkClient_onChannelRolesChange_EventArgs(LoginUtil.getUid(), role(20), false));
        assertEquals(View.GONE, view.getVisibility());

        // A free-mode notice on the plugin bus makes the view visible.
        PluginBus.INSTANCE.get().post(freeMode());
        assertEquals(View.VISIBLE, view.getVisibility());

        // The view is reset to GONE before unbinding. It then stays GONE after events on both
        // buses, which shows that neither bus reaches it any more.
        view.setVisibility(View.GONE);
        view.onEventUnBind();
        RxBus.getDefault().post(new IChannelLinkClient_onChannelRolesChange_EventArgs(LoginUtil.getUid(), role(150), true));
        PluginBus.INSTANCE.get().post(freeMode());
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void tappingTheMicIconOpensAndClosesTheMicThroughTheChannelCore() {
        info.channelMode = ChannelInfo.ChannelMode.Free_Mode;
        registerChannelCore();
        // The click path also needs the statistic core, a logged-in user and the record-audio
        // permission, and the view is placed in a real activity.
        LiveRoomFixture.registerCore(IHiidoStatisticCore.class, null);
        LoginUtil.login(7L, ThirdType.None);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View icon = new MicSpeakView(Robolectric.buildActivity(Activity.class).setup().get()).findViewById(R.id.iv_portrait_mic_pic);

        icon.performClick();
        assertTrue(micOpen);
        icon.performClick();
        assertFalse(micOpen);
    }

    private static AdminInfo role(int role) {
        AdminInfo info = new AdminInfo();
        info.role = role;
        return info;
    }

    /**
     * Wraps Free_Mode as the only mode in an ArrayList, which is the form the mode event takes.
     */
    private static IChannelModeClient_notifyCurrentChannelMode_EventArgs freeMode() {
        return new IChannelModeClient_notifyCurrentChannelMode_EventArgs(
                new ArrayList<>(Collections.singletonList(ChannelInfo.ChannelMode.Free_Mode)));
    }
}
