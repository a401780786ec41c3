/*
 * Tests when the audience video loading view shows and hides. setUp registers a channel core
 * answering only getCurrentChannelInfo with a mic-queue channel, a live config core answering
 * Normal, and inflates the audience video layout; each test then builds the loading controller
 * through Spdt, which picks the implementation for the current flavor, so a flavor must be set
 * before create and tearDown releases the controller and clears the flavor. State is driven
 * through the first-frame event on the FlowRxBus plugin bus, play status changes and the no-stream
 * event.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.teldafen.mobile.spdt.Spdt;
import com.teldafen.mobile.spdt.annotation.HEYTAP;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.FirstFrameRenderNotifyEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;
import com.yy.mobile.ui.meidabasicvideoview.compat.component.SpdtComponentController;
import com.yy.mobile.ui.meidabasicvideoview.compat.loading.AudienceVideoLoadingController;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.media.ILiveConfigCore;
import com.yymobile.core.media.LiveConfigType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoLoadingTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private View root;
    private View loading;
    /**
     * Set only by create, which every test calls; tearDown releases it.
     */
    private AudienceVideoLoadingController controller;

    @Before
    public void setUp() {
        ChannelInfo channel = new ChannelInfo();
        channel.channelMode = ChannelInfo.ChannelMode.MicQueue_Mode;
        CoreFactory.registerCore(IChannelLinkCore.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IChannelLinkCore.class},
                (proxy, method, args) -> method.getName().equals("getCurrentChannelInfo") ? channel : null));
        CoreFactory.registerCore(ILiveConfigCore.class, (ILiveConfigCore) () -> LiveConfigType.Normal);
        root = LayoutInflater.from(context).inflate(R.layout.fragment_audience_videoview, null);
        loading = root.findViewById(R.id.ll_audience_video_loading_root);
    }

    @After
    public void tearDown() {
        controller.release();
        Spdt.setFlavor(null);
    }

    private void create() {
        // Spdt.of resolves the controller implementation for the flavor set at this moment.
        controller = Spdt.of(SpdtComponentController.class).getVideoLoadingController(root, null);
    }

    private void play(VideoPlayStatus status) {
        // Every status is reported for the same play info.
        VideoPlayStatusEventHandler.getInstance().onPlayStatusChanged(new VideoPlayInfo(1, 0, true), status);
    }

    @Test
    public void shownWhileLoadingHiddenOnFirstFrameAndAfterTheNoStreamTimeout() {
        create();
        ImageView yyLoading = root.findViewById(R.id.iv_audience_video_loading);
        // The loading view shows as soon as the controller is built.
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.VISIBLE, yyLoading.getVisibility());

        ((RxBus) EventApi.getPluginBus("FlowRxBus")).post(new FirstFrameRenderNotifyEvent());
        // The first-frame event goes on the FlowRxBus plugin bus, not the default RxBus, and hides
        // both loading views.
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, yyLoading.getVisibility());

        play(VideoPlayStatus.LOADING);
        assertEquals(View.VISIBLE, loading.getVisibility());
        play(VideoPlayStatus.PLAYING);
        assertEquals(View.GONE, loading.getVisibility());

        RxBus.getDefault().post(new NoVideoStreamEvent());
        // A no-stream event shows the loading view again.
        assertEquals(View.VISIBLE, loading.getVisibility());
        // After 5 seconds of main-looper time it is hidden once more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void heytapShowsTheNextRoomsCoverWhileLoading() {
        // Set before create so the flavor-specific controller is chosen.
        Spdt.setFlavor(HEYTAP.class);
        create();
        ((RxBus) EventApi.getPluginBus("FlowRxBus")).post(new FirstFrameRenderNotifyEvent());
        ColorDrawable cover = new ColorDrawable(Color.BLUE);
        controller.updateLoadingDrawable(cover);

        play(VideoPlayStatus.LOADING);

        ImageView image = root.findViewById(R.id.iv_audience_video_loading);
        assertEquals(View.VISIBLE, image.getVisibility());
        // The drawable passed in is shown as that same instance.
        assertSame(cover, image.getDrawable());
    }
}
