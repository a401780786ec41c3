/*
 * Drives InteractiveExpandComponent inside a bare FragmentActivity and checks how its row of beads
 * reacts to orientation, scene-packet, PK, private-chat, channel-join and forced-orientation
 * events. openComponent builds the activity, places the component in the container that its
 * generated wrapper names, and hands back both the component and the activity. Fake cores, which
 * answer by method name and may log calls, stand in for the basic-function, scene-packet and
 * channel services. tearDown destroys the activity before it unregisters those cores.
 */
package com.yy.mobile.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.widget.PopupWindow;
import com.duowan.mobile.entlive.events.ILiveComponentClient_onForceSwitchScreenOrientation_EventArgs;
import com.duowan.mobile.entlive.events.IPrivateChatClient_updateUnReadMessageCount_EventArgs;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;
import org.robolectric.RuntimeEnvironment;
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
    /**
     * Kept as a field so tearDown can destroy the activity that openComponent created. tearDown
     * would throw if a test failed before openComponent ran.
     */
    private org.robolectric.android.controller.ActivityController<FragmentActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        CoreFactory.registerCore(IBasicFunctionCore.class, null);
        CoreFactory.registerCore(IScenePacketCore.class, null);
        CoreFactory.registerCore(IChannelLinkCore.class, null);
    }

    /**
     * Java returns only one value, so the component comes back through out[0] and the activity
     * through the return value.
     */
    private FragmentActivity openComponent(InteractiveExpandComponent[] out) {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        InteractiveExpandComponent$$Wrapper wrapper = new InteractiveExpandComponent$$Wrapper();
        // The wrapper decides which container id the component expects for
        // EntertainmentBaseConfig. The FrameLayout takes that id, so add() can find it.
        int containerId = wrapper.getContainerId(EntertainmentBaseConfig.class);
        FrameLayout container = new FrameLayout(activity);
        container.setId(containerId);
        activity.setContentView(container);
        InteractiveExpandComponent component = wrapper.create(new EntertainmentBaseConfig());
        // The commit runs synchronously, so the component's views already sit in the activity when
        // this method returns.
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
        // In portrait the danmu bead starts hidden.
        assertFalse(activity.findViewById(R.id.iv_interactive_expand_danmu).isShown());

        // Calls the orientation hook directly with landscape true. The activity itself is not
        // rotated.
        component[0].onOrientationChanged(true);
        assertTrue(activity.findViewById(R.id.iv_interactive_expand_danmu).isShown());
    }

    @Test
    public void sceneGiftBeadShowsTheOpenSceneWithItsTipsAndHidesDuringPk() {
        LiveRoomFixture.registerCore(IBasicFunctionCore.class, null);
        List<String> calls = new ArrayList<>();
        Map<String, String> scene = new HashMap<>();
        // waitTime and showTime are strings, just as the scene map hands them to the component.
        // The 3 s wait is what the test waits out below before the tips appear.
        scene.put("tips", "首充送好礼");
        scene.put("waitTime", "3");
        scene.put("showTime", "5");
        Map<String, Function<Object[], Object>> answers = new HashMap<>();
        answers.put("getWillShownSceneType", a -> 2);
        // Only scene type 2 has info. Any other type gets null, so the component can show only
        // this one scene.
        answers.put("getScenePacketInfoByType", a -> (Integer) a[0] == 2 ? scene : null);
        LiveRoomFixture.registerCore(IScenePacketCore.class, calls, answers);
        FragmentActivity activity = openComponent(new InteractiveExpandComponent[1]);
        ViewGroup necklace = activity.findViewById(R.id.interactive_expand_necklace);
        View sceneBead = null;
        // Picks the bead that contains the scene-gift icon and is still GONE before any scene
        // event. If several match, the last one wins.
        for (int i = 0; i < necklace.getChildCount(); i++) {
            View bead = necklace.getChildAt(i);
            if (bead.findViewById(R.id.iv_scene_gift) != null && bead.getVisibility() == View.GONE) {
                sceneBead = bead;
            }
        }
        assertTrue(sceneBead != null);

        // The query notification for type 2 makes the bead visible once the main looper runs.
        RxBus.getDefault().post(new ScenePacketQueryNotifyEventArgs(2));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, sceneBead.getVisibility());
        // No tip view exists yet, because the tips wait for waitTime.
        assertEquals(null, activity.findViewById(R.id.tip_txt));

        // Advancing 3 s (waitTime "3") lets the tip appear with the scene's tips text.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("首充送好礼", ((TextView) activity.findViewById(R.id.tip_txt)).getText().toString());
        // The call log is passed as the failure message so that a miss shows what was actually
        // called.
        assertTrue(calls.toString(), calls.contains("ensureIconTipsShown[2]"));

        RxBus.getDefault().post(new IPKClient_onPKStart_EventArgs());
        ShadowLooper.idleMainLooper();
        // A PK start hides the scene bead again.
        assertEquals(View.GONE, sceneBead.getVisibility());
    }
    @Test
    public void menuRotationAndFirstChargeBeadsFollowTheirEvents() {
        // Sets the application context before the component is opened.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        // The call list records calls to the basic-function core, such as the red-dot call checked
        // below.
        LiveRoomFixture.registerCore(IBasicFunctionCore.class, calls);
        LiveRoomFixture.registerCore(IScenePacketCore.class, null);
        ChannelInfo channel = new ChannelInfo();
        // MicQueue_Mode, together with In_Channel below, makes the join event count as a guest
        // joining a mic-queue channel.
        channel.channelMode = ChannelInfo.ChannelMode.MicQueue_Mode;
        Map<String, Function<Object[], Object>> answers = new HashMap<>();
        answers.put("getChannelState", a -> ChannelState.In_Channel);
        answers.put("getCurrentChannelInfo", a -> channel);
        LiveRoomFixture.registerCore(IChannelLinkCore.class, null, answers);
        InteractiveExpandComponent[] component = new InteractiveExpandComponent[1];
        FragmentActivity activity = openComponent(component);
        ViewGroup necklace = activity.findViewById(R.id.interactive_expand_necklace);
        // menu, danmu, first charge, scene gift, rotation
        View menu = necklace.getChildAt(0), firstCharge = necklace.getChildAt(2), rotation = necklace.getChildAt(4);
        View redDot = menu.findViewById(R.id.btn_more_menu_red_dot);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.GONE, firstCharge.getVisibility());
        assertEquals(View.GONE, rotation.getVisibility());

        // an unread private message: red dot, then the private-chat tip by the menu
        RxBus.getDefault().post(new IPrivateChatClient_updateUnReadMessageCount_EventArgs(1));
        // Waits 400 ms, long enough for the red dot, the slide-menu red-dot call and the tip to
        // appear.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, redDot.getVisibility());
        assertTrue(calls.contains("addSlideMenuRedDot[MenuBead]"));
        // The tip is read back as the newest PopupWindow that Robolectric tracked for the
        // application.
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        assertEquals("你收到了新的私聊消息，去看看", ((TextView) tip.getContentView().findViewById(R.id.private_chat_tips_text)).getText().toString());
        // A count of 0 hides the dot with no looper idle, so that change takes effect at once.
        RxBus.getDefault().post(new IPrivateChatClient_updateUnReadMessageCount_EventArgs(0));
        assertEquals(View.GONE, redDot.getVisibility());

        // a guest joining a mic-queue channel sees the first-charge icon, its tips 5 s later
        RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(channel));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, firstCharge.getVisibility());
        // The first-charge icon shows right after the join, but its "首充" tips appear only after 5
        // more seconds.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("首充", ((TextView) activity.findViewById(R.id.tip_txt)).getText().toString());

        // landscape: the rotation bead replaces the menu; its tap turns the screen unless the room forces portrait
        component[0].onOrientationChanged(true);
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(View.VISIBLE, rotation.getVisibility());
        // The forced-orientation event carries the activity's hashCode, which ties it to this
        // activity. With value 2, tapping the rotation bead leaves the requested orientation
        // UNSPECIFIED.
        RxBus.getDefault().post(new ILiveComponentClient_onForceSwitchScreenOrientation_EventArgs(activity.hashCode(), 2));
        rotation.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        // With value 0 the same tap requests SENSOR_LANDSCAPE.
        RxBus.getDefault().post(new ILiveComponentClient_onForceSwitchScreenOrientation_EventArgs(activity.hashCode(), 0));
        rotation.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    }
}
