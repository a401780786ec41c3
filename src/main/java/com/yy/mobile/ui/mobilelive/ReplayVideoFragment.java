/*
 * Hosts the replay video player as a presenter-backed fragment. newInstance packs the replay URL
 * list, image URL and program id into the arguments, initVariable creates the presenter and lets
 * it parse them (or the saved state), and onActivityCreated builds the SmallVideoPlayer, hands it
 * to the presenter as both player and callback, and starts the presenter's current URL. Lifecycle
 * callbacks are forwarded to the presenter, which in turn calls the layout, visibility and
 * background methods here as its view. Player control methods delegate to mSmallVideoPlayer, so
 * they are only usable after onActivityCreated.
 */
package com.yy.mobile.ui.mobilelive;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.yy.mobile.base.ui.BasePresenterComponent;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.player.vod.SmallVideoPlayer;
import com.yy.mobile.sdkwrapper.yylive.utils.ConstantsWrapper;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSize;
import com.yy.mobile.ui.mobilelive.replay.ReplayVideoComponentProxy;
import com.yy.mobile.ui.mobilelive.replay.bean.ReplayUrlInfo;
import com.yy.mobile.ui.mobilelive.replay.bean.event.ReplayVideoFragment_VideoAreaClick_EventArgs;
import com.yy.mobile.ui.mobilelive.replay.business.ReplayVideoComponentContract;
import com.yy.mobile.ui.mobilelive.replay.business.ReplayVideoComponentPresenter;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.mobilelive.IMobileLiveReplayCore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 移动直播 视频组件
 * MobileLive video component.
 */
