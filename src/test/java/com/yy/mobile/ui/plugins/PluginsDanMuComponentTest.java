/*
 * Checks that a public chat message posted on RxBus appears as a flying danmaku in the plugin
 * danmu component. The test registers TestCore stubs for the channel, danmu config and property
 * cores, and adds the component to a plain activity. It then posts one channel message and polls
 * until the canvas view holds a danmaku. tearDown destroys the activity and unregisters every stub
 * in cores.
 */
package com.yy.mobile.ui.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.duowan.mobile.entlive.PluginsDanMuComponent$$Wrapper;
import com.yy.live.basic.TestCore;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.basicgunview.danmucanvas.Bean.BaseDanmaku;
import com.yy.mobile.ui.basicgunview.danmucanvas.view.DanmuViewCanvas;
import com.yy.mobile.ui.publicchat.model.event.AppendChannelMessageEvent;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.basicgunview.DanmuConfigValue;
import com.yymobile.core.basicgunview.IDanmuConfigCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.pluginsconfig.IPluginPropertyCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginsDanMuComponentTest {
    /**
     * Each TestCore registered in the test, unregistered in tearDown.
     */
    private final List<TestCore<?>> cores = new ArrayList<>();
    private ActivityController<FragmentActivity> room;

    @After
    public void tearDown() {
        room.destroy();
        for (TestCore<?> core : cores) {
            core.unregister();
        }
    }

    @Test
    public void publicChatFliesAsDanmuOverThePlugin() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        ChannelInfo channel = new ChannelInfo();
        channel.topSid = 1;
        channel.subSid = 2;
        // The current channel is 1/2 and the state is In_Channel.
        cores.add(TestCore.register(IChannelLinkCore.class).answer("getCurrentChannelInfo", channel)
                .answer("getChannelState", ChannelState.In_Channel));
        // judgeDanmuFlg answers Canvas, matching the cast of tanmuView to DanmuViewCanvas below.
        cores.add(TestCore.register(IDanmuConfigCore.class).answer("judgeDanmuFlg", DanmuConfigValue.Canvas));
        // getCustomerConfig returns its second argument, the caller's default.
        cores.add(TestCore.register(IPluginPropertyCore.class).answerWith("getCustomerConfig", a -> a[1]));
        room = Robolectric.buildActivity(FragmentActivity.class).setup();
        PluginsDanMuComponent component = new PluginsDanMuComponent$$Wrapper().creatInstance(new Bundle());
        room.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commitNowAllowingStateLoss();
        DanmuViewCanvas view = (DanmuViewCanvas) component.tanmuView;

        ChannelMessage message = new ChannelMessage();
        message.uid = 5;
        message.nickname = "amy";
        message.text = "这个玩法好玩";
        RxBus.getDefault().post(new AppendChannelMessageEvent(message));
        // Up to 300 rounds. Each round sleeps 10 ms of real time for work outside the main looper
        // and advances the main looper by 50 ms. The loop stops as soon as a danmaku appears.
        for (int i = 0; i < 300 && view.getDanmakus().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        List<BaseDanmaku> shown = view.getDanmakus();
        // Exactly one danmaku, and its content must include the message text.
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).content, shown.get(0).content.contains("这个玩法好玩"));
    }
}
