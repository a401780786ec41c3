/*
 * Shows an admin-mode microphone control and toggles the current user's channel mic through the
 * channel link core. Views are inflated in onCreateView, and the row and the horizontal icon share
 * one click listener. Bus events bound in onViewCreated and released in onDestroyView keep
 * visibility and clickability in step with channel mode, login state and admin role. A click must
 * pass network, mode and login checks before channelMicStatusClick picks open or close from the
 * core's live mic state. Both isCanSpeaker variants show or hide the whole component as a side
 * effect of deciding whether the user may speak.
 */
package com.yy.mobile.ui.mic;

import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IChannelModeClient_notifyCurrentChannelMode_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelRolesChange_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.utils.MobilePhoneAccessUtils;
import com.yy.mobile.ui.widget.SuccessAndFailToast;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.mic.uicore.IVirtualAudienceCore;

import java.util.ArrayList;

/**
 * @Description:  话筒（管理员）
 */
public class MicAdminComponent extends Component {


    /**
     * Fetched in onCreate; every method that reads mic state or channel info goes through it, so
     * none of them may run before onCreate.
     */
    private IChannelLinkCore channelCore;
    /**
     * Row holding the icon and label; it uses the same listener as the horizontal icon.
     */
    private LinearLayout mAdminMic;
    private ImageView mAdminMicPic;
    private TextView mMicTxt;
    private ImageView mHorizontalAdminPic;
    private View rootView;
    /**
     * Read from the resource configuration once a host activity exists, and overwritten by
     * onOrientationChanged.
     */
    protected boolean isLandscape;

