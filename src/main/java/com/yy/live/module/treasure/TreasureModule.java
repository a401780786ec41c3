/*
 * Drives the love-group features of a live room: an entrance view beside the anchor profile, guide
 * and due-date tips, star-task animations and an anchor badge. The module reacts to bus events for
 * follow results, anchor-list and room-id queries, push responses, mic-queue changes and channel
 * leave. init builds the tip controllers and starts the first anchor queries, and the handlers
 * decide what to show from the replies. isFollow, isFollowClick and fromFollowStr carry a follow
 * result through to the one-shot entrance animation, and clickInterval debounces every entrance
 * click. onEventBind must run for the handlers to receive events, and onDispose cancels queued
 * handler work and animators before clearing mContext and parent.
 */
package com.yy.live.module.treasure;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.ICommonTipClient_onHideOtherTips_EventArgs;
import com.duowan.mobile.entlive.events.IProgramInfoClient_onFollowResult_EventArgs;
import com.duowan.mobile.entlive.events.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs;
import com.duowan.mobile.entlive.events.ITouchClearScreen_EventArgs;
import com.duowan.mobile.main.kinds.Kinds;
import com.yy.abtest.TrueLoveButtonABTest;
import com.yy.abtest.YYABTestSDK;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.live.basic.ELAbsModule;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.module.giftdanmu.LiveDanMuUtil;
import com.yy.live.publicapi.PublicApiManager;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onAllTloveAnchor_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryAnchorRoomId_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryIsTLOverDue_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryLoveAddPointNotify_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryMobPushRsp_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryTreasureFirstSignIn_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_openTreasure_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.programinfo.data.ProfileInfo;
import com.yy.mobile.ui.programinfo.uicore.IProgramInfoCore;
import com.yy.mobile.ui.publicchat.PublicChatRevenueController;
import com.yy.mobile.ui.truelove.TreasureDueTip;
import com.yy.mobile.ui.truelove.TreasureGroupTaskTipController;
import com.yy.mobile.ui.truelove.TreasureGuideTipNew;
import com.yy.mobile.ui.truelove.TreasureMedal;
import com.yy.mobile.ui.truelove.TreasureNewMainEntrance;
import com.yy.mobile.ui.truelove.TreasureTipController;
import com.yy.mobile.ui.truelove.TreasureguideTip;
import com.yy.mobile.ui.truelove.TreasuretaskGuide;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.LoginApi;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.cavalier.TaskMessage;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.noble.EntIdentity;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.truelove.ITrueLoveCore;
import com.yymobile.core.truelove.TrueLoveInfo;
import com.yymobile.core.truelove.TrueLoveMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Module for one live room. State is kept per instance, except the statistics property, which is
 * static and shared by every instance.
 */
public class TreasureModule extends ELBasicModule implements EventCompat {
    /**
     * Statistics property sent with each entrance click report. Its "key1" holds the current top
     * channel id as a string, written both in init and on each channel join, so the latest join
     * wins for all instances.
     */
    public static Property HIIDO_CHANNEL_PROPERTY = new Property();
    /**
     * Time in milliseconds of the last accepted entrance click, shared by all three click
     * listeners. A click passes only when more than 500 ms have passed since the last one.
     * Example: an accepted click at 10000, a click at 10300 is dropped (300), and one at 10600
     * passes (600). Starting at 0, the first click always passes.
     */
    long clickInterval = 0;
    /**
     * 当前频道相关服务
     */
    private IChannelLinkCore channelLinkCore;
    /**
     * Container view taken from the module context in init. Tips are attached to it and inflated
     * into it, and onDispose sets it back to null.
     */
    protected ViewGroup parent;
    private TreasureTipController treasureTipController;
    private TreasureGroupTaskTipController treasureGroupTaskTipController;
    /**
     * Shrink and grow animators of the follow effect. Both are held as fields so onDispose can end
     * them.
     */
    private ValueAnimator valueAnimator;
    private ValueAnimator valueAnimator1;
    /**
     * Grow and shrink animators of the star-task effect, ended in onDispose as well.
     */
    private ValueAnimator starTaskValueAnimator;
    private ValueAnimator starTaskValueAnimatorEnd;
    /**
     * Updated from the "actualMedal" entry of each anchor-list reply. Only the open-group guide
     * log reads it.
     */
    private String trueLoveMedalName = "";
    /**
     * Anchor id from the last mic push that started an anchor-list query. A repeated push for the
     * same anchor does not query again. It starts empty, so the first non-null id always triggers
     * a query.
     */
    private String micAnchoridId = "";
    /**
     * Experiment value read when the entrance is built. "1" selects the text button, and any other
     * value selects the image button. The click listener reads it to choose which experiment event
     * to report.
     */
    public String treasureButtonExperimentX = null;
    /**
     * Tip that shows new-member, score and task messages by type code. It is created in
     * initNewGuideTips, and every showTip call in this module depends on that.
     */
    protected TreasureGuideTipNew trueLoveNewGuide;
    public TreasureDueTip treasureDueTip;
    /**
     * Set by onPause and cleared by onResume. While it is true, followShowTreasureIcon exits
     * without querying.
     */
    boolean isPause = false;
    /**
     * Set when the follow that led to the entrance came from a click. showTureLoveEntrance resets
     * it after playing the animation once.
     */
    boolean isFollowClick;
    boolean isFollow = false;//是否关注
    /**
     * Source string from the last successful follow result. The follow animation needs it to be
     * non-empty together with isFollowClick, and it is cleared after use.
     */
    private String fromFollowStr = "";

    /**
     * Attaches the module to its container and creates each tip controller only if it is still
     * null, so a repeated init does not make duplicates. When a user is logged in, it asks for the
     * user's love-group anchors, and the reply arrives in onAllTloveAnchor.
     */
    @Override
    public void init(ELModuleContext moduleContext, String topic) {
        super.init(moduleContext, topic);
        this.parent = moduleContext.getView(0);

        channelLinkCore = ICoreManagerBase.getChannelLinkCore();
        if (channelLinkCore != null) {
            // Seeds the statistics property with the current top channel id. The join callback
            // later overwrites this value.
            HIIDO_CHANNEL_PROPERTY.putString("key1", String.valueOf(channelLinkCore.getCurrentChannelInfo().topSid));
        }
        trueLoveSpannableUtils = new TrueLoveSpannableUtils(getContext());
        if (treasureTipController == null) {
            treasureTipController = new TreasureTipController();
            treasureTipController.attach(mContext);
            treasureTipController.create(moduleContext.getSaveInstance(), parent);
        }
        if (treasureGroupTaskTipController == null) {
            treasureGroupTaskTipController = new TreasureGroupTaskTipController(mContext, parent, getHandler());
        }

        // Must run before any handler calls trueLoveNewGuide.showTip.
        initNewGuideTips(moduleContext);
        if (treasureDueTip == null) {
            treasureDueTip = new TreasureDueTip();
            treasureDueTip.attach(mContext);
            treasureDueTip.create(moduleContext.getSaveInstance(), parent);
        }
//        关注展示真爱团入口
        followShowTreasureIcon();
        // The anchor-list query only runs for a logged-in user. Otherwise it waits for later
        // triggers such as a mic-queue change.
        if (CoreApiManager.getInstance().getApi(LoginApi.class) != null && CoreApiManager.getInstance().getApi(LoginApi.class).isLogined()) {
//            登陆后主动查询主播
            ICoreManagerBase.getCore(ITrueLoveCore.class).queryAllTloveAnchor(LoginUtil.getUid());
        }
//        设置初始闪烁状态，初始化挂件依赖flag状态，不设置会导致挂件闪现
        ICoreManagerBase.getCore(ITrueLoveCore.class).setMedalFlag(false);
        // Clears both medal flags at start. Per the comment above, the badge would otherwise flash
        // before real data arrives.
        TreasureMedal.instance().setLumMaiFlag(false);
    }

