/*
 * Stream-light controller for recorded video that places the gift animation areas once a usable
 * video size is known. That size comes from the replay core during initArea or from a bus event.
 * The width-to-height ratio picks a style, and style 1 derives the bottom offset from the screen
 * space below the video; a negative bottom falls back to one based on the chat list height. The
 * isInit flag makes the areas get added once per init cycle, and deInit resets it.
 * traversalStreamLight plays big gifts first and then the first small gift not already running,
 * while clicks, pause, resume and notify are turned off.
 */
package com.yy.mobile.ui.streamlight;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.widget.RelativeLayout;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayVideoSize_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSize;
import com.yy.mobile.ui.streamlight.effectAnimation.StreamLightView;
import com.yy.mobile.ui.streamlight.model.RecordStreamLightModle;
import com.yy.mobile.ui.streamlight.model.StreamLightModel;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.gift.GiftContainer;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.mobilelive.IMobileLiveReplayCore;

import java.util.Iterator;

/**
 * <p>
 * 录播 流光动画区域
 * </p>
 */
class RecordStreamController extends StreamLightController implements EventCompat {

    private static final String TAG = "RecordStreamController";

    /**
     * Last size received; queryCurrentMediaVideoMode reads these values when it builds the site.
     */
    private float videoScreenWidth = 0,videoScreenHeight=0;

    private EventBinder mRecordStreamControllerSniperEventBinder;

