package com.yy.mobile.ui.ylink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.duowan.mobile.basemedia.swipe.SwipeDirection;
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom;
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory;
import com.teldafen.mobile.spdt.Spdt;
import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.channel.slipchannel.SlipChannelInfo;
import com.yymobile.core.channel.slipchannel.SlipParam;
import com.yymobile.core.slipchannel.ISlipChannelCore;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The live room opened as the host's navigation opens it (a channel's sid/ssid in the intent). The room's classes
 * are looked up by name: they come into the build with the components they join.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTemplateActivityTest {
    private final List<Long> joined = new ArrayList<>();
    private final ChannelInfo current = new ChannelInfo();

    @SuppressWarnings("unchecked")
    private static <T> Class<? extends T> plugin(String name, Class<T> type) {
        try {
            return (Class<? extends T>) Class.forName(name).asSubclass(type);
        } catch (ClassNotFoundException e) {
            Assume.assumeTrue(name + " is not in the build yet", false);
            return null;
        }
    }

    @Before
    public void setUp() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // the host's plugin manager starts the plugin before it navigates to the room
        Class<? extends Enum> entry = plugin("com.yy.mobile.plugin.pluginunionlive.PluginEntryPoint", Enum.class);
        entry.getMethod("initialize", IPluginManager.class).invoke(entry.getField("INSTANCE").get(null),
                new IPluginManager() {
                });
        CoreFactory.registerCore(IChannelLinkCore.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IChannelLinkCore.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "joinChannel":
                            joined.add((Long) a[0]);
                            current.topSid = (Long) a[0];
                            current.subSid = (Long) a[1];
                            return null;
                        case "getChannelState":
                            return joined.isEmpty() ? ChannelState.No_Channel : ChannelState.In_Channel;
                        case "getCurrentChannelInfo":
                            return current;
                        default:
                            Class<?> r = m.getReturnType();
                            return r == boolean.class ? false : r == long.class ? 0L : r == int.class ? 0 : null;
                    }
                }));
    }

    private IViewingRoom<IChannelBaseParam> open(long sid, long... others) {
        List<SlipChannelInfo> list = new ArrayList<>();
        for (long s : others) {
            list.add(new SlipChannelInfo(s * 10, s, s, 0, null));
        }
        Spdt.of(ISlipChannelCore.class).setSlipParam(new SlipParam(list));
        Class<? extends Activity> liveTemplateActivity = plugin("com.yy.mobile.ui.ylink.LiveTemplateActivity", Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), liveTemplateActivity);
        intent.putExtra("channel_sid", sid);
        intent.putExtra("channel_ssid", sid);
        Robolectric.buildActivity(liveTemplateActivity, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return ViewingRoomProcessor.getInstance().getCurrentRoom();
    }

    @Test
    public void openingBuildsTheRoomWhoseFactoryCreatesComponentsInTheirContainers() {
        IViewingRoom<IChannelBaseParam> room = open(1001L);

        assertEquals("AudienceLiveViewingRoom", room.getClass().getSimpleName());
        boolean pluginFactory = false;
        for (ComponentsFactory f : room.getRoot().getMaker().getFactories()) {
            pluginFactory |= f.getClass().getSimpleName().equals("ComponentsFactoryIpml_pluginunionlive");
        }
        assertTrue(pluginFactory);
        assertEquals("general", room.getCurrentScene().getSceneName());
        Fragment touch = null;
        for (IComponent c : room.getRoot().getComponents()) {
            if (c.getClass().getSimpleName().equals("TouchComponent")) touch = (Fragment) c;
        }
        assertNotNull(touch);
        // the container the wrapper names (an id of the room's layout)
        View container = touch.getActivity().findViewById(touch.getResources().getIdentifier(
                "basic_live_touch_component", "id", "com.yy.mobile.plugin.pluginunionlive"));
        assertTrue(touch.getView() != null && touch.getView().getParent() == container);
        assertEquals(Arrays.asList(1001L), joined);
    }

    @Test
    public void verticalSwipeJoinsTheNextChannelAndToastsWhenThereIsNone() {
        IViewingRoom<IChannelBaseParam> room = open(1001L, 1001L, 2002L);
        room.getSwipeListener().onFling(SwipeDirection.CENTER, SwipeDirection.BOTTOM, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1001L, 2002L), joined);
        assertEquals(2002L, room.getChannelBaseParam().getSid());

        room = open(3003L);
        room.getSwipeListener().onFling(SwipeDirection.CENTER, SwipeDirection.TOP, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有可切换的频道", ShadowToast.getTextOfLatestToast());
    }
}
