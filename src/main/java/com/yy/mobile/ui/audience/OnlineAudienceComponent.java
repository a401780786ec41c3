/*
 * Drives the audience bar of a live room: a container that receives an externally built audience
 * list, a mic entry icon with a state dot, an exit button, a line showing the selected video
 * quality, and a short-lived tips popup. onCreateView inflates the views and registers for
 * video-quality callbacks. onViewCreated binds the bus handlers and creates the leave-channel
 * helper, and onDestroyView undoes both, so bus events only arrive while a view exists.
 * onActivityCreated marks the audience core as created and posts a success notification. The tips
 * popup and its delayed hide runnable are shared state that onDestroy cancels and clears.
 */
package com.yy.mobile.ui.audience;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IMicAudienceClient_addAudienceListView_EventArgs;
import com.duowan.mobile.entlive.events.IMicAudienceClient_onOnlineAudienceSuccessedNotify_EventArgs;
import com.duowan.mobile.entlive.events.IMicAudienceClient_onPreLeaveChannel_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.memoryrecycle.views.YYLinearLayout;
import com.yy.mobile.perf.PerfSDK;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisColse_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisOpen_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IMicClient_notifyAnchorImMediateOPlayer_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AudienceVideoQualityManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.IAudienceVideoQualityChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;
import com.yy.mobile.ui.audience.uicore.IMicAudienceCore;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponentRoot;
import com.yy.mobile.ui.leavechannel.LeaveChannelHelper;
import com.yy.mobile.ui.mic.MicOnlineViewPagerComponent;
import com.yy.mobile.ui.widget.TipsPopupWindow;
import com.yy.mobile.util.ActivityUtilKt;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.mic.uicore.IMicAndOnlineBehavior;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.util.List;
import java.util.Map;

/**
 * 用于显示Live模板中的观众列表
 */
public class OnlineAudienceComponent extends Component implements IAudienceVideoQualityChangeListener {
    /**
     * Null until onCreateView inflates it; showProgramInfoComponent and onActivityCreated check it
     * before use.
     */
    protected View mRootView = null;

    /**
     * Holds the view delivered by addAudienceListView; it is emptied and set to null in onDestroy,
     * so later deliveries are skipped.
     */
    private ViewGroup mAudienceListView = null;

    private ImageView mMicImg;
    /**
     * Dot over the mic icon; its visibility changes only when enableShowMicDot is set and the user
     * is logged in, except on Free or ADMIN mode updates.
     */
    private ImageView mMicDotImg;

    /**
     * Shows the name of the current video quality; resetCodeGameTplCodeRate is the only writer.
     */
    private TextView mGameCodeRateLineTxt;

    protected View mExitViewPortrait = null;

    /**
     * Defaults to true and is replaced in onCreate when the arguments carry the key; newInstance
     * passes an empty bundle, so the default holds there.
     */
    private boolean enableShowMicDot = true;

    /**
     * 游戏模板横屏时显示的功能入口
     */
    private YYLinearLayout mGameTempFunctionView;

    /**
     * Built in onViewCreated through the overridable factory; onUnInit is called on it in
     * onDestroyView.
     */
    protected LeaveChannelHelper mLeaveChannelHelper;

