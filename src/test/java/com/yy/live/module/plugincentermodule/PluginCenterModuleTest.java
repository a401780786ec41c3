/*
 * Tests the plugin center along two paths. The first goes through the host's live room and its
 * PluginCenterApi, backed by a fake IPluginCenterCore. The second runs PluginCenterGroup in a
 * ModuleRoom and drives it only with add and remove view events. Each test fills only the fields
 * of its own path, and tearDown closes whichever room is non-null and unregisters just what that
 * path registered.
 */
package com.yy.live.module.plugincentermodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import android.view.View;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IPluginCenterClient_addPluginView_EventArgs;
import com.yy.android.small.Small;
import com.yy.android.small.pluginbase.IPluginEntryPoint;
import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.live.basic.ModuleRoom;
import com.yy.live.basic.TestCore;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.host.HostLiveRoom;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_removePluginView_EventArgs;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.plugincenter.IPluginCenterCore;
import com.yymobile.core.plugincenter.PluginInfo;
import com.yymobile.liveapi.plugincenter.PluginCenterApi;
import com.yymobile.liveapi.plugincenter.PluginViewParams;
import com.yymobile.liveapi.plugincenter.SinglePluginInfo;
import com.yymobile.liveapi.plugincenter.event.LoadPluginListener;

import io.reactivex.Observable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginCenterModuleTest {
    /**
     * Set by the module-room test to the list TestCore.hostCores() returns, and unregistered in
     * tearDown.
     */
    private List<Class<?>> hostCores;
    private ModuleRoom room;
    private HostLiveRoom host;
    private TestCore<IPluginCenterCore> center;

    @After
    public void tearDown() {
        // The null checks let one tearDown serve both tests, since each test sets only one of room
        // and host.
        if (room != null) {
            room.close();
            TestCore.unregister(hostCores);
        }
        if (host != null) {
            host.close();
            center.unregister();
            Small.unregisterPlugin("vote");
        }
    }

    @Test
    public void theHostLoadsAPluginOfTheListTheCoreGaveInTheRoom() throws Exception {
        SinglePluginInfo vote = new SinglePluginInfo();
        vote.pluginId = 12;
        vote.pluginName = "投票";
        vote.setAndroidId("vote");
        // The start action for this plugin is "vote.start", which is the action mainEntry is
        // expected to receive; the key is used exactly as spelled.
        vote.getPluginCenterActionMap().put("PLUGINCNETER_PLUGIN_START", "vote.start");
        PluginInfo list = new PluginInfo();
        list.plugs.add(vote);
        // A one-element array gives the lambdas a mutable slot, so the activated plugin set
        // through the core is returned by the next get call.
        SinglePluginInfo[] current = new SinglePluginInfo[1];
        // getPlugins answers with an Observable of the one-plugin list, getPluginInfo with the
        // list itself, and the activated-plugin getter and setter share current.
        center = TestCore.register(IPluginCenterCore.class).answer("getPlugins", Observable.just(list))
                .answer("getPluginInfo", list).answerWith("getCurrentActivatedPlugin", a -> current[0])
                .answerWith("setCurrentActivatedPlugin", a -> current[0] = (SinglePluginInfo) a[0]);
        List<String> started = new ArrayList<>();
        Small.registerPlugin("vote", new IPluginEntryPoint() {
            public void initialize(IPluginManager m) { }
            public void mainEntry(Intent intent, Activity context, ViewGroup container) { started.add(intent.getAction()); }
            public void terminate(IPluginManager m) { }
            public IPluginManager pluginManager() { return null; }
        });
        host = new HostLiveRoom();
        host.open(1001L, 1001L);
        ChannelInfo channel = new ChannelInfo();
        channel.topSid = 1001;
        channel.subSid = 1001;
        // The join event uses the same sids (1001, 1001) that the room was opened with.
        RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(channel));
        HostLiveRoom.idle();

        List<LoadPluginListener.Result> results = new ArrayList<>();
        // The listener records each result, so the assertion below also fails if loadPlugin
        // reports more than once.
        CoreApiManager.getInstance().getApi(PluginCenterApi.class).loadPlugin(vote, false, (p, r) -> results.add(r));
        HostLiveRoom.idle();
        // Exactly one SUCCEED result and exactly one start with the action from the plugin's map
        // are expected.
        assertEquals(java.util.Collections.singletonList(LoadPluginListener.Result.SUCCEED), results);
        assertEquals(java.util.Collections.singletonList("vote.start"), started);
    }

    @Test
    public void pluginViewsAreLaidOutOnlyTheHighestPriorityOneShowing() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        hostCores = TestCore.hostCores();
        // The group key is the one PluginCenterGroup$$ELModulesFactory answers, which yields only
        // PluginCenterModule.
        room = new ModuleRoom("com.yy.live.module.plugincentermodule.PluginCenterGroup");
        room.module(PluginCenterModule.class);
        View vote = new View(room.activity);
        View wheel = new View(room.activity);

        // vote comes with priority 5; once wheel arrives with priority 1, only wheel stays
        // visible, so in this module the smaller number wins.
        RxBus.getDefault().post(new IPluginCenterClient_addPluginView_EventArgs("vote", 5, vote, params(200, 40)));
        assertEquals(View.VISIBLE, vote.getVisibility());
        // The portrait config's width 200 and top margin 40 become the view's RelativeLayout width
        // and topMargin.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vote.getLayoutParams();
        assertEquals(200, lp.width);
        assertEquals(40, lp.topMargin);
        RxBus.getDefault().post(new IPluginCenterClient_addPluginView_EventArgs("wheel", 1, wheel, params(100, 0)));
        assertEquals(View.VISIBLE, wheel.getVisibility());
        assertEquals(View.INVISIBLE, vote.getVisibility());

        // Removing the shown view detaches it and makes the remaining vote view visible again.
        RxBus.getDefault().post(new IPluginCenterClient_removePluginView_EventArgs("wheel"));
        assertNull(wheel.getParent());
        assertEquals(View.VISIBLE, vote.getVisibility());
    }

    private static PluginViewParams params(int width, int top) {
        PluginViewParams params = new PluginViewParams();
        // Only the portrait config is set, and these tests read only its values.
        params.porrait = new PluginViewParams.ViewParamsconfig();
        params.porrait.width = width;
        params.porrait.topMargin = top;
        return params;
    }
}
