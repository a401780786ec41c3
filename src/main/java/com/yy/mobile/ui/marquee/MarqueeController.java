/*
 * Builds, positions and fills a marquee banner inside a full-size RelativeLayout that the
 * constructor adds to the given parent view. The banner view is created on the first call to one
 * of the setXxxStyle methods; that call fills the banner's medal icon, background and text, then
 * shows the root. Until then, orientation and bus-event handlers return early because marqueeView
 * is still null. PK and basketball events update flags and rerun onOrientationChanges, which picks
 * margins and a maximum width from the room type, orientation, game template and those flags. The
 * owner must call onDestroy to unregister the client and stop animations.
 */
package com.yy.mobile.ui.marquee;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs;
import com.opensource.svgaplayer.SVGAImageView;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.pk.IPkCore;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onBasketballStateChanged_EventArgs;
import com.yy.mobile.plugin.main.events.ISongChooseClient_onSongChooseSeatInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.ui.startask.TaskChannelMessage;
import com.yy.mobile.ui.startask.TaskCommon;
import com.yy.mobile.ui.streamlight.EntIdentityIconSet;
import com.yy.mobile.util.ActivityUtilKt;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.cavalier.ITaskCore;

import java.util.Map;

/**
 * Presenter类 跑马灯控制
 */
public class MarqueeController implements EventCompat {

