/*
 * Opens a live room through HostLiveRoom after setting the slip channel list, then reads the room
 * from ViewingRoomProcessor. The tests check the room's class, its plugin factory, its scene and
 * where the TouchComponent sits; they also check that vertical drags switch channels or show a
 * toast, and that a paid gift broadcast shows a StreamLightView banner. tearDown closes the host
 * and resets the slip param, the test gift config and the template's plugin config.
 */
package com.yy.mobile.ui.ylink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom;
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory;
import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs;
import com.teldafen.mobile.spdt.Spdt;
import com.yy.mobile.host.HostLiveRoom;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;
import com.yy.mobile.ui.streamlight.effectAnimation.StreamLightView;
import com.yymobile.core.channel.slipchannel.SlipChannelInfo;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.GiftConfigType;
import com.yymobile.core.gift.GiftProtocol;
import com.yymobile.core.pluginsconfig.PluginConfigManager;
import com.yymobile.core.channel.slipchannel.SlipParam;
import com.yymobile.core.slipchannel.ISlipChannelCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The live room opened as the host's navigation opens it (a channel's sid/ssid in the intent), after the host has
 * registered its cores and started the plugin.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTemplateActivityTest {
    private HostLiveRoom host;

    @Before
    public void setUp() throws Exception {
        host = new HostLiveRoom();
    }

    @After
    public void tearDown() {
        host.close();
        Spdt.of(ISlipChannelCore.class).setSlipParam(null);
        GiftConfigParser.getInstance().removeGiftConfig(GiftConfigType.PaidGift, 20001);
        PluginConfigManager.getInstance().putPlugin(HostLiveRoom.TEMPLATE_ID, 0, 0, null);
    }

    /**
     * Each id in others becomes a SlipChannelInfo with ten times the id first and the id in the
     * next two fields; 2002 gives (20020, 2002, 2002, 0, null). The list is set before the room
     * opens, and sid is passed as both ids.
     */
    private IViewingRoom<IChannelBaseParam> open(long sid, long... others) {
        List<SlipChannelInfo> list = new ArrayList<>();
        for (long s : others) {
            list.add(new SlipChannelInfo(s * 10, s, s, 0, null));
        }
        Spdt.of(ISlipChannelCore.class).setSlipParam(new SlipParam(list));
        host.open(sid, sid);
        // The room is whatever ViewingRoomProcessor reports as current after opening.
        return ViewingRoomProcessor.getInstance().getCurrentRoom();
    }

    @Test
    public void openingBuildsTheRoomWhoseFactoryCreatesComponentsInTheirContainers() {
        IViewingRoom<IChannelBaseParam> room = open(1001L);

        assertEquals("AudienceLiveViewingRoom", room.getClass().getSimpleName());
        // The flag is ORed over every factory, so the plugin factory may appear at any position.
        boolean pluginFactory = false;
        for (ComponentsFactory f : room.getRoot().getMaker().getFactories()) {
            pluginFactory |= f.getClass().getSimpleName().equals("ComponentsFactoryIpml_pluginunionlive");
        }
        assertTrue(pluginFactory);
        assertEquals("general", room.getCurrentScene().getSceneName());
        // If several TouchComponents were present, the last one found would be kept; the cast to
        // Fragment is what gives access to its view.
        Fragment touch = null;
        for (IComponent c : room.getRoot().getComponents()) {
            if (c.getClass().getSimpleName().equals("TouchComponent")) touch = (Fragment) c;
        }
        assertNotNull(touch);
        // in the container the wrapper names (an id of the room's layout)
        assertSame(room.getActivity().findViewById(R.id.basic_live_touch_component), touch.getView().getParent());
        // host.joined lists the channels joined so far, here only the one opened.
        assertEquals(Arrays.asList(1001L), host.joined);
    }

    /** A finger drag on the room's touch layer, from one height to another (fractions of the layer's height). */
    private static void drag(IViewingRoom<IChannelBaseParam> room, float from, float to) {
        View touch = room.getActivity().findViewById(R.id.basic_live_touch_component);
        float x = touch.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, touch.getHeight() * from, 0));
        for (int i = 1; i <= 4; i++) {
            float y = touch.getHeight() * (from + (to - from) * i / 4);
            touch.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, touch.getHeight() * to, 0));
        HostLiveRoom.idle();
    }

    @Test
    public void verticalSwipeJoinsTheNextChannelAndToastsWhenThereIsNone() {
        // With 1001 and 2002 in the slip list, an upward drag joins 2002, so joined holds both ids
        // in order and the room's sid becomes 2002.
        IViewingRoom<IChannelBaseParam> room = open(1001L, 1001L, 2002L);
        drag(room, 0.8f, 0.2f);
        assertEquals(Arrays.asList(1001L, 2002L), host.joined);
        assertEquals(2002L, room.getChannelBaseParam().getSid());

        // No extra ids means an empty slip list, so a downward drag has no channel to switch to
        // and only toasts.
        room = open(3003L);
        drag(room, 0.2f, 0.8f);
        assertEquals("没有可切换的频道", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGiftBroadcastShowsItsBannerInTheRoom() throws Exception {
        GiftConfigParser.PaidGiftConfigItem rose = new GiftConfigParser.PaidGiftConfigItem();
        rose.type = 20001;
        rose.name = "玫瑰";
        GiftConfigParser.getInstance().addGiftConfig(GiftConfigType.PaidGift, rose);
        // the host's config: its entertainment template is the "entertainment" scene (the one with the live component)
        PluginConfigManager.getInstance().putPlugin(HostLiveRoom.TEMPLATE_ID, 0, 0, "entertainment");
        IViewingRoom<IChannelBaseParam> room = open(1001L);
        HostLiveRoom.idleFor(1500); // the live component loads its modules a little later
        // The type matches the 20001 config added above, and the expected text is fromName, then "
        // 送 ", then the config's name; num does not appear in it.
        GiftProtocol.PPaidGiftBroadcastSingle gift = new GiftProtocol.PPaidGiftBroadcastSingle();
        gift.type = 20001;
        gift.num = 5;
        gift.fromId = 5L;
        gift.fromName = "小明";
        gift.toId = 88L;
        PluginBus.INSTANCE.get().post(new IGiftClient_onPaidGiftSendBroadcast_EventArgs(gift));
        HostLiveRoom.idle();

        StreamLightView banner = find(room.getActivity().getWindow().getDecorView(), StreamLightView.class);
        assertTrue(banner.isShown());
        assertEquals("小明 送 玫瑰", banner.getGiftText().toString());
    }

    /**
     * Searches depth-first in child order and returns the first view of the given type, or null
     * when there is none.
     */
    private static <T> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
