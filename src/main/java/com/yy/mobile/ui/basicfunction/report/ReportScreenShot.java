/*
 * Builds a screenshot of a live room for reporting by drawing video frames from the media core
 * into a screen-sized bitmap and then drawing a capture of the activity's decor view on top.
 * getScreenSnapShot handles only LiveTemplateActivity. Before compositing, it stores the channel
 * link template id in the static templateId, which getScreenSnapShotAll and calculateTop read
 * later. getScreenSnapShotAll takes the first video frame and the window capture. If there are no
 * streams, it returns the window capture on its own. Otherwise it lays out the frames, and one
 * template id goes to getMultiLiveVideoBitmap, which draws either one mixed square frame or up to
 * nine tiles in a 3x3 grid.
 */
package com.yy.mobile.ui.basicfunction.report;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

/**
 * 举报视频截取图片
 */
public class ReportScreenShot {

  /**
   * Stays empty until getScreenSnapShot reads it from the channel link core. While it is empty, no
   * template case in getScreenSnapShotAll or calculateTop matches, so the general layout and the
   * 80dp default top are used.
   */
  private static String templateId = "";

  /**
   * Counts as multiple at two or more streams. With no media core it gives false, so drawFirstRect
   * keeps the full width and drawSecondRect is not called.
   */
  private static boolean isMultipleVideo() {
    if (ICoreManagerBase.getMediaCore() != null) {
      return ICoreManagerBase.getMediaCore().getStreamListSize() >= 2;
    }
    return false;
  }

  public static boolean isMobileLiveMultiple() {
    return false;
  }

  /**
   * Gives null for a negative size or when createBitmap throws IllegalArgumentException, so
   * callers check for null instead of catching.
   */
  private static Bitmap checkCreateBitmap(int width, int height, Bitmap.Config config) {
    if (width < 0 || height < 0) {
      return null;
    }
    Bitmap dstBitmap = null;
    try {
      dstBitmap = Bitmap.createBitmap(width, height, config);
    } catch (IllegalArgumentException ex) {
      MLog.error("ReportScreenShot", "IllegalArgumentException +", ex.toString());
      dstBitmap = null;
    }
    return dstBitmap;
  }

  /**
   * 特指当前视频是否是横屏视频，只有真正横屏时才为true
   */
  private static boolean isMediaVideoLandscape(Activity activity) {
    if (activity == null) {
      return false;
    }
    if (activity.getResources() == null) {
      return false;
    }
    return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
  }

  /**
   * Clamps the crop: if it runs past the right edge, x becomes 0 and width becomes the full source
   * width, and the same applies vertically. Example: for a 1080-wide source with x=0 and
   * width=1440, the crop becomes 0..1080. A null source, or an IllegalArgumentException from
   * createBitmap, gives null.
   */
  public static Bitmap checkCreateBitmap(Bitmap bitmap, int x, int y, int width, int height) {
    if (bitmap == null) {
      return null;
    }
    if (x + width > bitmap.getWidth()) {
      x = 0;
      width = bitmap.getWidth();
    }
    if (y + height > bitmap.getHeight()) {
      y = 0;
      height = bitmap.getHeight();
    }
    Bitmap dstBitmap = null;
    try {
      dstBitmap = Bitmap.createBitmap(bitmap, x, y, width, height);
    } catch (IllegalArgumentException ex) {
      MLog.error("ReportScreenShot", "IllegalArgumentException +", ex.toString());
      dstBitmap = null;
    }
    return dstBitmap;
  }

  /**
   * 获取整个屏幕截屏的bitmap 包含Activity View
   */
  private static Bitmap getSnapShotFromActivity(Activity activity) {
    MLog.info("ReportScreenShot", "getSnapShotFromActivity");
    if (activity == null) {
      return null;
    }
    View view = activity.getWindow().getDecorView();
    if (view == null) {
      return null;
    }
    // destroyDrawingCache runs on both exit paths after the cache is used, so the decor view does
    // not keep its cache alive.
    view.buildDrawingCache();
    view.setDrawingCacheEnabled(true);
    Bitmap drawingBitmap = view.getDrawingCache();
    if (drawingBitmap == null) {
      view.destroyDrawingCache();
      return null;
    }
    // Marks the capture as having alpha, so its transparent pixels, such as the area over the
    // video surface, let the frames drawn underneath show through when it is composited last.
    drawingBitmap.setHasAlpha(true);
    DisplayMetrics dm = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    int screenWidth = dm.widthPixels;
    int screenHeight = dm.heightPixels;
    // Crops the cache to the default display size; checkCreateBitmap falls back to the full cache
    // dimension on any axis where the display is larger.
    Bitmap bitmap = checkCreateBitmap(drawingBitmap, 0, 0, screenWidth, screenHeight);
    view.destroyDrawingCache();
    return bitmap;
  }

