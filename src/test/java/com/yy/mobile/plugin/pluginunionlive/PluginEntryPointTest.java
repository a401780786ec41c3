/*
 * Drives the plugin's entry point the way the host does and checks what it leaves behind. After
 * initialize, the gift API, a half-window route and the live plugin core must be reachable.
 * ENT_GET_CORE must start the cores and post one PluginEntryEvent, and terminate must drop the
 * plugin manager. A JSON channel list must become the slip core's parameter, and the Channel/Live
 * route and MAIN_ACTIVITY_ON_NEW_INTENT must join channels through LiveCore's join handler.
 * CoreFactory registrations, RxBus and the join handler are shared by the whole process, so each
 * test registers what it reads before acting.
 */
package com.yy.mobile.plugin.pluginunionlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.yy.android.small.plugin.PluginManager;
import com.yy.mobile.host.HostLiveRoom;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.RxBus;
import com.yy.mobile.android.arouter.launcher.ARouter;
import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yy.mobile.plugin.PluginEntryEvent;
import com.yy.mobile.ui.common.halfwindow.HalfWindowDialog;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.INavRestCore;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.yyapi.GiftServiceApiImpl;
import com.teldafen.mobile.spdt.Spdt;
import com.yy.yyapi.Union2YYChannelActionImpl;
import com.yymobile.core.channel.slipchannel.SlipParam;
import com.yymobile.core.slipchannel.ISlipChannelCore;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.cavalier.ICavalierCore;
import com.yymobile.core.live.LiveCore;
import com.yymobile.core.mobilelive.ILivePluginCore;

import io.reactivex.disposables.Disposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The host's part: initialize the plugin, call mainEntry and the REST routes it registers. */
@RunWith(RobolectricTestRunner.class)
public class PluginEntryPointTest {
    @Test
    public void initializeRegistersApisRoutesAndCores() {
        PluginEntryPoint.INSTANCE.initialize(PluginManager.INSTANCE);

        assertTrue(CoreApiManager.getInstance().getApi(IGiftServiceApi.class) instanceof GiftServiceApiImpl);
        // navigation(null) is expected to hand back the routed object itself, which must be the
        // HalfWindowDialog registered for this path.
        assertTrue(ARouter.getInstance().build("/HalfWindow/openMPHalfWindow").navigation(null) instanceof HalfWindowDialog);
        assertTrue(DartsApi.getDartsNullable(ILivePluginCore.class) != null);
    }

    @Test
    public void entGetCoreStartsCoresAndTellsTheHostThenTerminateClears() {
        final List<PluginEntryEvent> events = new ArrayList<>();
        // Subscribed before initialize so that any PluginEntryEvent posted during start-up is
        // counted as well; the test expects exactly one in total.
        Disposable d = RxBus.getDefault().register(PluginEntryEvent.class).subscribe(events::add);
        PluginEntryPoint.INSTANCE.initialize(PluginManager.INSTANCE);

        // Every method of this cavalier core returns null, so the calls made while the host cores
        // start return nothing.
        CoreFactory.registerCore(ICavalierCore.class, Proxy.newProxyInstance(ICavalierCore.class.getClassLoader(),
                new Class<?>[]{ICavalierCore.class}, (proxy, method, args) -> null));
        // Reset because the flag is static: if an earlier getCore in the same JVM had set it, the
        // mInitCore assert below would prove nothing.
        EntLiveCoreManager.mInitCore = false;
        PluginEntryPoint.INSTANCE.mainEntry(new Intent("ENT_GET_CORE"), null, null);
        d.dispose();

        assertTrue(EntLiveCoreManager.mInitCore);
        assertEquals(1, events.size());
        // terminate is expected to drop the manager given to initialize, so pluginManager() reads
        // null afterwards.
        PluginEntryPoint.INSTANCE.terminate(PluginManager.INSTANCE);
        assertEquals(null, PluginEntryPoint.INSTANCE.pluginManager());
    }

    @Test
    public void union2YYChannelListIsKeptForSliding() {
        // Keeps only the last SlipParam it is given, so the test can read back what setChannelList
        // stored.
        CoreFactory.registerCore(ISlipChannelCore.class, new ISlipChannelCore() {
            private SlipParam kept;

            @Override
            public void setSlipParam(SlipParam slipParam) {
                kept = slipParam;
            }

            @Override
            public SlipParam getSlipParam() {
                return kept;
            }
        });
        // Two channels, sid 1/ssid 2 and sid 3/ssid 4; reading sid 3 at index 1 shows that the
        // list order is kept.
        Union2YYChannelActionImpl.INSTANCE.setChannelList("[{\"sid\":1,\"ssid\":2},{\"sid\":3,\"ssid\":4}]");

        // The SlipParam is read through Spdt.of, which is expected to return the core registered
        // above.
        SlipParam param = Spdt.of(ISlipChannelCore.class).getSlipParam();
        assertEquals(2, param.getChannelInfoList().size());
        assertEquals(3L, param.getChannelInfoList().get(1).sid);
        // Only the list is set here, and isInChannel is expected to stay false.
        assertTrue(!Union2YYChannelActionImpl.INSTANCE.isInChannel());
    }

