/*
 * Shows a free-mode microphone control inside a channel and lets the logged-in user switch their
 * own mic on and off. The control appears only while the user is in a channel whose mode is
 * Free_Mode. When the view is created, the component binds its bus-event handlers and embeds a
 * speaker child fragment. It then decides whether to show itself, using the channel link core's
 * state and the virtual audience core's mode list; each channel-info update repeats that decision.
 * Clicks, channel updates and admin voice bans all go through channelMicOpen, channelMicClose or
 * channelMicStatusShow, which change the core's mic state and keep the label and icons in step
 * with it.
 */
package com.yy.mobile.ui.mic;

import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelVoiceClient_disableVoice_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponentRoot;
import com.yy.mobile.ui.meidabasicvideoview.compat.component.AudienceVideoViewFragment;
import com.yy.mobile.ui.utils.MobilePhoneAccessUtils;
import com.yy.mobile.ui.widget.SuccessAndFailToast;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.media.IMediaCore;
import com.yymobile.core.mic.uicore.IVirtualAudienceCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;

public class MicFreedomComponent extends Component {
    private static final String TAG = "MicFreedomComponent";

    private IMediaCore mediaCore;
    private IChannelLinkCore channelCore;
    private View rootView;

    //横屏自由模式下mic container
    private LinearLayout mFreedomMic;
    /**
     * Icon inside the free-mode container; it shows a looping animation while the mic is open and
     * a static image otherwise.
     */
    private ImageView mFreedomMicPic;
    /**
     * Label beside the icon; it reads "speaking" in white while the mic is open and "tap to speak"
     * in light grey when it is closed.
     */
    private TextView mMicTxt;
    //右下角自由模式mic
    private ImageView mHorizontalAdminPic;

    /**
     * Set by onOrientationChanged.
     */
    protected boolean isLandscape;


    public static MicFreedomComponent newInstance() {
        MicFreedomComponent fragment = new MicFreedomComponent();
        return fragment;
    }

    /**
     * Reuses the speaker fragment already registered under "tag_freedom_speaker" and otherwise
     * adds a new one into contentId. Because onCreateView calls this each time the view is
     * rebuilt, looking it up by tag keeps a second speaker fragment from being added.
     */
    public void showMicFreedomSpeaker(int contentId, FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        Fragment micFreedomSpeaker = fm.findFragmentByTag("tag_freedom_speaker");
        if (micFreedomSpeaker == null) {
            micFreedomSpeaker = new MicFreedomSpeakerComponent();
            ft.add(contentId, micFreedomSpeaker, "tag_freedom_speaker");
        }else {
            ft.show(micFreedomSpeaker);
        }
        // Unlike commit, commitAllowingStateLoss does not throw if the host's state has already
        // been saved; the transaction may then be lost on restore.
        ft.commitAllowingStateLoss();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // channelCore must be set before any view or event code runs, since every mic and mode
        // check reads it.
        mediaCore = ICoreManagerBase.getMediaCore();
        channelCore = ICoreManagerBase.getChannelLinkCore();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MLog.info(TAG,"#onCreateView");

        rootView = inflater.inflate(R.layout.fragment_basic_mic_freedom, container, false);

        mFreedomMic = (LinearLayout)rootView.findViewById(R.id.llt_imc);
        mFreedomMicPic = (ImageView)rootView.findViewById(R.id.mic_pic);
        mMicTxt = (TextView) rootView.findViewById(R.id.right_mic_txt);

        //右下角自由模式mic
        mHorizontalAdminPic = (ImageView)rootView.findViewById(R.id.horizontal_mic_pic);

        // The container and the corner icon share one listener, so both toggle the mic through the
        // same guards.
        mFreedomMic.setOnClickListener(mImcClickListener);
        mHorizontalAdminPic.setOnClickListener(mImcClickListener);

        showMicFreedomSpeaker(R.id.mic_freedom_speaker, getChildFragmentManager());

        // Both mic views start hidden whatever the channel state is; isViewShow later toggles the
        // component as a whole.
        whatViewShow();
        return rootView;
    }

    private void whatViewShow() {
        mHorizontalAdminPic.setVisibility(View.GONE);
        mFreedomMic.setVisibility(View.GONE);
    }

