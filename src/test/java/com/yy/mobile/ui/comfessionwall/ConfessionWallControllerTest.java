package com.yy.mobile.ui.comfessionwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.datacenter.LiveRoomDataCenter;
import com.yy.datacenter.action.LiveRoomDataState_CurrentTemplateIdAction;
import com.yy.live.basic.TestCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.host.HostLiveRoom;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.comfessionwall.ConfessionWallBean;
import com.yymobile.core.comfessionwall.IConfessionWallCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The confession wall as an entertainment template drives it: its drive, the room's layout, the wall's broadcasts on the plugin bus. */
@RunWith(RobolectricTestRunner.class)
public class ConfessionWallControllerTest {
    private List<Class<?>> hostCores;
    private TestCore<IConfessionWallCore> wall;
    private TestCore<IChannelLinkCore> channel;
    private ActivityController<Activity> activity;
    private ConfessionWallController controller;

    @After
    public void tearDown() {
        controller.onDispose();
        activity.destroy();
        wall.unregister();
        channel.unregister();
        TestCore.unregister(hostCores);
        LiveRoomDataCenter.INSTANCE.dispatch(new LiveRoomDataState_CurrentTemplateIdAction(""));
    }

    private static TextView text(View v, String s) {
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString()) && v.isShown()) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), s);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void aCountingDownWallShowsItsBadgeTicksAndOpensTheDetailWithGoWatch() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        hostCores = TestCore.hostCores();
        wall = TestCore.register(IConfessionWallCore.class);
        channel = TestCore.register(IChannelLinkCore.class).answer("getCurrentChannelInfo", new ChannelInfo());
        LiveRoomDataCenter.INSTANCE.dispatch(new LiveRoomDataState_CurrentTemplateIdAction("entertainment"));
        activity = Robolectric.buildActivity(Activity.class).setup();
        RelativeLayout room = new RelativeLayout(activity.get());
        activity.get().setContentView(room);
        controller = new ConfessionWallController(activity.get(), room, new BaseDrive() {
            public boolean isLoadDrive() { return true; }
            public RelativeLayout.LayoutParams getContainerLayoutParams() { return new RelativeLayout.LayoutParams(-2, 60); }
            public RelativeLayout.LayoutParams getDetailLayoutParams() { return new RelativeLayout.LayoutParams(-2, -2); }
        });
        controller.init();
        assertTrue(wall.calls.contains("requestComfessionWallInfo"));

        ConfessionWallBean bean = new ConfessionWallBean();
        bean.status = 1;
        bean.mLeftSec = 10;
        bean.mStyle = 1;
        bean.mTopCid = 5;
        bean.mSubCid = 5;
        PluginBus.INSTANCE.get().post(bean);
        HostLiveRoom.idle();
        assertNotNull(text(room, "10s"));
        HostLiveRoom.idleFor(1100);
        assertNotNull(text(room, "9s"));

        room.findViewById(R.id.comfeesionwall_broadcast_container).performClick();
        HostLiveRoom.idleFor(1500);
        assertNotNull(text(room, "去围观"));
    }
}
