/*
 * Presenter for the replay video screen: it turns the activity bundle into an ordered list of
 * replay URL entries, plays them one after another through SmallVideoPlayer, and reacts to that
 * player's callbacks. Loading, playing, pause and error callbacks set the core play state, toggle
 * the loading container and post bus events. A finished entry starts the next, and the last one
 * leads to the leave screen. The shared state is mCurrentReplayUrlInfo, the index of the next
 * entry, stopPlayTime (the resume position) and widthHeightRatio (used for layout). setPlayer and
 * the bound view must be in place before parseBundleInfo, because that method dereferences mView
 * without a null check.
 */
package com.yy.mobile.ui.mobilelive.replay.business;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager.LayoutParams;

import com.yy.mobile.RxBus;
import com.yy.mobile.base.mvp.presenter.BindPresenter;
import com.yy.mobile.channel.core.AbsChannelControllerCore;
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayNormalEnd_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayPause_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayPlaying_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayTimeChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayVideoSize_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.player.vod.PlayerCallback;
import com.yy.mobile.sdkwrapper.player.vod.SmallVideoPlayer;
import com.yy.mobile.ui.LiveNavigationUtils;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSize;
import com.yy.mobile.ui.mobilelive.MobileLiveReplayActivity;
import com.yy.mobile.ui.mobilelive.replay.ReplayLeaveInfo;
import com.yy.mobile.ui.mobilelive.replay.bean.ReplayUrlInfo;
import com.yy.mobile.ui.mobilelive.replay.bean.event.HideLoadingViewEvent;
import com.yy.mobile.ui.mobilelive.replay.bean.event.ReplayVideoFragment_UpdateEventArgs;
import com.yy.mobile.ui.mobilelive.replay.util.ReplayUtil;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.mobilelive.IMobileLiveReplayCore;
import com.yyproto.utils.FP;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts both as the MVP presenter for the replay view and as the PlayerCallback registered on the
 * player, so the player's events come back into the methods below.
 */