  /**
   * 获取SurfaceView(视频)的bitmap 不包含Activity其他View
   */
  private static Bitmap getSnapShotFromVideo(int videoIndex) {
    // The index selects a stream; the result is null when there is no media core or no frame for
    // that index.
    if (ICoreManagerBase.getMediaCore() != null) {
      return ICoreManagerBase.getMediaCore().getVideoScreenshot(videoIndex);
    }
    return null;
  }

  /**
   * 1.从activity获取截屏bitmap，知道截屏尺寸
   * 2.从Surfaceview获取视频bitmap
   * 3.以step2的bitmap为底，绘上step1的bitmap
   */
  public static Bitmap getScreenSnapShot(Activity activity) {
    if (activity == null) {
      return null;
    }
    Bitmap screenSnapShot = null;
    // Any other activity type gives null. This check is also needed because calculateTop casts the
    // activity to LiveTemplateActivity. The template id is refreshed here before compositing reads
    // it.
    if (activity instanceof LiveTemplateActivity) {
      if (ICoreManagerBase.getChannelLinkCore() != null){
        templateId = ICoreManagerBase.getChannelLinkCore().getTemplateId();
      }
      screenSnapShot = getScreenSnapShotAll(activity);
    }
    return screenSnapShot;
  }

  public static Bitmap getScreenSnapShotAll(Activity activity) {
    MLog.info("ReportScreenShot", "getEntLandscapeSingleVideoBitmap");
    if (activity == null) {
      return null;
    }
    Bitmap surfaceViewBitmap = getSnapShotFromVideo(0);

    Bitmap mainActivityBitmap = getSnapShotFromActivity(activity);

    // With no video streams, the window capture is returned on its own, even if the video frame is
    // null.
    if (VideoStreamCompat.getInstance().getVideoStreamListSize() == 0 && mainActivityBitmap != null) {
      MLog.warn("ReportScreenShot", "current live room has no stream, mainActivityBitmap = " + mainActivityBitmap);
      return mainActivityBitmap;
    }

    if (surfaceViewBitmap == null || mainActivityBitmap == null) {
      MLog.error("ReportScreenShot", "surfaceViewBitmap = " + surfaceViewBitmap + ", mainActivityBitmap = " + mainActivityBitmap);
      return null;
    }
    Bitmap bitmap;
    DisplayMetrics dm = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    mainActivityBitmap.setHasAlpha(true);
    // A null mixture flag aborts the whole capture, because both layout choices depend on it.
    Boolean isMixture = AudienceVideoManager.getInstance().isVideoMixture();
    if (isMixture == null) {
      MLog.error("ReportScreenShot", "isMixture = null");
      return null;
    }
    if ("33554524".equals(templateId)) {
      return getMultiLiveVideoBitmap(activity, isMixture);
    } else {
      // Order matters: drawFirstRect and drawSecondRect paint the video frames first, and the
      // window capture is drawn over them last.
      bitmap = checkCreateBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
      if (bitmap == null) {
        MLog.error("ReportScreenShot", "checkCreateBitmap bitmap = null");
        return null;
      }
      Canvas canvas = new Canvas(bitmap);
      Rect mDst = new Rect();
      mDst.right = dm.widthPixels;
      mDst.bottom = dm.heightPixels;
      drawFirstRect(activity, dm, canvas, surfaceViewBitmap);
      // Two streams are shown side by side only when they are separate (not mixed); a mixed stream
      // arrives as a single frame.
      if (isMultipleVideo() && !isMixture.booleanValue()) {
        drawSecondRect(dm, canvas);
      }
      // Using the same rect for source and destination draws the capture at full screen without
      // scaling.
      canvas.drawBitmap(mainActivityBitmap, mDst, mDst, null);
    }
    return bitmap;
  }

  private static void drawFirstRect(Activity activity, DisplayMetrics dm, Canvas canvas, Bitmap takeBitmap) {
    if (activity == null){
      return;
    }
    boolean isLianmai = isMultipleVideo();
    Boolean isMixture = AudienceVideoManager.getInstance().isVideoMixture();
    if (isMixture == null) {
      MLog.error("ReportScreenShot", "isMixture = null");
      return;
    }
    MLog.info("ReportScreenShot", "drawFirstRect, isMixture = " + isMixture);
    boolean isMediaVideoLandscape = isMediaVideoLandscape(activity);
    Rect rect = new Rect();
    // calculateTop gives dp, which is converted to px here. In portrait the frame is 4:3 below
    // that top. Example: at width 1080, density 3 and top 80dp, the rect runs from 240px to
    // 240+810=1050px. In landscape it reaches the screen bottom.
    rect.top = DensityUtil.dip2px(activity,calculateTop(activity));
    rect.bottom = isMediaVideoLandscape ? dm.heightPixels : rect.top + (int) (dm.widthPixels * 3f / 4f);
    if (isLianmai && !isMixture) {
      // A right shift by one halves the width, leaving the right half for drawSecondRect.
      rect.right = dm.widthPixels >> 1;
    } else {
      rect.right = dm.widthPixels;
    }
    canvas.drawBitmap(takeBitmap, null, rect, null);
  }

