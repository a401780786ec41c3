package com.yy.mobile.ui.profile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.entlive.InteractiveExpandComponent$$Wrapper;
import com.yy.live.livetemplate.LiveRoomFixture;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InteractiveExpandComponentTest {

    @Test
    public void showsTheDanmuAndRotationBeadsOnlyInLandscape() {
        LiveRoomFixture.registerCore(IBasicFunctionCore.class, null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InteractiveExpandComponent$$Wrapper wrapper = new InteractiveExpandComponent$$Wrapper();
        int containerId = wrapper.getContainerId(EntertainmentBaseConfig.class);
        FrameLayout container = new FrameLayout(activity);
        container.setId(containerId);
        activity.setContentView(container);
        InteractiveExpandComponent component = wrapper.create(new EntertainmentBaseConfig());
        activity.getSupportFragmentManager().beginTransaction()
                .add(containerId, component)
                .commitNowAllowingStateLoss();
        assertFalse(activity.findViewById(R.id.iv_interactive_expand_danmu).isShown());

        component.onOrientationChanged(true);
        assertTrue(activity.findViewById(R.id.iv_interactive_expand_danmu).isShown());
    }
}
