/*
 * Plays a one-shot week-star rank animation in a player view that is added to the given container,
 * then either closes the week-star UI or opens a chest-grab fragment. The caller passes the rank
 * and chest data to setData, then calls play. play waits for the next layout pass, picks an
 * animation file from the rank and downloads it, and the player listener starts playback once the
 * file is loaded. When playback stops, the listener sends messages to mHandler on the main thread;
 * these hide the player and then either post a close event or build the chest fragment. onDestroy
 * releases the player and drops any queued messages.
 */
package com.yy.mobile.ui.weekstar;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IWeekStarClient_weekStarUIclose_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.ui.y2a.Y2AFileDownloader;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.y2aplayerandroid.Y2APlayer;
import com.yy.y2aplayerandroid.Y2APlayerListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;

public class WeekStarSvgaPlay {

    /**
     * Minimum number of entries play() needs in svgaFileNames before it picks an animation: one
     * for each grade from 1 to 5.
     */
    private static final int SVGA_ANS_LENGTH = 5;
    /**
     * mHandler message codes. onStopped sends FINISH before GRAB, so the player is hidden before
     * the chest fragment is added.
     */
    private static final int FINISH_HANDLER = 2;
    private static final int GRAB_COMPONENT_HANDLER = 1;

    private FragmentActivity mContext;
    private int screenW = 0;
    private int level = 0;
    /**
     * Set to false in onPlayed; nothing in this class sets it back to true.
     */
    public boolean isStop = true;
    /**
     * play() reads this at index danGrade - 1. Because the field is public, replacing it with an
     * array shorter than SVGA_ANS_LENGTH makes play() show the player without loading any
     * animation.
     */
    public String[] svgaFileNames = new String[]{
            "bronze.y2a",
            "silver.y2a",
            "gold.y2a",
            "platinum.y2a",
            "diamonds.y2a"
    };
    protected ViewGroup viewGroup;
    public int danGrade = 0;
    private String anchoridNick = "";
    private long anchordid;
    public String chestId;
    /**
     * Counts grabChestComponent calls since the last setData; only the first call creates the
     * chest fragment.
     */
    private int count = 0;
    public Y2APlayer mPlayer;
    /**
     * Bound to the main looper, so work sent from player callbacks runs on the UI thread in the
     * order it was sent.
     */
    public SafeDispatchHandler mHandler = new SafeDispatchHandler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GRAB_COMPONENT_HANDLER) {
                grabChestComponent();
            } else if (msg.what == FINISH_HANDLER){
                mPlayer.setVisibility(View.GONE);
                changeRootView(View.GONE);
            }
        }
    };

    /**
     * Receives the same visibility value the player gets in initView, play, FINISH handling and
     * onDestroy; the body here does nothing.
     */
    public void changeRootView(int view) {

    }

    public WeekStarSvgaPlay(FragmentActivity context, ViewGroup view) {

        this.mContext = context;
        this.viewGroup = view;
        initView();
    }


    /**
     * With a null context this returns before the player is created, so mPlayer stays null and
     * play() only logs. The layout params are RelativeLayout params, so centering takes effect
     * only when viewGroup is a RelativeLayout.
     */
    private void initView() {
        if (this.mContext == null) {
            return;
        }
        if (mPlayer == null) {
            mPlayer = new Y2APlayer(mContext);
        }
        mPlayer.setListener(y2APlayerListener);
        mPlayer.setLayoutParams(genDefaultPlayerLayoutParams());
        mPlayer.setVisibility(View.GONE);
        this.changeRootView(View.GONE);
        viewGroup.addView(mPlayer);
    }

    private RelativeLayout.LayoutParams genDefaultPlayerLayoutParams() {
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(400, 400);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        return layoutParams;
    }


    //添加播放资源
    public void play() {

        if (mPlayer == null) {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("weekstar_dev002", "[play], mPlayer is null");
            }
            return;
        }
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("weekstar_dev002", "[play]," + mPlayer.getParent());
        }

        // One-shot listener: it removes itself on the first layout after the player becomes
        // visible, so it picks the file once the view has been laid out.
        mPlayer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mPlayer == null || mPlayer.getViewTreeObserver() == null) {
                    return;
                }
                mPlayer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if(svgaFileNames.length < SVGA_ANS_LENGTH){
                    return;
                }

                // Maps grade n to file n - 1; for example, grade 3 selects gold.y2a. Grade 0 or
                // any value outside 1 to 5 leaves the player visible but loads nothing.
                if(danGrade == 1){
                    playSvgaAnimation(svgaFileNames[0]);
                }else if(danGrade == 2){
                    playSvgaAnimation(svgaFileNames[1]);
                }else if(danGrade == 3){
                    playSvgaAnimation(svgaFileNames[2]);
                }else if(danGrade == 4){
                    playSvgaAnimation(svgaFileNames[3]);
                }else if(danGrade == 5){
                    playSvgaAnimation(svgaFileNames[4]);
                }
            }
        });

        // Drops a pending hide left over from an earlier stop, so it cannot hide the player that
        // is being shown now.
        mHandler.removeMessages(FINISH_HANDLER);
        mPlayer.setVisibility(View.VISIBLE);
        mPlayer.requestLayout();
        this.changeRootView(View.VISIBLE);
    }

    @SuppressLint("CheckResult")
    public void playSvgaAnimation(String fileName) {
        if (StringUtils.isEmpty(fileName)) {
            return;
        }

        // The file arrives asynchronously and is loaded on the main thread only if the player
        // still exists. Download errors go to the shared error consumer, and the player stays
        // visible without content.
        Y2AFileDownloader.downloadY2AFile(fileName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        if (mPlayer != null) {
                            mPlayer.load(file.getAbsolutePath());
                        }
                    }
                }, RxUtils.errorConsumer("WeekStarSvgaPlay"));
    }


    /**
     * svga播放监听类
     */
    private Y2APlayerListener y2APlayerListener = new Y2APlayerListener() {
        /**
         * Y2APlayer加载完成
         * @errorCode 加载效果
         */
        @Override
        public void onLoaded(int errorCode) {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("weekstar_dev", "[y2APlayerListener],onLoaded,errorCode:::" + errorCode);
            }
            // Playback starts whatever errorCode reports; the code is only logged.
            mPlayer.play(1f, 1);//播放一次
        }

        /**
         * Y2APlayer开始播放
         * @errorCode 播放效果
         */
        @Override
        public void onPlayed(int errorCode) {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("weekstar_dev", "[y2APlayerListener],onPlayed,errorCode:::" + errorCode);
            }
            isStop = false;
        }

        /**
         * Y2APlayer停止
         */
        @Override
        public void onStopped() {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("weekstar_dev", "[y2APlayerListener],onStopped:");
            }
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("weekstar_dev", "after,[y2APlayerListener],chestId:" + chestId + ",danGrade::" + danGrade);
            }
            // Hides the player first. With no chest id, the close event ends the flow; otherwise
            // GRAB is queued behind FINISH.
            mHandler.sendEmptyMessage(FINISH_HANDLER);
            if (TextUtils.isEmpty(chestId)) {
                //退出页面
                PluginBus.INSTANCE.get().post(new IWeekStarClient_weekStarUIclose_EventArgs());
                return;
            }
            mHandler.sendEmptyMessage(GRAB_COMPONENT_HANDLER);
        }

        /**
         * Y2APlayer销毁
         */
        @Override
        public void onDestroyed() {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("weekstar_dev", "[y2APlayerListener],onDestroyed:");
            }
        }
    };

    /**
     * Call before play(): danGrade picks the animation, and chestId decides whether stopping
     * closes the UI or opens the chest. Resetting count allows one new chest fragment.
     */
    public void setData(int danGrade, String anchoridNick, long anchordid, String chestId) {
        this.danGrade = danGrade;
        this.anchoridNick = anchoridNick;
        this. anchordid = anchordid;
        this. chestId = chestId;
        count = 0;
    }


    public void grabChestComponent() {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(this, "[grabChestComponent],anchordid:" + anchordid + ",anchoridNick::" + anchoridNick + ","
                    + "danGrade::" + danGrade + ",chestId::" + chestId);
        }

        // The chest fragment receives its data through this Bundle under these keys.
        Bundle arg = new Bundle();
        arg.putLong("anchorid_tag", anchordid);
        arg.putString("anchorNick_tag", anchoridNick);
        arg.putInt("danGrade_tag", danGrade);
        arg.putString("chestId_tag", chestId);
        showGrabComponet(arg);
    }

    private void showGrabComponet(Bundle bundle) {
        //点击夺宝后，要重新new一个宝箱的fragment
        if(count == 0){
            FragmentManager fm = mContext.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment fragment = Fragment.instantiate(mContext, WeekStarGrabChestComponet.class.getCanonicalName(), bundle);
            if (fragment.isDetached()) {
                ft.attach(fragment);
            } else if (!fragment.isAdded()) {
                ft.add(viewGroup.getId(), fragment, "WeekStarGrabChestComponet");
            } else {
                ft.show(fragment);
            }
            // Commits even after the activity has saved its state, in which case the added
            // fragment is not part of that saved state.
            ft.commitAllowingStateLoss();
        }
        count++;
    }

    /**
     * Stops and closes the player, then clears it, so a later play() returns early. Removing all
     * messages keeps a queued FINISH or GRAB from running afterwards.
     */
    public void onDestroy() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.close();
            changeRootView(View.GONE);
            mPlayer = null;
        }
        mHandler.removeCallbacksAndMessages(null);
    }

}
