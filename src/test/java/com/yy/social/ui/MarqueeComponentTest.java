/*
 * Starts the plugin through PluginEntryPoint with test cores registered for channel link, PK and
 * the host's cores. It takes the marquee component from GetComponentApi, adds it to a
 * FragmentActivity and posts a marquee event on RxBus. It then checks that the first child of
 * song_boss_marque shows the welcome text and that the first child of marquee_component is
 * visible. tearDown destroys the activity and terminates the plugin before unregistering the
 * cores.
 */
package com.yy.social.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.android.small.plugin.PluginManager;
import com.yy.live.basic.TestCore;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.GetComponentApi;
import com.yy.mobile.plugin.main.events.ICavalierClient_onComsueTaskMarquee_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginEntryPoint;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yy.mobile.liveapi.pk.IPkCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MarqueeComponentTest {
    private TestCore<IChannelLinkCore> link;
    private TestCore<IPkCore> pk;
    private List<Class<?>> hostCores;
    private ActivityController<FragmentActivity> room;

    @After
    public void tearDown() {
        room.destroy();
        PluginEntryPoint.INSTANCE.terminate(PluginManager.INSTANCE);
        link.unregister();
        pk.unregister();
        TestCore.unregister(hostCores);
    }

    @Test
    public void theHostsMarqueeComponentWelcomesAViewerIntoTheRoom() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The channel-link core answers getCurrentChannelInfo with an empty ChannelInfo.
        link = TestCore.register(IChannelLinkCore.class).answer("getCurrentChannelInfo", new ChannelInfo());
        pk = TestCore.register(IPkCore.class);
        hostCores = TestCore.hostCores();
        PluginEntryPoint.INSTANCE.initialize(PluginManager.INSTANCE);
        Component marquee = CoreApiManager.getInstance().getApi(GetComponentApi.class).getMarqueeComponent();
        room = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow makes the fragment's view exist before the event is posted.
        room.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, marquee).commitNowAllowingStateLoss();

        // Only the name 小明 is checked, in the expected text 欢迎 小明 进入直播间.
        RxBus.getDefault().post(new ICavalierClient_onComsueTaskMarquee_EventArgs(7L, 2, "小明", 0, new HashMap<>()));
        // Runs the main looper's pending work so the marquee line is added before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup line = marquee.getView().findViewById(R.id.song_boss_marque);
        assertEquals("欢迎 小明 进入直播间", ((TextView) line.getChildAt(0)).getText().toString());
        View shown = (View) marquee.getView().findViewById(R.id.marquee_component);
        assertEquals(View.VISIBLE, ((ViewGroup) shown).getChildAt(0).getVisibility());
    }
}
