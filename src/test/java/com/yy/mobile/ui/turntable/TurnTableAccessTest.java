/*
 * Exercises both ways into the v2 turntable: from inside a live room and from outside any room. In
 * the room, the host opens a room whose entertainment scene loads the turntable module, which
 * queries the core; the entry event then makes it set a slide-menu action, and clicking that
 * action's view shows the component. Outside a room, the plugin entry point registers routes
 * through INavRestCore, and both its intent entry and the TurnTable/TurnTableMain route start
 * TurnTableAttachedActivity, which shows the component once the entry event arrives. The
 * `turntable` list records the calls made on the IChannelTurntableCore registered through
 * ModuleRoom, and the assertions read it.
 */
package com.yy.mobile.ui.turntable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

import com.duowan.mobile.entlive.events.IChannelTurntableClient_onQueryTurnTableEntry_EventArgs;
import com.yy.android.small.plugin.PluginManager;
import com.yy.live.module.startask.ModuleRoom;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.RxBus;
import com.yy.mobile.host.HostLiveRoom;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onFastTimes_EventArgs;
import com.yymobile.core.pluginsconfig.PluginConfigManager;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.PluginEntryPoint;
import com.yy.mobile.ui.basicfunction.ActionInfo;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.turntable.bigwinner.IBigWinnerCore;
import com.yy.mobile.ui.turntable.core.IChannelTurntableCore;
import com.yy.mobile.ui.turntable.core.TurnTableManager;
import com.yy.mobile.ui.turntable.info.TurnTableEntryInfo;
import com.yy.mobile.ui.turntable.v2.TurnTableComponentV2;
import com.yy.mobile.ui.turntable.v2.TurnTableFragment;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.INavRestCore;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.LoginApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TurnTableAccessTest {
    private final ModuleRoom room = new ModuleRoom();
    /**
     * Filled with the names, and for some calls the arguments, of the turntable core calls, such
     * as "setFastTimes[10, 1, 10]".
     */
    private final List<String> turntable = new ArrayList<>();
    /**
     * Only the room test sets this, so tearDown closes the host and clears its plugin entry only
     * when it was opened.
     */
    private HostLiveRoom host;

    @After
    public void tearDown() {
        if (host != null) {
            host.close();
            PluginConfigManager.getInstance().putPlugin(HostLiveRoom.TEMPLATE_ID, 0, 0, null);
        }
        room.close();
        CoreFactory.registerCore(INavRestCore.class, null);
        CoreApiManager.getInstance().putApi(LoginApi.class, null);
        TurnTableManager.turnTableEntryInfo = new TurnTableEntryInfo();
        LoginUtil.logout();
    }

    /**
     * Logs in as user 1001, makes the LoginApi proxy answer isLogined with true and every other
     * call with null, then registers the cores the turntable uses. The turntable core's calls go
     * into the `turntable` list.
     */
    private void cores() {
        LoginUtil.login(1001L, ThirdType.None);
        CoreApiManager.getInstance().putApi(LoginApi.class, Proxy.newProxyInstance(LoginApi.class.getClassLoader(),
                new Class<?>[]{LoginApi.class}, (p, m, a) -> m.getName().equals("isLogined") ? true : null));
        ModuleRoom.core(IChannelTurntableCore.class, turntable);
        ModuleRoom.core(IMobileLiveCore.class, null);
        ModuleRoom.core(IBigWinnerCore.class, null);
        ModuleRoom.core(IChannelLinkCore.class, null);
    }

    /** The core's answer: the turntable is open, with its three spin pages. */
    private static TurnTableEntryInfo open() {
        TurnTableEntryInfo info = new TurnTableEntryInfo();
        info.status = 1;
        for (int times : new int[]{1, 10, 100}) {
            TurnTableEntryInfo.PageCfg cfg = new TurnTableEntryInfo.PageCfg();
            cfg.times = times;
            info.lotteryCfgs.add(cfg);
        }
        TurnTableManager.turnTableEntryInfo = info;
        return info;
    }

    /**
     * Finds the component by the tag it is added under. It returns null if it was never shown, and
     * the caller's isShowing call would then throw.
     */
    private static TurnTableComponentV2 shownTurnTable(Activity activity) {
        return (TurnTableComponentV2) ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("turntablecomponentV2");
    }

    @Test
    public void inTheRoomTheSlideMenuEntryOpensTheTurntableWhereAPressSpinsOnce() throws Exception {
        cores();
        List<ActionInfo> actions = new ArrayList<>();
        // The basic-function core's setAction is routed to this handler, which keeps the
        // ActionInfo passed as the first argument, so the test can pull out the slide-menu entry's
        // view.
        ModuleRoom.core(IBasicFunctionCore.class, null, Collections.singletonMap("setAction", a -> actions.add((ActionInfo) a[0])));
        // the example host's room: its entertainment scene has the live component, which loads the turntable module
        PluginConfigManager.getInstance().putPlugin(HostLiveRoom.TEMPLATE_ID, 0, 0, "entertainment");
        host = new HostLiveRoom();
        Activity activity = host.open(1001L, 1001L);
        // Idles the room until the module has asked the core for the entry info. The assertion
        // that follows also checks that this was the only call.
        HostLiveRoom.idleUntil(() -> turntable.contains("queryTurnTableEnterInfo"));
        assertEquals(Collections.singletonList("queryTurnTableEnterInfo"), turntable);

        TurnTableEntryInfo info = open();
        info.coupon_qty = 30;
        // Cleared so that the size check counts only the actions set in answer to this entry
        // event.
        actions.clear();
        PluginBus.INSTANCE.get().post(new IChannelTurntableClient_onQueryTurnTableEntry_EventArgs(0, info));
        assertEquals(1, actions.size());
        assertEquals("turn_table_entry", actions.get(0).actionTag);
        View entry = actions.get(0).mActionViewCallBack.onSetView();
        entry.performClick();
        // Gives the click 600 ms of looper time so that the component's show transaction runs
        // before it is looked up.
        HostLiveRoom.idleFor(600);
        TurnTableComponentV2 shown = shownTurnTable(activity);
        assertTrue(shown.isShowing());

        // one press: the core is asked once for 10 coupon spins and, when it took them, once to spin
        TurnTableFragment spin = null;
        // If several child fragments are TurnTableFragment, the last one in the list is used.
        for (Fragment f : shown.getChildFragmentManager().getFragments()) {
            if (f instanceof TurnTableFragment) spin = (TurnTableFragment) f;
        }
        // Cleared so that only the calls caused by the press are compared.
        turntable.clear();
        spin.lotteryBtn.performClick();
        // Stands in for the core's reply to setFastTimes with the same three numbers. Only after
        // that reply does the component send queryLottery.
        RxBus.getDefault().post(new IChannelTurntableClient_onFastTimes_EventArgs(0, 10, 1, 10));
        HostLiveRoom.idle();
        assertEquals(Arrays.asList("setFastTimes[10, 1, 10]", "queryLottery"), turntable);
    }

    @Test
    public void outsideARoomTheHostEntryAndTheRouteOpenTheAttachedPageWhichShowsTheTurntable() {
        List<IRestApiEx> routes = new ArrayList<>();
        // The nav core's single method receives the route list, so the routes the plugin registers
        // end up in `routes`.
        CoreFactory.registerCore(INavRestCore.class, (INavRestCore) routes::addAll);
        PluginEntryPoint.INSTANCE.initialize(PluginManager.INSTANCE);
        cores();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // getNextStartedActivity removes the intent it returns. The check after the routes run
        // therefore sees the route's own start, not this one again.
        PluginEntryPoint.INSTANCE.mainEntry(new Intent("START_ACTION_REVENUE").putExtra("KEY", "toTurnTableAttachedActivity"), host, null);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(TurnTableAttachedActivity.class.getName(), started.getComponent().getClassName());

        for (IRestApiEx route : routes) {
            // Only the TurnTable/TurnTableMain route is run, with a nav parameter built on the
            // plain activity and the route's own URI.
            if ("TurnTable".equals(route.getAuthority()) && "TurnTableMain".equals(route.getPath())) {
                route.setParam(new INavParam(host, Uri.parse("yymobile://TurnTable/TurnTableMain")));
                route.run();
            }
        }
        ModuleRoom.idle();
        assertEquals(TurnTableAttachedActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // the page asks whether the turntable is open and shows it
        ActivityController<TurnTableAttachedActivity> controller = Robolectric.buildActivity(TurnTableAttachedActivity.class, started).setup();
        TurnTableAttachedActivity page = controller.get();
        // The turntable is shown only after this entry event, which carries an open turntable. The
        // assertion below also needs the page to have asked the core for the entry info.
        PluginBus.INSTANCE.get().post(new IChannelTurntableClient_onQueryTurnTableEntry_EventArgs(0, open()));
        ModuleRoom.idle();
        assertTrue(turntable.toString(), turntable.contains("queryTurnTableEnterInfo"));
        assertTrue(shownTurnTable(page).isShowing());
        // Destroying the page ends its component before tearDown resets the statics.
        controller.destroy();
    }
}
