package com.yy.mobile.ui.gift;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGiftExtend_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.mobile.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class GiftUIClientControllerTest {
    @Test
    public void sendResultOnThePluginBusGivesItsToast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GiftUIClientController.instance(activity);

        ((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).post(new IGiftClient_onSendPaidGiftExtend_EventArgs(
                GiftHelper.PAID_GIFT_PROPS_SENDTOONESELF, 1L, 1L, 20001, 1, new HashMap<String, String>()));
        ShadowLooper.idleMainLooper();

        assertEquals("不能把礼物送给自己哦", ShadowToast.getTextOfLatestToast());
    }
}