    /**
     * Full-size container added to the parent view; hideView and showView toggle its visibility,
     * not the banner's own visibility.
     */
    View rootView;
    Context mContext;
    /**
     * Assigned only for OTHERLIVE rooms in onOrientationChanges, so for other room types it stays
     * false; showView reads it to refuse showing in landscape.
     */
    boolean isLandscape = false;
    private SVGAImageView svgaImageView;
    private MarqueeViewImpl marqueeView;
    /**
     * Guards stopAnimation so it runs only while an animation is marked running; hideView and
     * onJoinChannelSuccess clear it.
     */
    private boolean animationRun = false;
    /**
     * Background height of 38dp, used for Normal levels above 3; the 25dp height on the next line
     * is used for lower levels and the noble-style backgrounds.
     */
    private int mBgHeightByPic = (int)ResolutionUtils.convertDpToPixel(38f, BasicConfig.getInstance().getAppContext());
    private int mBgHegithByXml = (int)ResolutionUtils.convertDpToPixel(25f, BasicConfig.getInstance().getAppContext());
    /**
     * This params instance is shared by the Contribution and channelPK branches and is mutated in
     * place, so margins set for one message persist into the next.
     */
    RelativeLayout.LayoutParams noblelayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mBgHegithByXml);
    RelativeLayout.LayoutParams comsumelayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mBgHegithByXml);
    /**
     * Fixed 310x90dp box for the dress-up animation view; setDressupPosition toggles its anchor
     * rules because the same instance is reused.
     */
    private RelativeLayout.LayoutParams dressupLp = new RelativeLayout.LayoutParams((int) ResolutionUtils.convertDpToPixel(310f, BasicConfig.getInstance().getAppContext()), (int) ResolutionUtils.convertDpToPixel(90f, BasicConfig.getInstance().getAppContext()));
    private int topBottom = (int) ResolutionUtils.convertDpToPixel(8f, BasicConfig.getInstance().getAppContext());
    private EnterAnimation enterAnimation = new EnterAnimation();
    /**
     * Upper bound for the banner background width; stays 0 until onOrientationChanges computes it
     * for ILIVE or OTHERLIVE rooms.
     */
    private int mMaxSeatWidth = 0;
    private LiveRoomType mLiveRoomType;
    private int mMeasureWidth = 0;
    private boolean mIsChannelPKStart;
    private boolean mIsHappyBasketballStart;
    /**
     * Extra offset in dp; x is used in portrait and y in landscape, as chosen in
     * onOrientationChanges.
     */
    private Point enterLayoutOffsetPt = new Point(0, 0);
    private int enterLayoutOffset;
    /**
     * When true, showView still updates the banner's own visibility but never makes rootView
     * visible.
     */
    private boolean lockShowState = false;
    /*Sniper*/
    private EventBinder mMarqueeControllerSniperEventBinder;

    /**
     * Only ILIVE and OTHERLIVE get repositioned in onOrientationChanges; RELPY skips that part but
     * still runs the width clamp and dress-up placement.
     */
    public enum LiveRoomType {
        ILIVE, // 我的直播界面, 小窗口
        OTHERLIVE, // 其它人关注的主播
        RELPY // 看视频
    }

    /**
     * Registers as a client first, then seeds the PK flag from the PK core, so a PK already in
     * progress shifts the banner. The banner view itself is not built here.
     */
    public MarqueeController(Context context, ViewGroup parentView, LiveRoomType liveRoomType) {
        ICoreManagerBase.addClient(this);
        mIsChannelPKStart = CoreFactory.getCore(IPkCore.class).isPkShow();
        mContext = context;
        mLiveRoomType = liveRoomType;
        rootView = new RelativeLayout(context);
        parentView.addView(rootView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        MLog.debug("MarqueeController", "onEntertaimentTemplateInit MarqueeController");
    }

    /**
     * Creates the generated binder once and reuses it for later binds.
     */
    @Override
    public void onEventBind() {
        if(mMarqueeControllerSniperEventBinder == null){
            mMarqueeControllerSniperEventBinder = new MarqueeController$$EventBinder();
        }
        mMarqueeControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if(mMarqueeControllerSniperEventBinder != null){
            mMarqueeControllerSniperEventBinder.unBindEvent();
        }
    }

    /**
     * Builds the banner inside rootView with style 1 and anchors dressupLp bottom-left.
     * onOrientationChanges must run after marqueeView is assigned; otherwise it returns early and
     * the banner stays at default params.
     */
    private void initViews() {
        marqueeView = new MarqueeViewImpl();
        marqueeView.getMarqueeView(mContext, (ViewGroup) rootView);
        marqueeView.setStyle(1);
        dressupLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dressupLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        onOrientationChanges(isLandScape());
    }

    public void onResume() {

    }

    public void onPause() {

    }

    /**
     * Handled synchronously; marks the PK as started and recomputes the position, which moves the
     * banner under the video instead of above the public screen.
     */
    @BusEvent(sync = true)
    public void onPKStart(IPKClient_onPKStart_EventArgs busEventArgs) {
        mIsChannelPKStart = true;
        onOrientationChanges(isLandScape());
        MLog.debug("MarqueeController", "onPKStart change height");
    }

    /**
     * Clears the PK flag and recomputes, so the banner returns to the bottom-anchored layout
     * unless basketball is still running.
     */
    @BusEvent(sync = true)
    public void onPKStop(IPKClient_onPKStop_EventArgs busEventArgs) {
        mIsChannelPKStart = false;
        onOrientationChanges(isLandScape());
        MLog.debug("MarqueeController", "onPKStop reset height");
    }

    /**
     * Stores the game state and recomputes the layout; basketball shifts the banner like a PK does
     * but with different extra offsets in measureDefaultTop.
     */
    @BusEvent(sync = true)
    public void onBasketballStateChanged(IMobileLiveClient_onBasketballStateChanged_EventArgs busEventArgs) {
        boolean isStart = busEventArgs.getIsStart();
        mIsHappyBasketballStart = isStart;
        MLog.debug("MarqueeController", "is HappyBasketballStart start :" + isStart);
        onOrientationChanges(isLandScape());
        MLog.debug("MarqueeController", "onHappyBasketballStart change or reset height");
    }

    /**
     * Ends the enter animation, disposes the banner and stops any SVGA animation. It resets both
     * flags but leaves marqueeView set, so a later setXxxStyle call on this instance does not
     * rebuild views.
     */
    public void onDestroy() {
        ICoreManagerBase.removeClient(this);
        if (enterAnimation != null) {
            enterAnimation.endEnterAnimation();
        }
        if (marqueeView != null) {
            marqueeView.onDisponse();
        }
        if(null != svgaImageView){
            svgaImageView.stopAnimation();
        }
        mIsHappyBasketballStart = false;
        mIsChannelPKStart = false;
    }

    /**
     * Limits the banner background width to mMaxSeatWidth when it measures wider, or when it has
     * not been measured yet (width 0). Example at a density of 3 in portrait on a 1080px screen:
     * max = 1080 - 180 = 900; a measured 950 becomes 900, while 600 is left alone. A width of 0 is
     * forced up to the full 900.
     */
    private void adjectSeatWidth() {
        if (marqueeView.getmMarqueeBgLayout() == null) {
            return;
        }
        mMeasureWidth = marqueeView.getmMarqueeBgLayout().getMeasuredWidth();
        if (mMeasureWidth > mMaxSeatWidth || mMeasureWidth == 0) {
            ViewGroup.LayoutParams lp = marqueeView.getmMarqueeBgLayout().getLayoutParams();
            lp.width = mMaxSeatWidth;
            marqueeView.getmMarqueeBgLayout().setLayoutParams(lp);
            MLog.debug("MarqueeController", "adjectSeatWidth mMeasureWidth: " + mMeasureWidth + " mMaxSeatWidth :" + mMaxSeatWidth);
        }
    }

    /**
     * Landscape always hides the root view, but returning to portrait does not show it again; a
     * later showView call is needed. Example: OTHERLIVE in landscape, 2340px wide, density 3,
     * offset y 10. Max width = 2340 - 342*3 = 1314px; bottom = (55+10)dp = 195px; left = 60dp =
     * 180px.
     */
    public void onOrientationChanges(boolean isLandscape) {
        MLog.debug("MarqueeController", "onOrientationChanges isLandscape:" + isLandscape);
        if (marqueeView == null) {
            return;
        }
        if (isLandscape) {
            hideView();
        }
        if (isLandscape) {
            //横屏接受的enterLayoutOffsetPt是横属性
            enterLayoutOffset = enterLayoutOffsetPt.y;
        } else {
            //竖屏接受的enterLayoutOffsetPt是竖属性
            enterLayoutOffset = enterLayoutOffsetPt.x;
        }
        MLog.info("MarqueeController", "mLiveRoomType = " + mLiveRoomType);
        if (mLiveRoomType == LiveRoomType.OTHERLIVE) {
            this.isLandscape = isLandscape;
            if (!isLandscape) {
                setMarqueePosition();
                mMaxSeatWidth = (int) (ResolutionUtils.getScreenWidth(mContext) - ResolutionUtils.convertDpToPixel(60, mContext));
            } else {
                mMaxSeatWidth = (int) (ResolutionUtils.getScreenWidth(mContext) - ResolutionUtils.convertDpToPixel(60 + 282, mContext));
                int offsetY = 55 + enterLayoutOffset;
                setMarqueePositionLeftAndBottom((int) ResolutionUtils.convertDpToPixel(60, mContext), (int) ResolutionUtils.convertDpToPixel(offsetY, mContext));
            }
        } else if (mLiveRoomType == LiveRoomType.ILIVE) {
            if (!isLandscape) {
                setMarqueePosition();
                mMaxSeatWidth = (int) (ResolutionUtils.getScreenWidth(mContext) - ResolutionUtils.convertDpToPixel(60, mContext));
            } else {
                mMaxSeatWidth = (int) (ResolutionUtils.getScreenWidth(mContext) - ResolutionUtils.convertDpToPixel(60 + 222, mContext));
                int offsetY = 55 + enterLayoutOffset;
                setMarqueePositionLeftAndBottom((int) ResolutionUtils.convertDpToPixel(0, mContext), (int) ResolutionUtils.convertDpToPixel(offsetY, mContext));
            }
        }
        // Runs after positioning so the clamp uses the max width just computed for this
        // orientation.
        adjectSeatWidth();
        setDressupPosition();
    }

    /**
     * Three layouts: game template pins to the top, PK or basketball places the banner below the
     * video, and otherwise it sits above the public screen. In every case the dp offset is
     * converted to px and added.
     */
    private void setMarqueePosition() {
        if (!ICoreManagerBase.getChannelLinkCore().isGameTeplate()) {
            if (mIsChannelPKStart || mIsHappyBasketballStart) {
                setMarqueePositonLeftAndTop(0, measureDefaultTop() + (int) ResolutionUtils.convertDpToPixel(enterLayoutOffset, BasicConfig.getInstance().getAppContext()));
            } else {
                //音乐直播间模式
                setMarqueePositionLeftAndBottom(0, measureDefaultBottom() + (int) ResolutionUtils.convertDpToPixel(enterLayoutOffset, BasicConfig.getInstance().getAppContext()));
            }
        } else {
            //游戏比赛模式
            setMarqueePositonLeftAndTop(0, measureGameTemplateTop() + (int) ResolutionUtils.convertDpToPixel(enterLayoutOffset, BasicConfig.getInstance().getAppContext()));
        }
    }

    /**
     * A fresh params object is built on each call, so bottom anchoring from an earlier layout does
     * not carry over.
     */
    private void setMarqueePositonLeftAndTop(int left, int top) {
        if (marqueeView.getmMarqueeRootLayout() != null) {
            RelativeLayout.LayoutParams lpRoot = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lpRoot.addRule(RelativeLayout.ALIGN_TOP);
            lpRoot.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lpRoot.leftMargin = left;
            lpRoot.topMargin = top;
            marqueeView.getmMarqueeRootLayout().setLayoutParams(lpRoot);
        }
    }

    /**
     * If the bottom margin is smaller than the banner's measured height, the banner is made
     * INVISIBLE and its old params are kept; this method never sets it back to VISIBLE. Example:
     * height 90px, bottom 60px leads to hidden. Before measurement the height is 0, so any
     * non-negative bottom passes.
     */
    private void setMarqueePositionLeftAndBottom(int left, int bottom) {
        if (marqueeView.getmMarqueeRootLayout() != null) {
            if (bottom < marqueeView.getmMarqueeRootLayout().getMeasuredHeight()) {
                marqueeView.getmMarqueeRootLayout().setVisibility(View.INVISIBLE);
                return;
            }
            RelativeLayout.LayoutParams lpRoot = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lpRoot.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lpRoot.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lpRoot.leftMargin = left;
            lpRoot.bottomMargin = bottom;
            marqueeView.getmMarqueeRootLayout().setLayoutParams(lpRoot);
        }
    }

    /**
     * Fallback top = width*3/4 - 76dp + 6 + 156dp; at a density of 3 on a 1080px screen that is
     * 810 - 228 + 6 + 468 = 1056px. With a video core whose first frame has style 1 and a positive
     * height, top becomes the video's bottom edge. PK then adds 49dp in MVP mode or 4dp otherwise,
     * and basketball adds 24dp. A frame of another style keeps the fallback with no extras.
     */
    private int measureDefaultTop() {
        MLog.debug("MarqueeController", "measureDefaultTop");
        int top = ResolutionUtils.getScreenWidth(mContext) * 3 / 4 - ScreenUtil.getInstance().dip2px(76) + 6 + ScreenUtil.getInstance().dip2px(156);
        if (ICoreManagerBase.getCore(IMediaVideoBasicCore.class) != null) {
            MediaVideoViewSite viewSite = ICoreManagerBase.getCore(IMediaVideoBasicCore.class).getFirstVideoViewFrame();
            MLog.debug("MarqueeController", "got viewSite :" + viewSite);
            if (viewSite != null && viewSite.getStyle() == 1) {
                int y = viewSite.getViewY();
                int videoHeight = viewSite.getVideoHeight();
                if (videoHeight > 0) {
                    top = y + videoHeight;
                }
                if (mIsChannelPKStart) {
                    if (ICoreManagerBase.getCore(IPkCore.class).isMvpMode()) {
                        top = (int) (top + ResolutionUtils.convertDpToPixel(49f, mContext));
                    } else {
                        top = (int) (top + ResolutionUtils.convertDpToPixel(4f, mContext));
                    }
                } else if (mIsHappyBasketballStart) {
                    top = (int) (top + ResolutionUtils.convertDpToPixel(24f, mContext));
                }
            }
        } else {//兜底逻辑
            if (mIsHappyBasketballStart) {
                top = (int) (top + ResolutionUtils.convertDpToPixel(21f, mContext));
            }
        }
        MLog.debug("MarqueeController", "measure top :" + top);
        return top;
    }

    /**
     * The game template places the banner at the very top; only enterLayoutOffset moves it.
     */
    private int measureGameTemplateTop() {
        int top = 0;
        return top;
    }

    /**
     * Defaults to a public-screen height of 220dp. For rooms other than ILIVE whose first video
     * frame is not style 0 and has a positive height, it uses the space under the video minus 24dp
     * instead. The result is minus 35dp. Example at a density of 3: screen 2340, y 200, height 810
     * gives 2340 - 1010 - 72 = 1258, then 1258 - 105 = 1153px; the default gives 660 - 105 =
     * 555px.
     */
    private int measureDefaultBottom() {
        int bottom = 0;
        int publicScreenBottom = 0;
        publicScreenBottom = (int) ResolutionUtils.convertDpToPixel(220f, mContext);
        MLog.debug("MarqueeController", "normal publicScreenBottom" + publicScreenBottom);
        if (ICoreManagerBase.getCore(IMediaVideoBasicCore.class) != null && mLiveRoomType != LiveRoomType.ILIVE) {
            MediaVideoViewSite viewSite = ICoreManagerBase.getCore(IMediaVideoBasicCore.class).getFirstVideoViewFrame();
            MLog.debug("MarqueeController", "got viewSite :" + viewSite);
            if (viewSite != null) {
                if (viewSite.getStyle() == 0) {
                    publicScreenBottom = (int) ResolutionUtils.convertDpToPixel(220f, mContext);
                    MLog.debug("MarqueeController", "MediaVideoViewSite.FULLSCREEN publicScreenBottom" + publicScreenBottom);
                } else {
                    int y = viewSite.getViewY();
                    int videoHeight = viewSite.getVideoHeight();
                    if (videoHeight > 0) {
                        publicScreenBottom = (int) (ResolutionUtils.getScreenHeight(mContext) - (y + videoHeight) - ResolutionUtils.convertDpToPixel(24f, mContext));
                        MLog.debug("MarqueeController", "MediaVideoViewSite publicScreenBottom" + publicScreenBottom);
                    }
                }
            }
        }
        bottom = (int) (publicScreenBottom - ResolutionUtils.convertDpToPixel(35f, mContext));
        MLog.debug("MarqueeController", "measureDefaultBottom :" + bottom);
        return bottom;
    }

    /**
     * Reads the orientation from the current foreground activity, not from mContext.
     */
    public boolean isLandScape() {
        Activity activity = YYActivityManager.INSTANCE.getCurrentActivity();
        return ActivityUtilKt.isLandScape(activity);
    }

    /**
     * Acts only while the root is visible, so repeated calls neither notify the task core again
     * nor stop the animation twice.
     */
    public void hideView() {
        MLog.debug("MarqueeController", "hideView");
        if (rootView != null) {
            if (rootView.getVisibility() == View.VISIBLE) {
                if (ICoreManagerBase.getCore(ITaskCore.class) != null) {
                    ICoreManagerBase.getCore(ITaskCore.class).setCommonMarqueeIsShow(false);
                }
                if (svgaImageView != null && animationRun) {
                    animationRun = false;
                    svgaImageView.stopAnimation();
                }
                rootView.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * The banner's own visibility is set before the lock and landscape checks, so it applies even
     * when the root stays hidden; passing true hides the text banner.
     */
    public void showView(boolean showSvgAnim) {
        MLog.debug("MarqueeController", "showView");
        if (marqueeView != null) {
            marqueeView.setVisible(!showSvgAnim);
        }
        if (lockShowState) {
            return;
        }
        if (rootView != null) {
            if (isLandscape) {
                return;
            }
            if (ICoreManagerBase.getCore(ITaskCore.class) != null) {
                ICoreManagerBase.getCore(ITaskCore.class).setCommonMarqueeIsShow(true);
            }
            rootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The level indexes both ComsumeTaskIconResIds and ComsumeTaskBgResIds. An out-of-range level
     * is caught and logged inside setMarqueeContent, but the root is still shown.
     */
    public void setStyle(int level, SpannableString spannableString) {
        if (marqueeView == null) {
            initViews();
        }
        setMarqueeContent(TaskChannelMessage.MessageType.Normal, level, spannableString, null);
        showView(false);
    }

    /**
     * setMarqueeContent has no icon or background branch for PaoSao, so only the enter animation
     * and the text are applied.
     */
    public void setPaoSaoStyle(int level, SpannableString spannableString, Map<String, Object> extendArgs) {
        if (marqueeView == null) {
            initViews();
        }
        setMarqueeContent(TaskChannelMessage.MessageType.PaoSao, level, spannableString, extendArgs);
        showView(false);
    }

    /**
     * A noble level of 0 selects the bg_song_choose_marquee background; other levels index
     * NobleTaskBgResIds.
     */
    public void setContributionStyle(SpannableString spannableString, int nobleLevel) {
        if (marqueeView == null) {
            initViews();
        }
        setMarqueeContent(TaskChannelMessage.MessageType.Contribution, nobleLevel, spannableString, null);
        showView(false);
    }

    public void setChannelStyle(SpannableString spannableString) {
        if (marqueeView == null) {
            initViews();
        }
        // Level is fixed at 0, so channel messages always take the bg_song_choose_marquee
        // background and the level-0 icon.
        setMarqueeContent(TaskChannelMessage.MessageType.channelPK, 0, spannableString, null);
        showView(false);
    }

    /**
     * Stores the caller's Point reference. A forced refresh uses the stored isLandscape flag
     * rather than asking the activity, and that flag is false for room types other than OTHERLIVE.
     */
    public void setEnterLayoutOffsetPt(Point enterLayoutOffsetPt, boolean forceRefresh) {
        this.enterLayoutOffsetPt = enterLayoutOffsetPt;
        if (forceRefresh) {
            onOrientationChanges(isLandscape);
        }
    }

    /**
     * Blocks showView from revealing the root; hideView is not affected.
     */
    public void setLockShowState(boolean visible){
        lockShowState = visible;
    }

    /**
     * For Normal, levels above 3 get the taller 38dp background with no top margin, while levels 0
     * to 3 get 25dp with an 8dp top margin. Example: level 5 gives a height of 38dp and a margin
     * of 0. Any exception, such as a bad array index, is logged and skips everything after it,
     * including setting the text. Callers create marqueeView before calling this method.
     */
    private void setMarqueeContent(TaskChannelMessage.MessageType type, int level, SpannableString spannableString, Map<String, Object> extendArgs) {
        try {
            if (type == TaskChannelMessage.MessageType.Normal) {
                marqueeView.setMedalIcon(TaskCommon.ComsumeTaskIconResIds[level], type);
                if (marqueeView.getmMarqueeBgLayout() != null) {
                    boolean changePic = level > 3;
                    if (!changePic) {
                        comsumelayoutParams.height = mBgHegithByXml;
                        comsumelayoutParams.setMargins(0, topBottom, 0, 0);
                    } else {
                        comsumelayoutParams.height = mBgHeightByPic;
                        comsumelayoutParams.setMargins(0, 0, 0, 0);
                    }
                    marqueeView.getmMarqueeBgLayout().setBackgroundResource(TaskCommon.ComsumeTaskBgResIds[level]);
                    marqueeView.getmMarqueeBgLayout().setLayoutParams(comsumelayoutParams);
                }
            } else if (type == TaskChannelMessage.MessageType.Contribution) {
                marqueeView.setMedalIcon(EntIdentityIconSet.getIconResId(level, 120), type);
                if (marqueeView.getmMarqueeBgLayout() != null) {
                    noblelayoutParams.setMargins(0, topBottom, 0, 0);
                    if (level != 0) {
                        marqueeView.getmMarqueeBgLayout().setBackgroundResource(TaskCommon.NobleTaskBgResIds[level]);
                    } else {
                        marqueeView.getmMarqueeBgLayout().setBackgroundResource(R.drawable.bg_song_choose_marquee);
                    }
                    marqueeView.getmMarqueeBgLayout().setLayoutParams(noblelayoutParams);
                }
            } else if(type == TaskChannelMessage.MessageType.channelPK){
                marqueeView.setMedalIcon(EntIdentityIconSet.getIconResId(level, 120), type);
                if (marqueeView.getmMarqueeBgLayout() != null) {
                    noblelayoutParams.setMargins(0, topBottom, 0, 0);
                    if (level != 0) {
                        marqueeView.getmMarqueeBgLayout().setBackgroundResource(TaskCommon.NobleTaskBgResIds[level]);
                    } else {
                        marqueeView.getmMarqueeBgLayout().setBackgroundResource(R.drawable.bg_song_choose_marquee);
                    }
                    marqueeView.getmMarqueeBgLayout().setLayoutParams(noblelayoutParams);
                }
            }

            // The enter animation starts before the text is replaced, and both need the root
            // layout and the text view to exist.
            if (marqueeView.getmMarqueLayout() != null && marqueeView.getmMarqueeRootLayout() != null) {
                enterAnimation.startMoveEnterAnimation(marqueeView.getmMarqueeRootLayout());
                marqueeView.getmMarqueLayout().setText(spannableString);
            }
        } catch (Exception e) {
            MLog.info("MarqueeController", e.getMessage());
        }
    }

    /**
     * Places the dress-up view 14dp past the banner's anchor edge. Each branch sets one vertical
     * rule and clears the opposite one with 0, because dressupLp is reused and rules would
     * otherwise pile up. The params are applied only once the SVGA view and the banner exist.
     */
    private void setDressupPosition() {
        if (!ICoreManagerBase.getChannelLinkCore().isGameTeplate()) {
            int offset = (int) ResolutionUtils.convertDpToPixel(14f, BasicConfig.getInstance().getAppContext());
            if (mIsChannelPKStart || mIsHappyBasketballStart) {
                dressupLp.topMargin = measureDefaultTop() - offset;
                dressupLp.bottomMargin = 0;
                dressupLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                dressupLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            } else {
                dressupLp.topMargin = 0;
                dressupLp.bottomMargin = measureDefaultBottom() - offset;
                dressupLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                dressupLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
        } else {
            dressupLp.topMargin = 0;
            dressupLp.bottomMargin = 0;
            dressupLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            dressupLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        }
        if (dressupLp != null && svgaImageView != null && marqueeView != null) {
            svgaImageView.setLayoutParams(dressupLp);
        }
    }
    /**
     * Not marked sync. Stops a running dress-up animation when a channel is joined, so it does not
     * carry over into the new channel.
     */
    @BusEvent
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        if (svgaImageView != null && animationRun) {
            animationRun = false;
            svgaImageView.stopAnimation();
        }
    }

    /**
     * onSingerStoneSongSeatInfo
     */
    @BusEvent(sync = true)
    public void onSongChooseSeatInfo(ISongChooseClient_onSongChooseSeatInfo_EventArgs busEventArgs){
        // Events that arrive before the banner is created are only logged at debug level and then
        // dropped.
        String imgUrl = busEventArgs.getImgUrl();
        String nick = busEventArgs.getNick();
        String songName = busEventArgs.getSongName();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("MarqueeController", "singerstone: imgUrl:" + imgUrl
                    + " nick:" + nick + " songName:" + songName);
        }
        if (marqueeView != null) {
            marqueeView.setSongChooseReplyInfo(imgUrl, nick, songName);
        }
    }
}