    @Override
    public void onEventBind() {
        if (mRecordStreamControllerSniperEventBinder == null) {
            mRecordStreamControllerSniperEventBinder = new RecordStreamController$$EventBinder();
        }
        mRecordStreamControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mRecordStreamControllerSniperEventBinder != null) {
            mRecordStreamControllerSniperEventBinder.unBindEvent();
        }
    }

    RecordStreamController(FragmentManager mFragmentManager) {
        // Fixed layout values for this mode: no landscape left inset, no added move offset and a
        // landscape bottom of 160.
        landscapeLeft = 0;
        addOffsetMove = 0;
        landscapeBottomNoActivity = 160;
        this.mFragmentManager = mFragmentManager;
    }

    /**
     * Left empty, so stream light views get no click handler here.
     */
    @Override
    public void setOnClickListener(StreamLightView streamLightView) {

    }

    @Override
    public void initArea(Context context, RelativeLayout rootViewGroup) {
        super.initArea(context, rootViewGroup);
        // A size already held by the replay core is applied right away, so a size delivered before
        // this controller existed is still used.
        if(ICoreManagerBase.getCore(IMobileLiveReplayCore.class)!=null){
            if(ICoreManagerBase.getCore(IMobileLiveReplayCore.class).getReplayVideoSize()!=null){
                float width=ICoreManagerBase.getCore(IMobileLiveReplayCore.class).getReplayVideoSize().screenWidth;
                float height=ICoreManagerBase.getCore(IMobileLiveReplayCore.class).getReplayVideoSize().videoHeight;
                if(MLog.isLogLevelAboveDebug()){
                    MLog.debug(TAG,"wwd initVideoSize initArea width=%s,height=%s",width,height);
                }
                if(MLog.isLogLevelAboveDebug()){
                    MLog.debug(TAG,"wwd screen now is landspcade = "+isLandscape);
                }
                // Applied only while the areas are not yet placed and both sides are positive.
                if(isInit&&width>0&&height>0){
                    onReplayVideoSize(ICoreManagerBase.getCore(IMobileLiveReplayCore.class).getReplayVideoSize());
                }
            }
        }
    }

    @Override
    public void deInit() {
        super.deInit();
        // Reset after the parent's teardown so the next valid size places the areas again.
        isInit=true;
    }

    @Override
    public boolean isNeedSLNotify() {
        return false;
    }

    /**
     * True until onReplayVideoSize adds the animation areas.
     */
    private boolean isInit = true;
    private int ratio;
    @Override
    public void queryCurrentMediaVideoMode() {
        // The site is built only once; later size changes do not re-evaluate the style while it
        // stays non-null.
        if(mediaVideoViewSite==null){
            mediaVideoViewSite=new MediaVideoViewSite();
            if (ICoreManagerBase.getCore(IMobileLiveReplayCore.class)!=null){
                mediaVideoViewSite.setVideoWidth((int) videoScreenWidth);
                mediaVideoViewSite.setVideoHeight((int) videoScreenHeight);
                if(MLog.isLogLevelAboveDebug()){
                    MLog.debug(TAG,"wwd widht="+videoScreenWidth+"|height="+videoScreenHeight);
                }
                if(mediaVideoViewSite.getVideoHeight()>0&&mediaVideoViewSite.getVideoWidth()>0){
                    // Integer division: 1280x720 gives 1, so style 1 with viewY 80 dp; 720x1280
                    // gives 0, so style 0.
                    ratio=mediaVideoViewSite.getVideoWidth()/mediaVideoViewSite.getVideoHeight();
                    if(ratio>=1){//小屏幕模式 = 1
                        if(MLog.isLogLevelAboveDebug()){
                            MLog.debug(TAG,"wwd 录播 小屏模式流光");
                        }
                        mediaVideoViewSite.setStyle(1);
                        mediaVideoViewSite.setViewY((int) ResolutionUtils.convertDpToPixel(80,BasicConfig.getInstance().getAppContext()));
                    }else {
                        mediaVideoViewSite.setStyle(0);
                    }
                }
            }
        }
    }

    @Override
    public synchronized void traversalStreamLight() {
        // The idle position is taken before the checks; each branch returns early when no idle
        // stream light is left.
        int playPos = getIdleStreamLight();
        //优先展示大礼物
        GiftContainer.GiftItem giftItem = null;
        if (giftItem == null && getStreamLightModel().getBigGifts().size() > 0) {
            if (getIdleStreamLightNumber() == 0) {
                return;
            }
            // poll removes the big gift from the queue, so it plays once.
            giftItem = (GiftContainer.GiftItem) getStreamLightModel().getBigGifts().poll();

        }
        //其次才是小礼物，从头开始取一条未播放的小礼物
        if (giftItem == null && getStreamLightModel().getSmallGiftHashMap().size() > 0) {
            if (getIdleStreamLightNumber() == 0) {
                return;
            }
            // The map's iteration order decides which small gift plays; the first one not running
            // is marked through runingStateChange before it is used.
            Iterator<String> sit = getStreamLightModel().getSmallGiftHashMap().keySet().iterator();
            while (sit.hasNext()) {
                String key = sit.next();
                GiftContainer.GiftItem smallGift = (GiftContainer.GiftItem) getStreamLightModel().getSmallGiftHashMap().get(key);
                if (!smallGift.isRunning) {
                    runingStateChange(key, false, true);
                    giftItem = smallGift;
                    break;
                }
            }
        }
        if (giftItem != null) {
            playAnimator(playPos, giftItem);

        }
    }

    @Override
    public StreamLightModel getStreamLightModel() {
        // Created lazily with the record-specific model.
        if (mStreamLightModel == null) {
            mStreamLightModel = new RecordStreamLightModle();
        }
        return mStreamLightModel;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @BusEvent(sync = true)
    public void onReplayVideoSize(IMobileLiveReplayClient_onReplayVideoSize_EventArgs busEventArgs) {
        MediaVideoViewSize videoViewSize=busEventArgs.getVideoViewSize();
        onReplayVideoSize(videoViewSize);
    }

    public void onReplayVideoSize(MediaVideoViewSize videoViewSize){
        // A null size is ignored.
        if (videoViewSize==null)
            return;
        if(MLog.isLogLevelAboveDebug()){
            MLog.debug(TAG,"wwd onReplayVideoSize "+videoViewSize.screenWidth+"|"+videoViewSize.videoHeight);
        }
        if(MLog.isLogLevelAboveDebug()){
            MLog.debug(TAG,"wwd screen now is landspcade = "+isLandscape);
        }
        // Stored on every call, even after placement, though the site built earlier is not
        // rebuilt.
        videoScreenWidth = videoViewSize.screenWidth;
        videoScreenHeight = videoViewSize.videoHeight;
        // Placement happens once per init cycle and only for a size with both sides positive.
        if(isInit&&videoViewSize.screenWidth>0&&videoViewSize.videoHeight>0){
            isInit=false;
            RelativeLayout.LayoutParams numberAnimationLayoutLP = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            numberAnimationLayoutLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            screenHeight = ResolutionUtils.getScreenHeight(context);
            queryCurrentMediaVideoMode();
            if (mediaVideoViewSite != null && mediaVideoViewSite.getStyle() == 1 &&
                    !ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
                // Pixels left below the video; for example screen 1920, viewY 160 and video 720
                // give 1040 px, which is 520 dp at density 2 and a bottom of 445.
                int tempHeight = screenHeight - mediaVideoViewSite.getViewY() - mediaVideoViewSite.getVideoHeight();
                if(MLog.isLogLevelAboveDebug()){
                    MLog.debug(TAG,"wwd screen=%d,width=%d",screenHeight, mediaVideoViewSite.getVideoHeight());
                }
                bottom = (int)ResolutionUtils.convertPixelsToDp(tempHeight,context) - 75;
            }

            // bottom keeps its earlier value when style 1 is not used or the logged-in user is
            // live; if it is negative it becomes the chat list height in dp plus 62.
            if (bottom < 0) {
                //底部位置异常时，按聊天列表高度计算底部
                MLog.info(TAG, "wwd 录播视频尺寸错误 bottom <0!");
                bottom = (int) ResolutionUtils.convertPixelsToDp(context.getResources().getDimensionPixelSize(R.dimen.new_chatlist_height), context) + 17 + 45;
            }


            // The upper area sits 55 dp above the lower one.
            streamLightMoveBottom = bottom + 55;

            // Areas are added only with a root, yet isInit is already false, so a missing root
            // means no placement this cycle.
            if (rootViewGroup != null) {
                rootViewGroup.addView(giftAnimArea1, getViewParam(streamLightMoveBottom, 0));
                rootViewGroup.addView(giftAnimArea2, getViewParam(bottom, 1));
                //数字动画层
                rootViewGroup.addView(numberAnimationLayout1, numberAnimationLayoutLP);
                rootViewGroup.addView(numberAnimationLayout2, numberAnimationLayoutLP);
            }
        }
    }


}
