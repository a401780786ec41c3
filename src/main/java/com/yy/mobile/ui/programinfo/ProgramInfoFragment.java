/*
 * Configures a program-info fragment from its arguments and picks the nickname placeholder to
 * show. Each factory stores either a uid or a clear-data flag, and onCreateAbstract reads both
 * back with defaults: clear data true, uid 0. So newInstance(42L) yields clear data true and uid
 * 42, while newInstance(false) yields uid 0. In live-room usage the uid is refreshed from
 * getUidAbstract before it is used. A uid of 0 means no anchor: the "has not anchor" text is shown
 * and hideUpdateFollow returns true.
 */
package com.yy.mobile.ui.programinfo;

import android.os.Bundle;
import android.view.View;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.CoreError;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.user.UserInfo;

public class ProgramInfoFragment extends BaseProgramInfoFragment {

    /**
     * No arguments are set, so onCreateAbstract takes the else branch and ends with clear data
     * true and uid 0.
     */
    public static ProgramInfoFragment newInstance() {
        return new ProgramInfoFragment();
    }

    public static ProgramInfoFragment newInstance(long uid) {
        Bundle bundle = new Bundle();
        bundle.putLong("extra_uid", uid);
        ProgramInfoFragment fragment = new ProgramInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ProgramInfoFragment newInstance(boolean isNeedClearData) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_NEED_CLEAR_DATA", isNeedClearData);
        ProgramInfoFragment fragment = new ProgramInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreateAbstract(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Missing keys fall back to the same values as the no-arguments branch, so both paths
            // agree.
            isNeedClearData = getArguments().getBoolean("IS_NEED_CLEAR_DATA", true);
            mUid = getArguments().getLong("extra_uid", 0);
        } else {
            isNeedClearData = true;
            mUid = 0;
        }
    }

    @Override
    public boolean requestSubscribeActionAbstract() {
        return true;
    }

    @Override
    public void onCreateViewAbstract(View view) {
        // The live-room uid overrides the one from the arguments, so a fragment built with
        // newInstance(0) can still show the loading nickname.
        if (isLiveRoomUsage()) {
            mUid = getUidAbstract();
        }
        if (mUid != 0) {
            onSetNickName(mContext.getString(R.string.str_default_loading_nick));
        } else {
            onSetNickName(getResources().getString(R.string.live_has_not_anchor));
        }
    }

    @Override
    public void noRepeatClickAbstract() {
    }

    @Override
    public void leaveCurrentChannelAbstract(ChannelInfo channelInfo) {

    }

    @Override
    public void onJoinChannelSuccessAbstract(ChannelInfo channelInfo) {

    }

    @Override
    public boolean onShowUnNeedNobleAbstract() {

        return showNoble;
    }

    @Override
    public boolean hideUpdateFollow() {
        // The uid is refreshed only when channelLinkCore is non-null; otherwise the uid kept from
        // onCreateAbstract or onCreateViewAbstract decides the result.
        if (channelLinkCore != null && isLiveRoomUsage()) {
            mUid = getUidAbstract();
        }
        return mUid == 0;
    }

    @Override
    public void setOnRequestDetailUserInfo(long uid, UserInfo userInfo, boolean isLocalData, CoreError error) {
        setUserInfo(userInfo);
    }

}
