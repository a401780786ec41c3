/*
 * Runs the union scene-packet core against proxy cores and a virtual clock, and checks when it
 * emits its tips and web-dialog events. IEntCore answers sendPbRequest with an active status
 * carrying an icon URL. IChannelLinkCore reports being in a channel whose topSid the test changes.
 * Every IO scheduler is one TestScheduler, so delays pass only when the test advances time. For
 * channels 100, 101 and 102 the test posts a channel update, checks the icon, and counts events
 * after 118 and 119 virtual seconds; the counts must be 2, 2 and 0. A second visit to channel 100
 * must bring nothing.
 */
package com.yy.mobile.ui.scenepacket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.android.small.plugin.PluginManager;
import com.yy.lianyun.oppo.frfp.domain.pb.nano.SceneGiftStatus;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginEntryPoint;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.ent.IEntCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class UnionScenePacketCoreImplTest {
    /**
     * One ChannelInfo shared with the IChannelLinkCore proxy; changing its topSid between rounds
     * makes the core see a new channel.
     */
    private final ChannelInfo channel = new ChannelInfo();
    /**
     * Holds both event-bus subscriptions so tearDown can drop them before the core is switched
     * off.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    private IUnionScenePacketCore core;

    @After
    public void tearDown() {
        subscriptions.clear();
        if (core != null) core.isEnable(false);
        // Resets the shared manager singleton so its state does not reach later tests.
        UnionScenePacketMgr.Companion.getInstance().reset();
        RxJavaPlugins.reset();
        CoreFactory.registerCore(IEntCore.class, null);
        CoreFactory.registerCore(IChannelLinkCore.class, null);
        LoginUtil.logout();
    }

    @Test
    public void anActiveScenePacketShowsItsTipsAndWebPopupAfterTwoMinutesOncePerChannelTwicePerDay() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        TestScheduler clock = new TestScheduler();
        // Sends all IO scheduling to the virtual clock, so timers run only on triggerActions or
        // advanceTimeBy.
        RxJavaPlugins.setIoSchedulerHandler(s -> clock);
        SceneGiftStatus.ActStatusResp active = new SceneGiftStatus.ActStatusResp();
        active.actType = 1;
        active.iconUrl = "http://127.0.0.1/packet.png";
        // Every IEntCore method other than sendPbRequest returns a Flowable that never emits, so
        // unrelated requests stay pending instead of failing.
        CoreFactory.registerCore(IEntCore.class, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IEntCore.class},
                (p, m, a) -> m.getName().equals("sendPbRequest") ? Flowable.just(active) : Flowable.never()));
        CoreFactory.registerCore(IChannelLinkCore.class, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IChannelLinkCore.class},
                (p, m, a) -> m.getName().equals("getChannelState") ? ChannelState.In_Channel
                        : m.getName().equals("getCurrentChannelInfo") ? channel
                        : m.getName().equals("getCurrentTopMicId") ? 88L : null));
        PluginEntryPoint.INSTANCE.initialize(PluginManager.INSTANCE);
        LoginUtil.login(7L, null);
        core = CoreFactory.getCore(IUnionScenePacketCore.class);
        core.isEnable(true);
        List<Object> shown = new ArrayList<>();
        subscriptions.add(RxBus.getDefault().register(UnionScenePacketShowTips.class).subscribe(shown::add));
        subscriptions.add(RxBus.getDefault().register(UnionScenePacketShowWebDialog.class).subscribe(shown::add));

        int[] perChannel = new int[3];
        for (int i = 0; i < 3; i++) {
            // Each round moves to a new top channel: 100, then 101, then 102.
            channel.topSid = 100 + i;
            shown.clear();
            RxBus.getDefault().post(new IChannelLinkClient_updateCurrentChannelInfo_EventArgs(channel));
            // triggerActions runs work already due at the current virtual time, such as the status
            // request, without moving the clock; idling the main looper then applies results
            // delivered there.
            clock.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("http://127.0.0.1/packet.png", core.unionScenePacketInfo().getIconUrl());
            // After 118 seconds nothing may have been shown; one more second, 119 in total, is
            // where the round's events are counted.
            clock.advanceTimeBy(118, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, shown.size());
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            perChannel[i] = shown.size();
            // Only channel 100 is revisited; another 120 seconds pass without any event.
            if (i == 0) {
                // the same channel again the same day: nothing more
                shown.clear();
                RxBus.getDefault().post(new IChannelLinkClient_updateCurrentChannelInfo_EventArgs(channel));
                clock.triggerActions();
                clock.advanceTimeBy(120, TimeUnit.SECONDS);
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(0, shown.size());
            }
        }
        // The first two channels each produce two events on the subscribed tips and web-dialog
        // types, and the third produces none.
        assertEquals("[2, 2, 0]", java.util.Arrays.toString(perChannel));
    }
}
