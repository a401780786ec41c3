package com.yy.mobile.ui.bannerv2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.CurtainComponent$$Wrapper;
import com.yy.live.basic.TestCore;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.curtain.CurtainComponent;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BannerCurtainPlayTest {
    private TestCore<IChannelLinkCore> link;
    private ActivityController<FragmentActivity> room;

    @After
    public void tearDown() {
        room.destroy();
        link.unregister();
    }

    @Test
    public void aBusBannerPlaysOnTheCurtainsBannerLevelAndATapForThisRoomSaysYouAreIn() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        ChannelInfo channel = new ChannelInfo();
        channel.topSid = 1;
        channel.subSid = 1;
        link = TestCore.register(IChannelLinkCore.class).answer("getCurrentChannelInfo", channel);
        room = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = room.get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(android.R.id.custom);
        activity.setContentView(root);
        CurtainComponent curtain = new CurtainComponent$$Wrapper().creatInstance(new Bundle());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, curtain).commitNowAllowingStateLoss();
        activity.getSupportFragmentManager().beginTransaction().add(new BannerCurtainPlayComponent(), "banner").commitNowAllowingStateLoss();

        BannerInfo info = new BannerInfo();
        info.setContent("<font color=\"#FFFF5E\">小明</font>为主播开通了守护");
        info.setAlign(1);
        info.setFullService(1);
        info.setClickType(1);
        info.setActionType(0);
        info.setYyMobileUrl("yymobile://Channel/Live/1/1?tpl=16777217");
        RxBus.getDefault().post(info);
        FrameLayout level = curtain.getContainerView(90);
        for (int i = 0; i < 300 && level.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, level.getChildCount());
        View banner = level.getChildAt(0);
        assertEquals("小明为主播开通了守护", ((TextView) banner.findViewById(R.id.marquee_text_view)).getText().toString());

        banner.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("你已在直播间内", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(0, level.getChildCount());
    }
}