    /**
     * Creates the new-member guide tip once and attaches it to the container. It is protected, so
     * a subclass can change how the tip is built.
     */
    protected void initNewGuideTips(ELModuleContext moduleContext) {
        if (trueLoveNewGuide == null) {
            trueLoveNewGuide = new TreasureGuideTipNew();
            trueLoveNewGuide.attach(mContext);
            trueLoveNewGuide.create(moduleContext.getSaveInstance(), parent);
        }
    }

    /**
     * Re-runs the follow check. onDispose removes it from the main thread so a pending run cannot
     * touch a disposed module.
     */
    private Runnable treasureTips = new Runnable() {
        @Override
        public void run() {
            followShowTreasureIcon();
        }
    };

    /**
     * On rotation, the old-style guide and the task tip are destroyed rather than laid out again.
     * The new guide tip is told the new orientation and adjusts itself.
     */
    @Override
    public void onOrientationChanges(boolean isLandscape) {
        if (MLog.isLogLevelAboveDebug())
            MLog.debug("TreasureModule", "[onOrientationChanges],isLandscape==" + isLandscape);
        if (mTreasureGuide != null) {
            mTreasureGuide.destroy();
        }
        if (mTreasureTask != null) {
            mTreasureTask.destroy();
        }
        if (trueLoveNewGuide != null) {
            trueLoveNewGuide.orientationChanged(isLandscape);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    /**
     * Tears down in a fixed order. Queued handler work goes first, so the delayed due tip or
     * star-task runnables cannot run against released views. Animators are ended next, then tips
     * are destroyed while mContext is still set. Only after that are mContext and parent cleared.
     */
    @Override
    public void onDispose() {
        super.onDispose();
        if (getHandler() != null) {
            getHandler().removeCallbacksAndMessages(null);
        }
        YYTaskExecutor.removeRunnableFromMainThread(treasureTips);
        // end() jumps an animator to its final value and fires its end listener, so the follow
        // views reach their final visibility before release.
        if (valueAnimator != null)
            valueAnimator.end();
        if (valueAnimator1 != null)
            valueAnimator1.end();
        if (treasureGroupTaskTipController != null) {
            treasureGroupTaskTipController.onDestory();
        }
        if (treasureTipController != null) {
            treasureTipController.destroy();
        }
        TreasureMedal.instance().dispose();
        if (mTreasureTask != null) {
            mTreasureTask.destroy();
        }
        if (mTreasureGuide != null) {
            mTreasureGuide.destroy();
        }
        if (trueLoveNewGuide != null) {
            trueLoveNewGuide.destroy();
        }
        mContext = null;
        if (starTaskValueAnimator != null)
            starTaskValueAnimator.end();
        if (starTaskValueAnimatorEnd != null)
            starTaskValueAnimatorEnd.end();
        parent = null;
    }

    @Override
    protected ELAbsModule getModuleByName(String aModuleName) {
        return super.getModuleByName(aModuleName);
    }

    /**
     * 关注结果回调
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onFollowResult(IProgramInfoClient_onFollowResult_EventArgs eventArgs) {
        handlFollowResult(eventArgs);
    }


    /**
     * Handles a follow result. A success with a positive anchor uid asks for the anchor's room id
     * and stores the click flag and source for the entrance animation. A failure, or uid 0, clears
     * isFollow and removes the entrance view.
     */
    public void handlFollowResult(IProgramInfoClient_onFollowResult_EventArgs eventArgs) {
        long anchorUid = eventArgs.mAnchorUid;
        String fromStr = eventArgs.mFromStr;
        boolean isClickTriggered = eventArgs.mIsClickTriggered;
        boolean result = eventArgs.mSuccess;
        if (MLog.isLogLevelAboveDebug())
            MLog.info(this, "[onFollowResult],anchorUid==" + anchorUid + ",success==" + result + ",isClickTriggered==" + isClickTriggered + ",fromStr==" + fromStr);
        // The room-id reply is handled in handleAnchorRoomId, which reads the isFollow value set
        // here.
        if (anchorUid > 0 && result && ICoreManagerBase.getCore(ITrueLoveCore.class) != null) {
            ICoreManagerBase.getCore(ITrueLoveCore.class).queryAnchorRoomId(anchorUid);
            this.isFollowClick = isClickTriggered;
            isFollow = true;
            fromFollowStr = fromStr;
        } else {
            isFollow = false;
            ICoreManagerBase.getCore(IProgramInfoCore.class).removeRealLoveView();
        }
    }

    /**
     * 查询房间ID
     */
    @BusEvent
    public void onQueryAnchorRoomId(ITrueLoveClient_onQueryAnchorRoomId_EventArgs eventArgs) {
        handleAnchorRoomId(eventArgs);
    }

    /**
     * Decides whether to show the entrance from the room-id reply. If the "channeltype" entry is
     * missing or empty, nothing is done at all. For type 1, the room must also equal the current
     * top channel id, and a match additionally starts the open-group guide. For any other type, a
     * positive room id plus isFollow is enough.
     */
    public void handleAnchorRoomId(ITrueLoveClient_onQueryAnchorRoomId_EventArgs eventArgs) {
        long roomId = eventArgs.getRoomId();
        Map<String, String> extendInfo = eventArgs.getExtendInfo();
        if (MLog.isLogLevelAboveDebug())
            MLog.info(this, "[onQueryAnchorRoomId],roomId==" + roomId + ",isFollow::" + isFollow);
        String channelType = "";
        // The map can be null or empty. channelType then stays empty, and the whole decision is
        // skipped.
        if (null != extendInfo && extendInfo.size() > 0) {
            channelType = extendInfo.get("channeltype");
        }

        if (MLog.isLogLevelAboveDebug())
            MLog.info(this, "[onQueryAnchorRoomId],channelType==" + channelType);
        if (!TextUtils.isEmpty(channelType)) {
            int channelTypeInt = StringUtils.safeParseInt(channelType);
            // Example: with type "1", roomId 500 and current topSid 500, the entrance and guide
            // show. With topSid 600 the view is removed. With roomId 0 or isFollow false neither
            // happens.
            if (channelTypeInt == 1) {
                if (roomId > 0 && isFollow) {
                    if (MLog.isLogLevelAboveDebug())
                        MLog.info("this", "[onQueryAnchorRoomId],topAsid==" + ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topASid + "," + ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid);
                    if (roomId == ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid) {
                        showTureLoveEntrance();
                        treasureGroupOpenGuide();
                    } else {
                        ICoreManagerBase.getCore(IProgramInfoCore.class).removeRealLoveView();
                    }
                }
            } else {
                // Unlike the type-1 branch, a failure here explicitly removes the view.
                if (roomId > 0 && isFollow) {
                    showTureLoveEntrance();
                } else {
                    ICoreManagerBase.getCore(IProgramInfoCore.class).removeRealLoveView();
                }
            }
        }
    }

    /**
     * 打开真爱团页面
     */
    @BusEvent(sync = true)
    public void openTreasure(ITrueLoveClient_openTreasure_EventArgs eventArgs) {
        showDifferentTreasureCard();
    }

    private TreasureNewMainEntrance treasureNewMainEntrance;

    /**
     * Opens the love-group page as a fragment in the component's child fragment manager. It
     * returns at once if there is no component or the activity check fails.
     */
    protected void showDifferentTreasureCard() {
        if (mComponent == null || !checkActivityValid()) {
            return;
        }
        FragmentManager fragmentManager = mComponent.getChildFragmentManager();
        // Looks up an existing fragment by tag first, so repeated opens reuse one instance instead
        // of stacking copies.
        treasureNewMainEntrance = (TreasureNewMainEntrance) fragmentManager.findFragmentByTag("truelove_tag");
        // A new fragment gets a URL built from the target uid, the current top and sub channel ids
        // and the login uid, passed as the "url" argument.
        if (treasureNewMainEntrance == null) {
            treasureNewMainEntrance = new TreasureNewMainEntrance();
            String url = EntIdentity.appendTreasureUrlParams(EntIdentity.WebEntry.ture_love_new_web,
                    PublicApiManager.getToUid(), channelLinkCore.getCurrentChannelInfo().topSid, channelLinkCore.getCurrentChannelInfo().subSid, LoginUtil.getUid());

            if (MLog.isLogLevelAboveDebug())
                MLog.debug("TreasureModule", "[showDifferentTreasureCard] url=" + url);

            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            treasureNewMainEntrance.setArguments(bundle);
        }
        // Adds the fragment only if it is not attached yet. commitAllowingStateLoss lets the
        // commit go through even after the host state was saved, at the cost of losing it on
        // restore.
        if (!treasureNewMainEntrance.isAdded()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(treasureNewMainEntrance, "truelove_tag");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 频道加入回调统计字段准备
     */
    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        // Keeps the shared statistics property pointing at the channel just joined.
        ChannelInfo channelInfo = args.getInfo();
        HIIDO_CHANNEL_PROPERTY.putString("key1", String.valueOf(channelInfo.topSid));
    }

    /**
     * Uses the cached profile from the program-info core in the same way handlFollowResult uses a
     * live follow result. It does not touch fromFollowStr, so here the entrance animation needs a
     * source string left over from an earlier follow. A null profile does nothing, and a paused
     * module returns before querying.
     */
    void followShowTreasureIcon() {
        ProfileInfo profileInfo = ICoreManagerBase.getCore(IProgramInfoCore.class).getProfileInfo();
        if (profileInfo != null) {
            if (MLog.isLogLevelAboveDebug())
                MLog.debug(this, "[followShowTreasureIcon],anchorUid==" + profileInfo.anchorUid + ",success==" + profileInfo.success + ",isClickTriggered==" + profileInfo.isClickTriggered);

            if (isPause) {
                return;
            }
            if (profileInfo.anchorUid > 0 && profileInfo.success && ICoreManagerBase.getCore(ITrueLoveCore.class) != null) {
                ICoreManagerBase.getCore(ITrueLoveCore.class).queryAnchorRoomId(profileInfo.anchorUid);
                this.isFollowClick = profileInfo.isClickTriggered;
                isFollow = true;
            } else {
                ICoreManagerBase.getCore(IProgramInfoCore.class).removeRealLoveView();
            }
        }
    }

    /**
     * 真爱团开团指引
     */
    private void treasureGroupOpenGuide() {
        // Shows the open-group guide only for a followed anchor whose group the user has not
        // joined.
        ProfileInfo profileInfo = ICoreManagerBase.getCore(IProgramInfoCore.class).getProfileInfo();
        if (profileInfo != null && profileInfo.anchorUid > 0 && profileInfo.success) {
            if (MLog.isLogLevelAboveDebug())
                MLog.debug("TreasureModule", "[treasureGroupOpenGuide],boolean=" + CommonPref.instance().get(LoginUtil.getUid() + ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid + "") + "trueLoveMedalName=" + trueLoveMedalName);
            if (TrueLoveInfo.MyTrueLoveInfo.isTrueLoveUser(Uint32.toUInt(profileInfo.anchorUid))) {
                return;
            }
            // The guide tip is created on first use and then reused. Orientation change, swipe,
            // leave and dispose destroy it.
            if (mTreasureGuide == null)
                mTreasureGuide = new TreasureguideTip();
            // shouldShow decides per anchor uid. The tip then appears after 300000 ms (5 minutes),
            // using the group medal name when one is present and a fixed default otherwise.
            if (mTreasureGuide.shouldShow(profileInfo.anchorUid)) {
                TrueLoveInfo.TreasureGroupData tmp = TreasureMedal.getTrueLoveInfo();
                String name = "珍爱团";
                if (tmp != null && !TextUtils.isEmpty(tmp.groupMedalName)) {
                    name = tmp.groupMedalName;
                }
                mTreasureGuide.showDelayed(profileInfo.anchorUid, parent, 300000L, name);
            }
        }
    }

    /**
     * Task guide tip. A new instance replaces it each time it is shown, after the old one is
     * destroyed.
     */
    private TreasuretaskGuide mTreasureTask;
    private TreasureguideTip mTreasureGuide;

    /**
     * Shows the task guide when the anchor id and first-gift flag are both present, the user is a
     * member of that anchor's group, and the flag parses to 0 or less. The tip appears after 600 *
     * 1000 = 600000 ms (10 minutes). Example: fstSendGift "0" for a member passes, while "1"
     * returns early.
     */
    private void treasureTaskGuide(String fstSendGift, String anchorId) {
        if (MLog.isLogLevelAboveDebug())
            MLog.debug("TreasureModule", "[treasureTaskGuide],fstSendGift=" + fstSendGift + "anchorId=" + anchorId);

        if (TextUtils.isEmpty(anchorId) || TextUtils.isEmpty(fstSendGift)) {
            return;
        }

        if (!TrueLoveInfo.MyTrueLoveInfo.isTrueLoveUser(Uint32.toUInt(StringUtils.safeParseLong(anchorId)))
                || StringUtils.safeParseInt(fstSendGift) > 0) {
            return;
        }

        // checkMemoryLeaks destroys any earlier task tip before the field is overwritten, so only
        // one pending tip exists.
        if (TreasuretaskGuide.shouldShow(anchorId)) {
            checkMemoryLeaks();
            mTreasureTask = new TreasuretaskGuide();
            mTreasureTask.showDelayed(anchorId, mContext, parent, 600 * 1000);
        }
    }

    /**
     * Builds the public-chat message for a finished group task. It is created in init with the
     * module context.
     */
    private TrueLoveSpannableUtils trueLoveSpannableUtils;

    /**
     * Destroys the current task tip, if any. It is called before each new task tip is created.
     */
    private void checkMemoryLeaks() {
        if (mTreasureTask != null) {
            mTreasureTask.destroy();
        }
    }

    /**
     * Reply to the anchor-list query. Its extend map carries the medal name, the first-gift and
     * first-login flags and the anchor id. From these it may show the new-member tip and the task
     * guide, then asks whether the user's group membership is near its due date, then updates the
     * anchor badge.
     */
    @BusEvent(sync = true)
    public void onAllTloveAnchor(ITrueLoveClient_onAllTloveAnchor_EventArgs eventArgs) {
        Uint32 result = eventArgs.getResult();
        long uid = eventArgs.getUid();
        Map<Uint32, TrueLoveInfo.TrueLoveUserData> mAnchorList = eventArgs.getMAnchorList();
        Map<String, String> extendInfo = eventArgs.getExtendInfo();
        if (MLog.isLogLevelAboveDebug())
            MLog.debug("TreasureModule", "onAllTloveAnchor,result=" + result.intValue() + ",uid=" + uid + ",mAchorList=" + mAnchorList.size() + ",extendInfo=" + extendInfo);
        // Defaults used when the extend map is null or empty. In that case neither tip shows.
        String medal = "";
        String fstGift = "";
        String aid = "";
        String fstLogin = "";
        if (extendInfo != null && extendInfo.size() > 0) {
            medal = extendInfo.get("actualMedal");
            trueLoveMedalName = extendInfo.get("actualMedal");
            fstGift = extendInfo.get("fstgift");
            aid = extendInfo.get("aid");
            fstLogin = extendInfo.get("fstlogin");
        }

//        新手引导
        if (!TextUtils.isEmpty(fstLogin) && StringUtils.safeParseInt(fstLogin) > 0) {
            // Shows tip type 1. The hide-other-tips event then tells other modules to close their
            // tips, and this module's own handler ignores the "treasureTips" tag.
            trueLoveNewGuide.showTip(1, fstLogin);
            PluginBus.INSTANCE.get().post(new ICommonTipClient_onHideOtherTips_EventArgs("treasureTips"));
        }
        treasureTaskGuide(fstGift, aid);
        // The reply comes to onQueryIsTLOverDue, which checks the anchor against this same top mic
        // id.
        ICoreManagerBase.getCore(ITrueLoveCore.class).queryIsDueOver(LoginUtil.getUid(), channelLinkCore.getCurrentTopMicId());
        //主播身份标志
        setAnchorTLMedal(extendInfo);
    }

    /**
     * Handles task push replies by the extend map's "type" entry. Type "2" for a member means a
     * task is done: it posts a channel message, a danmu, a public-chat revenue message and tip 2.
     * Type "1" queues the task guide and shows tip 1. Type "3" does nothing. Type "5" with
     * "need_firstsend" runs the star-task effect. Type "7" shows tip 7. Any non-empty map then
     * refreshes the anchor badge.
     */
    @BusEvent(sync = true)
    public void onQueryMobPushRsp(ITrueLoveClient_onQueryMobPushRsp_EventArgs eventArgs) {
        long uid = eventArgs.getUid();
        long anchorid = eventArgs.getAnchorid();
        Map<String, String> extendInfo = eventArgs.getExtendInfo();

        if (MLog.isLogLevelAboveDebug())
            MLog.debug("TreasureModule", "[onQueryMobPushRsp],extendInfo=" + extendInfo + "uid=" + uid + "anchorid=" + anchorid);

        if (extendInfo != null && extendInfo.size() > 0) {
            String type = extendInfo.get("type");
            String score = extendInfo.get("score");

            // A type "2" push for a non-member falls through to the later type checks, which do
            // not match "2", so only the badge refresh runs.
            if (TrueLoveInfo.MyTrueLoveInfo.isTrueLoveUser(Uint32.toUInt(anchorid)) && "2".equals(type)) {
                String medalName = "";
                String trueloveLevel = "";
                // Two messages with the same content are built, one for the channel message list
                // and one for the danmu layer, so each consumer gets its own object.
                TaskMessage message = new TaskMessage();
                TaskMessage m = new TaskMessage();
                message.uid = uid;
                m.uid = uid;
                TrueLoveInfo.TreasureGroupData groupData = TreasureMedal.getTrueLoveInfo();
                if (groupData != null) {
                    medalName = groupData.actualMedal;
                    trueloveLevel = groupData.actualFansLevel;
                }
                message.trueloveMedal = medalName;
                m.trueloveMedal = medalName;
                if (ICoreManagerBase.getUserCore().getCacheLoginUserInfo() != null) {
                    message.nickname = TextUtils.isEmpty(ICoreManagerBase.getUserCore().getCacheLoginUserInfo()
                            .nickName) ? "" : ICoreManagerBase.getUserCore().getCacheLoginUserInfo().nickName;
                    m.nickname = TextUtils.isEmpty(ICoreManagerBase.getUserCore().getCacheLoginUserInfo()
                            .nickName) ? "" : ICoreManagerBase.getUserCore().getCacheLoginUserInfo().nickName;
                }
                message.text = "完成了" + "珍爱团" + "任务，贡献了" + score + "积分";
                m.text = "完成了" + "珍爱团" + "任务，贡献了" + score + "积分";
                message.channelMessageType = ChannelMessage.ChannelMsgType.TURE_LOVE_TYPE;
                m.channelMessageType = ChannelMessage.ChannelMsgType.TURE_LOVE_TYPE;
                message.trueLoveLevel = StringUtils.safeParseInt(trueloveLevel);
                m.trueLoveLevel = StringUtils.safeParseInt(trueloveLevel);
                ICoreManagerBase.getChannelLinkCore().appendChannelMsg(message);
                LiveDanMuUtil.getInstance().appendDanmu(m, mContext);

                // The chat line reuses the nickname and score from above. Its priority lets the
                // public-chat controller order it among other revenue messages.
                TrueLoveSpannableUtils.SpannableBeanInfo spannableBeanInfo = new TrueLoveSpannableUtils.SpannableBeanInfo();
                spannableBeanInfo.uid = m.uid;
                spannableBeanInfo.nick = message.nickname;
                spannableBeanInfo.medalName = medalName;
                spannableBeanInfo.score = score;
                spannableBeanInfo.nobleLevel = message.nobleLevel;
                TrueLoveMessage trueLoveMessage = trueLoveSpannableUtils.setTureLoveOpenChannelMessage(spannableBeanInfo);
                IPublicChatBroadcastClient_appendRevenueMessage_EventArgs args = new IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(trueLoveMessage, PublicChatRevenueController.Priority.TRUE_LOVE);
                PluginBus.INSTANCE.get().post(args);
                // A finished task makes the pending task guide pointless, so it is destroyed
                // before tip 2 shows.
                if (mTreasureTask != null) {
                    mTreasureTask.destroy();
                }
                trueLoveNewGuide.showTip(2, score);
                PluginBus.INSTANCE.get().post(new ICommonTipClient_onHideOtherTips_EventArgs("treasureTips"));

            } else if ("1".equals(type)) {
                if (TreasuretaskGuide.shouldShow(anchorid + "")) {
                    checkMemoryLeaks();
                    mTreasureTask = new TreasuretaskGuide();
                    mTreasureTask.showDelayed(anchorid + "", mContext, parent, 300 * 1000);
                }
                trueLoveNewGuide.showTip(1, score);
                PluginBus.INSTANCE.get().post(new ICommonTipClient_onHideOtherTips_EventArgs("treasureTips"));
            } else if ("3".equals(type)) {

            } else if ("5".equalsIgnoreCase(type) && extendInfo.get("need_firstsend") != null) { //星级任务提示
                // Posted to the module handler rather than run inline. It is therefore queued
                // after the current event, and onDispose's removal of handler work cancels it.
                final String needFirstSend = extendInfo.get("need_firstsend");
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        starTaskTip(needFirstSend);
                    }
                });
            } else if ("7".equalsIgnoreCase(type)) {
                String score1 = extendInfo.get("score");
                trueLoveNewGuide.showTip(7, score1);
            }
            // Runs for every non-empty map, whatever the type.
            setAnchorTLMedal(extendInfo);
        }
    }

