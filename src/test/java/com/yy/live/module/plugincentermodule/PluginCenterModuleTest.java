package com.yy.live.module.plugincentermodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IPluginCenterClient_addPluginView_EventArgs;
import com.yy.live.basic.ModuleRoom;
import com.yy.live.basic.TestCore;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_removePluginView_EventArgs;
import com.yymobile.liveapi.plugincenter.PluginViewParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginCenterModuleTest {
    private List<Class<?>> hostCores;
    private ModuleRoom room;

    @After
    public void tearDown() {
        room.close();
        TestCore.unregister(hostCores);
    }

    @Test
    public void pluginViewsAreLaidOutOnlyTheHighestPriorityOneShowing() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        hostCores = TestCore.hostCores();
        room = new ModuleRoom("com.yy.live.module.plugincentermodule.PluginCenterGroup");
        room.module(PluginCenterModule.class);
        View vote = new View(room.activity);
        View wheel = new View(room.activity);

        RxBus.getDefault().post(new IPluginCenterClient_addPluginView_EventArgs("vote", 5, vote, params(200, 40)));
        assertEquals(View.VISIBLE, vote.getVisibility());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vote.getLayoutParams();
        assertEquals(200, lp.width);
        assertEquals(40, lp.topMargin);
        RxBus.getDefault().post(new IPluginCenterClient_addPluginView_EventArgs("wheel", 1, wheel, params(100, 0)));
        assertEquals(View.VISIBLE, wheel.getVisibility());
        assertEquals(View.INVISIBLE, vote.getVisibility());

        RxBus.getDefault().post(new IPluginCenterClient_removePluginView_EventArgs("wheel"));
        assertNull(wheel.getParent());
        assertEquals(View.VISIBLE, vote.getVisibility());
    }

    private static PluginViewParams params(int width, int top) {
        PluginViewParams params = new PluginViewParams();
        params.porrait = new PluginViewParams.ViewParamsconfig();
        params.porrait.width = width;
        params.porrait.topMargin = top;
        return params;
    }
}