public class ReplayVideoComponentPresenter extends BindPresenter<ReplayVideoComponentContract.IView> implements
        ReplayVideoComponentContract.Presenter, PlayerCallback {

    private static final String TAG = "ReplayVideoComponentPresenter";

    private MobileLiveReplayActivity mContext;
    /**
     * Raw map entries exactly as read from the bundle; onSaveInstanceState writes this list back
     * unchanged so a restore can parse it again.
     */
    private List<Map<String, String>> mReplayUrlList = new ArrayList<>(); //以前的地址集合
    /**
     * Parsed form of mReplayUrlList, played in list order; stays null if parsing never ran or
     * failed.
     */
    private List<ReplayUrlInfo> mReplayUrlInfos; //新的地址集合
    /**
     * Starts at 0; parseBundleInfo and onPlayEnd read the entry here and then increment, so it is
     * always one past the entry now playing.
     */
    private int currentReplayUrlIndex; //mReplayUrlInfos的下次要播放的index

    private ReplayUrlInfo mCurrentReplayUrlInfo = new ReplayUrlInfo();
    private SmallVideoPlayer mSmallVideoPlayer;
    /**
     * Latest cache position from onCacheUpdate, forwarded with every progress event.
     */
    int cacheProgress;
    /**
     * Video width divided by height, 0 until onPlayVideoSize reports a size.
     */
    private float widthHeightRatio = 0f;
    /**
     * Position to seek to when playback next starts; kept current by onProgressUpdate and onStop,
     * and cleared after it is used or when an entry ends.
     */
    private long stopPlayTime = 0;
    public void setPlayer(SmallVideoPlayer smallVideoPlayer){
        mSmallVideoPlayer = smallVideoPlayer;

    }

    public ReplayVideoComponentPresenter(MobileLiveReplayActivity replayActivity) {
        mContext = replayActivity;
    }

    public ReplayUrlInfo getCurrentReplayUrlInfo() {
        return mCurrentReplayUrlInfo;
    }

    /**
     * Each failure path (null bundle, empty URL list, nothing parsed) logs and finishes the view
     * instead of leaving an empty player.
     */
    public void parseBundleInfo(Bundle replayInfoBundle) {
        if (replayInfoBundle != null) {
            // Retrieve the video url
            mReplayUrlList = (List) replayInfoBundle.getParcelableArrayList("param_video_url");
            mCurrentReplayUrlInfo.programId = replayInfoBundle.getString("param_progame_id");
            mCurrentReplayUrlInfo.loadingBackgroundImgUrl = replayInfoBundle.getString("param_img_url");
            MLog.info(TAG, "onCreate video url mReplayUrlList=" + mReplayUrlList + " progameID=" + mCurrentReplayUrlInfo.programId
                    + " mLoadingBackgroundImgUrl" + mCurrentReplayUrlInfo.loadingBackgroundImgUrl);
            if (!FP.empty(mReplayUrlList)) {
                mReplayUrlInfos = ReplayUtil.parseReplayMapToList(mReplayUrlList, mCurrentReplayUrlInfo.programId);
                if (mReplayUrlInfos != null && mReplayUrlInfos.size() > 0) {
                    //开始播放
                    mCurrentReplayUrlInfo = mReplayUrlInfos.get(currentReplayUrlIndex++);
                    // The list entry replaces the object that held the image URL read above, so
                    // the URL is set again on the new current entry.
                    mCurrentReplayUrlInfo.loadingBackgroundImgUrl = replayInfoBundle.getString("param_img_url");
                    if (mCurrentReplayUrlInfo.isVRPlay){
                        mView.updateVideoAreaClickListener();
                    }
                    // Tells the replay fragment that the current entry changed so it can refresh
                    // from getCurrentReplayUrlInfo.
                    PluginBus.INSTANCE.get().post(new ReplayVideoFragment_UpdateEventArgs());
                } else {
                    MLog.error(TAG, "[parseBundleInfo] data error");
                    mView.finish();
                }

            } else {
                MLog.error(TAG, "[parseBundleInfo] mReplayUrlList == null");
                mView.finish();
            }
        } else {
            MLog.error(TAG, "[parseBundleInfo] replayInfoBundle == null");
            mView.finish();
        }
    }

    /**
     * Fits the video to the screen by widthHeightRatio; the screenWidth field here carries the
     * chosen video width.
     */
    public void setOrientationMode(boolean isLandscape) {
        MediaVideoViewSize videoLayoutParamsGroup = new MediaVideoViewSize();
        if (isLandscape) {
            //横屏
            DisplayMetrics dm = new DisplayMetrics();
            mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            // Example, landscape on 1920x1080 (screen ratio 1.78): a 4:3 video (1.33) fills the
            // height, 1080, giving width 1440; a 2.0 video fills the width, 1920, giving height
            // 960.
            if (widthHeightRatio < (float) screenWidth / (float) screenHeight) {
                MLog.info(TAG, "height is the screen height");
                videoLayoutParamsGroup.videoHeight = dm.heightPixels;
                videoLayoutParamsGroup.screenWidth = (int) (videoLayoutParamsGroup.videoHeight * widthHeightRatio);
            } else {
                MLog.info(TAG, "width is the screen height");
                videoLayoutParamsGroup.screenWidth = dm.widthPixels;
                videoLayoutParamsGroup.videoHeight = (int) (videoLayoutParamsGroup.screenWidth / widthHeightRatio);
            }
            mView.fixedVideoLayout(videoLayoutParamsGroup,false);
            // Landscape hides the status bar; the portrait branch clears the same flag again.
            mContext.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        } else {
            //竖屏
            videoLayoutParamsGroup.screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            // Example, portrait width 1080 with a 16:9 video: height 1080 / 1.78 = 607, laid out
            // with the fixed flag true.
            videoLayoutParamsGroup.videoHeight = (int) (videoLayoutParamsGroup.screenWidth / widthHeightRatio);
            // Videos at least as wide as tall keep the computed height; taller ones take the whole
            // screen size instead.
            if (widthHeightRatio >= 1.0) {
                mView.fixedVideoLayout(videoLayoutParamsGroup,true);
            } else {
                // portrait and widthHeightRatio < 1: the video is taller than wide, fill the screen
                videoLayoutParamsGroup.videoHeight = mContext.getResources().getDisplayMetrics().heightPixels;
                videoLayoutParamsGroup.screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
                mView.fixedVideoLayout(videoLayoutParamsGroup,false);
            }
            mContext.getWindow().clearFlags(LayoutParams.FLAG_FULLSCREEN);
        }

        mView.setRootViewBackgroundResource();

        // Publishes the chosen size so other replay components can align with the video area.
        RxBus.getDefault().post(new IMobileLiveReplayClient_onReplayVideoSize_EventArgs(videoLayoutParamsGroup));
    }

    public void onPause() {
        if(mSmallVideoPlayer!= null){
            // Passes the user-pause flag through so the player can tell a lifecycle pause from a
            // pause the user chose.
            mSmallVideoPlayer.pausePlayer(mSmallVideoPlayer.isUserPause());
        }
    }

    public void onResume() {
        // Refreshes the core's replay data for the current entry each time the screen returns.
        ICoreManagerBase.getCore(IMobileLiveReplayCore.class).checkReplayData(
                mCurrentReplayUrlInfo.programId, mCurrentReplayUrlInfo.cid, mCurrentReplayUrlInfo.sid,
                mCurrentReplayUrlInfo.absoluteStartTime, mCurrentReplayUrlInfo.replayProtocolType, mCurrentReplayUrlInfo.viewCount);
        if (mSmallVideoPlayer != null && !mSmallVideoPlayer.isUserPause()) { //如果不是用户主动暂停，就继续播放
            mSmallVideoPlayer.resumePlayer();
        }
        if(mSmallVideoPlayer != null){
            // Keeps live audio muted while the replay is playing.
            mSmallVideoPlayer.vodMuteLiveAudio(true);
        }
    }
    public void onStop() {
        // Only a positive time is stored, so a player that reports 0 does not wipe the saved
        // resume position.
        if (mSmallVideoPlayer != null  && mSmallVideoPlayer.getTime() > 0) {
            stopPlayTime = mSmallVideoPlayer.getTime();
        }
    }
    public void onDestory() {
        // Errors while tearing down the player are logged rather than thrown out of the lifecycle
        // callback.
        try {
            if (mSmallVideoPlayer != null) {
                mSmallVideoPlayer.onDestroy();
            }
        } catch (Throwable ex) {
            MLog.error(TAG, ex);
        }
    }
    public void onSaveInstanceState(Bundle outState) {
        // Save the video url list and current replay info
        outState.putParcelableArrayList("param_video_url", (ArrayList) mReplayUrlList);
        outState.putString("param_progame_id", mCurrentReplayUrlInfo.programId);
        outState.putString("param_img_url", mCurrentReplayUrlInfo.loadingBackgroundImgUrl);
    }


    /**
     * YYPlayer Callback function when start to load the data.
     */
    public void onVideoLoadStart() {
        // Loading counts as not playing in the core until a play callback arrives.
        CoreFactory.getCore(IMobileLiveCore.class).replayPlayOrPause(false);
        if (mView != null) {
            mView.setVisibility(R.id.loading_container, View.VISIBLE);
        }
    }

    /**
     * YYPlayer Callback function after the data had been loaded.
     */
    public void onVideoLoadFinished() {
        if (mView != null) {
            mView.setVisibility(R.id.loading_container, View.GONE);
        }
        MLog.info(TAG, "[onVideoLoadFinished]");
    }

    public void onVideoPlayerPosition(int x, int y, int width, int height) {
    }


    /**
     * Returns 0 when no player is set, so callers see a zero length instead of a crash.
     */
    public long getLegth(){
        if(mSmallVideoPlayer != null){
           return mSmallVideoPlayer.getLength();
        }
        return 0;
    }


    @Override
    public void onVideoPlayStart() {
        MLog.info(TAG, "[onVideoPlayStart]");
        // The player length is divided by 1000 before the core stores it as the total time.
        CoreFactory.getCore(IMobileLiveCore.class).setReplayTotalTime(getLegth() / 1000);
        // Restores the position saved by onStop or by progress updates, then clears it so later
        // starts do not seek again.
        if (stopPlayTime > 0) {
            if (mSmallVideoPlayer != null) {
                mSmallVideoPlayer.seekTo(stopPlayTime);

            }
            MLog.info(TAG, "YYPlayer setTime  time=%d ", stopPlayTime);
            stopPlayTime = 0;

        }
        CoreFactory.getCore(IMobileLiveCore.class).replayPlayOrPause(true);

    }

    @Override
    public void onTotalTime(int totalTime) {

    }

    @Override
    public void onProgressUpdate(int totalTime, int currentTime) {
        // Saving every progress tick means a restart after a stop or error resumes near where
        // playback was.
        stopPlayTime = currentTime;
        if(mSmallVideoPlayer != null){
            // Reports the player's own current time rather than the callback argument, paired with
            // the last cache position.
            RxBus.getDefault().post(new IMobileLiveReplayClient_onReplayTimeChanged_EventArgs(
                    mCurrentReplayUrlInfo.programId, (int)mSmallVideoPlayer.getTime(), cacheProgress));
        }
    }


    /**
     * YYPlayer Callback function when the buffer is insufficient
     */
    public void onBuffering() {
        MLog.info(TAG, "[onBuffering]");

    }

    @Override
    public void onCacheUpdate(int time) {
        cacheProgress = time;
    }

    /**
     * YYPlayer Callback function when start to playing
     */
    public void onVideoPlaying() {
        // Playing hides the loading view through the plugin bus and posts the entry length on
        // RxBus.
        PluginBus.INSTANCE.get().post(new HideLoadingViewEvent());
        MLog.info(TAG, "[onVideoPlaying] HideLoadingViewEvent");
        CoreFactory.getCore(IMobileLiveCore.class).replayPlayOrPause(true);
        RxBus.getDefault().post(new IMobileLiveReplayClient_onReplayPlaying_EventArgs((int)getLegth()));
    }

    /**
     * YYPlayer Callback function when pause to playing
     */
    public void onVideoPlayPause() {
        MLog.info(TAG, "[onVideoPlayPause]");
        CoreFactory.getCore(IMobileLiveCore.class).replayPlayOrPause(false);
        RxBus.getDefault().post(new IMobileLiveReplayClient_onReplayPause_EventArgs());
        if (mView != null) {
            // The loading container is hidden as well, since a pause can arrive while it is still
            // shown.
            mView.setVisibility(R.id.loading_container, View.GONE);
        }

    }

    public void onVideoPlayStop() {
        MLog.info(TAG, "[onVideoPlayStop]");
        CoreFactory.getCore(IMobileLiveCore.class).replayPlayOrPause(false);
    }

    @Override
    public void onError(int what) {
        // Any error first marks the core as not playing.
        CoreFactory.getCore(IMobileLiveCore.class).replayPlayOrPause(false);
        int retryPlayTimes=0;
        int retryTime = 0;
        if(mSmallVideoPlayer!= null){
            retryPlayTimes = mSmallVideoPlayer.mRetryPlayTimes;
            retryTime = mSmallVideoPlayer.getRetryTime();
        }
        MLog.info(TAG, "[onError] retryPlayTimes=" + retryPlayTimes + ",retryTime=" + retryTime);
        // Example: with a retry limit of 3, a player that has already retried 3 times shows a
        // toast and closes the activity; after 1 retry it resumes playback instead.
        if (retryPlayTimes >= retryTime) {
            // Codes 0 to 9 get the network-failure toast; any other code gets the general
            // playback-error toast.
            if (what < 0 || what > 9) {
                Toast.makeText(mContext, "视频播放异常!", 1).show();
            } else {
                Toast.makeText(mContext, "网络异常，播放失败!", 1).show();
            }
            MLog.info(TAG, "[onError] play error:finish activity");
            mContext.finish();
        } else {
            MLog.info(TAG, "[onError] play error: times=" + retryTime);
            if(mSmallVideoPlayer != null){
                mSmallVideoPlayer.resumePlayer();
            }
        }

    }


    @Override
    public void onRepeatlyPlayVideo(long resId) {

    }

    @Override
    public void onPlayEnd() {

        // The next entry, or the leave screen, must start from the beginning rather than at the
        // old position.
        stopPlayTime = 0;
        RxBus.getDefault().post(new IMobileLiveReplayClient_onReplayNormalEnd_EventArgs());
        // More entries remain: the next one becomes current and the index moves past it.
        if (mReplayUrlInfos != null && currentReplayUrlIndex < mReplayUrlInfos.size()) {
            mCurrentReplayUrlInfo = mReplayUrlInfos.get(currentReplayUrlIndex++);
            if(mCurrentReplayUrlInfo!= null){
                if (mCurrentReplayUrlInfo.isVRPlay){
                    mView.updateVideoAreaClickListener();
                }
                PluginBus.INSTANCE.get().post(new ReplayVideoFragment_UpdateEventArgs());
                // Full replay data is passed only when cid, sid and start time are all positive;
                // otherwise only the program id is sent, with zeros and a view count of -1.
                if (mCurrentReplayUrlInfo != null && mCurrentReplayUrlInfo.cid > 0 && mCurrentReplayUrlInfo.sid > 0
                        && mCurrentReplayUrlInfo.absoluteStartTime > 0) {
                    ICoreManagerBase.getCore(IMobileLiveReplayCore.class).initReplayData(
                            mCurrentReplayUrlInfo.programId, mCurrentReplayUrlInfo.cid, mCurrentReplayUrlInfo.sid,
                            mCurrentReplayUrlInfo.absoluteStartTime, mCurrentReplayUrlInfo.replayProtocolType, mCurrentReplayUrlInfo.viewCount);
                } else {
                    ICoreManagerBase.getCore(IMobileLiveReplayCore.class).initReplayData(
                            mCurrentReplayUrlInfo.programId, 0, 0, 0, 0, -1);
                }
                // The switch happens only when the entry has both a play URL and a program id;
                // without them the entry becomes current but nothing new starts.
                if (mCurrentReplayUrlInfo != null && !FP.empty(mCurrentReplayUrlInfo.mPlayUrl)
                        && !FP.empty(mCurrentReplayUrlInfo.programId)) {
                    if(mSmallVideoPlayer != null){
                        mSmallVideoPlayer.stopPlayer();
                    }
                    // Clears the core's replay info for the new program and resets its last time
                    // before the new URL plays.
                    CoreFactory.getCore(IMobileLiveCore.class).cleanAllReplayInfo(mCurrentReplayUrlInfo.programId);
                    try {
                        CoreFactory.getCore(IMobileLiveCore.class).initLastTime();
                        stopPlayTime = 0;
                    } catch (Throwable ex) {
                        MLog.error(TAG, ex);
                    }
                    if(mSmallVideoPlayer!= null && mCurrentReplayUrlInfo != null){
                        mSmallVideoPlayer.play(mCurrentReplayUrlInfo);
                    }
                    MLog.info(TAG, "[onPlayEnd] playNext PlayInfo=" + mCurrentReplayUrlInfo);
                }
            }else{
                MLog.info(TAG, "mCurrentReplayUrlInfo == null");
            }

            MLog.info(TAG, "[onPlayEnd] getNext PlayInfo=" + mCurrentReplayUrlInfo);
        } else {
            // Last entry finished: the leave screen opens only when the intent carries the anchor
            // uid; without it the activity stays open on the ended video.
            if (mContext.getIntent().hasExtra("data_replay_uid")) {
                ReplayLeaveInfo replayLeaveInfo = new ReplayLeaveInfo()
                        .setmAnchorUid(mContext.getIntent().getLongExtra("data_replay_uid", 0))//replay UID
                        .setmProgamId(mCurrentReplayUrlInfo.programId)  // replay ID
                        .setmPlayUrl(mCurrentReplayUrlInfo.mPlayUrl)   //replay URL
                        .setmMobileLiveTitle(ICoreManagerBase.getCore(IMobileLiveCore.class).getCurrentMobileLiveInfo().title)
                        .setmReplayTypeFrom(0)
                        .setmBgImgUrl(mCurrentReplayUrlInfo.loadingBackgroundImgUrl);
                AbsChannelControllerCore accControllerCore = ICoreManagerBase.getCore(AbsChannelControllerCore.class);
                // A channel controller core may intercept the navigation; when it is absent or
                // declines, the default leave activity is opened.
                if (null == accControllerCore ||
                        !accControllerCore.isInterceptToMobileLiveReplayLeaveActivity(
                                mContext, replayLeaveInfo)) {
                    LiveNavigationUtils.toMobileLiveReplayLeaveActivity(mContext, replayLeaveInfo);
                }
                mContext.finish();
            }

        }
        // Runs on both paths, so the core always ends up in the not-playing state after an entry
        // ends.
        CoreFactory.getCore(IMobileLiveCore.class).replayPlayOrPause(false);
        MLog.info(TAG, "[onPlayEnd] mCurrentReplayUrlInfo=" + mCurrentReplayUrlInfo);
    }



    @Override
    public void onPlayVideoSize(float videoWidth, float videoHeight) {
        // Example: 720x1280 gives 0.5625, which in portrait takes the full-screen branch of
        // setOrientationMode.
        widthHeightRatio = videoWidth / videoHeight;
        // The ratio is stored on the current entry so views that read that entry see the same
        // layout ratio.
        mCurrentReplayUrlInfo.mCurrentHeightWidthRatio = widthHeightRatio;
        if(mView != null){
            setOrientationMode( mView.isLandScape());
        }
    }
}
