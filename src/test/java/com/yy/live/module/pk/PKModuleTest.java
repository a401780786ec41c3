/*
 * Robolectric tests that open a live room with the PkGroup module group and drive its PK and
 * ranking modules through bus events and REST routes. openRoom registers recording core proxies
 * through LiveRoomFixture and initializes the plugin entry point. It then adds a Box component to
 * a FragmentActivity and starts an ELModulesManager over that component's view, pumping the main
 * looper until RichTopModule exists. Each test registers its own "pk" plugin or REST core before
 * it calls openRoom. tearDown disposes the manager, terminates the plugin, clears every core in
 * CORES and removes the "pk" plugin and gift config item 20001.
 */
package com.yy.live.module.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_showPkSendGiftPopWindow_EventArgs;
import com.yy.android.small.Small;
import com.yy.android.small.plugin.PluginManager;
import com.yy.android.small.pluginbase.IPluginEntryPoint;
import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.basic.module.management.ELModulesManager;
import com.yy.live.basic.module.management.ModuleManagerOperator;
import com.yy.live.livetemplate.LiveRoomFixture;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionlive.PluginEntryPoint;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.richtop.core.IRichTopCore;
import com.yy.mobile.ui.richtop.ui.RichTopFragment;
import com.yy.mobile.ui.utils.rest.base.INavRestCore;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.weekstar.core.IWeekStarCore;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.GiftConfigType;
import com.yymobile.core.gift.IGiftCore;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class PKModuleTest {

    /** The live component as far as the modules need it: a view holding the module boxes. */
    public static class Box extends Component {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The root is the module view box, and the two empty FrameLayout children are its
            // first two layers, into which modules add their views.
            FrameLayout root = new FrameLayout(getContext());
            root.addView(new FrameLayout(getContext()));
            root.addView(new FrameLayout(getContext()));
            return root;
        }
    }

    /**
     * Every core type openRoom or a test registers, so that tearDown can null out each one;
     * IChannelLinkCore gets fixed answers, and INavRestCore is left for the test itself to
     * register.
     */
    private static final Class<?>[] CORES = {IChannelLinkCore.class, IMobileLiveCore.class, IGiftCore.class,
            IRichTopCore.class, IWeekStarCore.class, IHiidoStatisticCore.class, INavRestCore.class};
    /**
     * Shared by every recording core; the first test compares its entries as strings with method
     * name and arguments, such as "sendGift[20001, 55, 1, 1, {isGlobalGift=1}]".
     */
    private final List<String> calls = new ArrayList<>();
    private ModuleManagerOperator manager;
    private FragmentActivity activity;

    private void openRoom() throws Exception {
        // The room reports being in a channel with top mic id 55, and 55 shows up later as the
        // second argument of the recorded sendGift call.
        HashMap<String, Function<Object[], Object>> channel = new HashMap<>();
        channel.put("getChannelState", a -> ChannelState.In_Channel);
        channel.put("getCurrentTopMicId", a -> 55L);
        // A null call list means channel-core calls are answered but not recorded.
        LiveRoomFixture.registerCore(IChannelLinkCore.class, null, channel);
        for (Class<?> core : CORES) {
            // IChannelLinkCore is already registered with answers and would be overwritten here;
            // INavRestCore is skipped so that a test can install its own route collector.
            if (core != IChannelLinkCore.class && core != INavRestCore.class) {
                LiveRoomFixture.registerCore(core, calls);
            }
        }
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // the host starts the plugin (its Darts cores, REST routes) before it opens the live room
        PluginEntryPoint.INSTANCE.initialize(PluginManager.INSTANCE);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Box component = new Box();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commit();
        // Runs the pending commit so that the component's onCreateView has run and getView returns
        // the Box root used as the module view box.
        shadowOf(Looper.getMainLooper()).idle();
        ELModuleContext context = new ELModuleContext();
        context.setComponent(component);
        context.setModuleViewBox((ViewGroup) component.getView());
        // The group key is the one PkGroup$$ELModulesFactory answers, which yields PKModule then
        // RichTopModule.
        manager = ELModulesManager.newInstance("com.yy.live.module.pk.PkGroup");
        manager.initManager(context, 0);
        manager.onCreateView();
        // Waits up to 200 rounds of 10 ms (about 2 s), idling the main looper each round, until
        // RichTopModule, the last module of the group, is registered; a timeout does not throw, so
        // a later assertion fails instead.
        for (int i = 0; i < 200 && ((ELModulesManager) manager).getModuleByName("com.yy.live.module.richtop.RichTopModule") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void tearDown() {
        // manager stays null if openRoom failed before creating it.
        if (manager != null) manager.onDispose();
        PluginEntryPoint.INSTANCE.terminate(PluginManager.INSTANCE);
        for (Class<?> core : CORES) {
            CoreFactory.registerCore(core, null);
        }
        Small.unregisterPlugin("pk");
        GiftConfigParser.getInstance().removeGiftConfig(GiftConfigType.PaidGift, 20001);
    }

    @Test
    public void aPkStartRunsTheHostsPkViewAndTheCrownPopupSendsItsGiftThroughTheGiftCore() throws Exception {
        List<Intent> actions = new ArrayList<>();
        // This plugin only records each intent mainEntry receives, so the test can check how many
        // views the module started and with which action.
        Small.registerPlugin("pk", new IPluginEntryPoint() {
            public void initialize(IPluginManager pluginManager) { }
            public void mainEntry(Intent intent, Activity context, ViewGroup container) {
                actions.add(intent);
            }
            public void terminate(IPluginManager pluginManager) { }
            public IPluginManager pluginManager() { return null; }
        });
        Small.addSetUpPluginRequest("pk", null);
        openRoom();

        // A single PK start must lead to exactly one mainEntry call, with the action
        // "PK_VIEW_LIVE".
        RxBus.getDefault().post(new IPKClient_onPKStart_EventArgs());
        assertEquals(1, actions.size());
        assertEquals("PK_VIEW_LIVE", actions.get(0).getAction());

        // Registers paid gift 20001 with price 90 so the popup for gift 20001 can find its config;
        // the tip text shows the count 10 carried by the event.
        GiftConfigParser.PaidGiftConfigItem crown = new GiftConfigParser.PaidGiftConfigItem();
        crown.type = 20001;
        crown.price = 90;
        GiftConfigParser.getInstance().addGiftConfig(GiftConfigType.PaidGift, crown);
        RxBus.getDefault().post(new IPKClient_showPkSendGiftPopWindow_EventArgs(20001, 10));
        // Lets the popup fragment's transaction run so it can be found by the tag
        // "pk_send_gift_pop".
        shadowOf(Looper.getMainLooper()).idle();
        PKSendGiftPopupComponent popup = (PKSendGiftPopupComponent) activity.getSupportFragmentManager().findFragmentByTag("pk_send_gift_pop");
        View view = popup.getView();
        assertEquals("加冕皇冠", ((TextView) view.findViewById(R.id.text)).getText().toString());
        assertEquals("累计道具10个,给主播加冕", ((TextView) view.findViewById(R.id.tv_send_gift_tip)).getText().toString());

        view.findViewById(R.id.btn_send_pk_gift).performClick();
        // The message prints every recorded call on failure; the expected arguments are gift type
        // 20001 and recipient 55, the top mic id from openRoom.
        assertTrue(calls.toString(), calls.contains("sendGift[20001, 55, 1, 1, {isGlobalGift=1}]"));
    }

    @Test
    public void theSideMenusChannelRankActionOpensTheRanking() throws Exception {
        List<IRestApiEx> apis = new ArrayList<>();
        // The core is a lambda that appends every collection of routes the modules hand to it, so
        // the test can run a route by hand.
        CoreFactory.registerCore(INavRestCore.class, (INavRestCore) apis::addAll);
        openRoom();

        // Only the route with authority "slideaction" and path "channelrank" is run; if none
        // matches, the assertion below fails.
        for (IRestApiEx api : apis) {
            if ("slideaction".equals(api.getAuthority()) && "channelrank".equals(api.getPath())) {
                api.run();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The ranking must be a RichTopFragment added under the tag "RichTopAccess".
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("RichTopAccess") instanceof RichTopFragment);
    }
}
