package com.yy.mobile.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.duowan.mobile.entlive.events.IDispenseChannelClient_onRequestChannelType_EventArgs;
import com.yy.android.small.plugin.PluginManager;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionlive.PluginEntryPoint;
import com.yy.mobile.ui.activity.GlobalActivityManager;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.dispensechannel.IDispenseChannelCore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The host app around the live room: it registers its cores, starts the plugin, keeps the channel the user joins
 * (its channel core), answers the room's channel-type query as its server would (later, on the main thread), and
 * opens {@link LiveTemplateActivity} for a channel as its navigation does.
 */
public final class HostLiveRoom {
    /** The template the host's server answers for every channel. */
    public static final String TEMPLATE_ID = "16777217";
    /** Channels (sids) the plugin asked the host to join, in order. */
    public final List<Long> joined = new ArrayList<>();
    /**
     * A single ChannelInfo changed by joinChannel and setTemplateId. getCurrentChannelInfo always
     * returns this same instance.
     */
    private final ChannelInfo current = new ChannelInfo();
    /**
     * Every room this opened, for close to tear down.
     */
    private final List<ActivityController<LiveTemplateActivity>> opened = new ArrayList<>();

    public HostLiveRoom() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        GlobalActivityManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        // Cores are registered before the plugin starts, since the host registers its cores before
        // opening the room.
        HostCores.registerAll();
        PluginEntryPoint.INSTANCE.initialize(PluginManager.INSTANCE);
        // Registered after registerAll, whose list also names IChannelLinkCore.
        CoreFactory.registerCore(IChannelLinkCore.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IChannelLinkCore.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "joinChannel":
                            // The sid and ssid arrive boxed as Long.
                            joined.add((Long) a[0]);
                            current.topSid = (Long) a[0];
                            current.subSid = (Long) a[1];
                            return null;
                        case "getChannelState":
                            // Once any join has happened, the state stays In_Channel; nothing here
                            // resets it.
                            return joined.isEmpty() ? ChannelState.No_Channel : ChannelState.In_Channel;
                        case "getCurrentChannelInfo":
                            return current;
                        case "setTemplateId":
                            current.templateid = (String) a[0];
                            return null;
                        case "getTemplateId":
                            return current.templateid;
                        default:
                            return HostCores.nothing(m.getReturnType());
                    }
                }));
        // The answer is posted to the main looper, so it arrives only when the looper idles, never
        // inside the call. Every channel gets its own sid and ssid back with TEMPLATE_ID.
        CoreFactory.registerCore(IDispenseChannelCore.class, (IDispenseChannelCore) (sid, ssid, extendInfo) ->
                new Handler(Looper.getMainLooper()).post(() -> RxBus.getDefault().post(
                        new IDispenseChannelClient_onRequestChannelType_EventArgs(sid, ssid, sid, ssid, 0, 0,
                                Collections.singletonMap("template_id", TEMPLATE_ID)))));
    }

    /** Opens the live room for the channel, as the host's navigation does, and lets it settle. */
    public LiveTemplateActivity open(long sid, long ssid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveTemplateActivity.class)
                .putExtra("channel_sid", sid).putExtra("channel_ssid", ssid);
        ActivityController<LiveTemplateActivity> controller = Robolectric.buildActivity(LiveTemplateActivity.class, intent);
        // Added before setup, so close still tears it down if setup throws.
        opened.add(controller);
        controller.setup();
        idle();
        return controller.get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the room run for a while (the main looper's clock the whole while, the real one at least), for work it does later or off the main thread. */
    public static void idleFor(long millis) throws InterruptedException {
        // Runs in 10 ms steps, each sleeping and advancing the looper: idleFor(25) takes 3 steps,
        // 30 ms.
        for (long idled = 0; idled < millis; idled += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        }
    }

    /** Lets the room run until {@code done} holds (10 s at most): for work a fresh JVM does late, such as the modules' loading. */
    public static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 100 ms, 10 s in all. It returns without failing if done never
        // holds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idleFor(100);
        }
    }

    /** Closes the rooms it opened (they leave their channel and unbind their events). */
    public void close() {
        for (ActivityController<LiveTemplateActivity> c : opened) {
            // Moves each room through the lifecycle in order, pause, then stop, then destroy.
            c.pause().stop().destroy();
        }
        opened.clear();
        // Runs the work the rooms posted while they closed.
        idle();
    }
}