    /**
     * Stops early if the network check fails. A user who is not logged in gets the login dialog
     * instead of a mic toggle.
     */
    private View.OnClickListener mImcClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!checkNetToast()) {
                return;
            }
            if (!isLogined()) {
                CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(getActivity());
                return;
            }

            channelMicStatusClick();
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The binder is created once and then reused across view rebuilds; onDestroyView unbinds
        // it, so the handlers only receive events while a view exists.
        if (mMicFreedomComponentSniperEventBinder == null) {
            mMicFreedomComponentSniperEventBinder = new MicFreedomComponent$$EventBinder();
        }
        mMicFreedomComponentSniperEventBinder.bindEvent(this);

        super.onViewCreated(view, savedInstanceState);

        // The initial visibility check runs after binding, so a channel update that arrives
        // afterwards goes through updateCurrentChannelInfo instead.
        isViewShow();
    }

    public void isViewShow() {
        // getChannelMode returns MicQueue_Mode when channel info is missing, so a channel without
        // info takes the hide branch.
        if (channelCore.getChannelState() == ChannelState.In_Channel &&
                getChannelMode() == ChannelInfo.ChannelMode.Free_Mode) {
            ArrayList<ChannelInfo.ChannelMode> mChannelModeList = ICoreManagerBase.getCore(IVirtualAudienceCore.class).getCurrentChannelMode();
            if (mChannelModeList != null && mChannelModeList.size() > 0) {
                // With a mode list of [MicQueue_Mode, Free_Mode], the loop matches at index 1,
                // shows the component and hides the mic card. It then returns without refreshing
                // the mic label or icons. With [MicQueue_Mode] alone, nothing matches and the
                // component is hidden.
                for (int i = 0; i < mChannelModeList.size(); i++) {
                    if (mChannelModeList.get(i).equals(ChannelInfo.ChannelMode.Free_Mode)) {
                        MLog.info(TAG, "#isViewShow showSelf");
                        showSelf();
                        hideIvMicCard();
                        return;
                    }
                }

                MLog.info(TAG, "#isViewShow hideSelf");
                hideSelf();
            } else {
                // A null or empty mode list counts as free mode: the component is shown and the
                // mic state is synced to the current channel rules.
                MLog.info(TAG, "#isViewShow showSelf");
                showSelf();

                //隐藏ivMicCard
                hideIvMicCard();

                ChannelInfo currentChannelInfo = ((IChannelLinkCore)ICoreManagerBase.getChannelLinkCore()).getCurrentChannelInfo();
                // A guest in a guest-limited channel that forbids guest voice has the mic closed.
                // Everyone else only has the views refreshed to match the core's mic state.
                if(getChannelMode() == ChannelInfo.ChannelMode.Free_Mode && isChannelGuest() && currentChannelInfo != null &&  currentChannelInfo.isGuestLimited && currentChannelInfo.forbidGuestVoice){//关闭麦克
                    channelMicClose();
                }else if (getChannelMode() == ChannelInfo.ChannelMode.Free_Mode){
                    channelMicStatusShow();
                }
            }
        } else {
            MLog.info(TAG, "#isViewShow hideSelf");
            hideSelf();
        }
    }

    /*
     * 点击发言按钮
     */
    public void channelMicStatusClick() {
        // The toggle direction comes from the core's live mic state, not from the label, so a
        // stale view cannot flip the mic the wrong way.
        if (!channelCore.isOpenMic()) {
            channelMicOpen();
        } else {
            channelMicClose();
        }
    }

    private void channelMicOpen() {
        if (!checkActivityValid()) {
            return;
        }
        // The guard order decides which toast appears: guest ban first, then an admin voice ban,
        // then a missing record-audio permission, then the police check. Each failure returns
        // before openMic, so the mic stays closed.
        if (!channelCore.isOpenMic()) {
            if (channelCore.getCurrentChannelInfo().isGuestLimited && channelCore.getCurrentChannelInfo().forbidGuestVoice && isChannelGuest()) {
                com.yy.mobile.ui.widget.toast.Toast.makeText(getActivity(), getString(R.string.str_channel_cannot_speak), 0).show();
                return;
            }

            if (channelCore.getCurrentChannelLoginUserPowerInfo().disableVoice) {//被管理员禁麦
                Toast.makeText(getActivity(), getString(R.string.str_channel_andmin_cannot_speak), 0).show();
                return;
            }
            if (!MobilePhoneAccessUtils.isRecord_Audio(getActivity())) {
                SuccessAndFailToast.show(getActivity(), getResources().getString(R.string.str_perssion_tip),
                        Gravity.BOTTOM, 0, DimenConverter.dip2px(getActivity(), 50.0F), true);
                return;
            }
            if (channelCore.isChannelPOLICE()) {
                SuccessAndFailToast.show(getActivity(), getResources().getString(R.string.str_forbid_send_with_userInfo_channelPolice),
                        Gravity.BOTTOM, 0, DimenConverter.dip2px(getActivity(), 50.0F), true);
                return;
            }

            //点击了开启麦克的
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "FreeSchemaSpeakerSize");
            // The statistic event is sent before the mic is opened, so it counts every accepted
            // open request.
            channelCore.openMic();

            if(mFreedomMicPic != null && mMicTxt != null) {
                mMicTxt.setText("正在发言");
                mMicTxt.setTextColor(0xFFFFFFFF);
                //竖屏初始化
                final AnimationDrawable anim = (AnimationDrawable)getResources().getDrawable(R.drawable.mic_freedom_speak_anim);
                if(anim != null) {
                    mFreedomMicPic.setImageDrawable(anim);
                    anim.start();
                }

                //右下角
                final AnimationDrawable anim1 = (AnimationDrawable)getResources().getDrawable(R.drawable.mic_speak_anim);
                if(anim1 != null) {
                    mHorizontalAdminPic.setImageDrawable(anim1);
                    anim1.start();
                }
            }
            // The confirmation toast is shown only when the mic was closed on entry and every
            // guard passed.
            Toast.makeText(getActivity(), getString(R.string.str_channel_open_mic), 0).show();
        }
    }

    /**
     * The close toast explains why: a guest ban takes precedence over an admin ban, which takes
     * precedence over the plain "mic closed" message. If a guest is also admin-banned, only the
     * guest message appears.
     */
    private void channelMicClose() {
        MLog.info(TAG, "#channelMicClose");
        if (!checkActivityValid()) {
            return;
        }
        if (channelCore.isOpenMic()) {
            channelCore.closeMic();
            if (channelCore.getCurrentChannelInfo().isGuestLimited && channelCore.getCurrentChannelInfo().forbidGuestVoice && isChannelGuest()) {
                com.yy.mobile.ui.widget.toast.Toast.makeText(getActivity(), getString(R.string.str_channel_cannot_speak), 0).show();
            } else if (channelCore.getCurrentChannelLoginUserPowerInfo().disableVoice) {//被管理员禁麦
                Toast.makeText(getActivity(), getString(R.string.str_channel_andmin_cannot_speak), 0).show();
            } else {
                com.yy.mobile.ui.widget.toast.Toast.makeText(getActivity(), getString(R.string.str_channel_close_mic), 0).show();
            }
        }

        // The views are reset even when the mic was already closed, so this also serves to force
        // the idle appearance.
        if(mFreedomMicPic != null && mMicTxt != null) {
            mMicTxt.setText("点击发言");
            mMicTxt.setTextColor(0xFFE6E7E8);
            mFreedomMicPic.setImageResource(R.drawable.mic_un_speaking_freedom);
            //右下角
            mHorizontalAdminPic.setImageResource(R.drawable.mic_freedom_and_admin_selector);
        }
    }

    /**
     * Redraws the label and icons from the core's mic state without changing that state and
     * without showing a toast.
     */
    private void channelMicStatusShow() {
        MLog.info(TAG, "#channelMicStatusShow");
        if (channelCore.isOpenMic()) {
            if(mFreedomMicPic != null && mMicTxt != null) {
                mMicTxt.setText("正在发言");
                mMicTxt.setTextColor(0xFFFFFFFF);
                //竖屏初始化
                final AnimationDrawable anim = (AnimationDrawable)getResources().getDrawable(R.drawable.mic_freedom_speak_anim);
                if(anim != null) {
                    mFreedomMicPic.setImageDrawable(anim);
                    anim.start();
                }

                //右下角
                final AnimationDrawable anim1 = (AnimationDrawable)getResources().getDrawable(R.drawable.mic_speak_anim);
                if(anim1 != null) {
                    mHorizontalAdminPic.setImageDrawable(anim1);
                    anim1.start();
                }
            }
        } else {
            if(mFreedomMicPic != null && mMicTxt != null) {
                mMicTxt.setText("点击发言");
                mMicTxt.setTextColor(0xFFE6E7E8);
                mFreedomMicPic.setImageResource(R.drawable.mic_un_speaking_freedom);
                //右下角
                mHorizontalAdminPic.setImageResource(R.drawable.mic_freedom_and_admin_selector);
            }
        }
    }

    private boolean isChannelGuest() {
        // Guest status is checked against the current channel's topSid and subSid pair.
        return channelCore.getCurrentChannelLoginUserPowerInfo().isChannelGuest(channelCore.getCurrentChannelInfo().topSid, channelCore.getCurrentChannelInfo().subSid);
    }

    /**
     * Makes the same show/hide decision as isViewShow, but the guest voice ban is read from the
     * event's ChannelInfo rather than the core's copy. The channel mode itself still comes from
     * the core.
     */
    @BusEvent
    public void updateCurrentChannelInfo(IChannelLinkClient_updateCurrentChannelInfo_EventArgs arg) {
        ChannelInfo info = arg.getChannelInfo();
        MLog.info(TAG, "#updateCurrentChannelInfo info = %s", info);
        if (channelCore.getChannelState() == ChannelState.In_Channel &&
                getChannelMode() == ChannelInfo.ChannelMode.Free_Mode) {
            ArrayList<ChannelInfo.ChannelMode> mChannelModeList = ICoreManagerBase.getCore(IVirtualAudienceCore.class).getCurrentChannelMode();
            if (mChannelModeList != null && mChannelModeList.size() > 0) {
                for (int i = 0; i < mChannelModeList.size(); i++) {
                    if (mChannelModeList.get(i).equals(ChannelInfo.ChannelMode.Free_Mode)) {
                        MLog.info(TAG, "#updateCurrentChannelInfo showSelf");
                        showSelf();
                        hideIvMicCard();
                        return;
                    }
                }

                MLog.info(TAG, "#updateCurrentChannelInfo hideSelf");
                hideSelf();
            } else {
                MLog.info(TAG, "#updateCurrentChannelInfo showSelf");
                showSelf();

                //隐藏ivMicCard
                hideIvMicCard();

                if(getChannelMode() == ChannelInfo.ChannelMode.Free_Mode &&info != null && info.isGuestLimited && info.forbidGuestVoice && isChannelGuest()){
                    channelMicClose();
                }else if (getChannelMode() == ChannelInfo.ChannelMode.Free_Mode){
                    channelMicStatusShow();
                }
            }
        } else {
            MLog.info(TAG, "#updateCurrentChannelInfo hideSelf");
            hideSelf();
        }
    }

    /**
     * Reacts only when the ban targets the logged-in uid, turns voice off, arrives in free mode
     * and finds the mic open. Bans aimed at other users, or lifted bans, leave the mic alone.
     */
    @BusEvent(sync = true)
    public void disableVoice(IChannelVoiceClient_disableVoice_EventArgs arg) {
        MLog.info(TAG, "#disableVoice");
        arg.getTopSid();
        arg.getSubSid();
        final long uid = arg.getUid();
        final boolean disableVoice = arg.getDisableVoice();
        if (getChannelMode() == ChannelInfo.ChannelMode.Free_Mode && channelCore.isOpenMic()) {
            if (uid == LoginUtil.getUid() && disableVoice) {
                channelMicClose();
            }
        }
    }

    /**
     * Falls back to MicQueue_Mode when channel info or its mode is null, so every Free_Mode
     * comparison treats unknown state as not free.
     */
    private ChannelInfo.ChannelMode getChannelMode() {
        if (channelCore.getCurrentChannelInfo() != null && channelCore.getCurrentChannelInfo().channelMode != null) {
            return channelCore.getCurrentChannelInfo().channelMode;
        }
        return ChannelInfo.ChannelMode.MicQueue_Mode;
    }
    private EventBinder mMicFreedomComponentSniperEventBinder;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MLog.info(TAG, "#onConfigurationChanged newConfig = %s", newConfig);

        // 不显示右下角自由模式&admin
        if(mHorizontalAdminPic != null) mHorizontalAdminPic.setVisibility(View.GONE);
        // Both mic views are hidden on any configuration change; the component's own visibility is
        // left as it was.
        mFreedomMic.setVisibility(View.GONE);
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        // Only records the orientation; no view is changed here.
        this.isLandscape = isLandscape;
    }

    /**
     * Asks the component root for the audience video component and hides its mic card. Nothing
     * happens when the root or that component is absent.
     */
    private void hideIvMicCard() {
        IComponentRoot root = getRoot();
        if (root != null) {
            AudienceVideoViewFragment videoViewFragment = (AudienceVideoViewFragment) root.findComponent(AudienceVideoViewFragment.class);
            if (videoViewFragment != null) {
                videoViewFragment.hideMicCard();
            }
        }
    }

    @Override
    protected void onDestroyView() {
        super.onDestroyView();
        // Unbinding here stops bus events from reaching handlers that touch views after they are
        // torn down.
        if (mMicFreedomComponentSniperEventBinder != null) {
            mMicFreedomComponentSniperEventBinder.unBindEvent();
        }
    }
}
