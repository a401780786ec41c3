/*
 * Hosts a scrolling danmu view inside a channel screen, picks a Canvas or OpenGL surface
 * implementation from the channel's danmu config, positions it in the inflated root layout, and
 * shows or hides it as orientation, lifecycle and bus events change. onCreateView must follow
 * onCreate, because the config core fetched there is needed to build the view. The build runs in
 * this order: reset the texture pool, build the view, apply the shared parameters and layout,
 * register the view with LiveDanMuUtil, then open or close it. Subclasses decide visibility
 * through shouldDanmuShow and react to orientation and channel joins. A counter of hide requests,
 * plus a delayed runnable, controls when hidden danmu reappear.
 */
package com.yy.mobile.ui.basicgunview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_setDanMuAlpha_EventArgs;
import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_setDanMuLines_EventArgs;
import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_showSurfaceDanmuStatus_EventArgs;
import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.module.giftdanmu.DanMuPosition;
import com.yy.live.module.giftdanmu.LiveDanMuUtil;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.richtext.ChannelAirTicketParser;
import com.yy.mobile.richtext.ChannelTicketFilter;
import com.yy.mobile.richtext.YGroupTicketFilter;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicgunview.danmucanvas.utils.BitMapPool;
import com.yy.mobile.ui.basicgunview.danmucanvas.view.DanmuViewCanvas;
import com.yy.mobile.ui.basicgunview.danmuopengl.DanmakuSurfaceView;
import com.yy.mobile.ui.basicgunview.danmuopengl.gunpower.DanMuItemStub;
import com.yy.mobile.ui.basicgunview.danmuopengl.util.TexturePool;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuClickListener;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.utils.DimensUtils;
import com.yy.mobile.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.util.ActivityUtilKt;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basicgunview.DanmuConfigValue;
import com.yymobile.core.basicgunview.IDanmuConfigCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.live.LiveCore.JoinChannelIntent;
import com.yymobile.core.uicore.ITouchCore;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * 公共弹幕组件:
 * 该类实现了一条弹幕的基本展现框架,具体项目实现在不同的业务组件中.
 *
 * 目前有两种模式:
 * 1.Canvas模式;
 * 2.OpenGL模式.
 *
 * 子类实现者可以实现的方法有:
 * 1.initJoinChannelSuccess: 当加入频道成功,处理具体的业务;
 * 2.onLandscape: 横屏的可实现的业务;
 * 3.onPortrait: 竖屏的可实现的业务;
 * 4.isReplayDanmuConfig: 是否认为是回看,true为回看; false为直播;
 * 5.parsePlaneTicket: 来自频道的解析枪片.
 */
public abstract class BaseDanMuComponent extends Component {

    protected ViewGroup rootView;
    /**
     * Current danmu view; it is replaced by initDanmuView and onDanmuJoinChannelSuccessConfig and
     * set to null in onDestroy, so most callers null-check it first.
     */
    public IDanmukuView tanmuView;
    protected View mViewBg;
    /**
     * Fetched in onCreate; initDanmuView dereferences it, so onCreate must have run first.
     */
    protected IDanmuConfigCore danmuConfigCore;
    //The screen width passed to the danmu view.
    public float totalWidth;

    /**
     * 子类重写判断是否显示弹幕
     *
     * @return
     */
    protected boolean shouldDanmuShow() {
        // By default danmu appear only in landscape; every show or hide decision in this class
        // goes through this check.
        return isLandscape();
    }

    //背景
    protected abstract void doBgShow(boolean show);

    /**
     * Set from the activity in onCreateView and again on every orientation change.
     */
    private boolean mLandscape;

    protected boolean isLandscape() {
        return mLandscape;
    }

    private void setLandscape(boolean landscape) {
        this.mLandscape = landscape;
    }

    /**
     * True while the OpenGL surface view is in use; when it is false, teardown also recycles the
     * shared BitMapPool.
     */
    protected boolean isSurfaceView = false;

