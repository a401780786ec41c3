/*
 * Plays a frame-by-frame gift animation on a transparent TextureView from numbered PNG files in
 * the app's files directory, with a BigGiftDrawThread doing the decoding and drawing. The gift
 * type, last frame, start index and per-frame interval are expected to be set before play. play
 * copies the interval into the static mspf and either starts the thread or wakes it. logic decodes
 * one scaled frame per pass, centres it horizontally above a bottom margin and advances the index.
 * Past the last frame or on a decode failure it moves STATE_CURRENT to end or dispose.
 * STATE_CURRENT is static, so every instance and its thread share it. The listener supplies the
 * queue size and receives end and message callbacks.
 */
package com.yy.mobile.ui.gift.BigGift;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.yy.mobile.ui.gift.BigGiftEffectController;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

import java.io.File;

/**
 * <p>
 * Description:大礼物特效
 * </p>
 */
public class BigGiftEffectTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    private Context                 mContext;
    /**
     * Ends with a separator; giftType is appended directly, so it must carry any subfolder and
     * file-name prefix.
     */
    private String                  mResHeadPath                  = ICoreManagerBase.getContext().getFilesDir() + File.separator;

    private BitmapFactory.Options   options;
    public Bitmap                   bigEffectBitmap;

    // 当前特效礼物的类型
    private String                  giftType;
    // 当前播放帧数
    private int                     frameIndex;
    // 总帧数
    private int                     frame;
    // 动画播放时间
    private long                    duration;
    // 播放结束
    private boolean                 animationEnd                 = false;
    // 播放结束同步变量
    private boolean                 isEnd                        = false;
    // 图片宽
    private int                     imageWidth;
    // 图片高
    private int                     imageHeight;
    // 绘制的X坐标
    private int                     drawImagePosX;
    // 绘制的y坐标
    private int                     drawImagePosY;
    // 底部高度
    private int                     bottom;

    /** 图片缩放因子 */
    private float                   scaleValue                    = 1.0F;

    public final static int         STATE_PLAY                    = 1;
    public final static int         STATE_PAUSE                   = 2;
    public final static int         STATE_ANIMATION_END           = 0;
    public final static int         STATE_DISPOS_ANIMATION        = 3;
    /**
     * Static and volatile: one value seen by every instance and by the draw thread. Each
     * constructor call resets it to STATE_PAUSE.
     */
    public static volatile int      STATE_CURRENT;
    /**
     * 画面处理线程
     */
    private BigGiftDrawThread       mBigGiftDrawThread;

    private int                     screenWidht;                                                                 // 画面宽    
    private int                     screenHeight;                                                               // 画面高

    /** 动画监听器 */
    private BigGiftEffectController.AnimationListener animationListener;

    /** 用户是否离开当前频道 */
    private boolean                 leaveCurrentChannel          = false;

    /** 是否打印调试日志 */
    private boolean                 isDebugLog                   = true;
    private boolean                 isInfoLog                    = true;

    public void setAnimationListener(BigGiftEffectController.AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public void play() {
        starDrawThread();
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Stored as the milliseconds per frame that play later copies into the static mspf.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    public int getFrame() {
        return frame;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    /**
     * 设置播放的礼物类型
     */
    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    /**
     * 获取当前帧的图片路径
     */
    private String getResPath() {
        String frameName;
        if (frameIndex < 10) {
            frameName = String.format("0%d.png", frameIndex);
        } else {
            frameName = String.format("%d.png", frameIndex);
        }

        String path = String.format("%s%s%s", mResHeadPath, giftType, frameName);
        return path;
    }

    /**
     * 横竖屏改变或者scrollView改变宽高
     */
    public void setLandscape(boolean landscape) {
        // Re-reads the screen size whatever the flag says, affecting the position of the next
        // decoded frame.
        screenWidht = ResolutionUtils.getScreenWidth(mContext);
        screenHeight = ResolutionUtils.getScreenHeight(mContext);
    }

    public BigGiftEffectTextureView(Context context) {
        super(context);
        mContext = context;
        // Screen width over 640, clamped to between 1 and 1.8. A width of 1080 gives 1.6875, 1440
        // gives 2.25 and is cut to 1.8, and 480 gives 0.75 and is raised to 1.
        float tempScaleValue = (ResolutionUtils.getScreenWidth(mContext) / 640.0F);
        scaleValue = tempScaleValue > 1.8F ? 1.8F : tempScaleValue;
        if (scaleValue < 1) {
            scaleValue = 1.0F;
        }
        options = new BitmapFactory.Options();
        setOpaque(false);
        setSurfaceTextureListener(this);
        screenWidht = ResolutionUtils.getScreenWidth(context);
        screenHeight = ResolutionUtils.getScreenHeight(context);
        // Gap kept below the drawn frame, 50 dp converted to pixels.
        bottom = (int) ResolutionUtils.convertDpToPixel(50, context);
        STATE_CURRENT = STATE_PAUSE;
    }

    /**
     * 重绘图片
     */
    public void doDraw(Canvas canvas) {
        if (bigEffectBitmap != null) {
            canvas.drawBitmap(bigEffectBitmap, drawImagePosX, drawImagePosY, null);
        }
    }

    /**
     * 获取图片
     */
    public void logic() {
        // Frame numbers are inclusive: with frameIndex 1 and frame 30, thirty files are decoded
        // before the else branch runs.
        if (getFrameIndex() <= getFrame()) {
            // A new run after a previous end clears both end flags, so the next end is reported
            // again.
            if (isEnd) {
                isEnd = false;
                animationEnd = false;
            }
            try {
                // The previous frame is recycled before decoding, so inBitmap below is always
                // null.
                if (bigEffectBitmap != null && !bigEffectBitmap.isRecycled()) {
                    bigEffectBitmap.recycle();
                    bigEffectBitmap = null;
                }
                // 获取图片大小
                options.inBitmap = bigEffectBitmap;
                // true时只解析尺寸，不解开图片
                options.inJustDecodeBounds = true;
                // Bounds-only pass that fills outWidth and outHeight. A missing file later leaves
                // createScaledBitmap with a null source, and the resulting exception is caught
                // below.
                BitmapFactory.decodeFile(getResPath(), options);
                
                // false为解开图片
                options.inJustDecodeBounds = false;
                // With scale 1.5, a 400x300 file becomes 600x450.
                int picWidth = (int) (scaleValue * options.outWidth);
                int picHeight = (int) (scaleValue * options.outHeight);
                // Only the first decoded frame sets these, since nothing here resets them to zero.
                if (imageWidth == 0) {
                    imageWidth = picWidth;
                }
                if (imageHeight == 0) {
                    imageHeight = picHeight;
                }
                // 水平居中，底部留出bottom的高度
                drawImagePosX = (screenWidht - picWidth) / 2;
                drawImagePosY = screenHeight - (picHeight) - bottom;
                // 缩放图片 并且解析为bitmap图片
                bigEffectBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(getResPath(), options), picWidth, picHeight, true);

                // Advances only after a successful decode, so a failure never skips a frame.
                setFrameIndex(getFrameIndex() + 1);

            } catch (OutOfMemoryError oom) {
                printILog(this, "wwd BigGfitEffect is oom!");
                if (!animationEnd) {
                    if (!isEnd) {
                        isEnd = true;
                        setAnimationEnd(true);
                    }
                }
                STATE_CURRENT = STATE_DISPOS_ANIMATION;
            } catch (Exception e) {
                printILog(this, "wwd 资源获取失败!");
                if (!animationEnd) {
                    if (!isEnd) {
                        isEnd = true;
                        setAnimationEnd(true);
                    }
                }

                STATE_CURRENT = STATE_DISPOS_ANIMATION;
            }
        } else {//帧数超过最大帧
            // A paused view stays paused; otherwise the run ends and the end is flagged once.
            if (STATE_CURRENT != STATE_PAUSE) {
                STATE_CURRENT = STATE_ANIMATION_END;//结束动画
                if (!animationEnd) {
                    if (!isEnd) {
                        isEnd = true;
                        setAnimationEnd(true);
                    }
                }
            }
        }
    }

    /**
     * 动画结束,回调给上层
     */
    public void endDraw() {
        if (animationListener != null) {
            animationListener.animationEnd();
        }
    }

    /**
     * The code here sends 1 when resuming playback, and the draw thread sends 2 on each pause
     * pass.
     */
    public void callBackMessage(int message_type) {
        if (animationListener != null) {
            animationListener.callBackMessage(message_type);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // Wakes a waiting draw thread if the surface is resized while paused.
        if (STATE_CURRENT == STATE_PAUSE) {
            if (mBigGiftDrawThread != null) {
                synchronized (mBigGiftDrawThread) {
                	mBigGiftDrawThread.notifyAll();
                }
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        //停止绘制线程
        printDLog(this, "wwd onSurfaceTextureDestroyed(SurfaceTexture surface)");
        // Stops and joins the draw thread before the surface goes away; returning true lets the
        // TextureView release the SurfaceTexture.
        stopDrawThread();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // A channel leave flagged earlier turns into a pause at the next frame update, once.
        if (leaveCurrentChannel) {
            printDLog(this, "wwd 离开频道! onSurfaceTextureUpdated()");
            leaveCurrentChannel = false;
            if (STATE_CURRENT != STATE_PAUSE) {
                STATE_CURRENT = STATE_PAUSE;
            }
        }

    }

    /**
     * 开启绘制线程
     */
    public boolean initDrawThread() {
        // The thread is created once per view: after stopDrawThread the stale reference remains,
        // so this returns false, and resumeDraw is what starts a replacement. PLAY is set before
        // start so the first pass draws.
        if (mBigGiftDrawThread == null) {//防止重复初始化线程
            STATE_CURRENT = STATE_PLAY;
            mBigGiftDrawThread = new BigGiftDrawThread(this);
            mBigGiftDrawThread.setRun(true);
            mBigGiftDrawThread.start();
            return true;
        }

        return false;
    }

    /**
     * 走线程的动画显示 开启线程
     */
    public void starDrawThread() {
        // mspf is static, so the duration from the latest play applies to every instance.
        mspf = getDuration();
        //初始化绘制线程
        boolean bInintDrawThread = initDrawThread();

        // An existing thread that is paused or ended is switched to play and woken. In dispose or
        // play state nothing happens here.
        if (!bInintDrawThread && (STATE_CURRENT == STATE_PAUSE || STATE_CURRENT == STATE_ANIMATION_END)) {
            STATE_CURRENT = STATE_PLAY;
            if (MLog.isLogLevelAboveDebug())
                MLog.debug("BigGiftEffectTextureView","wwd synchronized (mBigGiftDrawThread.mWaitLock) thread state="+mBigGiftDrawThread.isRun());
            synchronized (mBigGiftDrawThread) {
                mBigGiftDrawThread.notifyAll();
            }
        }
    }

    /**
     * 暂停绘制
     */
    public void pauseDraw() {
        printILog(this, "wwd textureView pauseDraw()");
        // The draw thread reacts on its next pass by clearing the screen and then waiting or
        // ending.
        STATE_CURRENT = STATE_PAUSE;

    }

    /**
     * 恢复绘制
     */
    public void resumeDraw() {
        printILog(this, "wwd textureView resumeDraw()");
        // Acts only while paused. A stopped thread is replaced by a new one, while a live one is
        // woken only when effects are queued; an empty queue keeps it waiting.
        if (mBigGiftDrawThread != null && STATE_CURRENT == STATE_PAUSE) {
            if (!mBigGiftDrawThread.isRun()) {
                printDLog(this, "wwd textureView create a new drawThread!");
                STATE_CURRENT = STATE_PLAY;
                callBackMessage(1);
                mBigGiftDrawThread = new BigGiftDrawThread(this);
                mBigGiftDrawThread.setRun(true);
                mBigGiftDrawThread.start();
            } else {
                if (getEffectSize() > 0) {
                    printDLog(this, "wwd textureView effectSize > 0 ！notify waitLock is Run");
                    STATE_CURRENT = STATE_PLAY;
                    callBackMessage(1);
                    synchronized (mBigGiftDrawThread) {
                        mBigGiftDrawThread.notifyAll();
                    }
                }

            }

        }
    }

    /**
     * 停止画图线程
     */
    public void stopDrawThread() {
        if (mBigGiftDrawThread != null) {
            // The order matters: clearing the run flag and then notifying lets a waiting thread
            // leave its loop, otherwise the join below would block forever.
            mBigGiftDrawThread.setRun(false);//停止动画拉线程
            synchronized (mBigGiftDrawThread) {
            	mBigGiftDrawThread.notifyAll();
            }
            STATE_CURRENT = STATE_PAUSE;

            try {
            	mBigGiftDrawThread.join();
            } catch (InterruptedException e) {
                MLog.info("BigGiftEffectTextureView",e.getMessage());
            }
            
            // Runs after the join, so the thread can no longer read the frame fields while they
            // change.
            reset();
        }
    }

    /**
     * 清空布局内容
     */
    public void clearScreen() {
        Canvas canvas = null;
        try {
            canvas = lockCanvas();
            if (canvas != null) {
                canvas.drawColor(0x00, PorterDuff.Mode.CLEAR);
            }
        } catch (Exception e) {
            MLog.info("BigGiftEffectTextureView",e.getMessage());
        }
        finally{
            if (canvas!=null) {
                try {
                    unlockCanvasAndPost(canvas);
                } catch (Exception e2) {
                    MLog.info("BigGiftEffectTextureView",e2.getMessage());
                }
            }
        }

    }

    /**
     * 用户离开当前频道
     */
    public void setLeaveCurrentChannel(boolean leaveCurrentChannel) {
        this.leaveCurrentChannel = leaveCurrentChannel;
        // Pauses at once when a thread exists; otherwise the pause waits for the next
        // onSurfaceTextureUpdated.
        if (mBigGiftDrawThread != null) {//是否绘制线程,如果是，设置成暂停绘制的状态
            if (STATE_CURRENT != STATE_PAUSE) {
                STATE_CURRENT = STATE_PAUSE;
            }
        }

    }

    public boolean isAnimationEnd() {
        return animationEnd;
    }

    public void setAnimationEnd(boolean animationEnd) {
        this.animationEnd = animationEnd;
    }

    /**
     * 回收图片，清除引用
     */
    public void onDisponse() {
        // Only drops the reference, without calling setRun; after this, initDrawThread will create
        // a fresh thread.
        if (mBigGiftDrawThread != null) {
            mBigGiftDrawThread = null;
        }
        if (bigEffectBitmap != null && !bigEffectBitmap.isRecycled()) {
            bigEffectBitmap.recycle();
            bigEffectBitmap = null;
        }
    }

    /**
     * 是否在动画播放
     */
    public boolean isDrawAnimation() {
        // Reports true when no thread exists.
        if (mBigGiftDrawThread != null) {
            return mBigGiftDrawThread.isRun();
        }
        return true;
    }

    public void reset() {
        // frameIndex 1 with frame 0 makes logic take the past-last-frame branch until new values
        // are set.
        setFrameIndex(1);
        setFrame(0);
        setGiftType("");
        setDuration(0);
        STATE_CURRENT = STATE_PAUSE;
    }
    /**
     * The default of 33 ms is about 30 frames per second; starDrawThread overwrites it from the
     * duration.
     */
    public static long mspf = 33L;//每帧间隔(毫秒)

    /**
     * Without a listener the size is 0, so a paused draw thread always goes to wait.
     */
    public int getEffectSize() {
        if (animationListener != null) {
            return animationListener.getAnimationLinkedListSize();
        }else{
            return 0;
        }

    }
    
    /** 日志打印 start */
    private void printDLog(Object pIssuer, String pFormat, Object... args) {
        // Debug output needs both the local flag and MLog's debug level.
        if (isDebugLog && MLog.isLogLevelAboveDebug()) {
            MLog.debug(pIssuer, pFormat, args);
        }
    }

    private void printILog(Object pIssuer, String pFormat, Object... args) {
        if (isInfoLog) {
            MLog.info(pIssuer, pFormat, args);
        }
    }
    /** 日志打印 end*/

}
