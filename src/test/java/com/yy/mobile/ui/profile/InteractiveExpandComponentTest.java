package com.yy.mobile.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.entlive.InteractiveExpandComponent$$Wrapper;
import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs;
import com.yy.live.livetemplate.LiveRoomFixture;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.scenepacket.IScenePacketCore;
import com.yymobile.core.scenepacket.ScenePacketQueryNotifyEventArgs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class InteractiveExpandComponentTest {
    private org.robolectric.android.controller.ActivityController<FragmentActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        CoreFactory.registerCore(IBasicFunctionCore.class, null);
        CoreFactory.registerCore(IScenePacketCore.class, null);
    }

    private FragmentActivity openComponent(InteractiveExpandComponent[] out) {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        InteractiveExpandComponent$$Wrapper wrapper = new InteractiveExpandComponent$$Wrapper();
        int containerId = wrapper.getContainerId(EntertainmentBaseConfig.class);
        FrameLayout container = new FrameLayout(activity);
        container.setId(containerId);
        activity.setContentView(container);
        InteractiveExpandComponent component = wrapper.create(new EntertainmentBaseConfig());
        activity.getSupportFragmentManager().beginTransaction()
                .add(containerId, component)
                .commitNowAllowingStateLoss();
        out[0] = component;
        return activity;
    }

    @Test
    public void showsTheDanmuAndRotationBeadsOnlyInLandscape() {
        LiveRoomFixture.registerCore(IBasicFunctionCore.class, null);
        InteractiveExpandComponent[] component = new InteractiveExpandComponent[1];
        FragmentActivity activity = openComponent(component);
        assertFalse(activity.findViewById(R.id.iv_interactive_expand_danmu).isShown());

        component[0].onOrientationChanged(true);
        assertTrue(activity.findViewById(R.id.iv_interactive_expand_danmu).isShown());
    }

    @Test
    public void sceneGiftBeadShowsTheOpenSceneWithItsTipsAndHidesDuringPk() {
        LiveRoomFixture.registerCore(IBasicFunctionCore.class, null);
        List<String> calls = new ArrayList<>();
        Map<String, String> scene = new HashMap<>();
        scene.put("tips", "首充送好礼");
        scene.put("waitTime", "3");
        scene.put("showTime", "5");
        Map<String, Function<Object[], Object>> answers = new HashMap<>();
        answers.put("getWillShownSceneType", a -> 2);
        answers.put("getScenePacketInfoByType", a -> (Integer) a[0] == 2 ? scene : null);
        LiveRoomFixture.registerCore(IScenePacketCore.class, calls, answers);
        FragmentActivity activity = openComponent(new InteractiveExpandComponent[1]);
        ViewGroup necklace = activity.findViewById(R.id.interactive_expand_necklace);
        View sceneBead = null;
        for (int i = 0; i < necklace.getChildCount(); i++) {
            View bead = necklace.getChildAt(i);
            if (bead.findViewById(R.id.iv_scene_gift) != null && bead.getVisibility() == View.GONE) {
                sceneBead = bead;
            }
        }
        assertTrue(sceneBead != null);

        RxBus.getDefault().post(new ScenePacketQueryNotifyEventArgs(2));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, sceneBead.getVisibility());
        assertEquals(null, activity.findViewById(R.id.tip_txt));

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("首充送好礼", ((TextView) activity.findViewById(R.id.tip_txt)).getText().toString());
        assertTrue(calls.toString(), calls.contains("ensureIconTipsShown[2]"));

        RxBus.getDefault().post(new IPKClient_onPKStart_EventArgs());
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, sceneBead.getVisibility());
    }
}
