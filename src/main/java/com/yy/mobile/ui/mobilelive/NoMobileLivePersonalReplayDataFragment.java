/*
 * Status page for a personal page that has neither a live show nor any replays, showing a fixed
 * default text. newInstance stores the uid and the short-video record flag in the fragment
 * arguments.
 */
package com.yy.mobile.ui.mobilelive;

import android.os.Bundle;

import com.yy.mobile.ui.common.AbsStatusFragment;

/**
 * 个人页没有开播、也没有回放时的状态页
 */
public class NoMobileLivePersonalReplayDataFragment extends AbsStatusFragment {

    /**
     * Readers of these arguments look them up by these exact key strings, so renaming a key breaks
     * them.
     */
    private static final String ARG_UID = "uid";
    private static final String ARG_SHOW_RECORD_RELEASE = "isShowShortVideoRecordRelease";

    public static NoMobileLivePersonalReplayDataFragment newInstance(long uid, boolean isShowShortVideoRecordRelease) {
        NoMobileLivePersonalReplayDataFragment fragment = new NoMobileLivePersonalReplayDataFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_UID, uid);
        bundle.putBoolean(ARG_SHOW_RECORD_RELEASE, isShowShortVideoRecordRelease);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected CharSequence defaultText() {
        return "暂无直播回放";
    }
}