  /**
   * Gives a top offset in dp: 80 by default, and for two template ids 0 or 100. It casts to
   * LiveTemplateActivity, so callers must pass one. With a null root or container class it keeps
   * 80 without checking the template.
   */
  private static int calculateTop(Activity activity) {
    //默认80dp
    int top = 80;
    if (((LiveTemplateActivity)activity).getRoot() == null){
      return top ;
    }
    if(((LiveTemplateActivity)activity).getRoot().getContainerClz() == null){
      return top ;
    }
      switch (templateId){
        case "33554521":
          top = 0 ;
          break;
        case "33554524":
          top = 100 ;
          break;
      }
    return top ;
  }

  /**
   * The second stream fills the right half from y=0 to the screen bottom, independent of the first
   * frame's top offset.
   */
  private static void drawSecondRect(DisplayMetrics dm, Canvas canvas) {
    Bitmap secondBitmap = getSnapShotFromVideo(1);
    if (secondBitmap == null) {
      MLog.error("ReportScreenShot", "secondBitmap = null");
      return;
    }
    Rect secondRect = new Rect();
    secondRect.left = dm.widthPixels >> 1;
    secondRect.right = dm.widthPixels;
    secondRect.bottom = dm.heightPixels;
    canvas.drawBitmap(secondBitmap, null, secondRect, null);
  }

  /**
   * Captures both bitmaps again by itself. When mixed, one square frame, screen width on each
   * side, is drawn below the top offset. Otherwise streams 0 to 8 become width/3 tiles, with tile
   * i at row i/3 and column i%3. Example: at width 1080, tile 4 sits at left 360 and top
   * offset+360. Frames that are missing leave their tile empty.
   */
  private static Bitmap getMultiLiveVideoBitmap(Activity activity, boolean mIsMixture) {
    MLog.info("ReportScreenShot", "getMultiLiveVideoBitmap");
    if (activity == null) {
      return null;
    }
    Bitmap mainActivityBitmap = getSnapShotFromActivity(activity);
    Bitmap surfaceViewBitmap = getSnapShotFromVideo(0);
    if (mainActivityBitmap == null || surfaceViewBitmap == null) {
      MLog.error("ReportScreenShot", "mainActivityBitmap = " + mainActivityBitmap + " ," + "surfaceViewBitmap = " + surfaceViewBitmap);
      return null;
    }
    DisplayMetrics dm = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    mainActivityBitmap.setHasAlpha(true);
    Bitmap bitmap = checkCreateBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
    if (bitmap == null) {
      MLog.error("ReportScreenShot", "checkCreateBitmap bitmap = null");
      return null;
    }
    Canvas canvas = new Canvas(bitmap);
    if (mIsMixture) {
      Rect rect = new Rect();
      rect.left = 0;
      rect.right = dm.widthPixels ;
      rect.top = DensityUtil.dip2px(activity,calculateTop(activity));
      rect.bottom = rect.top + dm.widthPixels;
      canvas.drawBitmap(surfaceViewBitmap, null, rect, null);
    } else {
      for (int i = 0; i < 9; i++) {
        surfaceViewBitmap = getSnapShotFromVideo(i);
        if (surfaceViewBitmap == null) {
          MLog.error("ReportScreenShot", "surfaceViewBitmap = " + surfaceViewBitmap);
          continue;
        }
        Rect rect = new Rect();
        int width = dm.widthPixels / 3;
        int height = width;
        rect.top = DensityUtil.dip2px(activity,calculateTop(activity)) + i / 3 * height;
        rect.left = i % 3 * width;
        rect.right = rect.left + width;
        rect.bottom = rect.top + height;
        canvas.drawBitmap(surfaceViewBitmap, null, rect, null);
      }
    }
    // As in getScreenSnapShotAll, the window capture is drawn unscaled over the tiles last.
    Rect mDst = new Rect(0, 0, dm.widthPixels, dm.heightPixels);
    canvas.drawBitmap(mainActivityBitmap, mDst, mDst, null);
    return bitmap;
  }
}
