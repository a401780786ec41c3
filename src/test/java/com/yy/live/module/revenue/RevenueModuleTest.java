/*
 * Runs RevenueGroup in a startask ModuleRoom, with a channel core that reports being in channel
 * 1/2 and a revenue core that records its calls. It checks the order of activity requests and that
 * a showRevenueAct event puts the activity page into the room. The page comes from a
 * FakeWebViewFragmentApi that is installed in CoreApiManager and removed again in tearDown.
 */
package com.yy.live.module.revenue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.mobile.entlive.events.IChannelRevenueClient_showRevenueAct_EventArgs;
import com.yy.live.module.startask.ModuleRoom;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.FakeWebViewFragmentApi;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.channel.revenue.IChannelRevenueCore;
import com.yymobile.core.channel.revenue.MobileActTagInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class RevenueModuleTest {
    /**
     * JUnit creates a new test instance for each test, so each test gets a fresh room; tearDown
     * closes it and unregisters its cores.
     */
    private final ModuleRoom room = new ModuleRoom();

    @After
    public void tearDown() {
        room.close();
        CoreApiManager.getInstance().putApi(WebViewFragmentApi.class, null);
    }

    @Test
    public void inAChannelTheModuleAsksForActivitiesAndShowsTheActivityPageItIsGiven() throws Exception {
        FakeWebViewFragmentApi web = new FakeWebViewFragmentApi();
        CoreApiManager.getInstance().putApi(WebViewFragmentApi.class, web);
        ChannelInfo channel = new ChannelInfo();
        channel.topSid = 1;
        channel.subSid = 2;
        // The top and sub sids 1 and 2 reappear as the first two arguments of the recorded revenue
        // requests.
        Map<String, Function<Object[], Object>> inChannel = new HashMap<>();
        inChannel.put("getChannelState", a -> ChannelState.In_Channel);
        inChannel.put("getCurrentChannelInfo", a -> channel);
        ModuleRoom.core(IChannelLinkCore.class, null, inChannel);
        List<String> revenue = new ArrayList<>();
        // No answers are given, so every revenue call is recorded and returns HostCores.nothing
        // for its return type.
        ModuleRoom.core(IChannelRevenueCore.class, revenue);
        room.start("com.yy.live.module.revenue.RevenueGroup");

        // the competing activity is asked first; without an answer in 3 s, the channel's own activities
        assertTrue(revenue.toString(), revenue.contains("reqIsCompetRevenueActShow[1, 2]"));
        // Moves the main looper clock forward 3 s so the fallback request for the channel's own
        // activities is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(revenue.toString(), revenue.contains("reqIsChannelRevenueActShow[1, 2, 0]"));

        // The event goes over PluginBus; the tag info's "act_a" becomes the fragment tag checked
        // below.
        PluginBus.INSTANCE.get().post(new IChannelRevenueClient_showRevenueAct_EventArgs("https://web.yy.com/act/a.html", "{}",
                new MobileActTagInfo("act_a", "1")));
        ModuleRoom.idle();
        assertEquals("https://web.yy.com/act/a.html", web.page.url);
        assertTrue(web.page.isAdded());
        assertEquals(web.page, room.component.getChildFragmentManager().findFragmentByTag("act_a"));
        // The page's container sits in the second layer of the module view box and must be shown.
        assertTrue(room.layer2.findViewById(R.id.wv_fragment_revenue).isShown());
    }
}