    /**
     * One Rect that is reused; setDanmuViewLayoutForShowView overwrites its values on every call.
     */
    protected Rect danMuViewLayoutMargin;
    /**
     * Created lazily at 90dp high and then shared and mutated; setDanMuLine may change its height.
     */
    protected RelativeLayout.LayoutParams danMuViewLayoutParams;

    // 最近一次解析出的频道号
    protected int sid = 0;
    protected int subSid = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.info("BaseDanMuComponent", "onCreate");
        // Registers this component with the core manager; onDestroy removes it.
        ICoreManagerBase.addClient(this);
        danmuConfigCore = ICoreManagerBase.getCore(IDanmuConfigCore.class);
    }

    /**
     * Either lays out and opens the view, or hides the component and closes the view, depending on
     * shouldDanmuShow at creation time.
     */
    private void onCreateShowView() {
        if (shouldDanmuShow()) {
            showSelf();
            setDanmuViewLayoutForShowView();
            if (tanmuView != null) {
                tanmuView.setOpenView();
            }
        } else {
            hideSelf();
            if (tanmuView != null) {
                tanmuView.setCloseView();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup view, Bundle savedInstanceState) {
        // attachToRoot is false, so the returned rootView is attached by the caller.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_basic_danmu, view, false);
        mViewBg = rootView.findViewById(R.id.public_dan_mu_view);
        MLog.info("BaseDanMuComponent", "onCreateView");
        // 重置纹理池
        TexturePool.uninit();
        // init danmu
        setLandscape(ActivityUtilKt.isLandScape(getActivity()));
        // Order matters: the view must exist before totalWidth is read, initDanmuParameter uses
        // totalWidth, and initView registers the view before onCreateShowView opens it.
        initDanmuView();
        // Width in pixels for the current orientation; onOrientationChanged refreshes it.
        totalWidth = getResources().getDisplayMetrics().widthPixels;
        initDanmuParameter();
        initView();
        onCreateShowView();
        return rootView;
    }

    // 生成对应的弹幕view
    protected void initDanmuView() {
        // 判断是否为回看 False为直播; True为回看.
        DanmuConfigValue danmuConfigValue =
                danmuConfigCore.judgeDanmuFlg(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid,
                        isReplayDanmuConfig());
        // The mode is decided from the current top channel id and the replay flag; any value other
        // than Canvas produces the OpenGL surface view.
        switch (danmuConfigValue) {
            case Canvas: {
                tanmuView = new DanmuViewCanvas(getContext());
                MLog.info("BaseDanMuComponent", "DanmuViewCanvas");
                isSurfaceView = false;
                break;
            }
            case OpenGLSurfaceView: {
                tanmuView = new DanmakuSurfaceView(getContext());
                MLog.info("BaseDanMuComponent", "DanmakuSurfaceView");
                isSurfaceView = true;
                break;
            }
            default: {
                tanmuView = new DanmakuSurfaceView(getContext());  //default
                MLog.info("BaseDanMuComponent", "DanmakuSurfaceView");
                isSurfaceView = true;
                break;
            }
        }
        // Every new view starts at alpha 100; later alpha events change it through setDanMuAlpha.
        tanmuView.setDanMuAlpha(100);
    }

    // 设置在对应模式下的公共参数
    protected void initDanmuParameter() {
        // Applies fixed defaults: line spacing 4, speed 60, draw time 4000 ms and 3 lines. The
        // layout is applied last because its bottom margin depends on getLines().
        if (tanmuView != null) {
            tanmuView.setScreenWidth(totalWidth);
            tanmuView.setLineSpace(4);
            tanmuView.setSpeed(60f);
            tanmuView.setDrawTime(4 * 1000);
            tanmuView.setOnClickListener(defluatDanmuClickListener);
            tanmuView.setLines(3);
            setDanmuViewLayoutForShowView();
        }
    }

    /**
     * Computes margins and the vertical alignment rule from the current DanMuPosition, then
     * attaches or updates the view in rootView. The right margin is always 48dp. The value held in
     * topMargin ends up in the bottom slot of the Rect.
     */
    public void setDanmuViewLayoutForShowView() {
        RelativeLayout.LayoutParams lp = getDanMuViewLayoutParams();
        DanMuPosition danMuPosition = LiveDanMuUtil.getDanMuPosition();
        MLog.info("BaseDanMuComponent", "setDanmuViewLayoutForShowView: %s", danMuPosition);
        float topMargin = 0;
        Context context = getContext();
        if (danMuPosition == DanMuPosition.BOTTOM) {
            // Worked example for BOTTOM: 3 lines gives a 45dp bottom margin, and 2 or fewer gives
            // 75dp. Any other position keeps a bottom margin of 0.
            topMargin = tanmuView.getLines() > 2 ? 45 : 75;
        }
        // Top margin: 0 for BOTTOM, otherwise -16dp converted to pixels, which pulls the view
        // upward.
        int y = danMuPosition == DanMuPosition.BOTTOM ? 0 : DensityUtil.dip2px(context, -16);
        setDanMuViewLayoutMargin(0, y, (int) ResolutionUtils.convertDpToPixel(48, getContext()),
                (int) ResolutionUtils.convertDpToPixel(topMargin, getContext()));
        if (danMuViewLayoutMargin != null) {
            lp.setMargins(danMuViewLayoutMargin.left, danMuViewLayoutMargin.top,
                    danMuViewLayoutMargin.right, danMuViewLayoutMargin.bottom);
        }
        // The layout params are shared across calls, so the opposite rule is cleared with 0 before
        // the new one is added; otherwise both alignments could remain. For any other position,
        // both rules stay as they were.
        if (danMuPosition == DanMuPosition.BOTTOM) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else if (danMuPosition == DanMuPosition.TOP) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        if (tanmuView != null) {
            tanmuView.showView(rootView, lp);
        }
    }

    /**
     * Lazily builds the match-parent, 90dp-high params once; every caller gets the same instance.
     */
    protected RelativeLayout.LayoutParams getDanMuViewLayoutParams() {
        if (danMuViewLayoutParams == null) {
            danMuViewLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, (int) ResolutionUtils.convertDpToPixel(90, getContext()));
        }
        return danMuViewLayoutParams;
    }

    /**
     * Reuses the existing Rect rather than allocating a new one on every layout pass.
     */
    protected void setDanMuViewLayoutMargin(int left, int top, int right, int bottom) {
        if (danMuViewLayoutMargin == null) {
            danMuViewLayoutMargin = new Rect();
        }
        danMuViewLayoutMargin.set(left, top, right, bottom);
    }

    /**
     * Records the new orientation, updates the background, and runs the subclass hook. It then
     * either re-lays out and reopens the view at the new screen width, or hides and closes it.
     */
    @Override
    public void onOrientationChanged(boolean isLandscape) {
        MLog.info("BaseDanMuComponent", "onOrientationChanged  isLandscape = " + isLandscape);
        setLandscape(isLandscape);
        doBgShow(isLandscape);
        // Clears outstanding hide requests, so a hide issued in the previous orientation does not
        // keep danmu hidden afterwards.
        switchShowDanmuCount = 0;
        if (isLandscape) {
            onLandscape();  //横屏
        } else {
            onPortrait();   //竖屏
        }
        if (shouldDanmuShow()) {
            totalWidth = getResources().getDisplayMetrics().widthPixels;
            showSelf();
            if (tanmuView != null) {
                tanmuView.setScreenWidth(totalWidth);
                setDanmuViewLayoutForShowView();
                // When onDanmuSwitch reports true the view is closed first, so setOpenView follows
                // a close whenever the switch was on.
                if (tanmuView.onDanmuSwitch()) {
                    tanmuView.setCloseView();
                }
                tanmuView.setOpenView();
            }
        } else {    //竖屏的情况
            if (tanmuView != null) {
                tanmuView.hideView(rootView);
                // Closes only when the switch is on; a view that is already off is just hidden.
                if (tanmuView.onDanmuSwitch()) {
                    tanmuView.setCloseView();
                }
            }
            hideSelf();
        }
    }

    protected abstract void onLandscape();

    protected abstract void onPortrait();

    @Override
    public void onResume() {
        super.onResume();
        MLog.info("BaseDanMuComponent", "onResume");
        doOnResume();
    }

    /**
     * Resumes and reopens only if the switch is off, which mirrors doOnPause: that method closes
     * and pauses only while the switch is on. The texture pool is reset before the view resumes.
     */
    protected void doOnResume() {
        if (shouldDanmuShow() && tanmuView != null && !tanmuView.onDanmuSwitch()) {
            TexturePool.uninit();
            tanmuView.onResume();
            tanmuView.setOpenView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MLog.info("BaseDanMuComponent", "onPause");
        doOnPause();
    }

    protected void doOnPause() {
        // Skipped when danmu should not show, such as in the default portrait case, because the
        // view was already closed by orientation handling.
        if (shouldDanmuShow() && tanmuView != null && tanmuView.onDanmuSwitch()) {
            tanmuView.setCloseView();
            tanmuView.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        MLog.info("BaseDanMuComponent", "onStop");
    }

    /**
     * Runs the portrait path first, so onPortrait and doBgShow(false) execute and the view is
     * hidden unless a subclass shows danmu in portrait. It then closes the view and unbinds the
     * events bound in onViewCreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MLog.info("BaseDanMuComponent", "onDestroyView");
        onOrientationChanged(false);
        if (tanmuView != null) {
            tanmuView.setCloseView();
        }
        if (mBaseDanMuComponentSniperEventBinder != null) {
            mBaseDanMuComponentSniperEventBinder.unBindEvent();
        }
    }

    /**
     * Cancels any pending delayed show so the runnable cannot touch a destroyed view. Canvas mode
     * also recycles the bitmap pool before the view is destroyed and set to null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.info("BaseDanMuComponent", "onDestroy");
        ICoreManagerBase.removeClient(this);
        if (getHandler() != null) {
            getHandler().removeCallbacks(danmuEnabledRunnable);
        }
        if (tanmuView != null) {
            if (!isSurfaceView) {
                BitMapPool.getInstance().recycle();
            }
            tanmuView.onDestory();
            tanmuView = null;
        }
    }

    /**
     * Passed to judgeDanmuFlg; true means replay and false means live.
     */
    protected abstract boolean isReplayDanmuConfig();

    // 隐藏弹幕请求的计数, 归零时才重新显示弹幕
    private int switchShowDanmuCount = 0;

    // 弹幕点击的监听
    protected IDanmuClickListener defluatDanmuClickListener = new IDanmuClickListener() {
        // Invoked by the danmu view with the item that was clicked. Only ticket messages act: the
        // channel ids are parsed and, after confirmation, the app joins that channel.
        @Override
        public void setOnClickListener(final DanMuItemStub item) {
            String content = item.content;
            // Items without content are ignored.
            if (content == null) {
                return;
            }
            try {
                //dynamic support parsing ticket notice and ticket invitation notice
                if (ChannelTicketFilter.isChannelTicketMessage(content) || YGroupTicketFilter.isYGroupTicketMessage(content)) {
                    // parse the channel info from flying screen, and join them
                    final GunSid ss = parsePlaneTicket(content);
                    // ss is null when no non-zero channel id could be parsed, and then nothing
                    // happens.
                    if (ss != null) {
                        final ChannelInfo info = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
                        long topid = info.topSid;
                        long subSid = info.subSid;

                        // A ticket for the channel already being watched does nothing; any
                        // difference in the top or sub id asks before leaving.
                        if (topid != ss.sid || subSid != ss.subSid) {
                            getLinkDialogManager().showDialog(new OkCancelDialog("确定退出当前直播间?", "确认",
                                    "取消", true, true, new OkCancelDialogListener() {

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onOk() {
                                    // Runs only when the user confirms; cancelling leaves the
                                    // current channel as it is.
                                    JoinChannelIntent.instance(ss.sid
                                            , ss.subSid).src("90001").build().joinChannel(getActivity());
                                }
                            }));
                        }
                    }

                } //channel ticket filter done
            } catch (Throwable throwable) {
                // the parsing code may throw (e.g. regex errors); catch to avoid a crash
                MLog.error("BaseDanMuComponent", throwable);
            }
        }
    };

    // 辅助类
    private static class GunSid {
        /**
         * A sid of 0 means no channel was found; parsePlaneTicket returns null in that case.
         */
        int sid = 0;
        long subSid = 0L;
    }

    // 解析枪片
    public GunSid parsePlaneTicket(String msg) {
        GunSid gun = new GunSid();
        Pattern pAirTicket = Pattern.compile("((((?i)yy)://pd-)((\\[([^\\].]+)\\])|(\\w+))(/\\[([^\\]]+)\\])?)");
        String regn = "[0-9]+";
        Pattern pSubID = Pattern.compile(regn);
        try {
            // Messages the air-ticket parser does not recognise leave gun at 0, so the method
            // returns null.
            if (ChannelAirTicketParser.isChannelTicketMessage(msg)) {
                String strAirTicket = String.valueOf(ChannelAirTicketParser.parseCompleteFormatMsg(msg));
                Matcher mAirTicket = pAirTicket.matcher(strAirTicket);
                while (mAirTicket.find()) {
                    String strChannel = strAirTicket.substring(mAirTicket.start(), mAirTicket.end());
                    Matcher mSubID = pSubID.matcher(strChannel);
                    try {
                        if (mSubID.find()) {
                            sid = Integer.parseInt(strChannel.substring(mSubID.start(), mSubID.end()));
                            gun.sid = sid;
                        }
                        // A link with only one number leaves subSid at its earlier value, which is
                        // 0 on the first link.
                        if (mSubID.find()) {
                            subSid = Integer.parseInt(strChannel.substring(mSubID.start(), mSubID.end()));
                            gun.subSid = subSid;
                        }
                    } catch (NumberFormatException e) {
                        MLog.error("ticket_parser", "parse Channel sid or subSid error :%s", e);
                    }
                }
            }
        } catch (Throwable throwable) {
            MLog.error("BaseDanMuComponent", "throwable = " + throwable);
        }
        // The component fields sid and subSid are also updated as a side effect of parsing.
        return gun.sid != 0 ? gun : null;
    }

    //加入频道之后,视图重新构建
    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        // The view is reconfigured only when the subclass allows it and channel info is present;
        // initJoinChannelSuccess runs in every case.
        ChannelInfo channelInfo = busEventArgs.getInfo();
        if (doSuperJoinChannelSuccess() && channelInfo != null) {
            onDanmuJoinChannelSuccessConfig(channelInfo.topSid);
        }
        initJoinChannelSuccess();
    }

    protected abstract boolean doSuperJoinChannelSuccess();

    //加入频道之后,视图重新构建
    protected abstract void initJoinChannelSuccess();

    //当离开频道的时候,去除弹幕的显示
    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
        ChannelInfo channelInfo = busEventArgs.getInfo();
        // On leaving a channel the view is closed but kept; a later join reopens it.
        if (tanmuView != null) {
            tanmuView.setCloseView();
        }
    }

    /**
     * After a join, rebuilds the view only if the current one is not a SurfaceView and the new
     * channel's config asks for OpenGL. In every case it then reapplies parameters and layout and
     * reopens the view with a close-then-open cycle.
     */
    protected void onDanmuJoinChannelSuccessConfig(long topSid) {
        if (shouldDanmuShow()) {
            if (tanmuView != null) {
                //先判断两种弹幕的类型
                if (tanmuView instanceof SurfaceView || danmuConfigCore.judgeDanmuFlg(topSid,
                        isReplayDanmuConfig()) != DanmuConfigValue.OpenGLSurfaceView) {
                } else {
                    // The old reference is kept so the LiveDanMuUtil registration is swapped only
                    // if that utility still points at this component's old view.
                    IDanmukuView oldView = tanmuView;
                    tanmuView.hideView(rootView);
                    // isSurfaceView still describes the old view at this point, because
                    // initDanmuView has not yet run.
                    if (!isSurfaceView) {
                        BitMapPool.getInstance().recycle();
                    }
                    tanmuView.onDestory();
                    initDanmuView(); //重新生成弹幕view
                    if (LiveDanMuUtil.getInstance().getDanmuView() == oldView) {
                        LiveDanMuUtil.getInstance().setSurfaceView(isSurfaceView);
                        LiveDanMuUtil.getInstance().setDanmuView(tanmuView);
                    }
                }
            } else {
                // No view exists yet, so one is built for the current config.
                initDanmuView();
            }
            //配置新的枪片的属性
            initDanmuParameter();        //配置枪片属性
            setDanmuViewLayoutForShowView();
            if (tanmuView.onDanmuSwitch()) {
                tanmuView.setCloseView();
            }
            tanmuView.setOpenView();
        }
    }

    private EventBinder mBaseDanMuComponentSniperEventBinder;

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void switchShowDanmuStatus(IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs busEventArgs) {
        // true asks to show danmu and false asks to hide them; both are counted by
        // switchShowDanmuStatus(boolean).
        boolean status = busEventArgs.mStatus;
        switchShowDanmuStatus(status);
        // The background follows the global enable flag, not the hide counter.
        doBgShow(LiveDanMuUtil.getInstance().isDanmuEnabled());
    }

    /**
     * Counts hide requests so danmu reappear only once every hide has been matched by a show. For
     * example, two hides then one show leave the count at 1 and the view invisible; a second show
     * brings it to 0 and posts the show after 250 ms. Requests are ignored when danmu should not
     * show or the screen is in clear state.
     */
    public void switchShowDanmuStatus(final boolean status) {
        MLog.info("BaseDanMuComponent", "switchShowDanmuCount = " + switchShowDanmuCount +
                "  shouldDanmuShow = " + shouldDanmuShow() + " status = " + status + "  ICoreManagerBase.getCore(ITouchCore.class).getClearScreenSate() = " + ICoreManagerBase.getCore(ITouchCore.class).getClearScreenSate());
        if (!shouldDanmuShow() || ICoreManagerBase.getCore(ITouchCore.class).getClearScreenSate()) {
            return;
        }
        if (status) {
            // The count is clamped at 0, so extra show requests never go negative.
            if (switchShowDanmuCount - 1 < 0) {
                switchShowDanmuCount = 0;
            } else {
                switchShowDanmuCount--;
            }
            Handler handler = getHandler();
            if (switchShowDanmuCount == 0) {
                if (handler != null) {
                    MLog.info("BaseDanMuComponent", "show danmu with delay");
                    // Removing the callback first means repeated shows leave only one pending
                    // post, delayed from the latest request.
                    handler.removeCallbacks(danmuEnabledRunnable);
                    handler.postDelayed(danmuEnabledRunnable, DANMU_SHOW_DELAY);
                } else {
                    MLog.error("BaseDanMuComponent", "show danmu failed, handler is null");
                }
            }
        } else {
            ++switchShowDanmuCount;
            // Cancels any pending show, so a hide that arrives within the delay wins.
            if (getHandler() != null) {
                getHandler().removeCallbacks(danmuEnabledRunnable);
            }
            if (tanmuView != null) {
                MLog.info("BaseDanMuComponent", "hide danmu");
                tanmuView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Delay in milliseconds before a fully released hide becomes visible again.
     */
    private static final int DANMU_SHOW_DELAY = 250;

    /**
     * Checks the global enable flag when it runs, not when it was posted, so disabling danmu
     * during the delay keeps them hidden.
     */
    private Runnable danmuEnabledRunnable = new Runnable() {
        @Override
        public void run() {
            if (tanmuView != null) {
                MLog.info("BaseDanMuComponent", "showDanMuView");
                if (isDanmuEnabled()) {
                    tanmuView.setVisibility(View.VISIBLE);
                }
            } else {
                MLog.error("BaseDanMuComponent", "showDanMuView failed, tanmuView is null");
            }
        }
    };

    /**
     * Applies only to SurfaceView-based views while danmu are enabled. It sets visibility directly
     * and bypasses the hide counter.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void showSurfaceDanmuStatus(IDanmuViewBasicClient_showSurfaceDanmuStatus_EventArgs busEventArgs) {
        boolean open = busEventArgs.mOpen;
        if (tanmuView == null || !(tanmuView instanceof SurfaceView) || !isDanmuEnabled()) {
            return;
        }
        if (open) {
            tanmuView.setVisibility(View.VISIBLE);
        } else {
            tanmuView.setVisibility(View.INVISIBLE);
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void setDanMuLines(IDanmuViewBasicClient_setDanMuLines_EventArgs busEventArgs) {
        int lines = busEventArgs.mLines;
        Rect margin = busEventArgs.mMargin;
        boolean changeHeight = busEventArgs.mChangeHeight;
        MLog.info("BaseDanMuComponent", "setDanMuLines: " + lines + ", " + margin + " changeHeight = " + changeHeight);
        setDanMuLine(lines, margin, changeHeight);
    }

    /**
     * Updates the line count, optionally resizes the view to 30dp per line (3 lines gives the
     * default 90dp), stores any supplied margin, and then recomputes the layout.
     */
    public void setDanMuLine(int lines, Rect margin, boolean changeHeight) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("BaseDanMuComponent", "[setDanMuLine] lines " + lines + " margin = " + margin);
        }
        if (tanmuView != null) {
            if (lines != tanmuView.getLines()) {
                tanmuView.setLines(lines);
            }
            if (changeHeight) {
                // Height is derived from getLines() after the update, so it reflects the new line
                // count.
                getDanMuViewLayoutParams().height = DimensUtils.dip2pixel(getContext(), 30 * tanmuView.getLines());
            }
            if (margin != null) {
                // The supplied Rect becomes the stored margin, and the layout call that follows
                // writes computed values into it.
                this.danMuViewLayoutMargin = margin;
            }
            setDanmuViewLayoutForShowView();
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void setDanMuAlpha(IDanmuViewBasicClient_setDanMuAlpha_EventArgs busEventArgs) {
        int mAlpha = busEventArgs.mAlpha;
        setDanMuAlpha(mAlpha);
    }

    /**
     * Ignored when no view exists; the value is not stored for later views, which start at 100.
     */
    public void setDanMuAlpha(int alpha) {
        MLog.info("BaseDanMuComponent", "setDanMuAlpha: %d", alpha);
        if (tanmuView != null) {
            tanmuView.setDanMuAlpha(alpha);
        }
    }

    /**
     * Delegates to the global LiveDanMuUtil flag, which the delayed show and the surface
     * visibility event both consult.
     */
    public boolean isDanmuEnabled() {
        return LiveDanMuUtil.getInstance().isDanmuEnabled();
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        // The generated binder is created once and reused; onDestroyView unbinds it.
        if (mBaseDanMuComponentSniperEventBinder == null) {
            mBaseDanMuComponentSniperEventBinder = new BaseDanMuComponent$$EventBinder();
        }
        mBaseDanMuComponentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Publishes the current view and its mode to the LiveDanMuUtil singleton, then opens or closes
     * it according to shouldDanmuShow.
     */
    protected void initView() {
        LiveDanMuUtil.getInstance().setSurfaceView(isSurfaceView);
        LiveDanMuUtil.getInstance().setDanmuView(tanmuView);
        if (shouldDanmuShow()) {
            LiveDanMuUtil.getInstance().open(true);
        } else {
            LiveDanMuUtil.getInstance().open(false);
        }
    }
}
