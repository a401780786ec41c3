/*
 * Checks a debug component that shows a stream parameter panel when a stored preference is on. The
 * test adds one component with the preference off and finds its switch hidden, then turns the
 * preference on, adds a second one, and finds a panel listing the channel info in its child
 * fragment container; clicking the switch hides and shows that panel and changes its label.
 * tearDown destroys the activity, resets the preference and unregisters the cores the test
 * registered.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.mobile.entlive.TestLiveParamSwitchComponent$$Wrapper;
import com.yy.live.basic.TestCore;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.pref.CommonPref;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TestLiveParamSwitchComponentTest {
    /**
     * Registered in the test and removed in tearDown, so they must be assigned before anything can
     * fail.
     */
    private TestCore<IChannelLinkCore> link;
    private List<Class<?>> hostCores;
    private ActivityController<FragmentActivity> room;

    @After
    public void tearDown() {
        // The activity goes first, then the preference and the core registrations it may have
        // read.
        room.destroy();
        CommonPref.instance().putBoolean("PRE_SETTING_JUMP_TO_CHANNELVIEW", false);
        link.unregister();
        TestCore.unregister(hostCores);
    }

    @Test
    public void theDebugSettingShowsTheStreamParameterPanelWhichTheSwitchHidesAndShows() throws Exception {
        // The application context is set before any core or preference is touched.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        ChannelInfo channel = new ChannelInfo();
        channel.topSid = 1;
        channel.subSid = 2;
        // The channel core answers getCurrentChannelInfo with topSid 1 and subSid 2, which the
        // panel shows as "channelInfo:0/1/2".
        link = TestCore.register(IChannelLinkCore.class).answer("getCurrentChannelInfo", channel);
        // The returned list is kept so tearDown can unregister exactly these cores.
        hostCores = TestCore.hostCores();
        room = Robolectric.buildActivity(FragmentActivity.class).setup();
        TestLiveParamSwitchComponent off = new TestLiveParamSwitchComponent$$Wrapper().creatInstance(new Bundle());
        // commitNow makes the component's view exist before the next line reads it.
        room.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, off).commitNowAllowingStateLoss();
        // Created while the preference is off, so the switch stays hidden.
        assertEquals(View.GONE, off.getView().findViewById(R.id.tv_switch).getVisibility());

        // Only components created after this see the preference on.
        CommonPref.instance().putBoolean("PRE_SETTING_JUMP_TO_CHANNELVIEW", true);
        TestLiveParamSwitchComponent on = new TestLiveParamSwitchComponent$$Wrapper().creatInstance(new Bundle());
        room.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, on).commitNowAllowingStateLoss();
        // Idling lets the component add its panel fragment.
        shadowOf(Looper.getMainLooper()).idle();
        TextView swtch = on.getView().findViewById(R.id.tv_switch);
        assertEquals(View.VISIBLE, swtch.getVisibility());
        // The panel is in the component's own child fragment manager, in the param container.
        TestLiveParamComponent panel = (TestLiveParamComponent) on.getChildFragmentManager().findFragmentById(R.id.fl_param_container);
        assertTrue(shows((ViewGroup) panel.getView(), "channelInfo:0/1/2"));

        // The first click hides the panel and changes the label; the second shows it again and
        // restores the label.
        swtch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("开启参数面板", swtch.getText().toString());
        assertTrue(panel.isHidden());
        swtch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("关闭参数面板", swtch.getText().toString());
        assertFalse(panel.isHidden());
    }

    /**
     * Depth-first search over the descendants of root, not root itself, for a TextView whose text
     * equals the given text exactly.
     */
    private static boolean shows(ViewGroup root, String text) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return true;
            }
            if (child instanceof ViewGroup && shows((ViewGroup) child, text)) {
                return true;
            }
        }
        return false;
    }
}