    public static OnlineAudienceComponent newInstance() {
        Bundle bundle = new Bundle();
        OnlineAudienceComponent onlineAudienceComponent = new OnlineAudienceComponent();
        onlineAudienceComponent.setArguments(bundle);
        return onlineAudienceComponent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            enableShowMicDot = getArguments().getBoolean("enableShowMicDot", true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Starts a timing sample that addAudienceListView ends with the same id and key, so it
        // measures from inflation until the list view arrives.
        PerfSDK.instance().start(50021, "liveroom_online_viewer_load_timecost");
        mRootView = inflater.inflate(getRootViewLayoutResId(), container, false);

        mGameTempFunctionView = (YYLinearLayout) mRootView.findViewById(R.id.game_temp_function);

        mAudienceListView = (ViewGroup) mRootView.findViewById(R.id.audience_list_layout);
        mMicImg = (ImageView) mRootView.findViewById(R.id.audience_icon_more);
        mMicDotImg = (ImageView) mRootView.findViewById(R.id.audience_mic_onlice_dot);

        mExitViewPortrait = mRootView.findViewById(R.id.btn_exit_portrait);
        // The listener object comes from getExitOnClickListener, evaluated once when the instance
        // is constructed.
        mExitViewPortrait.setOnClickListener(mExitOnClickListener);

        mMicImg.setOnClickListener(mOnlineMicOnClickListener);
        // Sets the initial dot state from whether the mic is open at inflation; later changes come
        // from the mic-state bus handlers. When not logged in, the layout's own visibility is
        // kept.
        if (enableShowMicDot) {
            if (ICoreManagerBase.getChannelLinkCore().isOpenMic()) {
                if (isLogined() && mMicDotImg != null) {
                    mMicDotImg.setVisibility(View.VISIBLE);
                }
            } else {
                if (isLogined() && mMicDotImg != null) {
                    mMicDotImg.setVisibility(View.GONE);
                }
            }
        }

        mGameCodeRateLineTxt = (TextView) mRootView.findViewById(R.id.game_coderate_view);

        // Registering here pairs with the removal in onDestroyView; the label is then filled right
        // away so it does not wait for the first callback.
        AudienceVideoQualityManager.getInstance().addVideoQualityChangeListener(this);
        AudienceVideoQuality selectedVideoQuality = AudienceVideoQualityManager.getInstance().getSelectedVideoQuality();
        resetCodeGameTplCodeRate(selectedVideoQuality);

        return mRootView;
    }

    private EventBinder mOnlineAudienceComponentSniperEventBinder;

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The binder is created once and reused; it is bound on each view creation before
        // super.onViewCreated and unbound in onDestroyView.
        if (mOnlineAudienceComponentSniperEventBinder == null) {
            mOnlineAudienceComponentSniperEventBinder = new OnlineAudienceComponent$$EventBinder();
        }
        mOnlineAudienceComponentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);

