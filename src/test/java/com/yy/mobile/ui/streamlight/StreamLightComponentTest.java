/*
 * Opens a host live room under a plugin template set to entertainment and checks the stream-light
 * banner for paid-gift broadcasts. A paid-gift config for type 20001 named 玫瑰 is added so the
 * banner can name the gift. tearDown removes that config and clears the template's plugin entry.
 * The first broadcast of 3 must show sender and gift with x3. A second identical broadcast,
 * followed by SHOW_DURATION of idling, must make the same banner read x6.
 */
package com.yy.mobile.ui.streamlight;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs;
import com.yy.mobile.host.HostLiveRoom;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.ui.streamlight.effectAnimation.StreamLightView;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.GiftConfigType;
import com.yymobile.core.gift.GiftProtocol;
import com.yymobile.core.pluginsconfig.PluginConfigManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StreamLightComponentTest {
    private HostLiveRoom host;

    @After
    public void tearDown() {
        host.close();
        GiftConfigParser.getInstance().removeGiftConfig(GiftConfigType.PaidGift, 20001);
        PluginConfigManager.getInstance().putPlugin(HostLiveRoom.TEMPLATE_ID, 0, 0, null);
    }

    /**
     * Posts a broadcast of gift 20001 from uid 5 to uid 88 with the given sender name and count,
     * then idles the room so the banner is updated before the caller checks it.
     */
    private static void broadcast(String from, int num) {
        GiftProtocol.PPaidGiftBroadcastSingle gift = new GiftProtocol.PPaidGiftBroadcastSingle();
        gift.type = 20001;
        gift.num = num;
        gift.fromId = 5L;
        gift.fromName = from;
        gift.toId = 88L;
        PluginBus.INSTANCE.get().post(new IGiftClient_onPaidGiftSendBroadcast_EventArgs(gift));
        HostLiveRoom.idle();
    }

    /**
     * Depth-first search of the view tree that returns the first StreamLightView found, or null if
     * there is none.
     */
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
    public void aGiftBroadcastSlidesInAsABannerAndRepeatsAddToItsCount() throws Exception {
        GiftConfigParser.PaidGiftConfigItem rose = new GiftConfigParser.PaidGiftConfigItem();
        rose.type = 20001;
        rose.name = "玫瑰";
        GiftConfigParser.getInstance().addGiftConfig(GiftConfigType.PaidGift, rose);
        PluginConfigManager.getInstance().putPlugin(HostLiveRoom.TEMPLATE_ID, 0, 0, "entertainment");
        host = new HostLiveRoom();
        View room = host.open(1001L, 1001L).getWindow().getDecorView();
        HostLiveRoom.idleFor(1500); // the live component loads its modules a little later

        broadcast("小明", 3);
        StreamLightView banner = findBanner(room);
        // The gift text joins fromName with the configured name 玫瑰.
        assertEquals("小明 送 玫瑰", banner.getGiftText().toString());
        assertEquals("x3", banner.getNumText().toString());

        broadcast("小明", 3);
        HostLiveRoom.idleFor(StreamLightController.SHOW_DURATION);
        // The repeat from the same sender adds to the shown count on the same banner: 3 + 3 = 6.
        assertEquals("x6", banner.getNumText().toString());
    }
}
