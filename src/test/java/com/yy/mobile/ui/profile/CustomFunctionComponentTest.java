package com.yy.mobile.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.entlive.CustomFunctionComponent$$Wrapper;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onAnchorStopLiveBroad_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.metadata.AudienceMetadataManager;
import com.yy.mobile.sdkwrapper.yylive.media.event.MetaDataChangeEventArgs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class CustomFunctionComponentTest {
    @After
    public void tearDown() {
        AudienceMetadataManager.getInstance().setAnchorPreviewStop(false);
    }

    @Test
    public void showsTheAnchorStoppedPreviewNoticeUntilTheLiveEnds() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CustomFunctionComponent$$Wrapper wrapper = new CustomFunctionComponent$$Wrapper();
        int containerId = wrapper.getContainerId(EntertainmentBaseConfig.class);
        FrameLayout container = new FrameLayout(activity);
        container.setId(containerId);
        activity.setContentView(container);
        activity.getSupportFragmentManager().beginTransaction()
                .add(containerId, wrapper.create(new EntertainmentBaseConfig()))
                .commitNowAllowingStateLoss();
        View notice = activity.findViewById(R.id.tv_live_anchor_network_tips);
        assertEquals(View.GONE, notice.getVisibility());

        AudienceMetadataManager.getInstance().setAnchorPreviewStop(true);
        RxBus.getDefault().post(new MetaDataChangeEventArgs(1L, new HashMap<Integer, Integer>()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_live_anchor_network_icon).getVisibility());

        RxBus.getDefault().post(new IMobileLiveClient_onAnchorStopLiveBroad_EventArgs());
        assertEquals(View.GONE, notice.getVisibility());
    }
}
