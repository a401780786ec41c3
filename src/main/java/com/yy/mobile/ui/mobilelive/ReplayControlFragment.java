/*
 * Drives the replay screen's control overlay. It reads the anchor uid, title and replay id from
 * the hosting activity's intent, wires the seek bar and leave button, and updates the elapsed and
 * remaining time labels from replay bus events. Playback itself goes through the
 * ReplayVideoComponentProxy the host sets; this class asks it to seek, pause, resume and take
 * snapshots. The progress overlay hides itself after a delay through one reused Runnable on the
 * component handler, and that Runnable is cancelled while the user drags. Bus handlers are bound
 * in onViewCreated and unbound in onDestroyView. A profile reply that shows the anchor live
 * reveals a tappable badge that joins the live channel.
 */
package com.yy.mobile.ui.mobilelive;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.teldafen.mobile.spdt.Spdt;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.channel.core.AbsChannelControllerCore;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onDeleteMobileLiveReplaySuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_replayReportFinish_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_replayReport_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayPlaying_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayTimeChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.main.events.ISongChooseClient_onHideReplayController_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicfunction.report.ReplayReportModule;
import com.yy.mobile.ui.mobilelive.replay.ReplayControlComponentBehavior;
import com.yy.mobile.ui.mobilelive.replay.ReplayProgramInfoPresenter;
import com.yy.mobile.ui.mobilelive.replay.ReplayVideoComponentProxy;
import com.yy.mobile.ui.programinfo.ProgramInfoFragment;
import com.yy.mobile.ui.utils.DurationUtils;
import com.yy.mobile.ui.utils.StringUtil;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.live.LiveCore.JoinChannelIntent;
import com.yymobile.core.profile.EntUserInfo;
import com.yymobile.core.profile.IProfileCore;
import com.yymobile.core.user.UserInfo;

import java.io.File;

/**
 * 回放控制模块
 */
public class ReplayControlFragment extends Component implements ReplayControlComponentBehavior {



    /**
     * Creates the fragment with an empty argument bundle; the replay data is read later from the
     * activity intent, not from arguments.
     */
    public static ReplayControlFragment newInstance() {
        ReplayControlFragment fragment = new ReplayControlFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }




    /**
     * Seeking, reporting and the delete-success event reach the player only through this proxy,
     * and each of them skips its proxy calls while it is null.
     */
    @Override
    public void setVideoPlayComponentProxy(ReplayVideoComponentProxy componentProxy) {
        this.mReplayVideoComponentProxy = componentProxy;
    }

