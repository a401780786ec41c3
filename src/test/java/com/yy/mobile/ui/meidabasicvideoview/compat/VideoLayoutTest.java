/*
 * Tests how video views are sized and positioned for one mixed stream and for two mic streams.
 * setUp registers a live config core answering Normal and two frame cores backed by the frames
 * array, collects every MediaVideoViewSiteChangeEvent from RxBus, and clears the stream uids held
 * by the VideoStreamCompat singleton. Each test sets the uids, reports sizes through
 * AudienceVideoSizeChangeEventHandlerImpl, then checks layout params and the last site event, and
 * releases its controller.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yy.mobile.RxBus;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoView;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid.MicNoVideoId;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.videolayout.videosize.AudienceVideoSizeChangeEventHandlerImpl;
import com.yy.mobile.ui.meidabasicvideoview.IMediaAuxiliaryVideoViewFrameCore;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.VideoLayoutController;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.MixLayoutParsersFactory;
import com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.OriginLayoutParsersFactory;
import com.yy.mobile.ui.meidabasicvideoview.compat.video.AnchorModeVideoViewController;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.media.ILiveConfigCore;
import com.yymobile.core.media.LiveConfigType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoLayoutTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every site change posted on the default RxBus during a test, in order.
     */
    private final List<MediaVideoViewSiteChangeEvent> siteEvents = new ArrayList<>();
    /**
     * Slot 0 backs the first video frame core and slot 1 the auxiliary one, so tests can compare
     * published sites with what the controllers stored.
     */
    private final MediaVideoViewSite[] frames = new MediaVideoViewSite[2];

    @Before
    public void setUp() {
        // The lambda gives a config core whose single answer is Normal.
        CoreFactory.registerCore(ILiveConfigCore.class, (ILiveConfigCore) () -> LiveConfigType.Normal);
        CoreFactory.registerCore(IMediaVideoBasicCore.class, new IMediaVideoBasicCore() {
            public MediaVideoViewSite getFirstVideoViewFrame() { return frames[0]; }
            public void setFirstVideoViewFrame(MediaVideoViewSite site) { frames[0] = site; }
            public void setMicCardUrl(String portraitUrl, String landscapeUrl, ImageView.ScaleType scaleType) { }
            public String getMicCardUrl(boolean isPortrait) { return null; }
            public ImageView.ScaleType getMicCardScaleType() { return null; }
            public boolean getVideoStopFlag() { return false; }
            public void showLineChangeVideoLoading(boolean show) { }
        });
        CoreFactory.registerCore(IMediaAuxiliaryVideoViewFrameCore.class, new IMediaAuxiliaryVideoViewFrameCore() {
            public MediaVideoViewSite getAuxiliaryVideoViewFrame() { return frames[1]; }
            public void setAuxiliaryVideoViewFrame(MediaVideoViewSite site) { frames[1] = site; }
        });
        RxBus.getDefault().register(MediaVideoViewSiteChangeEvent.class).subscribe(siteEvents::add);
        // The singleton keeps uids across tests, so they are reset before each.
        VideoStreamCompat.getInstance().setVideoStreamUids(null);
    }

    @Test
    public void mixedStreamIsLaidOutByTheMixParsers() {
        AudienceVideoView view = new AudienceVideoView(context);
        // Giving the view a parent lets it carry layout params the assertions read.
        new FrameLayout(context).addView(view);
        VideoLayoutController controller = new VideoLayoutController(view, MixLayoutParsersFactory.getOldTemplateParsers());
        VideoStreamCompat.getInstance().setVideoStreamUids(Arrays.asList(10L));
        // Marked as a mixed stream; the expected height is 0.75 of the screen width, the 600 to
        // 800 ratio of the reported size, so a 1080-pixel-wide screen gives 810.
        VideoSizeInfo info = new VideoSizeInfo(0, 800, 600);
        info.isMixture = true;

        AudienceVideoSizeChangeEventHandlerImpl.getInstance().onVideoSizeChanged(info);

        Point screen = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(screen);
        // The expected top margin is 80 dp in pixels; at density 2 that is 160.
        int top = (int) (80 * context.getResources().getDisplayMetrics().density);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        assertEquals(top, lp.topMargin);
        assertEquals(screen.x, lp.width);
        assertEquals((int) (0.75f * screen.x), lp.height);
        assertEquals(VideoScaleMode.CLIP_TO_BOUNDS, view.getScaleMode());
        // A single size change publishes exactly one site event.
        assertEquals(1, siteEvents.size());
        assertEquals(top, siteEvents.get(0).firstMicVideoViewSite.getViewY());
        // The published first site is the same object stored in the first frame core.
        assertEquals(frames[0], siteEvents.get(0).firstMicVideoViewSite);
        controller.release();
    }

    @Test
    public void aMicUserGetsTwoViewsSideBySideThenTheFirstFillsTheScreen() {
        FrameLayout parent = new FrameLayout(context);
        // The controller adds two video views to the parent, in child order first then second.
        AnchorModeVideoViewController controller = new AnchorModeVideoViewController(parent,
                Configuration.ORIENTATION_PORTRAIT, OriginLayoutParsersFactory.getOldTemplateLayoutParsers());
        AudienceVideoView first = (AudienceVideoView) parent.getChildAt(0);
        AudienceVideoView second = (AudienceVideoView) parent.getChildAt(1);
        assertEquals(new MicNoVideoId(1), second.getVideoId());

        // The uid list and the count event agree on two streams before sizes arrive.
        VideoStreamCompat.getInstance().setVideoStreamUids(Arrays.asList(10L, 20L));
        RxBus.getDefault().post(new VideoStreamListSizeChangeEvent(2));
        AudienceVideoSizeChangeEventHandlerImpl.getInstance().onVideoSizeChanged(new VideoSizeInfo(0, 368, 640));
        AudienceVideoSizeChangeEventHandlerImpl.getInstance().onVideoSizeChanged(new VideoSizeInfo(1, 368, 640));

        int width = context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) second.getLayoutParams();
        // The second view takes the right half; with a 1080-pixel width its left margin and width
        // are 540, and an odd width rounds down.
        assertEquals(width / 2, lp.leftMargin);
        assertEquals(width / 2, lp.width);
        assertEquals(width / 2, siteEvents.get(siteEvents.size() - 1).secondMicVideoViewSite.getViewX());

        // Dropping to one stream makes the first view fill the screen.
        VideoStreamCompat.getInstance().setVideoStreamUids(Arrays.asList(10L));
        RxBus.getDefault().post(new VideoStreamListSizeChangeEvent(1));

        lp = (ViewGroup.MarginLayoutParams) first.getLayoutParams();
        assertEquals(width, lp.width);
        assertEquals(context.getResources().getDisplayMetrics().heightPixels, lp.height);
        // With one stream the last site event no longer has a second site.
        assertNull(siteEvents.get(siteEvents.size() - 1).secondMicVideoViewSite);
        controller.release();
    }
}
