/*
 * Hosts the full-channel broadcast effect: an AirplaneBCLinearLayout banner with a Y2APlayer added
 * above it, both sized to the screen's shorter side. Callers set the level, text and backgrounds
 * through setBannerData, then call play(). play() downloads the level's .y2a file, plays it, and
 * after a per-level delay starts the banner's animation. When the player reports a play,
 * scaleRunnable resizes the player to keep the file's aspect ratio and positions the banner. The
 * level field ties the drawables, file choice, delays and margins together; onDestroy cancels the
 * posted work, the player and the download.
 */
package com.yy.mobile.ui.fullservicebroadcast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.y2a.Y2AFileDownloader;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.y2aplayerandroid.Y2APlayer;
import com.yy.y2aplayerandroid.Y2APlayerListener;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;

public class BcAnimationView extends RelativeLayout {
    private Context mContext;
    public AirplaneBCLinearLayout banner;
    /**
     * Shorter screen side in pixels, read once at construction; used as the width of both the
     * player and the banner.
     */
    public int screenW = 0;

    public BcAnimationView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public BcAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }
    private void initView() {
        // Without a context neither the banner nor the player is created; the null checks in the
        // methods below cover that case.
        if (mContext == null) {
            return;
        }
        screenW = getScreenWidth();
        banner = new AirplaneBCLinearLayout(mContext);
        // The player is added after the banner, so it is drawn on top of it.
        addView(banner);
        if (mPlayer == null) {
            mPlayer = new Y2APlayer(mContext);
            mPlayer.setListener(y2APlayerListener);
            addView(mPlayer);
        }
    }

    public View getBanner() {
        return banner;
    }
    /**
     * Broadcast level 2, 3 or 4; any other value leaves the drawables unchanged and makes play()
     * do nothing.
     */
    public int level = 0;
    public void setBannerData(int level, long sid, SpannableString info) {
        this.level = level;
        if (banner == null) {
            return;
        }
        if (info != null) {
            banner.setTxtInfo(info);
        }
        banner.setSid(sid);
        // Level picks matching strip and sid drawables: 2 the silver set, 3 the gold set, 4 the
        // default set.
        if (level == 2) {
            banner.setHengFuBg(R.drawable.silver_hengfu);
            banner.setSidBg(R.drawable.pingdaopiao3);
        } else if (level == 3) {
            banner.setHengFuBg(R.drawable.gold_hengfu);
            banner.setSidBg(R.drawable.pingdaopiao2);
        } else if (level == 4) {
            banner.setHengFuBg(R.drawable.hengfu_bg);
            banner.setSidBg(R.drawable.pingdaopiao);
        }
    }

    public void updateBannerSpan(SpannableString info) {
        if (banner == null) {
            return;
        }
        if (info != null) {
            banner.setTxtInfo(info);
        }
    }

    /**
     * Set to false when the player reports a play and to true when it stops.
     */
    public boolean isStop = true;
    private String[] svgaFileNames = new String[]{
            "plane.y2a", "plane_gold.y2a", "plane_silver.y2a"
    };

    public void play() {
        if (mPlayer != null && svgaFileNames.length >= 3) {
            // Level 2 plays plane_silver.y2a and starts the banner after 500 ms; level 3 plays
            // plane_gold.y2a and level 4 plays plane.y2a, both after 800 ms. The banner delay
            // starts right away, not after the download finishes.
            if (level == 2) {
                playSvgaAnimation(svgaFileNames[2]);
                postDelayed(bannerRunnable, 500);
            } else if (level == 3) {
                playSvgaAnimation(svgaFileNames[1]);
                postDelayed(bannerRunnable, 800);
            } else if (level == 4) {
                playSvgaAnimation(svgaFileNames[0]);
                postDelayed(bannerRunnable, 800);
            }
        }
    }

    private Runnable bannerRunnable = new Runnable() {
        @Override
        public void run() {
            if (banner != null) {
                banner.playTotalAnim();
            }
        }
    };

    private Runnable visibleRunnable = new Runnable() {
        @Override
        public void run() {
            if (isStop) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
            }
        }
    };


    private Disposable y2aFileDisposable;

    @SuppressLint("CheckResult")
    public void playSvgaAnimation(String svgaFileName) {
        if (StringUtils.isEmpty(svgaFileName)) {
            return;
        }

        // Kept so onDestroy can cancel the download. Results are delivered on the main thread
        // because the callback touches the player and the layout.
        y2aFileDisposable = Y2AFileDownloader.downloadY2AFile(svgaFileName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        if (mPlayer != null) {
                            IChannelLinkCore core = ICoreManagerBase.getCore(IChannelLinkCore.class);
                            // In the game template the file is not played; only the layout pass in
                            // scaleRunnable runs.
                            if(core.isGameTeplate()){
                                post(scaleRunnable);
                            }else {
                                mPlayer.load(file.getAbsolutePath());
                                mPlayer.play(1.0f, 1);
                            }
                        }
                    }
                }, RxUtils.errorConsumer("BcAnimationView"));
    }





    private Y2APlayerListener y2APlayerListener = new Y2APlayerListener() {
        @Override
        public void onLoaded(int error) {
        }

        @Override
        public void onPlayed(int i) {
            // The resize is triggered here because it needs the size of the animation that is now
            // playing to compute the aspect ratio.
            isStop = false;
            post(scaleRunnable);
        }

        @Override
        public void onStopped() {
            isStop = true;
            if (mPlayer != null) {
                mPlayer.stop();
            }
        }

        @Override
        public void onDestroyed() {

        }
    };


    public Runnable scaleRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPlayer == null) return;
            Point point = mPlayer.getY2ASizer();
            MLog.info("BcAnimationView", "screenW=" + screenW + " x=" + point.x + " y=" + point.y);
            int h = 0;
            if (point.x > 0) {
                // Height keeps the animation's aspect ratio at screen width: a 1080 px screen and
                // a 750 × 400 animation give round(1080 × 0.5333) = 576 px. If the reported width
                // is not positive, the player's layout is left as it is.
                h = Math.round(screenW * (point.y * 1f / point.x));
                LayoutParams ml = new LayoutParams(screenW, h);
                // A negative top margin pulls the animation upward: 18 dp for levels 2 and 3, 43
                // dp otherwise.
                if(level == 2 || level == 3){
                    ml.topMargin = -(int) ResolutionUtils.convertDpToPixel(18, BasicConfig.getInstance().getAppContext());
                }else {
                    ml.topMargin = -(int) ResolutionUtils.convertDpToPixel(43, BasicConfig.getInstance().getAppContext());  // 横幅动画y轴偏移量
                }

                mPlayer.setLayoutParams(ml);
                mPlayer.requestLayout();
            }
            LayoutParams layoutParams = new LayoutParams(screenW, LayoutParams.WRAP_CONTENT);
            IChannelLinkCore core = ICoreManagerBase.getCore(IChannelLinkCore.class);
            // Outside the game template the banner sits 80 dp from the top; for levels 2 and 3 the
            // banner's measured height is subtracted and 17 dp added. In the game template its top
            // margin stays 0.
            if(!core.isGameTeplate()) {
                if (level == 2 || level == 3) {
                    layoutParams.topMargin = (int) ResolutionUtils.convertDpToPixel(80, BasicConfig.getInstance().getAppContext()) - banner.getMeasuredHeight() + (int) ResolutionUtils.convertDpToPixel(17, BasicConfig.getInstance().getAppContext());
                } else {
                    layoutParams.topMargin = (int) ResolutionUtils.convertDpToPixel(80, BasicConfig.getInstance().getAppContext());
                }
            }
            layoutParams.addRule(CENTER_HORIZONTAL);
            banner.setLayoutParams(layoutParams);
        }
    };

    public Y2APlayer mPlayer;

    private int getScreenWidth() {
        Point screenSize = getScreenSize(mContext, null);
        // Returns the shorter side, so the width is the portrait width in either orientation: 1920
        // × 1080 gives 1080.
        if (screenSize.x < screenSize.y) {
            return screenSize.x;
        }
        return screenSize.y;
    }

    public Point getScreenSize(Context context, Point point) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point retPoint = null;
        // Fills the caller's Point when one is given, otherwise a new one.
        if (point == null) {
            retPoint = new Point();
        } else {
            retPoint = point;
        }
        Display display = wm.getDefaultDisplay();

        // Display.getSize exists from API 13 on; older devices fall back to the deprecated
        // getWidth and getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(retPoint);
        } else {
            retPoint.x = display.getWidth();
            retPoint.y = display.getHeight();
        }

        return retPoint;
    }

    public void onDestroy() {
        // Pending runnables are removed first so that none of them runs against the player or
        // banner nulled below.
        removeCallbacks(bannerRunnable);
        removeCallbacks(scaleRunnable);
        removeCallbacks(visibleRunnable);
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.close();
            mPlayer = null;
        }
        if (banner != null) {
            banner.onDestroy();
            banner = null;
        }
        // Disposing stops the download callback from loading a file into a player that has been
        // closed.
        if (y2aFileDisposable != null) {
            y2aFileDisposable.dispose();
        }
    }
}