        mLeaveChannelHelper = createLeaveChannelHelper();
        mLeaveChannelHelper.onInit();
    }

    /**
     * Subclasses can return a specialised helper; it is created anew each time the view is
     * created.
     */
    protected LeaveChannelHelper createLeaveChannelHelper() {
        return new LeaveChannelHelper();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reapplies the parent layout whenever the fragment starts, once the root has a parent to
        // adjust.
        showProgramInfoComponent();
    }

    /**
     * An overriding layout must contain the ids looked up in onCreateView; the exit button and mic
     * icon are used without a null check.
     */
    protected @LayoutRes
    int getRootViewLayoutResId() {
        return R.layout.fragment_live_online_audience;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the game template reacts: landscape hides the exit button and shows the function
        // entry, and portrait does the reverse. Other templates keep their state.
        if (ActivityUtilKt.getConfigurationsOrientation(getActivity()) == Configuration.ORIENTATION_LANDSCAPE) {
            if (ICoreManagerBase.getChannelLinkCore().isGameTeplate()) {
                mExitViewPortrait.setVisibility(View.GONE);
                mGameTempFunctionView.setVisibility(View.VISIBLE);
            }

        } else if (ActivityUtilKt.getConfigurationsOrientation(getActivity()) == Configuration.ORIENTATION_PORTRAIT) {
            if (ICoreManagerBase.getChannelLinkCore().isGameTeplate()) {
                mExitViewPortrait.setVisibility(View.VISIBLE);
                mGameTempFunctionView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When in a channel, lays out the root's parent to the right of the program info component
     */
    protected void showProgramInfoComponent() {
        // Each guard returns silently: no core, not in a channel, or no channel info. The parent
        // is changed only when topSid is positive and the root is attached, getting full width,
        // the getRootViewHeight height in dp converted to pixels, and placement to the right of
        // the program component.
        if (ICoreManagerBase.getChannelLinkCore() == null)
            return;
        if (ICoreManagerBase.getChannelLinkCore().getChannelState() != ChannelState.In_Channel)
            return;
        if (ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo() == null)
            return;
        if ((ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid > 0) && mRootView != null) {
            View view = (View) mRootView.getParent();
            if (view == null)
                return;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    DimenConverter.dip2px(getActivity(), getRootViewHeight()));
            layoutParams.setMargins(0, 0, 0, 0);
            // The rule only takes effect if the parent sits in a RelativeLayout that also contains
            // basic_live_program_component.
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.basic_live_program_component);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * @return the height of view
     */
    protected int getRootViewHeight() {
        // Height in dp, converted to pixels by showProgramInfoComponent; subclasses override it to
        // change the bar height.
        return 38;
    }

    /**
     * Returns silently when there is no template or it lacks IMicAndOnlineBehavior. The core is
     * told before the dialog is shown, and a failure of show is logged, not rethrown.
     */
    public void showMicAudienceListFragment(IComponentRoot template, FragmentManager fm) {
        if (template == null) {
            return;
        }
        if (template.getComponentBehavior(IMicAndOnlineBehavior.class) == null) {
            return;
        }
        MicOnlineViewPagerComponent fragment = MicOnlineViewPagerComponent.newInstance();
        fragment.setTemplate(template);
        if (fragment.isAdded()) {
            return;
        }
        // The core is used without a null check; the click listener checks it before calling.
        IMicAudienceCore core = ICoreManagerBase.getCore(IMicAudienceCore.class);
        core.showMicAudienceListFragment();
        try {
            fragment.show(fm, fragment.getClass().getSimpleName());
        } catch (IllegalStateException e) {
            MLog.error("OnlineAudienceComponent", "showMicAudienceListFragment IllegalStateException ", e);
        } catch (Throwable e) {
            MLog.error("OnlineAudienceComponent", "showMicAudienceListFragment Exception ", e);
        }
        // Sent after the try block, so the statistic is recorded even when show threw and was
        // logged.
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic_Channel(LoginUtil.getUid(), "51001", "0019");
    }

    private OnClickListener mOnlineMicOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The statistic is sent on every click, but the list opens only when the mic audience
            // core exists, using getRoot as the template.
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51017", "0011");
            IMicAudienceCore core = ICoreManagerBase.getCore(IMicAudienceCore.class);
            if (core != null) {
                showMicAudienceListFragment(getRoot(), getFragmentManager());
            }
        }
    };

    private OnClickListener mExitOnClickListener = getExitOnClickListener();

    public OnClickListener getExitOnClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.info("OnlineAudienceComponent", "click exit live room button");
                onPreLeaveChannel();
            }
        };
    }

    /**
     * Delivered synchronously on the plugin bus and handled the same way as a click on the exit
     * button.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onPreLeaveChannel(IMicAudienceClient_onPreLeaveChannel_EventArgs busEventArgs) {
        MLog.info("OnlineAudienceComponent", "onPreLeaveChannel called with: busEventArgs = [" + busEventArgs + "]");
        onPreLeaveChannel();
    }

    /**
     * In portrait, while the swipe-tip flag is false, the tip event is posted and the channel is
     * not left. This method only reads the flag, so each click keeps posting until the flag
     * becomes true. In landscape, or once the flag is true, the helper leaves the channel.
     */
    public void onPreLeaveChannel() {
        if (!CommonPref.instance().getBoolean("shared_pref_name_swipe_tip", false) &&
                ActivityUtilKt.isPortrait(getActivity())) {//need show tips
            RxBus.getDefault().post(new IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs());
            return;
        }

        mLeaveChannelHelper.onLeaveChannel(getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs only when the view was inflated: it applies the current orientation, marks the
        // audience core as created when present, then posts the success notification on the plugin
        // bus.
        super.onActivityCreated(savedInstanceState);
        if (mRootView != null) {
            onOrientationChanged(ActivityUtilKt.getConfigurationsOrientation(getActivity()) == Configuration.ORIENTATION_LANDSCAPE);
            if (ICoreManagerBase.getCore(IMicAudienceCore.class) != null) {
                ICoreManagerBase.getCore(IMicAudienceCore.class).setOnlineAudienceCreateSuccessed(true);
            }
            PluginBus.INSTANCE.get().post(new IMicAudienceClient_onOnlineAudienceSuccessedNotify_EventArgs());
        }
    }

    @Override
    public void onOrientationChanged(boolean landscape) {
        // The landscape flag is ignored and the exit button is always shown; game-template
        // switching happens in onConfigurationChanged.
        mExitViewPortrait.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Cancels any pending hide and dismisses the popup. hideTipsPopWindow returns early when
        // the activity is no longer valid, so the reference is also cleared here.
        super.onDestroy();
        if (mAudienceListView != null) {
            mAudienceListView.removeAllViews();
            mAudienceListView = null;
        }
        if (mExitViewPortrait != null) {
            mExitViewPortrait.setOnClickListener(null);
        }
        getHandler().removeCallbacks(hideTipsPopWindowRunnable);
        hideTipsPopWindow();
        tipsPopupWindow = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with onInit in onViewCreated.
        if (null != mLeaveChannelHelper) {
            mLeaveChannelHelper.onUnInit();
        }

        AudienceVideoQualityManager.getInstance().removeVideoQualityChangeListener(this);

        if (mOnlineAudienceComponentSniperEventBinder != null) {
            mOnlineAudienceComponentSniperEventBinder.unBindEvent();
        }
    }

    // 添加观众信息列表
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void addAudienceListView(IMicAudienceClient_addAudienceListView_EventArgs busEventArgs) {
        // The timing sample is ended even when the view is null or the container is already gone.
        View view = busEventArgs.mView;
        PerfSDK.instance().end(50021, "liveroom_online_viewer_load_timecost");
        if (view != null && mAudienceListView != null) {
            // A View can have only one parent, and addView throws IllegalStateException otherwise,
            // so it is detached from any earlier parent first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mAudienceListView.removeAllViews();
            mAudienceListView.addView(view);
            mAudienceListView.setVisibility(View.VISIBLE);
            // Lets the list's children draw outside the container bounds.
            mAudienceListView.setClipChildren(false);
            MLog.info("NobleSeatController", "addAudienceListView success !");
        }
    }

    /**
     * At most one popup is held; showTipsPopWindow replaces it and hideTipsPopWindow clears it.
     */
    protected TipsPopupWindow tipsPopupWindow;

    /**
     * Shows the dot only when the channel mode is neither Free nor ADMIN; in those modes the dot
     * is left as it is. The event's info is read without a null check.
     */
    @BusEvent(sync = true)
    public void channelMicStateisOpen(IChannelMicStateClient_channelMicStateisOpen_EventArgs busEventArgs) {
        ChannelInfo info = busEventArgs.getInfo();
        if (enableShowMicDot && isLogined() && mMicDotImg != null) {
            if (info.channelMode != ChannelInfo.ChannelMode.Free_Mode
                    && info.channelMode != ChannelInfo.ChannelMode.ADMIN_Mode) {
                mMicDotImg.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Mirrors channelMicStateisOpen: the dot is hidden only outside Free and ADMIN modes.
     */
    @BusEvent
    public void channelMicStateisColse(IChannelMicStateClient_channelMicStateisColse_EventArgs busEventArgs) {
        ChannelInfo info = busEventArgs.getChannelInfo();
        if (enableShowMicDot && isLogined() && mMicDotImg != null) {
            if (info.channelMode != ChannelInfo.ChannelMode.Free_Mode
                    && info.channelMode != ChannelInfo.ChannelMode.ADMIN_Mode) {
                mMicDotImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Free or ADMIN mode hides the dot whether or not the user is logged in. The layout is re-run
     * for every update, including a null info.
     */
    @BusEvent
    public void updateCurrentChannelInfo(IChannelLinkClient_updateCurrentChannelInfo_EventArgs busEventArgs) {
        ChannelInfo info = busEventArgs.getChannelInfo();
        if (enableShowMicDot && info != null) {
            if (info.channelMode == ChannelInfo.ChannelMode.Free_Mode
                    || info.channelMode == ChannelInfo.ChannelMode.ADMIN_Mode) {
                if (mMicDotImg != null) {
                    mMicDotImg.setVisibility(View.GONE);
                }
            }
        }
        showProgramInfoComponent();
    }

    @BusEvent
    public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs args) {
        boolean show = args.getChatInputSwitch();
        if (show) {
            hideSelf();
        } else {
            showSelf();
        }
    }

    @BusEvent
    public void notifyAnchorImMediateOPlayer(IMicClient_notifyAnchorImMediateOPlayer_EventArgs args) {
        String msg = args.getMsg();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("OnlineAudienceComponent", "notifyAnchorImMediateOPlayer msg =" + msg);
        }
        // A tip needs a non-empty message, a valid activity and a resumed fragment.
        if (!TextUtils.isEmpty(msg) && checkActivityValid() && isResumed()) {
            showTipsPopWindow(msg);
        }
    }

    /**
     * Posted for 3000 ms after each tip is shown and removed when a new tip replaces the old one
     * or on destroy.
     */
    protected Runnable hideTipsPopWindowRunnable = new Runnable() {

        @Override
        public void run() {
            hideTipsPopWindow();
        }
    };

    /**
     * A popup that is showing is dismissed before replacement; a non-showing one is simply
     * overwritten. Removing the pending hide gives each tip its full time: tip A at 0 s and tip B
     * at 2 s means A's 3 s hide is cancelled and B hides at 5 s.
     */
    private void showTipsPopWindow(String msg) {
        if (mMicImg == null) {
            return;
        }
        if (!checkActivityValid()) {
            return;
        }
        if (tipsPopupWindow != null) {
            if (tipsPopupWindow.isShowing()) {
                tipsPopupWindow.dismiss();
                tipsPopupWindow = null;
            }
        }
        Activity activity = getActivity();
        if (null == activity)
            return;

        getHandler().removeCallbacks(hideTipsPopWindowRunnable);
        tipsPopupWindow = new TipsPopupWindow(getActivity(), msg);
        tipsPopupWindow.setText(msg);
        tipsPopupWindow.showAsDropDown(mMicImg);
        getHandler().postDelayed(hideTipsPopWindowRunnable, 3000);

    }

    /**
     * When the activity is invalid the reference is kept; onDestroy clears it afterwards.
     */
    protected void hideTipsPopWindow() {
        if (!checkActivityValid()) {
            return;
        }
        if (tipsPopupWindow != null) {
            if (tipsPopupWindow.isShowing()) {
                tipsPopupWindow.dismiss();
            }
            tipsPopupWindow = null;
        }
    }

    /**
     * A null quality blanks the label and logs a warning; otherwise the label shows the quality
     * name.
     */
    private void resetCodeGameTplCodeRate(AudienceVideoQuality videoQuality) {
        if (mGameCodeRateLineTxt == null) {
            return;
        }
        if (videoQuality == null) {
            MLog.warn("OnlineAudienceComponent", "resetCodeGameTplCodeRate: videoquality is null, do nothing");
            mGameCodeRateLineTxt.setText("");
            return;
        }
        mGameCodeRateLineTxt.setText(videoQuality.getName());
    }

    @Override
    public void onUpdateAvaliableVideoQualities(List<AudienceVideoQuality> videoQualities) {
        MLog.info("OnlineAudienceComponent", "[onUpdateAvaliableVideoQualities]");
        AudienceVideoQuality selectedVideoQuality = AudienceVideoQualityManager.getInstance().getSelectedVideoQuality();
        resetCodeGameTplCodeRate(selectedVideoQuality);
    }

    @Override
    public void onUpdateStreamLineInfo(Map<Integer, List<AudienceVideoQuality>> lineQuality) {
        MLog.info("OnlineAudienceComponent", "[onUpdateStreamLineInfo] lineQuality=" + lineQuality);
        AudienceVideoQuality selectedVideoQuality = AudienceVideoQualityManager.getInstance().getSelectedVideoQuality();
        resetCodeGameTplCodeRate(selectedVideoQuality);
    }

    @Override
    public void onUpdateCurStreamLine(Integer lineNum, AudienceVideoQuality curVideoQuality) {
        MLog.info("OnlineAudienceComponent", "[onUpdateStreamLineInfo] curLine=" + lineNum + ", curVideoQuality=" + curVideoQuality);
        resetCodeGameTplCodeRate(curVideoQuality);
    }
}