    /**
     * Uses INVISIBLE rather than GONE, so the overlay keeps its space in the layout; does nothing
     * before the view exists and leaves any pending auto-hide task in place.
     */
    @Override
    public void updateProgressShowStatus(Boolean isShow) {
        if (mProgressLayout != null){
            if (isShow){
                mProgressLayout.setVisibility(View.VISIBLE);
            }else{
                mProgressLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host gets close callbacks only if it implements ReplayControlFragmentEvents;
        // otherwise the field stays null and the leave button just finishes the activity.
        if (context instanceof ReplayControlFragmentEvents) {
            mReplayControlFragmentEvents = (ReplayControlFragmentEvents) context;
        }
    }

    @Override
    public void onDetach() {
        // Cleared so the leave button never calls back into an activity this fragment is no longer
        // attached to.
        this.mReplayControlFragmentEvents = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MLog.info("ReplayControlFragment", "onCreateView", new Object[0]);
        mRootView = inflater.inflate(getRootLayoutResId(), container, false);
        anchorHeadInfoView = mRootView.findViewById(R.id.fl_anchor_head_info);
        //初始化数据
        if (getActivity().getIntent().hasExtra("data_replay_uid")) {
            // Defaults to 0 when the extra is absent as a long; this uid drives both the header
            // fragment and the profile request at the end of this method.
            mUid = getActivity().getIntent().getLongExtra("data_replay_uid", 0L);
            MLog.info("ReplayControlFragment", "mUid=" + mUid, new Object[0]);

            // Builds and attaches the header fragment; updateProgramInfo does nothing once a
            // header exists, so a later uid change only matters while the header is still null.
            updateProgramInfo(mUid);
        }
        if (getActivity().getIntent().hasExtra("data_replay_title")) {
            mMobileLiveTitle = getActivity().getIntent().getStringExtra("data_replay_title");
            MLog.info("ReplayControlFragment", "mMobileLiveTitle=" + mMobileLiveTitle, new Object[0]);
        }
        if (getActivity().getIntent().hasExtra("data_replay_id")) {
            mProgamId = getActivity().getIntent().getStringExtra("data_replay_id");
            MLog.info("ReplayControlFragment", "mProgamId= " + mProgamId, new Object[0]);
            // The presenter exists here only if the uid extra was present and updateProgramInfo
            // ran above; otherwise updateProgramInfo passes the id on when it creates the
            // presenter later.
            if (mReplayProgramInfoPresenter != null) {
                mReplayProgramInfoPresenter.setPid(mProgamId);
            }
        }
        mRestTime = (TextView) mRootView.findViewById(R.id.rest_time);//剩余时间
        mPlayTime = (TextView) mRootView.findViewById(R.id.play_time);//播放时间

        mSeekBar = (SeekBar) mRootView.findViewById(R.id.mediacontroller_progress);
        // The track drawable comes from the SpdtReplayFragmentStyle style rather than from the
        // layout.
        mSeekBar.setProgressDrawable(getResources().getDrawable(
                        Spdt.of(SpdtReplayFragmentStyle.class).getSeekBarBackground()));
        mBtnLeave = mRootView.findViewById(R.id.btn_leave);

        //控制屏幕显示模块
        mProgressLayout = mRootView.findViewById(R.id.replay_progress_layout);
        mLiveStatusLayout = (LinearLayout) mRootView.findViewById(R.id.mLiveStatusLayout);
        final int statusColor = Spdt.color(R.color.leave_channel_text);
        ((TextView) mRootView.findViewById(R.id.tv_live_status)).setTextColor(statusColor);
        mIvAudioStream = (ImageView) mRootView.findViewById(R.id.mIvAudioStream);

        // Finishes the activity first, then notifies the host, if it registered, so it can run its
        // own close handling.
        mBtnLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                if (mReplayControlFragmentEvents != null) {
                    mReplayControlFragmentEvents.onClickClose();
                }
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                // Keeps the overlay visible for the whole drag by cancelling the pending
                // auto-hide.
                removeHideProgressTask();

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in the same units as the length from onReplayPlaying. For example,
                // with max 60000, a drop at 60000 seeks to 59998.
                int time = seekBar.getProgress();
                // 拖到末尾时稍微回退，避免直接停在最大值
                if (seekBar.getMax() == time) {
                    time -= 2;
                }
                // Seeks and resumes only when checkNetToast returns true; in either case the
                // auto-hide timer restarts below.
                if (checkNetToast()) {
                    if(mReplayVideoComponentProxy != null){
                        mReplayVideoComponentProxy.seekTo(time);
                        mReplayVideoComponentProxy.resumePlayer(false);
                        // Other listeners learn the new position through the bus after the seek
                        // and resume calls are made.
                        RxBus.getDefault().post(new IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs(time));
                    }
                }
                MLog.info("ReplayControlFragment", "YYPlayer setTime  time=%d ", time);

                // Restarts the countdown, so the overlay hides showProgressTime (5000) after the
                // drag ends.
                setHideProgressTask();

            }
        });