    @Test
    public void restRouteChannelLiveJoinsTheChannel() {
        final List<IRestApiEx> apis = new ArrayList<>();
        // The lambda adds every route handed to INavRestCore into apis, so the routes that
        // initialize registers can be searched afterwards.
        CoreFactory.registerCore(INavRestCore.class, (INavRestCore) apis::addAll);
        PluginEntryPoint.INSTANCE.initialize(PluginManager.INSTANCE);
        final List<LiveCore.JoinChannelIntent> joins = new ArrayList<>();
        // Each join request that LiveCore passes to the handler is recorded in joins, in call
        // order.
        LiveCore.setJoinChannelHandler((context, intent) -> joins.add(intent));
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();

        for (IRestApiEx api : apis) {
            // Only the Channel/Live route is run; every other registered route is skipped.
            if ("Channel".equals(api.getAuthority()) && "Live".equals(api.getPath())) {
                // With sid 7, ssid 8 and a tpl, exactly one join is expected, for ssid 8 and with
                // source "4".
                api.setParam(new INavParam(activity, Uri.parse("yymobile://Channel/Live?sid=7&ssid=8&tpl=16777217")));
                api.run();
            }
        }

        assertEquals(1, joins.size());
        assertEquals(8L, joins.get(0).getSsid());
        assertEquals("4", joins.get(0).getSrc());
    }

    @Test
    public void mainEntryJoinsTheChannelAndOpensMultiMic() throws Exception {
        final List<LiveCore.JoinChannelIntent> joins = new ArrayList<>();
        LiveCore.setJoinChannelHandler((context, intent) -> joins.add(intent));
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();

        // Four MAIN_ACTIVITY_ON_NEW_INTENT variants, each expected to cause one join, in this
        // order: plain extras (sid 11, template t1), a Channel/Live uri (sid 33, no tpl), a
        // foreground notification (sid 55) and an other_channel_from entry (sid 77).
        Intent plain = new Intent("MAIN_ACTIVITY_ON_NEW_INTENT").putExtra("KEY", "k")
                .putExtra("channel_sid", 11L).putExtra("channel_ssid", 22L).putExtra("channel_templateId", "t1");
        PluginEntryPoint.INSTANCE.mainEntry(plain, activity, null);
        Intent uri = new Intent("MAIN_ACTIVITY_ON_NEW_INTENT").putExtra("KEY", "k")
                .setData(Uri.parse("yymobile://Channel/Live?sid=33&ssid=44"));
        // The uri carries no tpl, yet its join is expected to carry template 16777217, as checked
        // below.
        PluginEntryPoint.INSTANCE.mainEntry(uri, activity, null);

        PluginEntryPoint.INSTANCE.mainEntry(new Intent("MAIN_ACTIVITY_ON_NEW_INTENT").putExtra("KEY", "k")
                .putExtra("notify_channel_from_foreground", "notify_channel_from_foreground")
                .putExtra("channel_sid", 55L).putExtra("channel_ssid", 66L), activity, null);
        PluginEntryPoint.INSTANCE.mainEntry(new Intent("MAIN_ACTIVITY_ON_NEW_INTENT").putExtra("KEY", "k")
                .putExtra("mainflag", "f").putExtra("other_channel_from", "game")
                .putExtra("channel_sid", 77L).putExtra("channel_ssid", 88L), activity, null);

        // The joins arrive in call order, so index 2 and index 3 take their source from the notify
        // extra and the other_channel_from extra.
        assertEquals(4, joins.size());
        assertEquals("notify_channel_from_foreground", joins.get(2).getSrc());
        assertEquals("game", joins.get(3).getSrc());
        // At least one of these entries is expected to finish the activity it was given.
        assertTrue(activity.isFinishing());
        assertEquals(11L, joins.get(0).getSid());
        assertEquals("t1", joins.get(0).getTemplateId());
        assertEquals(33L, joins.get(1).getSid());
        assertEquals("16777217", joins.get(1).getTemplateId());

        // Here channel_sid is a long array; the room that gets started is expected to join its
        // single element, 5.
        PluginEntryPoint.INSTANCE.mainEntry(new Intent("START_ACTION_MULTI_MIC").putExtra("KEY", "toMobileLiveMultiMicActivity")
                .putExtra("channel_sid", new long[]{5L}), activity, null);
        // Robolectric records startActivity instead of launching it, so the intent is read back
        // here and launched by hand below.
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveTemplateActivity.class.getName(), started.getComponent().getClassName());
        // 6 is the type the multi-mic entry is expected to set; the default of 0 would show that
        // the extra is missing.
        assertEquals(6, started.getIntExtra("TemplateManager_type", 0));
        // the room it opens joins the given channel, for the "lianmai" function
        HostLiveRoom host = new HostLiveRoom();
        // HostLiveRoom is created first, so the room built from the recorded intent calls its
        // channel core, and host.joined shows which sid the room joined.
        ActivityController<LiveTemplateActivity> room = Robolectric.buildActivity(LiveTemplateActivity.class, started).setup();
        HostLiveRoom.idle();
        assertEquals(Collections.singletonList(5L), host.joined);
        assertEquals("lianmai", ViewingRoomProcessor.getInstance().getCurrentRoom().getChannelBaseParam().getFunction());
        // Destroys the room and clears the join handler set at the start of the test.
        room.pause().stop().destroy();
        LiveCore.setJoinChannelHandler(null);
    }
}