    /**
     * 请求踩麦行为返回
     */
    @BusEvent(sync = true)
    public void onQueryLumMaiPushRsp(ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs eventArgs) {
        // Handles the mic-push reply. The medal flag is reset first, and it only becomes true
        // again when both room id and badge level are positive. If the mic anchor differs from the
        // one last seen, the anchor list is queried again with that anchor's uid. When either
        // roomid or showDuanweiLevel is missing, neither branch below runs and the flag stays
        // false.
        eventArgs.getResult();
        eventArgs.getTopcid();
        eventArgs.getSubcid();
        Map<String, String> extendInfo = eventArgs.getExtendInfo();
        ICoreManagerBase.getCore(ITrueLoveCore.class).setMedalFlag(false);

        String bgLevel = "";
        String roomId = "";
        String anchorUid = "";


        if (extendInfo != null && extendInfo.size() > 0) {
            bgLevel = extendInfo.get("showDuanweiLevel");
            roomId = extendInfo.get("roomid");
            anchorUid = extendInfo.get("anchorid");

//            如果当前主播变了，则需要查询主播信息
            if (anchorUid != null && !micAnchoridId.equalsIgnoreCase(anchorUid)) {

                // micAnchoridId is updated right after the query, so repeated pushes for the same
                // anchor do not query again.
                ICoreManagerBase.getCore(ITrueLoveCore.class).queryAllTloveAnchor(StringUtils.safeParseLong(anchorUid));
                micAnchoridId = anchorUid;
            }
        }

        if (extendInfo != null && !TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(bgLevel)) {
            // Example: roomid "88" and level "3" show the badge and entrance. Level "0" hides the
            // badge image and the entrance, though the level is still stored.
            if (StringUtils.safeParseInt(roomId) > 0 && StringUtils.safeParseInt(bgLevel) > 0) {
                setAnchorTLMedal(extendInfo);
                ICoreManagerBase.getCore(ITrueLoveCore.class).setMedalFlag(true);
                TreasureMedal.instance().setBgLevel(bgLevel);
                showTureLoveEntrance();
                if (!TextUtils.isEmpty(anchorUid)) {
                    boolean isTrueLoveUser = TrueLoveInfo.MyTrueLoveInfo.isTrueLoveUser(new Uint32(anchorUid));
//					 是本团员才请求
                    if (isTrueLoveUser) {
                        // The first sign-in query is sent only for group members. Its reply comes
                        // to onQueryTreasureFirstSignIn.
                        ICoreManagerBase.getCore(ITrueLoveCore.class).queryTreasureFirstSignIn(
                                LoginUtil.getUid(), StringUtils.safeParseLong(anchorUid));
                    }
                }
            } else {
                ICoreManagerBase.getCore(IProgramInfoCore.class).setAuthVImgHidden(true);
                ICoreManagerBase.getCore(IProgramInfoCore.class).removeRealLoveView();
                ICoreManagerBase.getCore(ITrueLoveCore.class).setMedalFlag(false);
                TreasureMedal.instance().setBgLevel(bgLevel);
            }

        }
    }

