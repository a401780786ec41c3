package com.yy.mobile.ui.ylink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.duowan.mobile.basemedia.swipe.SwipeDirection;
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom;
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory;
import com.teldafen.mobile.spdt.Spdt;
import com.yy.mobile.host.HostLiveRoom;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;
import com.yymobile.core.channel.slipchannel.SlipChannelInfo;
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
    }

    private IViewingRoom<IChannelBaseParam> open(long sid, long... others) {
        List<SlipChannelInfo> list = new ArrayList<>();
        for (long s : others) {
            list.add(new SlipChannelInfo(s * 10, s, s, 0, null));
        }
        Spdt.of(ISlipChannelCore.class).setSlipParam(new SlipParam(list));
        host.open(sid, sid);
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
        // in the container the wrapper names (an id of the room's layout)
        assertSame(room.getActivity().findViewById(R.id.basic_live_touch_component), touch.getView().getParent());
        assertEquals(Arrays.asList(1001L), host.joined);
    }

    @Test
    public void verticalSwipeJoinsTheNextChannelAndToastsWhenThereIsNone() {
        IViewingRoom<IChannelBaseParam> room = open(1001L, 1001L, 2002L);
        room.getSwipeListener().onFling(SwipeDirection.CENTER, SwipeDirection.BOTTOM, 0);
        HostLiveRoom.idle();
        assertEquals(Arrays.asList(1001L, 2002L), host.joined);
        assertEquals(2002L, room.getChannelBaseParam().getSid());

        room = open(3003L);
        room.getSwipeListener().onFling(SwipeDirection.CENTER, SwipeDirection.TOP, 0);
        HostLiveRoom.idle();
        assertEquals("没有可切换的频道", ShadowToast.getTextOfLatestToast());
    }
}
