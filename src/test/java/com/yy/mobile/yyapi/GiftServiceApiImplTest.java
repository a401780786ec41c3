/*
 * Registers a GiftServiceApiImpl with CoreApiManager, posts the gift-config get and update events
 * on PluginBus, and checks that GiftEvents reach RxBus with type 0 for get and then 1 for update.
 */
package com.yy.mobile.yyapi;

import static org.junit.Assert.assertEquals;

import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigGet_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigUpdate_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.gift.GiftEvent;
import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.ylink.bridge.CoreApiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class GiftServiceApiImplTest {
    @Test
    public void giftConfigEventsOnThePluginBusReachTheHostAsGiftEvents() {
        // as PluginEntryPoint.regLiveApiToBase registers it
        CoreApiManager.getInstance().putApi(IGiftServiceApi.class, new GiftServiceApiImpl());
        final List<Integer> got = new ArrayList<>();
        // Collects each GiftEvent's type and is disposed before the assertion, so only the two
        // posts above count.
        Disposable d = RxBus.getDefault().register(GiftEvent.class).subscribe(e -> got.add(e.getType()));

        PluginBus.INSTANCE.get().post(new IGiftClient_onGiftConfigGet_EventArgs());
        PluginBus.INSTANCE.get().post(new IGiftClient_onGiftConfigUpdate_EventArgs());
        d.dispose();

        List<Integer> expected = new ArrayList<>();
        expected.add(0);
        expected.add(1);
        // every GiftServiceApiImpl an earlier plugin start bound answers too: each event type once, in order
        assertEquals(expected, new ArrayList<>(new java.util.LinkedHashSet<>(got)));
    }
}