    /**
     * Shows the group task tip when the reply's "fstlogin" parses above 0. A missing or empty map
     * shows nothing.
     */
    @BusEvent(sync = true)
    public void onQueryTreasureFirstSignIn(ITrueLoveClient_onQueryTreasureFirstSignIn_EventArgs eventArgs) {
        eventArgs.getUid();
        eventArgs.getAnchorid();
        Map<String, String> extendInfo = eventArgs.getExtendInfo();

        if (MLog.isLogLevelAboveDebug())
            MLog.debug("TreasureModule", "[onQueryTreasureFirstSignIn],extendInfo==" + extendInfo);
        if (extendInfo != null && extendInfo.size() > 0) {
            String fstLogin = extendInfo.get("fstlogin");
            if (!TextUtils.isEmpty(fstLogin) && StringUtils.safeParseInt(fstLogin) > 0) {
                treasureGroupTaskTipController.showTip(true, fstLogin);
            }
        }
    }

    /**
     * Plays the follow animation on the inflated entrance. The follow strip grows from 0 to the
     * width computed from 70 by convertDpToPixel, then after 2000 ms shrinks back to 0. After that
     * the animation layer is hidden and the chosen button is shown. The width is applied through
     * layout params on every frame, so requestLayout is needed for each step to appear.
     */
    private void followEffect(View view, final View recycleView) {
        final View followView = view.findViewById(R.id.follow_view_new);
        final View aniFollowNew = view.findViewById(R.id.ani_layout_new);
        final View followTxt = view.findViewById(R.id.treasure_guide_rela);
        int width = (int) ResolutionUtils.convertDpToPixel(70, mContext);
        AnimatorSet animatorSet = new AnimatorSet();
        // Both animators are stored in fields so onDispose can end them if the module goes away
        // mid-animation.
        valueAnimator = ObjectAnimator.ofInt(width, 0);
        valueAnimator1 = ObjectAnimator.ofInt(0, width);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimatorSet animatorSet1 = new AnimatorSet();
        valueAnimator1.setInterpolator(new AccelerateDecelerateInterpolator());
        // Grow phase: the animation layer appears at start, and the text container appears only
        // once the strip is fully open.
        valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer) animation.getAnimatedValue();
                followView.getLayoutParams().width = val;
                followView.requestLayout();
            }
        });
        valueAnimator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                aniFollowNew.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (followTxt != null) {
                    followTxt.setVisibility(View.VISIBLE);
                }
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer) animation.getAnimatedValue();
                followView.getLayoutParams().width = val;
                followView.requestLayout();
            }
        });
        // Shrink phase: the text container hides first. At the end the layer is removed and the
        // experiment's button takes its place.
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                aniFollowNew.setVisibility(View.VISIBLE);
                followTxt.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                aniFollowNew.setVisibility(View.GONE);
                recycleView.setVisibility(View.VISIBLE);
            }
        });
        valueAnimator.setStartDelay(2000);
        // Runs grow then shrink in order. The 2000 ms start delay keeps the open strip visible
        // before it closes.
        animatorSet.playSequentially(valueAnimator1, valueAnimator);
        animatorSet.start();
    }

    /**
     * 退出房间后隐藏真爱团挂件
     */
    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs eventArgs) {
        // On leave, all guide tips are destroyed, the medal flag is cleared and an open love-group
        // page is hidden, so nothing from the old room carries over.
        eventArgs.getInfo();
        if (mTreasureTask != null) {
            mTreasureTask.destroy();
        }
        if (mTreasureGuide != null) {
            mTreasureGuide.destroy();
        }
        if (trueLoveNewGuide != null) {
            trueLoveNewGuide.destroy();
        }
        ICoreManagerBase.getCore(ITrueLoveCore.class).setMedalFlag(false);
        if (treasureNewMainEntrance != null) {
            treasureNewMainEntrance.hide();
        }

    }

    /**
     * Builds a fresh entrance view and swaps it in for any existing one. The old view is removed
     * before the new one is added, so only one entrance exists. The icon, the text and the
     * container all lead to showDifferentTreasureCard through the 500 ms debounce.
     */
    private void showTureLoveEntrance() {
        if (MLog.isLogLevelAboveDebug())
            MLog.info("TreasureModule", "showTureLoveEntrance");
        final View view = LayoutInflater.from(mContext).inflate(R.layout.treasure_guide, null);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.treasure_guide_rela);

        final RecycleImageView recycleImageView = (RecycleImageView) view.findViewById(R.id.treasure_icon_new);
        final YYTextView recycleTextView = (YYTextView) view.findViewById(R.id.treasure_text_new);

        recycleImageView.setOnClickListener(treasureOnclicklistener);
        recycleTextView.setOnClickListener(treasureOnclicklistener);
        ICoreManagerBase.getCore(IProgramInfoCore.class).removeRealLoveView();
        ICoreManagerBase.getCore(IProgramInfoCore.class).addRealLoveView(view);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51010", "0002", HIIDO_CHANNEL_PROPERTY);
                long clickTime = System.currentTimeMillis();
                // Same debounce as the shared click listener, using the shared clickInterval
                // field.
                if (clickTime - clickInterval > 500) {
                    clickInterval = clickTime;
                    showDifferentTreasureCard();
                }
            }
        });
        // One-shot follow animation: both follow fields are cleared before it plays, so a later
        // rebuild of the entrance shows the plain button instead. Experiment "1" reveals the text
        // button, and every other value reveals the image button.
        if (isFollowClick && !TextUtils.isEmpty(fromFollowStr)) {
            isFollowClick = false;
            fromFollowStr = "";
            treasureButtonExperimentX = ((TrueLoveButtonABTest) Kinds.of(TrueLoveButtonABTest.class)).getExperimentX();
            MLog.info("TreasureModule", "treasureButtonExperimentX=" + treasureButtonExperimentX);
            if (MLog.isLogLevelAboveDebug())
                MLog.debug("TreasureModule", "Hdid=" + HiidoSDK.instance().getHdid(mContext));
            if ("1".equals(treasureButtonExperimentX)) {
                followEffect(view, recycleTextView);
            } else if ("2".equals(treasureButtonExperimentX)) {
                followEffect(view, recycleImageView);
            } else {
                followEffect(view, recycleImageView);
            }
        } else {
            // Without a pending follow click, a logged-in user sees the button at once with no
            // animation. For a user who is not logged in, no button visibility is changed here.
            if (CoreApiManager.getInstance().getApi(LoginApi.class) != null && CoreApiManager.getInstance().getApi(LoginApi.class).isLogined()) {
                treasureButtonExperimentX = ((TrueLoveButtonABTest) Kinds.of(TrueLoveButtonABTest.class)).getExperimentX();
                if ("1".equals(treasureButtonExperimentX)) {
                    recycleTextView.setVisibility(View.VISIBLE);
                } else if ("2".equals(treasureButtonExperimentX)) {
                    recycleImageView.setVisibility(View.VISIBLE);
                } else {
                    recycleImageView.setVisibility(View.VISIBLE);
                }

            }
        }

    }

    /**
     * Shared click handler for the entrance icon and text. It reports the click, adds a separate
     * experiment event only for values "1" and "2", then opens the page through the 500 ms
     * debounce.
     */
    private View.OnClickListener treasureOnclicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51010", "0003", HIIDO_CHANNEL_PROPERTY);
            long clickTime = System.currentTimeMillis();
            if ("1".equals(treasureButtonExperimentX)) {
                HiidoSDK.instance().reportTimesEvent(LoginUtil.getUid(), "55016", "0003");
                YYABTestSDK.getInstance().reportEvent("55016-0003");
            } else if ("2".equals(treasureButtonExperimentX)) {
                HiidoSDK.instance().reportTimesEvent(LoginUtil.getUid(), "55016", "0004");
                YYABTestSDK.getInstance().reportEvent("55016-0004");
            }
            // The statistics are sent before the debounce check, so even dropped rapid clicks are
            // reported.
            if (clickTime - clickInterval > 500) {
                clickInterval = clickTime;
                showDifferentTreasureCard();
            }
        }
    };


    /**
     * Due-date reply. It acts only for the logged-in user with a uid above 0, the anchor equal to
     * the current top mic, and a room id equal to the current top channel id. With 5 or fewer days
     * left and the guide allowed, the due tip is shown after 5 * 60 * 1000 = 300000 ms.
     */
    @BusEvent(sync = true)
    public void onQueryIsTLOverDue(ITrueLoveClient_onQueryIsTLOverDue_EventArgs eventArgs) {
        long uid = eventArgs.getUid();
        long anchorId = eventArgs.getAnchorId();
        final TrueLoveInfo.TrueLoveUserData userData = eventArgs.getUserData();
        if (MLog.isLogLevelAboveDebug())
            MLog.debug("TreasureModule", "onQueryIsTLOverDue,uid=" + uid + ",anchorId=" + anchorId + ",userData=" + userData);
        if (uid == LoginUtil.getUid() && uid > 0) {
            if ((anchorId == channelLinkCore.getCurrentTopMicId()) && userData != null) {
                if (MLog.isLogLevelAboveDebug())
                    MLog.debug("TreasureModule", "showDueTime anchorId=" + anchorId + ",xufeiClick=" + userData.xufeiClick.intValue() + ",leftDay=" + userData.leftday.intValue());
                // roomid and leftday are wrapped values and may be absent, so both are checked
                // before unboxing.
                if (userData.roomid != null && userData.leftday != null) {
                    final long roomId = userData.roomid.longValue();
                    if (roomId > 0 && roomId == ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid) {
                        // Example: leftday 5 qualifies and leftday 6 does not.
                        boolean activeDueOver = userData.leftday.intValue() <= 5;
                        if (activeDueOver && isActiveDueGuide()) {
                            // Posted to the module handler, so onDispose's removal of queued work
                            // cancels a pending due tip.
                            getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    treasureDueTip.showDueTip(userData.leftday.intValue());
                                    PluginBus.INSTANCE.get().post(new ICommonTipClient_onHideOtherTips_EventArgs("treasureTips"));
                                }
                            }, 5 * 60 * 1000);
                        }
                    }
                }
            }
        }
    }

    /**
     * Point-added notice: shows tip type 3 with the point value and asks other modules to hide
     * their tips.
     */
    @BusEvent(sync = true)
    public void onQueryLoveAddPointNotify(ITrueLoveClient_onQueryLoveAddPointNotify_EventArgs eventArgs) {
        String point = eventArgs.getPoint();
        if (MLog.isLogLevelAboveDebug())
            MLog.debug("TreasureModule", "[onQueryLoveAddPointNotify],point=" + point);
        trueLoveNewGuide.showTip(3, point);
        PluginBus.INSTANCE.get().post(new ICommonTipClient_onHideOtherTips_EventArgs("treasureTips"));
    }

    /**
     * Returns true unless both saved flags are true: the per-channel flag keyed by top channel id,
     * and the flag keyed by today's date. Example: for topSid 123, keys "DUE_SID_PEFR123" and
     * "TODAY_SHOWN_DUE_PERF" plus the date formatted as yyyy-MM-dd are read. A missing key counts
     * as false, which allows the guide.
     */
    private boolean isActiveDueGuide() {
        SimpleDateFormat sdf = CommonUtils.getSimpleDateFormat("yyyy-MM-dd");
        String curDate = sdf.format(new Date());
        String duePerfKey = "DUE_SID_PEFR" + ICoreManagerBase.getCore(IChannelLinkCore.class).getCurrentChannelInfo().topSid;
        return !CommonPref.instance().getBoolean(duePerfKey, false)
                || !CommonPref.instance().getBoolean("TODAY_SHOWN_DUE_PERF" + curDate, false);
    }

    /**
     * A clear-screen swipe removes the open-group guide so it does not stay over the cleared view.
     */
    @BusEvent(sync = true)
    public void onSwipeLandScape(ITouchClearScreen_EventArgs args) {
        if (mTreasureGuide != null) {
            mTreasureGuide.destroy();
        }
    }

    /**
     * Rebuilds the entrance as showTureLoveEntrance does, with the same listeners and the same
     * single-view swap. It always plays the star-task animation, picking the text or image button
     * from the experiment value in the same way.
     */
    public void starTaskTip(String starTaskNum) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.treasure_guide, null);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.treasure_guide_rela);
        final RecycleImageView recycleImageView = (RecycleImageView) view.findViewById(R.id.treasure_icon_new);
        final YYTextView recycleTextView = (YYTextView) view.findViewById(R.id.treasure_text_new);
        recycleImageView.setOnClickListener(treasureOnclicklistener);
        recycleTextView.setOnClickListener(treasureOnclicklistener);
        ICoreManagerBase.getCore(IProgramInfoCore.class).removeRealLoveView();
        ICoreManagerBase.getCore(IProgramInfoCore.class).addRealLoveView(view);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51010", "0002", HIIDO_CHANNEL_PROPERTY);
                long clickTime = System.currentTimeMillis();
                if (clickTime - clickInterval > 500) {
                    clickInterval = clickTime;
                    showDifferentTreasureCard();
                }
            }
        });
        treasureButtonExperimentX = ((TrueLoveButtonABTest) Kinds.of(TrueLoveButtonABTest.class)).getExperimentX();
        if ("1".equals(treasureButtonExperimentX)) {
            starTaskEffect(view, recycleTextView, starTaskNum);
        } else if ("2".equals(treasureButtonExperimentX)) {
            starTaskEffect(view, recycleImageView, starTaskNum);
        } else {
            starTaskEffect(view, recycleImageView, starTaskNum);
        }
    }

    /**
     * Star-task variant of the follow effect. The strip grows to the width computed from 70,
     * switches its two labels to the star-task message at 8 sp, then after 10000 ms shrinks and
     * reveals the button. Unlike followEffect, the animation layer is not hidden at the end.
     */
    private void starTaskEffect(View view, final View recycleView, String starTaskNum) {
        final View followView = view.findViewById(R.id.follow_view_new);
        final View aniFollowNew = view.findViewById(R.id.ani_layout_new);
        final View followTxt = view.findViewById(R.id.treasure_guide_rela);
        final TextView starTaskTv = (TextView) view.findViewById(R.id.first_tv);
        final TextView starTaskTv2 = (TextView) view.findViewById(R.id.second_tv);
        String str = "还差" + starTaskNum + "人完成任务";
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        // Colors from index 2, just after the two-character prefix, up to length + 3. Example: num
        // "5" gives "还差5人完成任务", and the span covers indices 2 to 4, that is "5人".
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4f4f")), 2, starTaskNum.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int width = (int) ResolutionUtils.convertDpToPixel(70, mContext);
        AnimatorSet animatorSet = new AnimatorSet();
        starTaskValueAnimatorEnd = ObjectAnimator.ofInt(width, 0);
        starTaskValueAnimator = ObjectAnimator.ofInt(0, width);
        starTaskValueAnimatorEnd.setInterpolator(new AccelerateDecelerateInterpolator());
        starTaskValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        starTaskValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer) animation.getAnimatedValue();
                followView.getLayoutParams().width = val;
                followView.requestLayout();
            }
        });
        starTaskValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                aniFollowNew.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The labels are changed only after the strip is fully open, so the new text is
                // not squeezed during growth.
                if (followTxt != null) {
                    followTxt.setVisibility(View.VISIBLE);
                }
                starTaskTv.setTextSize(8);
                starTaskTv2.setTextSize(8);
                starTaskTv.setText("距下一个星级");
                starTaskTv2.setText(spannableStringBuilder);
            }
        });
        starTaskValueAnimatorEnd.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer) animation.getAnimatedValue();
                followView.getLayoutParams().width = val;
                followView.requestLayout();
            }
        });
        starTaskValueAnimatorEnd.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                aniFollowNew.setVisibility(View.VISIBLE);
                followTxt.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                recycleView.setVisibility(View.VISIBLE);
            }
        });
        starTaskValueAnimatorEnd.setStartDelay(10000);
        // Sequential play: the shrink waits for the grow to finish plus its 10000 ms delay.
        animatorSet.playSequentially(starTaskValueAnimator, starTaskValueAnimatorEnd);
        animatorSet.start();
    }

    /**
     * Coordinates tips across modules. An event from any other source destroys this module's guide
     * and due tips. The module's own "treasureTips" events are ignored, so showing a tip here does
     * not close it.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onHideOtherTips(ICommonTipClient_onHideOtherTips_EventArgs eventArgs) {
        String curTips = eventArgs.mCurTips;
        if (!"treasureTips".equals(curTips)) {
            if (trueLoveNewGuide != null) {
                trueLoveNewGuide.destroy();
            }

            if (treasureDueTip != null) {
                treasureDueTip.destroy();
            }
        }
    }

    /**
     * Shows the anchor badge from the "phone_dw_an_medal_url" entry when a top mic anchor is
     * present. A null map leaves the badge unchanged, while an empty URL or no top mic hides it.
     */
    private void setAnchorTLMedal(Map<String, String> extendInfo) {
        if (extendInfo != null) {
            final String tlAnchorMedalUrl = extendInfo.get("phone_dw_an_medal_url");
            if (StringUtils.isEmpty(tlAnchorMedalUrl) == false && ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId() > 0) {//有踩麦主播真爱团徽章
                // Checks the cache first with a 16 by 16 config. On a miss, the image is loaded
                // with the app context, not mContext, so the callback never uses the module
                // context.
                ImageConfig config = new ImageConfig(16, 16);
                Drawable cacheMedalDrawable = ImageLoader.getBitmapFromCache(tlAnchorMedalUrl, config);
                if (cacheMedalDrawable == null) {
                    ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(),
                            tlAnchorMedalUrl, new ImageLoader.BitmapLoadListener() {
                                @Override
                                public void onLoadFailed(Exception ex) {
                                    MLog.info("TreasureModule", "tlAnchorMedalUrl load error!");
                                    ICoreManagerBase.getCore(IProgramInfoCore.class).setAuthVImgHidden(true);
                                }

                                // On success, the bitmap is enlarged by TreasureMedal.toBig,
                                // cached with a 71 by 24 config and set as the badge background. A
                                // null bitmap changes nothing.
                                @Override
                                public void onResourceReady(Bitmap bitmap) {
                                    if (bitmap != null) {
                                        ImageConfig config = new ImageConfig(71, 24);
                                        BitmapDrawable bitmapDrawable = new BitmapDrawable(BasicConfig.getInstance()
                                                .getAppContext().getResources(), TreasureMedal.instance().toBig(bitmap));
                                        ImageLoader.addBitmapToCache(tlAnchorMedalUrl, bitmapDrawable, config);
                                        ICoreManagerBase.getCore(IProgramInfoCore.class).setAuthVImgHidden(false);
                                        ICoreManagerBase.getCore(IProgramInfoCore.class).setAuthVBackground(bitmapDrawable);
                                    }
                                }
                            });
                } else {
                    // Cache hit: the cached drawable is shown right away with no load.
                    ICoreManagerBase.getCore(IProgramInfoCore.class).setAuthVImgHidden(false);
                    ICoreManagerBase.getCore(IProgramInfoCore.class).setAuthVBackground(cacheMedalDrawable);
                }

            } else {
                ICoreManagerBase.getCore(IProgramInfoCore.class).setAuthVImgHidden(true);
            }
        }
    }

    /**
     * 捕获主播切换消息，后再次查询主播
     */
    @BusEvent(sync = true)
    public void updateCurrentChannelMicQueue(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs args) {
        updateCurrentChannelMicQueueProxy(args);
    }


    /**
     * When the top mic anchor really changes (new uid above 0, different from the old one, and the
     * change flag set), a logged-in user's anchor list is queried again. The reply refreshes tips
     * and the badge through onAllTloveAnchor.
     */
    public void updateCurrentChannelMicQueueProxy(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs args) {
        long oldTopUid = args.getOldTopUid();
        long newTopUid = args.getNewTopUid();
        boolean changeTop = args.getChangeTop();
        if (newTopUid > 0 && oldTopUid != newTopUid && changeTop) {
            if (CoreApiManager.getInstance().getApi(LoginApi.class).isLogined()) {
                if (MLog.isLogLevelAboveDebug())
                    MLog.debug("TreasureModule", "updateCurrentChannelMicQueue queryAllTloveAnchor");
                ICoreManagerBase.getCore(ITrueLoveCore.class).queryAllTloveAnchor(LoginUtil.getUid());
            }
        }
    }
    /**
     * Routes bus events to the annotated handlers of this module. It is created once and reused
     * for each bind.
     */
    private EventBinder mTreasureModuleSniperEventBinder;

    /**
     * Binding is lazy, so rebinding after an unbind reuses the same binder instance.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mTreasureModuleSniperEventBinder == null) {
            mTreasureModuleSniperEventBinder = new TreasureModule$$EventBinder();
        }
        mTreasureModuleSniperEventBinder.bindEvent(this);
    }

    /**
     * Unbinds this module's handlers after the base class unbinds, so no bus event reaches the
     * module afterwards.
     */
    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mTreasureModuleSniperEventBinder != null) {
            mTreasureModuleSniperEventBinder.unBindEvent();
        }
    }
}
