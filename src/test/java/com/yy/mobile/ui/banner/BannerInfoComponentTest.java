/*
 * Drives BannerInfoComponent through RxBus and checks how its banner queue behaves. A fake
 * channel-link core reports channel 1/1 as current. Two banners are posted back to back: one whose
 * deep link names another channel, then one for this room. The test advances the main looper's
 * clock to check that the second banner is shown only after the first leaves, and that only the
 * banner pointing elsewhere gets a click listener.
 */
package com.yy.mobile.ui.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.BannerInfoComponent$$Wrapper;
import com.yy.live.basic.TestCore;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BannerInfoComponentTest {
    /**
     * The fake channel-link core, unregistered in tearDown so later tests see no fake current
     * channel.
     */
    private TestCore<IChannelLinkCore> link;
    private ActivityController<FragmentActivity> room;

    @After
    public void tearDown() {
        room.destroy();
        link.unregister();
    }

    @Test
    public void bannersOnTheBusSlideInOneAtATimeForFiveSecondsAndAnOtherRoomsOneIsClickable() {
        ChannelInfo channel = new ChannelInfo();
        channel.topSid = 1;
        channel.subSid = 1;
        // Top and sub ids are both 1. Each banner's link is compared against this channel.
        link = TestCore.register(IChannelLinkCore.class).answer("getCurrentChannelInfo", channel);
        room = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = room.get();
        BannerInfoComponent component = new BannerInfoComponent$$Wrapper().creatInstance(new Bundle());
        // Committing now, rather than with commit(), means the view exists on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commitNowAllowingStateLoss();
        FrameLayout root = component.getView().findViewById(R.id.live_banner_layout_root);

        // Posted together, so the second banner has to wait behind the first.
        RxBus.getDefault().post(banner("去2号房间看看", 1, "yymobile://Channel/Live/2/2?tpl=1"));
        RxBus.getDefault().post(banner("本房间的消息", 0, "yymobile://Channel/Live/1/1?tpl=1"));
        // Runs the queued main-thread work that attaches the first banner.
        shadowOf(Looper.getMainLooper()).idle();
        // Only one banner is on screen at a time; the second is still queued.
        assertEquals(1, root.getChildCount());
        View first = root.getChildAt(0);
        assertEquals("去2号房间看看", ((TextView) first.findViewById(R.id.marquee_text_view)).getText().toString());
        // This banner's link names channel 2/2, not the current 1/1, so it can be tapped to go
        // there.
        assertTrue(first.hasOnClickListeners());

        // 4 s in, the first banner is still shown. After 3 s more (7 s total) it has been
        // replaced, so its time on screen lies between those two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(first, root.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, root.getChildCount());
        View second = root.getChildAt(0);
        assertEquals("本房间的消息", ((TextView) second.findViewById(R.id.marquee_text_view)).getText().toString());
        // This banner's link names the current channel 1/1, so no click listener is set.
        assertFalse(second.hasOnClickListeners());
    }

    /**
     * Streamer type, full-service flag and action type are the same for both banners, so only the
     * text, alignment and link differ between them.
     */
    private static BannerInfo banner(String content, int align, String url) {
        BannerInfo info = new BannerInfo();
        info.setStreamerType(6);
        info.setContent(content);
        info.setAlign(align);
        info.setFullService(1);
        info.setActionType(0);
        info.setYyMobileUrl(url);
        return info;
    }
}
