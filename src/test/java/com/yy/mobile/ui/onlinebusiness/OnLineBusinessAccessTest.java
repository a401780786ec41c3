package com.yy.mobile.ui.onlinebusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IBusinessClient_onReceiveBusinessPermission_EventArgs;
import com.duowan.mobile.entlive.events.IBusinessClient_onReceiveGoodsResposeLiveRoom_EventArgs;
import com.yy.live.livetemplate.LiveRoomFixture;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.business.BusinessGoodsInfo;
import com.yymobile.core.business.IBusinessCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.gift.IGiftCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.user.IUserCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class OnLineBusinessAccessTest {

    private static final Class<?>[] CORES = {IChannelLinkCore.class, IBusinessCore.class, IChatEmotionCore.class,
            IGiftCore.class, IHiidoStatisticCore.class, IUserCore.class};
    private OnLineBusinessAccess access;

    @After
    public void tearDown() {
        if (access != null) access.onDestroy();
        for (Class<?> core : CORES) {
            CoreFactory.registerCore(core, null);
        }
        LoginUtil.logout();
    }

    @Test
    public void anAnchorWithGoodsGetsTheShopButtonWhichOpensTheGoodsPanel() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        ChannelInfo info = new ChannelInfo();
        info.topSid = 1L;
        info.subSid = 2L;
        HashMap<String, Function<Object[], Object>> channel = new HashMap<>();
        channel.put("getCurrentChannelInfo", a -> info);
        channel.put("getCurrentTopMicId", a -> 9L);
        LiveRoomFixture.registerCore(IChannelLinkCore.class, null, channel);
        List<String> business = new ArrayList<>();
        LiveRoomFixture.registerCore(IBusinessCore.class, business);
        for (Class<?> core : new Class<?>[]{IChatEmotionCore.class, IGiftCore.class, IHiidoStatisticCore.class, IUserCore.class}) {
            LiveRoomFixture.registerCore(core, null);
        }
        LoginUtil.login(7L, ThirdType.None);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        RelativeLayout root = new RelativeLayout(activity);
        content.addView(root);
        activity.setContentView(content);

        access = new OnLineBusinessAccess(activity, root, false, true, 0);
        assertTrue(business.toString(), business.get(0).startsWith("requestAnchorBusinessPermission[9, true"));
        PluginBus.INSTANCE.get().post(new IBusinessClient_onReceiveBusinessPermission_EventArgs(1));
        assertTrue(business.toString(), business.contains("inquireGoodsLiveRoom[9, 1, 2, 2]"));

        BusinessGoodsInfo goods = new BusinessGoodsInfo();
        goods.itemId = "g1";
        goods.status = 1;
        goods.num = 3;
        PluginBus.INSTANCE.get().post(new IBusinessClient_onReceiveGoodsResposeLiveRoom_EventArgs(
                Collections.singletonList(goods), 1, "g1", 0, 1L));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, access.shopsIcon.getVisibility());
        assertTrue(access.shopsIcon.getParent() == root);

        access.shopsIcon.performClick();
        WebView web = find(content);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("/olbusiness/portrait.html?topchid=1&subchid=2&anchorUid=9&myUid=7"));
    }

    private static WebView find(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
