package com.yy.mobile.ui.streamlight;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.mobile.RxBus;
import com.yy.mobile.ui.streamlight.effectAnimation.StreamLightView;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.GiftConfigType;
import com.yymobile.core.gift.GiftContainer;
import com.yymobile.core.gift.GiftProtocol;
import com.yymobile.core.gift.IGiftCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StreamLightComponentTest {

    @After
    public void tearDown() {
        CoreFactory.registerCore(IGiftCore.class, null);
        GiftConfigParser.getInstance().removeGiftConfig(GiftConfigType.PaidGift, 20001);
    }

    private static void broadcast(String from, int num) {
        GiftProtocol.PPaidGiftBroadcastSingle gift = new GiftProtocol.PPaidGiftBroadcastSingle();
        gift.type = 20001;
        gift.num = num;
        gift.fromId = 5L;
        gift.fromName = from;
        gift.toId = 88L;
        ((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).post(new IGiftClient_onPaidGiftSendBroadcast_EventArgs(gift));
        ShadowLooper.idleMainLooper();
    }

    private static StreamLightView findBanner(View view) {
        if (view instanceof StreamLightView) return (StreamLightView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                StreamLightView found = findBanner(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aGiftBroadcastSlidesInAsABannerAndRepeatsAddToItsCount() {
        GiftContainer container = new GiftContainer();
        CoreFactory.registerCore(IGiftCore.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IGiftCore.class}, (p, m, a) -> m.getName().equals("getGiftContainer") ? container : null));
        GiftConfigParser.PaidGiftConfigItem rose = new GiftConfigParser.PaidGiftConfigItem();
        rose.type = 20001;
        rose.name = "玫瑰";
        GiftConfigParser.getInstance().addGiftConfig(GiftConfigType.PaidGift, rose);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(View.generateViewId());
        activity.setContentView(root);
        activity.getSupportFragmentManager().beginTransaction()
                .add(root.getId(), StreamLightComponent.singleton(0, false), "stream").commitNowAllowingStateLoss();

        broadcast("小明", 5);
        StreamLightView banner = findBanner(root);
        assertEquals("小明 送 玫瑰", banner.getGiftText().toString());
        assertEquals("x5", banner.getNumText().toString());

        broadcast("小明", 5);
        ShadowLooper.idleMainLooper(StreamLightController.SHOW_DURATION, TimeUnit.MILLISECONDS);
        assertEquals("x10", banner.getNumText().toString());
    }
}