        //请求用户信息
        ICoreManagerBase.getCore(IProfileCore.class).requestProfile(mUid);
        return mRootView;
    }

    /**
     * Subclasses can swap the layout, but it must still contain every view id looked up in
     * onCreateView.
     */
    protected int getRootLayoutResId() {
        return R.layout.fragment_mobilelive_replay;
    }

    /**
     * Handles profile replies from the requests made in onCreateView and onHideReplayController,
     * and ignores replies for other uids. When isLiving is 1 it shows the status badge, starts its
     * frame animation and installs a click handler; any other value hides the badge.
     */
    @BusEvent
    public void onRequestProfile(IProfileClient_onRequestProfile_EventArgs args) {
        final EntUserInfo info = args.getInfo();
        if (info != null && info.uid == mUid) {
            MLog.info("ReplayControlFragment", "当前直播状态：" + info.isLiving, new Object[0]);
            if (info.isLiving == 1) {
                if (mLiveStatusLayout != null && mIvAudioStream != null) {
                    mLiveStatusLayout.setVisibility(View.VISIBLE);
                    // The image must hold an AnimationDrawable; any other drawable makes this cast
                    // throw.
                    AnimationDrawable ainD = (AnimationDrawable) mIvAudioStream.getDrawable();
                    ainD.start();
                    mLiveStatusLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (checkNetToast()) {
                                MLog.info("ReplayControlFragment", "onClick anchorInfo " + info, new Object[0]);
                                // Picks the channel in priority order: live top/sub ids, then
                                // roomIdLong for both, then parsed signChLong for both. For
                                // example, topId 0 and roomIdLong 123 give topSid = subSid = 123.
                                long topSid = 0;
                                long subSid = 0;
                                if (info.isLiving == 1 && info.topId > 0) {
                                    topSid = info.topId;
                                    subSid = info.subId;
                                } else if (info.roomIdLong > 0) {
                                    topSid = info.roomIdLong;
                                    subSid = info.roomIdLong;
                                } else if (StringUtils.safeParseLong(info.signChLong) > 0) {
                                    topSid = StringUtils.safeParseLong(info.signChLong);
                                    subSid = StringUtils.safeParseLong(info.signChLong);
                                }
                                // Stays on the replay if no positive channel id was found or the
                                // fragment has lost its activity.
                                if (topSid <= 0 || subSid <= 0 || getActivity() == null) {
                                    return;
                                }
                                // Joins the anchor's live channel, then closes the replay screen.
                                JoinChannelIntent.instance(topSid, subSid).build().joinChannel(getActivity());
                                getActivity().finish();
                            }
                        }
                    });
                }
            } else {
                if (mLiveStatusLayout != null) {
                    mLiveStatusLayout.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        MLog.info("ReplayControlFragment", "onStop", new Object[0]);
    }

    @Override
    public void onDestroyView() {
        MLog.info("ReplayControlFragment", "onDestroyView", new Object[0]);
        // Dropped so that a recreated view builds and attaches a fresh header through
        // updateProgramInfo.
        mProgramInfoFragment = null;
        super.onDestroyView();
        // Cancels the pending auto-hide and unbinds bus handlers, so neither touches views that
        // are being released.
        removeHideProgressTask();
        if(mReplayControlFragmentSniperEventBinder != null){
            mReplayControlFragmentSniperEventBinder.unBindEvent();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.info("ReplayControlFragment", "onDestroy", new Object[0]);
        // The report module survives view recreation and is released only here, together with the
        // fragment.
        if (mReportModel != null) {
            mReportModel.destroy();
            mReportModel = null;
        }
    }

    private MediaPlayer shootMP;

    /**
     * Plays the system camera click sound unless the notification stream volume is 0. The
     * MediaPlayer is created once and reused; if create returns null, nothing plays and creation
     * is tried again on the next call.
     */
    public void shootSound(){
        Context context = getContext();
        AudioManager meng = (AudioManager)context.getSystemService(context.AUDIO_SERVICE);
        int volume = meng.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        if(volume != 0){
            if (shootMP == null){
                shootMP = MediaPlayer.create(context, Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
            }
            if (shootMP != null){
                shootMP.start();
            }
        }
    }


    private boolean hasNickName() {
        return userInfo != null && !FP.empty(userInfo.nickName);
    }

    /**
     * Prefers reserve1 over nickName and returns an empty string while no user info has arrived;
     * userInfo is filled only by onRequestDetailUserInfo.
     */
    private String getAnchorkName() {
        if (userInfo != null && !FP.empty(userInfo.reserve1)) {
            return userInfo.reserve1;
        } else if (hasNickName()) {
            return userInfo.nickName;
        }
        return "";
    }

    /**
     * Uses the same preference as getAnchorkName, but nickName is cut to its first five
     * characters, so "abcdefg" becomes "abcde"; reserve1 is returned uncut.
     */
    private String getNickName() {
        if (userInfo != null && !FP.empty(userInfo.reserve1)) {
            return userInfo.reserve1;
        } else if (hasNickName()) {
            if (userInfo.nickName.length() > 5) {
                return userInfo.nickName.substring(0, 5);
            }
            return userInfo.nickName;
        }
        return "";
    }


    /**
     * Runs synchronously on the bus. It makes sure a saved folder exists under the app root dir,
     * snapshots the current frame to a png there, and opens the report UI with that image. If the
     * folder can't be created or the snapshot fails, it shows a toast and stops. If the player is
     * playing, it is paused while the report is open.
     */
    @BusEvent(sync = true)
    public void replayReport(IMobileLiveClient_replayReport_EventArgs arg) {
        File targetDir = new File(BasicConfig.getInstance().getRootDir().getAbsolutePath() + "/saved");
        if (!targetDir.exists()) {
            if (!targetDir.mkdirs()) {
                MLog.error("ReplayControlFragment", "replayReport mkdirs faild", new Object[0]);
                toast("举报失败");
                return;
            }
        }
        // A millisecond timestamp in the name keeps each snapshot in its own file.
        String replayDir = targetDir.getAbsolutePath() + "/yy_live_" + System.currentTimeMillis() + ".png";
        if(mReplayVideoComponentProxy == null || !mReplayVideoComponentProxy.takeSnapshot(replayDir)){ //截屏失败
            toast("举报失败");
            return;
        }


        // The module is built once with the title, uid and replay id from the intent; later
        // reports only update its play time.
        if (mReportModel == null) {
            mReportModel = new ReplayReportModule(getActivity(), getActivity().getIntent().hasExtra("data_replay_title")
                    ? getActivity().getIntent().getStringExtra("data_replay_title") : "", mCurrentTime, getActivity().getIntent().getLongExtra("data_replay_uid", 0L), getActivity().getIntent().getStringExtra("data_replay_id"));
        } else {
            mReportModel.setCurrentPlayTime(mCurrentTime);
        }

        mReportModel.showReport(replayDir);
        // Remembered so that replayReportFinish can restore the state playback was in before the
        // report opened.
        mReportingPlayStatus = mReplayVideoComponentProxy.getPlayStatus();
        // 2 表示正在播放
        if (mReportingPlayStatus == 2) {
            mReplayVideoComponentProxy.pausePlayer(false);
        }
    }


    /**
     * Resumes only if the player was playing when the report opened; a replay the user had paused
     * stays paused.
     */
    @BusEvent(sync = true)
    public void replayReportFinish(IMobileLiveClient_replayReportFinish_EventArgs arg) {
        if (mReportingPlayStatus == 2 && mReplayVideoComponentProxy != null) {
            mReplayVideoComponentProxy.resumePlayer(false);
        }
    }

    /**
     * 加载程序详情界面信息
     */

    private void loadProgramInfoFragment() {

        // Syncs ids from the proxy's replay url info on each playing event. A positive trueUid
        // that differs from mUid replaces it and calls updateProgramInfo. The owner uid and store
        // reason are copied only when present.
        if (mReplayVideoComponentProxy != null && mReplayVideoComponentProxy.getReplayUrlInfo().trueUid > 0) {
            long tempUid = mReplayVideoComponentProxy.getReplayUrlInfo().trueUid;
            if (mUid != tempUid && tempUid > 0) {
                mUid = tempUid;
                updateProgramInfo(mUid);
            }
        }
        if (mReplayVideoComponentProxy != null && mReplayVideoComponentProxy.getReplayUrlInfo() != null
            && mReplayVideoComponentProxy.getReplayUrlInfo().mOwnerId > 0) {
            mOwnUid = mReplayVideoComponentProxy.getReplayUrlInfo().mOwnerId;
        }
        if (mReplayVideoComponentProxy != null && mReplayVideoComponentProxy.getReplayUrlInfo() != null
            && !StringUtil.isNullOrEmpty(mReplayVideoComponentProxy.getReplayUrlInfo().storeReason)) {
            mStoreReason = mReplayVideoComponentProxy.getReplayUrlInfo().storeReason;
        }
    }

    /**
     * Called as playback advances: curTime sets the main progress and is kept for reports, and
     * param sets the secondary progress. Labels show whole seconds; with duration 90000 and
     * curTime 30000, they format 30 played and -60 remaining.
     */
    @BusEvent(sync = true)
    public void onReplayTimeChanged(IMobileLiveReplayClient_onReplayTimeChanged_EventArgs playTimeChangedEvent) {
        playTimeChangedEvent.getPregomId();
        int progressfirst = playTimeChangedEvent.getCurTime();
        int progressseccond = playTimeChangedEvent.getParam();
        mSeekBar.setProgress(progressfirst);
        mSeekBar.setSecondaryProgress(progressseccond);
        mCurrentTime = progressfirst;
        mRestTime.setText("-" + DurationUtils.intToDurationString((mVideoDuration - progressfirst) / 1000));
        mPlayTime.setText(DurationUtils.intToDurationString(progressfirst / 1000));
    }

    /**
     * Resets the seek bar range to the replay length on every event; only the first event arms the
     * auto-hide timer, then the header ids are refreshed from the proxy.
     */
    @BusEvent(sync = true)
    public void onReplayPlaying(IMobileLiveReplayClient_onReplayPlaying_EventArgs replayPlayingEventArgs) {
        int length = replayPlayingEventArgs.getLength();
        mVideoDuration = length;
        mSeekBar.setMax(mVideoDuration);
        if (isFirstPlaying) {
            isFirstPlaying = false;
            setHideProgressTask();
        }

        loadProgramInfoFragment();

    }

    /**
     * Creates the header once. A core hook may supply an instance for mUid; otherwise a default
     * one for uid is made, and a presenter is wired with the replay id if it is known. Attaching
     * is posted to the main thread and skipped if the fragment is no longer added;
     * commitAllowingStateLoss lets it commit even after state is saved.
     */
    private void updateProgramInfo(long uid) {
        if (mProgramInfoFragment == null) {
            AbsChannelControllerCore channelControllerCore = ICoreManagerBase.getCore(AbsChannelControllerCore.class);
            if (channelControllerCore != null) {
                Object obj = channelControllerCore.interceptNewProgramInfoFragmentInstance(mUid);
                if (obj != null) {
                    mProgramInfoFragment = (ProgramInfoFragment) obj;
                }
            }
            if (mProgramInfoFragment == null) {
                mProgramInfoFragment = ProgramInfoFragment.newInstance(uid);
            }
            mReplayProgramInfoPresenter = new ReplayProgramInfoPresenter(mProgramInfoFragment);
            if (mProgamId != null) {
                mReplayProgramInfoPresenter.setPid(mProgamId);
            }
            mProgramInfoFragment.setProgramInfoPresenter(mReplayProgramInfoPresenter);

            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {

                    if (!isAdded()) {
                        return;
                    }

                    FragmentManager fm = getChildFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.fl_anchor_head_info, mProgramInfoFragment);

                    ft.commitAllowingStateLoss();
                }
            });
        }

    }




    /**
     * Toggles the overlay: hiding cancels the pending auto-hide, and showing restarts it.
     */
    @Override
    public void changProgressLayoutVisibility() {
        if (mProgressLayout == null) {
            return;
        } else if (mProgressLayout.getVisibility() == View.VISIBLE) {
            mProgressLayout.setVisibility(View.INVISIBLE);
            removeHideProgressTask();
        } else {
            mProgressLayout.setVisibility(View.VISIBLE);
            setHideProgressTask();
        }
    }

    /**
     * The Runnable is created once and reused, so removeHideProgressTask can cancel every queued
     * post of it by reference on the handler from getHandler.
     */
    public void setHideProgressTask() {
        if (hideProgressTask == null) {
            hideProgressTask = new Runnable() {

                @Override
                public void run() {
                    if (mProgressLayout == null) {
                        return;
                    }
                    if (mProgressLayout.getVisibility() == View.VISIBLE) {
                        mProgressLayout.setVisibility(View.INVISIBLE);
                    }
                }
            };
        }
        getHandler().postDelayed(hideProgressTask, showProgressTime);
    }

    /**
     * Does nothing before the first setHideProgressTask, since there is no task to cancel yet.
     */
    public void removeHideProgressTask() {
        if (hideProgressTask != null) {
            getHandler().removeCallbacks(hideProgressTask);
        }
    }


    /**
     * Asks for the anchor profile again when this event arrives, so onRequestProfile updates the
     * live badge to match the current state.
     */
    @BusEvent(sync = true)
    public void onHideReplayController(ISongChooseClient_onHideReplayController_EventArgs onHideReplayControllerEvent) {
        ICoreManagerBase.getCore(IProfileCore.class).requestProfile(mUid);
    }

    /**
     * Stores whatever user info the reply carries, null included, for the name helpers above.
     */
    @BusEvent
    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs event) {
        event.getUserId();
        UserInfo userInfo = event.getInfo();
        event.getIsLocalData();
        event.getError();
        this.userInfo = userInfo;
    }

    /**
     * Acts only when isMyRequest is true, and clears it so a reply is handled once. Result 0 shows
     * a success toast, posts the deleted program id on the bus and closes the screen; any other
     * result shows the failure toast.
     */
    @BusEvent(sync = true)
    public void onDeleteMobileLiveReplayHistories(IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs evt) {
        int result = evt.getResult();
        if (!isMyRequest) {
            return;
        }
        isMyRequest = false;

        if (result == 0) {
            Toast.makeText(getContext(), "删除成功", 0).show();

            if (mReplayVideoComponentProxy != null) {
                RxBus.getDefault().post(new IMobileLiveClient_onDeleteMobileLiveReplaySuccess_EventArgs(
                                mReplayVideoComponentProxy.getReplayUrlInfo().programId
                        )
                );

            }

            getActivity().finish();
        } else {
            Toast.makeText(getContext(),
                            getResources().getString(R.string.replay_delete_failed_toast_text),
                            0)
                            .show();
        }


    }


    /**
     * Binds bus handlers before the base class setup; the binder is created once and unbound in
     * onDestroyView.
     */
    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        if(mReplayControlFragmentSniperEventBinder == null){
            mReplayControlFragmentSniperEventBinder = new ReplayControlFragment$$EventBinder();
        }
        mReplayControlFragmentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Implemented by the host activity to hear when the leave button is clicked.
     */
    public interface ReplayControlFragmentEvents {
        void onClickClose();
    }

    private ReplayProgramInfoPresenter mReplayProgramInfoPresenter;

    /**
     * Header child fragment; null until updateProgramInfo runs and again after onDestroyView.
     */
    public ProgramInfoFragment mProgramInfoFragment;

    public String mProgamId;

    public String mLoadingBackgroundImgUrl;

    public String mReplayTitle;

    private View mRootView;


    private TextView mRestTime;

    private TextView mPlayTime;

    private SeekBar mSeekBar;

    public View mProgressLayout;

    private String mMobileLiveTitle;

    private long mUid;
    /**
     * Owner uid from the replay url info; stays 0 until a positive one arrives.
     */
    private long mOwnUid = 0;
    private String mStoreReason;

    private View mBtnLeave;

    private long tid;

    private long sid;

    private long startTime;

    private int mCurrentReplayIndex = 0;

    private ReplayReportModule mReportModel;

    /**
     * Last position from onReplayTimeChanged, handed to the report module.
     */
    private int mCurrentTime;

    /**
     * Replay length from onReplayPlaying; also the seek bar max, and used for the remaining time
     * label.
     */
    private int mVideoDuration;

    /**
     * Player status captured when a report opens; 2 makes replayReportFinish resume playback.
     */
    private int mReportingPlayStatus;


    /**
     * Set by the host through setVideoPlayComponentProxy.
     */
    public ReplayVideoComponentProxy mReplayVideoComponentProxy;

    /**
     * Auto-hide delay for the progress overlay, in milliseconds.
     */
    private int showProgressTime = 5000;

    private Runnable hideProgressTask;

    /**
     * Lets only the first playing event arm the auto-hide timer.
     */
    private boolean isFirstPlaying = true;

    /**
     * Guards onDeleteMobileLiveReplayHistories so it acts only while this flag is set.
     */
    private Boolean isMyRequest = false;

    public ReplayControlFragmentEvents mReplayControlFragmentEvents;

    private LinearLayout mLiveStatusLayout;
    private ImageView mIvAudioStream;

    private String onShareStyle = "00";

    private UserInfo userInfo;
    private String mShareTitle;
    private String mShareText;
    private String mImageUrl;

    public View anchorHeadInfoView;

    /**
     * Created in onViewCreated and unbound in onDestroyView.
     */
    private EventBinder mReplayControlFragmentSniperEventBinder;
}
