/*
 * A microphone toggle for a live channel room. It inflates one mic icon for portrait and one for
 * landscape, shows only the icon that matches the current orientation, and on a tap checks the
 * network and login before opening or closing the mic through the channel link core. Whether the
 * whole view is shown depends on channel state and mode: visible in free mode, visible in admin
 * mode only for managers, hidden otherwise. Event-bus handlers for channel info, mode, join, role
 * and voice-disable events recompute that visibility or the icon state. The mic's open state lives
 * in the core, and both icons follow it, so opening animates both icons and closing resets both.
 */
package com.yy.mobile.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.mobile.entlive.events.IChannelModeClient_notifyCurrentChannelMode_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelRolesChange_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelVoiceClient_disableVoice_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.chatemotion.uicore.IChatEmotionCoreImpl;
import com.yy.mobile.ui.utils.MobilePhoneAccessUtils;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;

public class MicSpeakView extends FrameLayout implements EventCompat, View.OnClickListener {

    /**
     * Source of channel info, channel state, mic state and the user's power info; set in initCore
     * and cleared to null by onUnBind.
     */
    private IChannelLinkCore mChannelCore;

    /**
     * Both icons share this class's onClick handler, and only one of them is VISIBLE at a time,
     * chosen by isLandscape.
     */
    ImageView portraitMicPicIv;
    ImageView horizontalMicPicIv;;
    /**
     * Computed in initView and recomputed in onConfigurationChanged; it decides which icon is
     * shown and which animation is restarted.
     */
    protected boolean isLandscape;

    /**
     * Set only by onUnBind; after that, checkNetToast stops showing its network toast.
     */
    private boolean isOnDestory = false;

    /**
     * Created lazily in onEventBind, so repeated binds reuse the same binder instance.
     */
    private EventBinder mMicSpeakViewSniperEventBinder;

    public MicSpeakView(@NonNull Context context) {
        this(context, null);
    }