public class ReplayVideoFragment extends BasePresenterComponent<ReplayVideoComponentPresenter>
        implements ReplayVideoComponentContract.IView, ReplayVideoComponentProxy {

    private static final String TAG = "ReplayVideoFragmentNew";

    private LinearLayout mVideoLinearLayout;
    private ReplayTouchPlayerRelativeLayout mReplayVideo;
    private RelativeLayout mLoadingView;
    private RelativeLayout mVideoRoot;
    /**
     * Set by casting the host activity in initVariable, so the fragment must be attached to a
     * MobileLiveReplayActivity or that cast throws.
     */
    private MobileLiveReplayActivity mContext;
    /**
     * Stays null until onActivityCreated; getPlayStatus, resumePlayer, pausePlayer, seekTo,
     * takeSnapshot and resumeOrPause all dereference it without a check.
     */
    public SmallVideoPlayer mSmallVideoPlayer;

    public static ReplayVideoFragment newInstance(List<Map<String, String>> data, String imgurl, String progamId) {
        ReplayVideoFragment replayVideoComponent = new ReplayVideoFragment();
        Bundle bundle = new Bundle();
        // Raw cast: the caller's list must actually be an ArrayList instance or this line throws.
        bundle.putParcelableArrayList("param_video_url", (ArrayList) data);
        bundle.putString("param_img_url", imgurl);
        bundle.putString("param_progame_id", progamId);
        replayVideoComponent.setArguments(bundle);
        return replayVideoComponent;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_replay_video;
    }

    @Override
    public void initVariable(Bundle savedInstanceState) {
        mContext = (MobileLiveReplayActivity) getActivity();
        mPresenter = new ReplayVideoComponentPresenter(mContext);
        mPresenter.attachView(this);
        // After recreation the saved bundle wins over the original arguments, so the presenter
        // reads back what it wrote in onSaveInstanceState.
        mPresenter.parseBundleInfo(savedInstanceState == null ? getArguments() : savedInstanceState);
        // A missing live core is only logged; initialisation continues without initLastTime.
        if (CoreFactory.getCore(IMobileLiveCore.class) != null) {
            CoreFactory.getCore(IMobileLiveCore.class).initLastTime();
        } else {
            MLog.error(TAG, "CoreFactory.getCore(IMobileLiveCore.class) = null");
        }
    }

    @Override
    public void initViewAndData() {
        mVideoLinearLayout = f(R.id.video_textureView);
        mVideoRoot = f(R.id.video_root);
        mReplayVideo = f(R.id.replay_video_root);
        mLoadingView = f(R.id.loading_container);
        mLoadingView.setVisibility(View.GONE);
        // Forces the replay container to fill its parent with zero margins, whatever the layout
        // file sets.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);
        mReplayVideo.setLayoutParams(params);

    }

    @Override
    public void initListener() {
    }

    /**
     * 更新视频区域的点击事件
     */
    @Override
    public void updateVideoAreaClickListener() {
        if (mReplayVideo != null) {
            // Each call replaces any earlier listener; a tap is not handled here but posted on the
            // plugin bus for subscribers elsewhere.
            mReplayVideo.setClickListener(new ReplayTouchPlayerRelativeLayout.ClickListener() {
                @Override
                public void onClick() {
                    PluginBus.INSTANCE.get().post(new ReplayVideoFragment_VideoAreaClick_EventArgs());
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenter != null) {
            // The presenter writes into the same bundle that initVariable later hands back to
            // parseBundleInfo.
            mPresenter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on mContext and mVideoLinearLayout having already been set by initVariable and
        // initViewAndData.
        mSmallVideoPlayer = new SmallVideoPlayer(mContext);
        // Only when the stored anchor platform string is exactly "PC" is the decode type set to 0;
        // an unset value defaults to "PHONE" and keeps the player's own default.
        if (CommonPref.instance().getString("AnchorPlatformStr",
                "PHONE").equals("PC")) {
            mSmallVideoPlayer.setDecodeType(0);
        }
        mPresenter.setPlayer(mSmallVideoPlayer);
        // Playback events from the player are routed to the presenter, not to this fragment.
        mSmallVideoPlayer.setPlayerCallback(mPresenter);
        mVideoLinearLayout.addView(mSmallVideoPlayer);
        mSmallVideoPlayer.setScaleMode(ConstantsWrapper.ScaleMode.AspectFit);
        // Playback starts immediately with whatever URL the presenter currently selects.
        mSmallVideoPlayer.play(mPresenter.getCurrentReplayUrlInfo());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MLog.info(TAG, "onConfigurationChanged:" + newConfig.orientation);
        if (checkActivityValid()) {
            // Only landscape passes true; any other orientation is treated as portrait.
            mPresenter.setOrientationMode(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public boolean isLandScape() {
        if (checkActivityValid()) {
            // Reports portrait (false) whenever the activity is not valid.
            return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
        return false;
    }

    @Override
    public void fixedVideoLayout(MediaVideoViewSize mediaVideoViewSize, boolean isPortrait) {
        if (checkActivityValid()) {
            if (mVideoRoot != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideoRoot.getLayoutParams();
                layoutParams.width = mediaVideoViewSize.screenWidth;
                layoutParams.height = mediaVideoViewSize.videoHeight;

                MLog.info(TAG, "[fixedVideoLayout] mediaVideoViewSize=" +
                        mediaVideoViewSize.screenWidth + " x " + mediaVideoViewSize.videoHeight);
                if (isPortrait) {
                    if (Build.VERSION.SDK_INT >= 17) {
                        layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                    }
                    layoutParams.setMargins(0, DensityUtil.dip2px(getActivity(), 80), 0, 0);
                } else {
                    layoutParams.setMargins(0, 0, 0, 0);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                }

                mVideoRoot.setLayoutParams(layoutParams);
                mVideoRoot.requestLayout();
            }

            // Runs even when mVideoRoot is null, so the sizes are logged whether or not they were
            // applied.
            MLog.info(TAG, "fixedVideoLayout isLandScape = " + isLandScape()
                    + " screenWidth = " + mediaVideoViewSize.screenWidth
                    + " videoHeight = " + mediaVideoViewSize.videoHeight);

        } else {
            MLog.info(TAG, "fixedVideoLayout is not checkActivityValid");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MLog.info(TAG, "onPause");
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MLog.info(TAG, "onResume");
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        MLog.info(TAG, "onStop");
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.info(TAG, "onDestroy");
        // The replay core is cleared before the presenter is destroyed.
        if (ICoreManagerBase.getCore(IMobileLiveReplayCore.class) != null) {
            ICoreManagerBase.getCore(IMobileLiveReplayCore.class).clear();
        }
        if (mPresenter != null) {
            mPresenter.onDestory();
        }
    }

    @Override
    public void finish() {
        // Closing is delayed by 800 ms, so validity and the activity are checked again when the
        // runnable fires, since the fragment may have been detached meanwhile.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (checkActivityValid() && getActivity() != null) {
                    getActivity().finish();
                }
            }
        }, 800);
    }

    @Override
    public boolean checkActivityValid() {
        // Only delegates to the base class, exposing its check through the view interface.
        return super.checkActivityValid();
    }

    @Override
    public void setVisibility(int visibility, int... viewIds) {
        for (int id : viewIds) {
            // Ids not found in the view are skipped, and views already at the requested visibility
            // are left untouched.
            if (f(id) != null && f(id).getVisibility() != visibility) {
                f(id).setVisibility(visibility);
            }
        }
    }

    @Override
    public void setRootViewBackgroundResource() {
        if (!checkActivityValid()) {
            return;
        }
        // Any failure while setting the drawable is logged and swallowed.
        try {
            if (isLandScape()) {
                mReplayVideo.setBackgroundResource(R.drawable.mediavideo_basic_bg_horizontal);
            } else {
                mReplayVideo.setBackgroundResource(R.drawable.mediavideo_basic_bg_vertical);
            }
        } catch (Throwable throwable) {
            MLog.error(TAG, throwable);
        }
    }

    @Override
    public ReplayUrlInfo getReplayUrlInfo() {
        return mPresenter.getCurrentReplayUrlInfo();
    }

    @Override
    public int getPlayStatus() {
        return mSmallVideoPlayer.mPlayStatus;
    }

    @Override
    public void resumePlayer(boolean cancelloading) {
        mSmallVideoPlayer.resumePlayer(cancelloading);
    }

    @Override
    public void pausePlayer(boolean cancelloading) {
        mSmallVideoPlayer.pausePlayer(cancelloading);
    }

    @Override
    public void seekTo(int msec) {
        mSmallVideoPlayer.seekTo(msec);
    }

    @Override
    public boolean takeSnapshot(String path) {
        return mSmallVideoPlayer.takeSnapshot(path);
    }

    @Override
    public void resumeOrPause(boolean cancelloading) {
        mSmallVideoPlayer.resumeOrPause(cancelloading);
    }

    @Override
    public void changeVideoSize(LinearLayout view, int height, int width, int left, int top, int right, int bottom, int gravity) {
        if (view == null) {
           return;
        }
        // The view's parent must be a LinearLayout, otherwise this cast fails.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();

        if (layoutParams == null) {
            return;
        }

        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.setMargins(left, top, right, bottom);

        // Passing -1 keeps the view's current gravity.
        if (gravity != -1) {
            layoutParams.gravity = gravity;
        }

        view.setLayoutParams(layoutParams);
        view.requestLayout();
    }
}