    public static MicAdminComponent newInstance() {
        MicAdminComponent component = new MicAdminComponent();
        return component;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("MicAdminComponent", "onCreate");
        }
        // Cached once so that later handlers all talk to the same core instance.
        channelCore = ICoreManagerBase.getChannelLinkCore();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("MicAdminComponent", "onCreateView");
        }
        // Inflated without attaching, because the returned view is attached by the fragment host.
        rootView = inflater.inflate(R.layout.fragment_basic_mic_host, container, false);
        mAdminMic = (LinearLayout) rootView.findViewById(R.id.llt_imc);
        mAdminMicPic = (ImageView) rootView.findViewById(R.id.mic_pic);
        mMicTxt = (TextView) rootView.findViewById(R.id.right_mic_txt);
        mHorizontalAdminPic = (ImageView) rootView.findViewById(R.id.horizontal_mic_pic);

        mAdminMic.setOnClickListener(mImcClickListener);
        mHorizontalAdminPic.setOnClickListener(mImcClickListener);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The binder is created lazily and reused if the view is recreated; it is released in
        // onDestroyView.
        if (mMicAdminComponentSniperEventBinder == null) {
            mMicAdminComponentSniperEventBinder = new MicAdminComponent$$EventBinder();
        }
        mMicAdminComponentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);


        // Called for its side effect of showing or hiding the component for the current mode and
        // role; the boolean result is discarded.
        isCanSpeaker();
        // getResources needs a host activity, so orientation is read only while one is attached.
        if(getActivity()!=null){
            isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(getActivity()!=null){
            isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
    }

    private View.OnClickListener mImcClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each check returns early, so a click with no network, outside admin mode or before
            // login never reaches the core.
            if (!checkNetToast()) {
                return;
            }
            // getChannelMode falls back to MicQueue_Mode when no channel info exists yet, so
            // clicks made before channel info arrives are ignored.
            if (getChannelMode() != ChannelInfo.ChannelMode.ADMIN_Mode) {
                return;
            }
            if (!isLogined()) {
                // A guest gets the login dialog instead of a mic toggle.
                CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(MicAdminComponent.this.getActivity());
            } else {
                channelMicStatusClick();
            }
        }
    };

    /**
     * The branch follows the core's mic state, not the label, so a stale label cannot cause
     * opening twice or closing a closed mic.
     */
    public void channelMicStatusClick() {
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
        // Re-checked because channelMicStatusClick is public and the state may change between
        // calls.
        if (!channelCore.isOpenMic()) {
            // Without the record-audio permission, a toast placed 50dp above the bottom is shown
            // and the mic stays closed.
            if (!MobilePhoneAccessUtils.isRecord_Audio(getActivity())) {
                SuccessAndFailToast.show(getActivity(), getResources().getString(R.string.str_perssion_tip), Gravity.BOTTOM, 0, DimenConverter.dip2px(getActivity(), 50), true);
                return;
            }
            // The channel-police state blocks speaking with its own toast and the same placement.
            if (channelCore.isChannelPOLICE()) {
                SuccessAndFailToast.show(getActivity(), getResources().getString(R.string.str_forbid_send_with_userInfo_channelPolice), Gravity.BOTTOM, 0, DimenConverter.dip2px(getActivity(), 50), true);
                return;
            }
            // The core is opened before any repaint, so the UI only claims speaking after the
            // request is made; the repaint is skipped if the views were never inflated.
            channelCore.openMic();
            if (mAdminMicPic != null && mMicTxt != null) {
                mMicTxt.setText("正在发言");
                mMicTxt.setTextColor(0xffffffff);
                AnimationDrawable adMusicpic = (AnimationDrawable) getResources().getDrawable(R.drawable.mic_freedom_speak_anim);
                if (adMusicpic != null) {
                    mAdminMicPic.setImageDrawable(adMusicpic);
                    // The animation is started only after it is set on the view so that the
                    // visible drawable is the one running.
                    adMusicpic.start();
                }

                AnimationDrawable mHorizontalmusicpic = (AnimationDrawable) getResources().getDrawable(R.drawable.mic_speak_anim);
                if (mHorizontalmusicpic != null) {
                    mHorizontalAdminPic.setImageDrawable(mHorizontalmusicpic);
                    mHorizontalmusicpic.start();
                }
            }
            // The success toast is shown even when the views were null, because the core state
            // already changed.
            Toast.makeText(getActivity(), getString(R.string.str_channel_open_mic), 0).show();
        }
    }

    private void channelMicClose() {
        if (!checkActivityValid()) {
            return;
        }
        MLog.debug("MicAdminComponent", "channelMicClose: isOpenMic=" + channelCore.isOpenMic());
        // The core is closed and the toast shown only if the mic was open, but the UI reset below
        // always runs, so role handlers can use this as a plain reset.
        if (channelCore.isOpenMic()) {
            channelCore.closeMic();
            Toast.makeText(getActivity(), getString(R.string.str_channel_close_mic), 0).show();
        }
        if (mAdminMicPic != null && mMicTxt != null) {
            mMicTxt.setText("点击发言");
            // The idle label uses a light grey (0xffe6e7e8) against the white of the speaking
            // state.
            mMicTxt.setTextColor(0xffe6e7e8);
            mAdminMicPic.setImageResource(R.drawable.mic_un_speaking_freedom);
            mHorizontalAdminPic.setImageResource(R.drawable.mic_freedom_and_admin_selector);
        }
    }

    /**
     * 显示状态
     */
    private void channelMicStatusShow() {
        // Repaints from the core's state without opening or closing the mic; the two branches
        // match the repaint code in channelMicOpen and channelMicClose.
        if (channelCore.isOpenMic()) {
            if (mAdminMicPic != null && mMicTxt != null) {
                mMicTxt.setText("正在发言");
                mMicTxt.setTextColor(0xffffffff);
                AnimationDrawable adMusicpic = (AnimationDrawable) getResources().getDrawable(R.drawable.mic_freedom_speak_anim);
                if (adMusicpic != null) {
                    mAdminMicPic.setImageDrawable(adMusicpic);
                    adMusicpic.start();
                }
                AnimationDrawable mHorizontalmusicpic = (AnimationDrawable) getResources().getDrawable(R.drawable.mic_speak_anim);
                if (mHorizontalmusicpic != null) {
                    mHorizontalAdminPic.setImageDrawable(mHorizontalmusicpic);
                    mHorizontalmusicpic.start();
                }
            }
        } else {
            if (mAdminMicPic != null && mMicTxt != null) {
                mMicTxt.setText("点击发言");
                mMicTxt.setTextColor(0xffe6e7e8);
                mAdminMicPic.setImageResource(R.drawable.mic_un_speaking_freedom);
                mHorizontalAdminPic.setImageResource(R.drawable.mic_freedom_and_admin_selector);
            }
        }
    }

    @BusEvent(sync = true)
    public void onChannelCurrentLoginRolers(IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs busEventArgs) {
        busEventArgs.getChannelInfo();
        busEventArgs.getChannelLoginUserPowerInfo();
        busEventArgs.getIsRequest();
        // Reacts only while inside a channel in admin mode; elsewhere the listener is left as it
        // is.
        if(channelCore.getChannelState() == ChannelState.In_Channel && getChannelMode() == ChannelInfo.ChannelMode.ADMIN_Mode) {
            // If speaking is allowed, the icon gets the click listener; otherwise it is detached
            // and the mic is closed, so a user who lost the right stops speaking.
            if (isCanSpeaker())
                mAdminMicPic.setOnClickListener(mImcClickListener);
            else {
                mAdminMicPic.setOnClickListener(null);
                channelMicClose();
            }
        }


    }

    /**
     * 改变频道信息
     *
     * @param busEventArgs busEventArgs
     */
    @BusEvent
    public void updateCurrentChannelInfo(IChannelLinkClient_updateCurrentChannelInfo_EventArgs busEventArgs) {
        // The event's info is only logged; the decision re-reads state from channelCore.
        ChannelInfo info = busEventArgs.getChannelInfo();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("dexian", "updateCurrentChannelInfo  info = " + (info == null ? "" : info.toString()));
        }
        // Unlike the role event, this does not close the mic when speaking becomes disallowed; it
        // only detaches the listener.
        if(channelCore.getChannelState() == ChannelState.In_Channel){
            if (isCanSpeaker())
                mAdminMicPic.setOnClickListener(mImcClickListener);
            else mAdminMicPic.setOnClickListener(null);
        }
    }

    private boolean isCanSpeaker() {
        // Speaking needs admin mode, login and admin power for the current topSid/subSid. The
        // virtual audience mode list then decides: for example, [X, ADMIN_Mode] gives show and
        // true, [X] gives hide and false, and an empty or null list gives show and true.
        if (getChannelMode() == ChannelInfo.ChannelMode.ADMIN_Mode && isLogined()) {
            boolean isAdmin = channelCore.getCurrentChannelLoginUserPowerInfo().isChannelAdmin(channelCore.getCurrentChannelInfo().topSid,channelCore.getCurrentChannelInfo().subSid);

            if (isAdmin) {
                IVirtualAudienceCore iCoreClient = ICoreManagerBase.getCore(IVirtualAudienceCore.class);
                ArrayList<ChannelInfo.ChannelMode> mChannelModeList = iCoreClient.getCurrentChannelMode();
                if (mChannelModeList != null && mChannelModeList.size() > 0) {
                    for (int i = 0; i < mChannelModeList.size(); i++) {
                        if (mChannelModeList.get(i).equals(ChannelInfo.ChannelMode.ADMIN_Mode)) {
                            showSelf();
                            return true;
                        }
                    }
                    hideSelf();
                    return false;
                } else {
                    showSelf();
                    return true;
                }
            }
        }
        // Falling through (not admin mode, not logged in or not an admin) always hides the
        // component.
        hideSelf();
        return false;
    }

    /**
     * 显示哪个麦
     *
     * @param event event
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void notifyCurrentChannelMode(IChannelModeClient_notifyCurrentChannelMode_EventArgs event) {
        // For a list containing ADMIN_Mode the component is shown, and for a non-empty list
        // without it the component is hidden; an empty or null list leaves visibility unchanged,
        // unlike isCanSpeaker, which shows in that case.
        ArrayList<ChannelInfo.ChannelMode> channelModeList = event.mChannelModeList;
        if (channelModeList != null && channelModeList.size() > 0) {
            for (int i = 0; i < channelModeList.size(); i++) {
                if (channelModeList.get(i).equals(ChannelInfo.ChannelMode.ADMIN_Mode)) {
                    showSelf();
                    return;
                }
            }
            hideSelf();
        }
    }


    public ChannelInfo.ChannelMode getChannelMode() {

        // Falls back to MicQueue_Mode when there is no channel info or no mode, so every
        // admin-mode check fails until a mode is known.
        if (channelCore.getCurrentChannelInfo() != null && channelCore.getCurrentChannelInfo().channelMode != null) {
            return channelCore.getCurrentChannelInfo().channelMode;
        } else {
            return ChannelInfo.ChannelMode.MicQueue_Mode;
        }
    }


    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        // Keeps the flag current after rotations that happen after creation.
        this.isLandscape = isLandscape;
    }

    /**
     * Holds the generated binder between onViewCreated and onDestroyView.
     */
    private EventBinder mMicAdminComponentSniperEventBinder;

    /**
     * "管理员"
     */
    private boolean isAdminModeManager(int channelAdministratorLevel) {
        boolean isAdminMode = getChannelMode() == ChannelInfo.ChannelMode.ADMIN_Mode;
        MLog.info("MicAdminComponent", "#isAdminMode = %s, role = %d", isAdminMode, channelAdministratorLevel);
        // Level 150 or above counts as a manager: with admin mode active, 150 gives true and 149
        // gives false.
        boolean isChannelManager = channelAdministratorLevel >= 150;
        return isAdminMode && isChannelManager;
    }


    @BusEvent(sync = true)
    public void onChannelRolesChange(IChannelLinkClient_onChannelRolesChange_EventArgs busEventArgs) {


        // A null event or role keeps role 0 and uid 0, and role 0 is below the manager threshold
        // of 150.
        int role = 0;
        long mUid = 0;
        if(busEventArgs!= null && busEventArgs.getRole() != null){
            role = busEventArgs.getRole().role;
            mUid = busEventArgs.getUid();
        }
        // Only role changes for the logged-in user affect this view; for example, a change for
        // another uid is logged and ignored.
        boolean isCurrentUid = mUid == LoginUtil.getUid();
        MLog.info("MicAdminComponent", "#onChannelRolesChange role = %d, isCurrentUid = %s", role, isCurrentUid);
        // Only applies inside a channel in admin mode, matching onChannelCurrentLoginRolers.
        if(channelCore.getChannelState() == ChannelState.In_Channel && getChannelMode() == ChannelInfo.ChannelMode.ADMIN_Mode && isCurrentUid){
            isViewShowByRolesChange(isAdminModeManager(role));
        }
    }

    private void isViewShowByRolesChange(boolean isAdminModeManager){
        // Same outcome as onChannelCurrentLoginRolers: attach the listener, or detach it and reset
        // the mic.
        if (isCanSpeaker(isAdminModeManager))
            mAdminMicPic.setOnClickListener(mImcClickListener);
        else {
            mAdminMicPic.setOnClickListener(null);
            channelMicClose();
        }
    }
    /**
     * Mirrors isCanSpeaker(), but admin status comes from the caller's role check instead of the
     * core's power info, so a role event can take effect from the event's own role.
     */
    private boolean isCanSpeaker(boolean isAdminModeManager) {
        if (getChannelMode() == ChannelInfo.ChannelMode.ADMIN_Mode && isLogined()) {

            if (isAdminModeManager) {
                IVirtualAudienceCore iCoreClient = ICoreManagerBase.getCore(IVirtualAudienceCore.class);
                ArrayList<ChannelInfo.ChannelMode> mChannelModeList = iCoreClient.getCurrentChannelMode();
                if (mChannelModeList != null && mChannelModeList.size() > 0) {
                    for (int i = 0; i < mChannelModeList.size(); i++) {
                        if (mChannelModeList.get(i).equals(ChannelInfo.ChannelMode.ADMIN_Mode)) {
                            showSelf();
                            return true;
                        }
                    }
                    hideSelf();
                    return false;
                } else {
                    showSelf();
                    return true;
                }
            }
        }
        hideSelf();
        return false;
    }

    @Override
    protected void onDestroyView() {
        super.onDestroyView();
        // Unbinding here stops bus events from reaching a component whose views are gone; the
        // binder is kept for reuse if the view is recreated.
        if(mMicAdminComponentSniperEventBinder != null){
            mMicAdminComponentSniperEventBinder.unBindEvent();
        }
    }


}