    public MicSpeakView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Events are bound before init, so bus handlers can already arrive while the core and views
     * are being set up; the two shorter constructors delegate here with null attrs and a default
     * style of 0.
     */
    public MicSpeakView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onEventBind();
        init(context);
    }

    /**
     * initCore must run before initView, because initView ends with isViewShow, which reads
     * mChannelCore.
     */
    private void init(Context context) {
        initCore();
        initView(context);
    }

    private void initCore() {
        mChannelCore = ICoreManagerBase.getChannelLinkCore();
    }

    private void initView(Context context) {
        // The layout is inflated with a null parent, so its root's XML layout params are not
        // applied; addView then gives it FrameLayout's default params.
        View mRootView = LayoutInflater.from(context).inflate(R.layout.layout_mic_speak_view, null);
        portraitMicPicIv = (ImageView) mRootView.findViewById(R.id.iv_portrait_mic_pic);
        horizontalMicPicIv = (ImageView) mRootView.findViewById(R.id.iv_horizontal_mic_pic);

        addView(mRootView);

        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        portraitMicPicIv.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        horizontalMicPicIv.setVisibility(isLandscape ? View.VISIBLE : View.GONE);

        portraitMicPicIv.setOnClickListener(this);
        horizontalMicPicIv.setOnClickListener(this);

        // Sets the initial visibility; outside a channel, or in mic-queue mode, the whole view
        // starts as GONE.
        isViewShow();
    }

    @Override
    public void onEventBind() {
        if (mMicSpeakViewSniperEventBinder == null) {
            mMicSpeakViewSniperEventBinder = new MicSpeakView$$EventBinder();
        }
        mMicSpeakViewSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mMicSpeakViewSniperEventBinder != null) {
            mMicSpeakViewSniperEventBinder.unBindEvent();
        }
    }

    /**
     * Returns the current channel's mode, falling back to MicQueue_Mode when there is no channel
     * info or its mode is null; with that fallback, isViewShow hides the view.
     */
    private ChannelInfo.ChannelMode getChannelMode() {
        ChannelInfo mChannelInfo = mChannelCore.getCurrentChannelInfo();

        if (null != mChannelInfo) {
            MLog.info("MicSpeakView", "#getChannelMode channelMode = %s", mChannelInfo.channelMode);
        }

        if (mChannelInfo != null && mChannelInfo.channelMode != null) {
            return mChannelInfo.channelMode;
        }

        return ChannelInfo.ChannelMode.MicQueue_Mode;
    }

    /**
     * Toggles on the core's mic state: a closed mic goes through the open checks, an open mic is
     * closed.
     */
    private void channelMicStatusClick() {
        if(!mChannelCore.isOpenMic()) {
            channelMicOpen();
        } else {
            channelMicClose();
        }
    }

    /**
     * The checks run in order (guest restriction, admin voice ban, record-audio permission,
     * police-channel flag), and each failure stops the open with a toast. Only when all pass is
     * the statistic sent, the mic opened and both animations started.
     */
    private void channelMicOpen() {
        if (!mChannelCore.isOpenMic()) {
            // Blocks only when all three hold: the channel limits guests, it forbids guest voice,
            // and the user is a guest of the current top and sub channel.
            if (mChannelCore.getCurrentChannelInfo().isGuestLimited &&
                    mChannelCore.getCurrentChannelInfo().forbidGuestVoice && isChannelGuest()) {
                Toast.makeText(getContext(), getContext().getString(R.string.str_channel_cannot_speak), 0).show();
            } else if(mChannelCore.getCurrentChannelLoginUserPowerInfo().disableVoice) {
                Toast.makeText(getContext(), getContext().getString(R.string.str_channel_andmin_cannot_speak), 0).show();
            } else {
                // Casts the context to Activity, so this view must be hosted directly in an
                // Activity context.
                if (!MobilePhoneAccessUtils.isRecord_Audio((Activity) getContext())) {
                    SuccessAndFailToast.show(getContext(), getResources().getString(R.string.str_perssion_tip), Gravity.BOTTOM, 0, (int) DimenConverter.dip2px(getContext(), 50), true);
                    return;
                }

                if(mChannelCore.isChannelPOLICE()) {
                    SuccessAndFailToast.show(getContext(), getResources().getString(R.string.str_forbid_send_with_userInfo_channelPolice), Gravity.BOTTOM, 0, (int) DimenConverter.dip2px(getContext(), 50), true);
                    return;
                }

                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "FreeSchemaSpeakerSize");
                mChannelCore.openMic();

                // Both animations are started, not just the visible one, so the icon that becomes
                // visible after rotation is already animating.
                AnimationDrawable portraitDrawable = (AnimationDrawable)getResources().getDrawable(R.drawable.mic_freedom_speak_portrait_anim);
                if (portraitDrawable != null) {
                    portraitMicPicIv.setImageDrawable(portraitDrawable);
                    portraitDrawable.start();
                }

                AnimationDrawable horizontalDrawable = (AnimationDrawable)getResources().getDrawable(R.drawable.mic_speak_anim);
                if (horizontalDrawable != null) {
                    horizontalMicPicIv.setImageDrawable(horizontalDrawable);
                    horizontalDrawable.start();
                }
                Toast.makeText(getContext(), getContext().getString(R.string.str_channel_open_mic), 0).show();
            }
        }
    }

    /**
     * Closes the mic first, then picks a toast: the guest-restriction or admin-ban message when
     * one applies, since those explain a forced close, or the plain closed message otherwise.
     */
    private void channelMicClose() {
        if(mChannelCore.isOpenMic()) {
            mChannelCore.closeMic();
            if(mChannelCore.getCurrentChannelInfo().isGuestLimited &&
                    mChannelCore.getCurrentChannelInfo().forbidGuestVoice && isChannelGuest()) {
                Toast.makeText(getContext(), getContext().getString(R.string.str_channel_cannot_speak), 0).show();
            } else if(mChannelCore.getCurrentChannelLoginUserPowerInfo().disableVoice){
                Toast.makeText(getContext(), getContext().getString(R.string.str_channel_andmin_cannot_speak), 0).show();
            } else {
                Toast.makeText(getContext(), getContext().getString(R.string.str_channel_close_mic), 0).show();
            }
        }

        // Runs even when the mic was already closed, so callers can use this method to force both
        // icons back to their static images.
        portraitMicPicIv.setImageResource(R.drawable.mic_speak_icon_freedom_portrait);
        horizontalMicPicIv.setImageResource(R.drawable.mic_freedom_and_admin_selector);
    }

    /**
     * Checks guest status against the current channel's topSid and subSid as read from the core at
     * call time.
     */
    private boolean isChannelGuest() {
        return mChannelCore.getCurrentChannelLoginUserPowerInfo()
                .isChannelGuest(mChannelCore.getCurrentChannelInfo().topSid, mChannelCore.getCurrentChannelInfo().subSid);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_portrait_mic_pic || id == R.id.iv_horizontal_mic_pic) {

            // The network check comes first; with no network, the login dialog is not shown and
            // the mic is not toggled.
            if (!checkNetToast()) {
                return;
            }

            if (!LoginUtil.isLogined()) {
                // A user who is not logged in gets the login dialog instead of a mic toggle.
                CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog((Activity) getContext());
            } else {
                channelMicStatusClick();
            }
        }
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkStrictlyAvailable(getContext());
    }

    /**
     * Returns whether the network is strictly available and shows a toast only when it isn't, the
     * view hasn't been unbound and a context exists.
     */
    public boolean checkNetToast() {
        boolean falg = isNetworkAvailable();
        if (!isOnDestory && !falg && getContext() != null) {
            Toast.makeText(getContext(), com.yymobile.baseapi.R.string.str_network_not_capable, 0).show();
        }
        return falg;
    }

    /**
     * topSid:顶级频道id
     * subSid:子频道id
     * disableVoice:disableVoice
     * uid:uid
     */
    @BusEvent(sync = true)
    public void disableVoice(IChannelVoiceClient_disableVoice_EventArgs busEventArgs) {
        long topSid = busEventArgs.getTopSid();
        long subSid = busEventArgs.getSubSid();
        long uid = busEventArgs.getUid();

        MLog.info("MicSpeakView", "#disableVoice topSid = %d, subSid = %d, uid = %d", topSid, subSid, uid);

        boolean disableVoice = busEventArgs.getDisableVoice();
        // Closes the mic only when all four hold: free mode, mic currently open, the event's uid
        // equals the logged-in uid, and the flag is true. Events for other users, or ones that
        // re-enable voice, are ignored.
        if (getChannelMode() == ChannelInfo.ChannelMode.Free_Mode && mChannelCore.isOpenMic() && uid == LoginUtil.getUid() && disableVoice) {
            channelMicClose();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Swaps which icon is visible. If the mic is open, it sets and starts the animation on the
        // newly visible icon unless that drawable reports it is already running; otherwise both
        // icons are reset to static images.
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        horizontalMicPicIv.setVisibility(isLandscape ? View.VISIBLE : View.GONE);
        portraitMicPicIv.setVisibility(isLandscape ? View.GONE : View.VISIBLE);

        if(isLandscape && mChannelCore.isOpenMic()) {
            AnimationDrawable horizontalDrawable = (AnimationDrawable)getResources().getDrawable(R.drawable.mic_speak_anim);
            if (horizontalDrawable != null) {
                if (!horizontalDrawable.isRunning()) {
                    horizontalMicPicIv.setImageDrawable(horizontalDrawable);
                    horizontalDrawable.start();
                }
            }
        } else if (!isLandscape && mChannelCore.isOpenMic()) {
            AnimationDrawable portraitDrawable = (AnimationDrawable)getResources().getDrawable(R.drawable.mic_freedom_speak_portrait_anim);

            if (portraitDrawable != null) {
                if (!portraitDrawable.isRunning()) {
                    portraitMicPicIv.setImageDrawable(portraitDrawable);
                    portraitDrawable.start();
                }
            }
        } else {
            portraitMicPicIv.setImageResource(R.drawable.mic_speak_icon_freedom_portrait);
            horizontalMicPicIv.setImageResource(R.drawable.mic_freedom_and_admin_selector);
        }
    }

    /**
     * 通知更新当前频道信息
     */
    @BusEvent
    public void updateCurrentChannelInfo(IChannelLinkClient_updateCurrentChannelInfo_EventArgs busEventArgs) {
        MLog.info("MicSpeakView", "#updateCurrentChannelInfo");
        ChannelInfo info = busEventArgs.getChannelInfo();
        // Acts only inside a channel in free mode. If the new info restricts guest voice and the
        // user is a guest, the mic is closed; otherwise the icons are synced to the mic state
        // without toggling it.
        if(mChannelCore.getChannelState() == ChannelState.In_Channel && getChannelMode() == ChannelInfo.ChannelMode.Free_Mode) {
            if (getChannelMode() == ChannelInfo.ChannelMode.Free_Mode && info != null
                    && info.isGuestLimited && info.forbidGuestVoice && isChannelGuest()) {
                channelMicClose();
            } else if(getChannelMode() == ChannelInfo.ChannelMode.Free_Mode){
                channelMicStatusShow();
            }
        }

        // Visibility is recomputed whatever the branch above did, because the mode or state may
        // have changed.
        isViewShow();
    }

    /**
     * 通知当前频道模式
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void notifyCurrentChannelMode(IChannelModeClient_notifyCurrentChannelMode_EventArgs busEventArgs) {
        MLog.info("MicSpeakView", "#notifyCurrentChannelMode");
        // A null or empty list leaves visibility unchanged.
        ArrayList<ChannelInfo.ChannelMode> channelModeList = busEventArgs.mChannelModeList;

        if (null != channelModeList && channelModeList.size() > 0) {
            for (int i = 0; i < channelModeList.size(); i++) {
                // Because && binds tighter than ||, this reads as Free_Mode, or ADMIN_Mode with a
                // mobile channel manager. For example, [MicQueue_Mode, ADMIN_Mode] for a
                // non-manager matches nothing and ends in GONE.
                if (channelModeList.get(i).equals(ChannelInfo.ChannelMode.Free_Mode)
                        || channelModeList.get(i).equals(ChannelInfo.ChannelMode.ADMIN_Mode)
                        && IChatEmotionCoreImpl.isMobileChannelManager()) {
                    MLog.info("MicSpeakView", "#notifyCurrentChannelMode cur channel is free mode or channel manager in admin mode");
                    setVisibility(View.VISIBLE);
                    return;
                }
            }

            setVisibility(View.GONE);
        }
    }

    /**
     * 通知成功加入频道
     */
    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        MLog.info("MicSpeakView", "#onJoinChannelSuccess");
        isViewShow();
    }

    /**
     * 频道用户角色变更
     */
    @BusEvent(sync = true)
    public void onChannelRolesChange(IChannelLinkClient_onChannelRolesChange_EventArgs busEventArgs) {
        if(busEventArgs == null) {
            return;
        }
        // Role and uid stay 0 when the event carries no role; uid 0 is then compared against the
        // logged-in uid.
        int role = 0;
        long mUid = 0;
        if (busEventArgs != null&&busEventArgs.getRole()!=null) {
            role = busEventArgs.getRole().role;
            mUid = busEventArgs.getUid();
        }
        boolean isCurrentUid = mUid == LoginUtil.getUid();
        MLog.info("MicSpeakView", "#onChannelRolesChange role = %d, isCurrentUid = %s", role, isCurrentUid);
        // A role of 150 or higher counts as manager; for example, 150 gives true and 100 gives
        // false.
        boolean isChannelManager = (role >= 150);
        // Only role changes for the logged-in user affect this view.
        if (isCurrentUid) {
            isViewShowByRolesChange(isChannelManager);
        }
    }

    /**
    * description：根据当前的频道状态和频道模式初始化图标是否显示
    */
    public void isViewShow() {
        // Returns early after onUnBind has cleared the core.
        if (null == mChannelCore) {
            return;
        }
        if(mChannelCore.getChannelState() == ChannelState.In_Channel) {

            if (getChannelMode() == ChannelInfo.ChannelMode.Free_Mode) {
                MLog.info("MicSpeakView", "#initView cur channel is free mode");
                setVisibility(View.VISIBLE);
            } else if(getChannelMode() == ChannelInfo.ChannelMode.ADMIN_Mode){
                // In admin mode, visibility follows isMobileChannelAdmin here, while
                // notifyCurrentChannelMode checks isMobileChannelManager.
                boolean isChannelManager = IChatEmotionCoreImpl.isMobileChannelAdmin();
                MLog.info("MicSpeakView", "#initView cur channel is admin mode isChannelManager = %s", isChannelManager);
                setVisibility(isChannelManager ? View.VISIBLE : View.GONE);


            } else {
                MLog.info("MicSpeakView", "#initView cur channel is micqueue mode");
                setVisibility(View.GONE);
            }
        } else {
            MLog.info("MicSpeakView", "#initView not in channel");
            setVisibility(View.GONE);
        }
    }

    /**
     * description：控制用户角色发生变化后图标的显示与隐藏
     * isChannelManager：是否是频道的主持人
     */
    public void isViewShowByRolesChange(boolean isChannelManager) {
        // Same decision as isViewShow, except that in admin mode the manager flag comes from the
        // caller rather than from the chat-emotion core.
        if (null == mChannelCore) {
            return;
        }
        if(mChannelCore.getChannelState() == ChannelState.In_Channel) {

            if (getChannelMode() == ChannelInfo.ChannelMode.Free_Mode) {
                MLog.info("MicSpeakView", "#initView cur channel is free mode");
                setVisibility(View.VISIBLE);
            } else if(getChannelMode() == ChannelInfo.ChannelMode.ADMIN_Mode){
                MLog.info("MicSpeakView", "#initView cur channel is admin mode isChannelManager = %s", isChannelManager);
                setVisibility(isChannelManager ? View.VISIBLE : View.GONE);
            } else {
                MLog.info("MicSpeakView", "#initView cur channel is micqueue mode");
                setVisibility(View.GONE);
            }
        } else {
            MLog.info("MicSpeakView", "#initView not in channel");
            setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors the core's mic state onto both icons without opening or closing anything: animations
     * if the mic is open, static images if it is closed.
     */
    private void channelMicStatusShow() {
        if(mChannelCore.isOpenMic()) {
            AnimationDrawable portraitDrawable = (AnimationDrawable)getResources().getDrawable(R.drawable.mic_freedom_speak_portrait_anim);
            if (portraitDrawable != null) {
                portraitMicPicIv.setImageDrawable(portraitDrawable);
                portraitDrawable.start();
            }

            AnimationDrawable horizontalDrawable = (AnimationDrawable)getResources().getDrawable(R.drawable.mic_speak_anim);
            if (horizontalDrawable != null) {
                horizontalMicPicIv.setImageDrawable(horizontalDrawable);
                horizontalDrawable.start();
            }

        } else {
            portraitMicPicIv.setImageResource(R.drawable.mic_speak_icon_freedom_portrait);
            horizontalMicPicIv.setImageResource(R.drawable.mic_freedom_and_admin_selector);
        }
    }

    /**
     * Marks the view destroyed, drops the core reference so isViewShow and isViewShowByRolesChange
     * return early, and unbinds the bus handlers.
     */
    public void onUnBind() {
        isOnDestory = true;
        mChannelCore = null;
        onEventUnBind();
    }

}
