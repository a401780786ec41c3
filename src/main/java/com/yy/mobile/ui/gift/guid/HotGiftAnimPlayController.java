/*
 * Plays Y2A gift animations in a full-size RelativeLayout overlay. A call to playAnim records the
 * file name, which switches the player's layout, and then downloads the file. The file is loaded
 * on the main thread, and the listener's callbacks drive play, show and hide. "hot_gift_up.y2a" is
 * drawn as a small strip at the bottom right; any other file is drawn as a centred square. After
 * the up animation, the spark animation is chained, and a hide-guide event is posted on RxBus. An
 * RxBus subscription hides or re-shows the overlay when the gift icon's visibility changes.
 * onDestroy releases the player and the subscriptions.
 */
package com.yy.mobile.ui.gift.guid;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IPKClient_hidHotGiftGuid_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.ui.gift.event.IGiftClient_SetHotGiftIconVisible_EventArgs;
import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.y2a.Y2AFileDownloader;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.y2aplayerandroid.Y2APlayer;
import com.yy.y2aplayerandroid.Y2APlayerListener;
import com.yymobile.core.ICoreManagerBase;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;

/**
* 热点礼物播放类
*/
public class HotGiftAnimPlayController extends AbstractViewController {

    /**
     * Set to null in onDestroy. Listener callbacks and the delayed chain check it, so they do
     * nothing after teardown.
     */
    public Y2APlayer mPlayer;
    /**
     * Stores the shorter screen side. For a 1080x1920 screen this is 1080 in either orientation,
     * which keeps the centred square the same size after rotation.
     */
    int screenWidth;
    /**
     * Starts true. onPlayed sets it false and onStopped sets it back to true. While it is false,
     * an icon-visible event re-shows the overlay.
     */
    public boolean isStop = true;
    PlayerListener y2APlayerListener;
    @Nullable
    private Disposable mDispose;
    @Nullable
    private Disposable y2aDisposable;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout relativeLayout = new RelativeLayout(getActivity());

        int width = ResolutionUtils.getScreenWidth(getActivity());
        int height = ResolutionUtils.getScreenHeight(getActivity());
        screenWidth = width < height ? width : height;
        return relativeLayout;
    }

    @Override
    protected void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The overlay fills its RelativeLayout parent. Other parent types keep their own params.
        if(mRootView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        mPlayer = new Y2APlayer(getActivity());
        y2APlayerListener = new PlayerListener();
        mPlayer.setListener(y2APlayerListener);
        ((RelativeLayout)mRootView).addView(mPlayer);
        // Icon hidden always hides the overlay. Icon visible re-shows it only while an animation
        // is running.
        mDispose = RxBus.getDefault().register(IGiftClient_SetHotGiftIconVisible_EventArgs.class)
                .subscribe(new Consumer<IGiftClient_SetHotGiftIconVisible_EventArgs>() {
                    @Override
                    public void accept(IGiftClient_SetHotGiftIconVisible_EventArgs args) {
                        if (!args.mVisible) {
                            hide();
                        } else if (!isStop) {
                            show();
                        }
                    }
                });
    }
    @Override
    protected void onOrientationChanged(boolean isLandscape ) {
        super.onOrientationChanged(isLandscape);
        // Re-applies the layout for the current file. Before any file is set the name is empty, so
        // the centred square layout is used.
        setLayoutParams("hot_gift_up.y2a".equals(y2APlayerListener == null ? "" : y2APlayerListener.getFileName()));
    }


    /**
     * isBottom chooses between a 45x117.5 dp strip pinned bottom-right and a screenWidth square
     * centred in the parent. Each branch clears the other branch's rules and, in the square case,
     * its margins.
     */
    public void setLayoutParams(boolean isBottom){
        if(mPlayer.getLayoutParams() instanceof RelativeLayout.LayoutParams){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mPlayer.getLayoutParams();

            if(isBottom){
                layoutParams.height = DensityUtil.dip2px(getActivity(), 117.5f);
                layoutParams.width = DensityUtil.dip2px(getActivity(), 45);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);

                Rect giftIconPosition = ICoreManagerBase.getCore(IGiftUICore.class).getGiftIconPosition();
                int right = ResolutionUtils.getScreenWidth(getActivity());
                // Without a gift icon rectangle, the strip's margins are left as they were.
                if(giftIconPosition != null) {
                    if(isLandScape()){
                        layoutParams.rightMargin = DensityUtil.dip2px(getActivity(), 7);
                        layoutParams.bottomMargin = DensityUtil.dip2px(getActivity(), 40);
                    }else {
                        layoutParams.bottomMargin = DensityUtil.dip2px(getActivity(), 40);
                        // In portrait, the strip sits just left of the gift icon. For example, a
                        // 1080 px screen, icon.left 900 and density 3 give 180 + 9 = 189 px.
                        layoutParams.rightMargin = (right - giftIconPosition.left)+DensityUtil.dip2px(getActivity(), 3);
                    }
                }
            }else {
                layoutParams.width = screenWidth;
                layoutParams.height = screenWidth;

                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                layoutParams.rightMargin = 0;
                layoutParams.bottomMargin = 0;
            }
            mPlayer.requestLayout();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing hides the whole overlay. It returns through show on the next played animation or
        // on an icon-visible event.
        mRootView.setVisibility(View.GONE);
    }

    public class PlayerListener implements Y2APlayerListener{
        String fileName;
        public PlayerListener(String fileName){
            this.fileName = fileName;
        }

        public PlayerListener(){

        }

        public String getFileName() {
            return fileName;
        }

        /**
         * Setting the name immediately switches the layout, so the player is sized before the new
         * file loads.
         */
        public void setFileName(String fileName) {
            this.fileName = fileName;
            if("hot_gift_up.y2a".equals(fileName)){
                setLayoutParams(true);
            }else {
                setLayoutParams(false);
            }
        }

        @Override
        public void onLoaded(int errorCode) {
            MLog.info("HotGiftAnimPlayController", "ly onLoaded errorCode=" + errorCode);
            if(mPlayer != null){
                // Playback starts as soon as a file has loaded. The errorCode is only logged.
                mPlayer.play(1,1);
            }
        }

        @Override
        public void onPlayed(int errorCode) {
            MLog.info("HotGiftAnimPlayController", "ly onPlayed errorCode=" + errorCode);
            // The overlay is shown through the handler so the view change happens on its thread.
            isStop = false;
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            });
            if("hot_gift_up.y2a".equals(fileName)){
                // After the up animation plays, the listener waits 2400 ms, posts the hide-guide
                // event, and then starts the spark animation. The spark file switches the layout
                // to the centred square.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //通知停止引导提示
                        RxBus.getDefault().post(new IPKClient_hidHotGiftGuid_EventArgs());
                        if (mPlayer != null) {
                            playAnim("hot_gift_spark.y2a");
                        }
                    }
                    }, 1200 * 2);

            }
        }

        @Override
        public void onStopped() {
            MLog.info("HotGiftAnimPlayController", "ly Player onStopped!");
            // Marks playback as finished, so icon-visible events no longer re-show the overlay. It
            // then hides the overlay through the handler.
            isStop = true;
            if (mPlayer != null){
                mPlayer.stop();
            }
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    hide();
                }
            });
        }

        @Override
        public void onDestroyed() {

        }
    }

    /**
     * Shows the overlay and sets the file name, which selects the layout, before downloading.
     * Actual playback then follows the load, onLoaded, onPlayed chain.
     */
    public void playAnim(String fileName){
        show();
        y2APlayerListener.setFileName(fileName);
        playSvgaAnimation(fileName);
    }


    /**
     * 播放动画
     *
     * @param animName
     */
    private void playSvgaAnimation(final String animName) {
        // An empty name or a destroyed player starts no download.
        if (StringUtils.isEmpty(animName)) {
            return;
        }
        if (mPlayer == null) {
            return;
        }
        // The download result is delivered on the main thread, and the player is checked again
        // because onDestroy may have run in between. Errors go to RxUtils.errorConsumer under this
        // class's tag.
        y2aDisposable = Y2AFileDownloader.downloadY2AFile(animName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        if (mPlayer != null) {
                            mPlayer.load(file.getAbsolutePath());
                        }
                    }
                }, RxUtils.errorConsumer("HotGiftAnimPlayController", "playSvgaAnimation error"));
    }

    @Override
    protected void onDestroy() {
        // The player is stopped and closed before being nulled. The RxBus subscription is disposed
        // only inside this branch, while the download subscription is disposed regardless.
        if(mPlayer != null){
            mPlayer.stop();
            mPlayer.close();
            mPlayer = null;
            if(mDispose != null) {
                mDispose.dispose();
                mDispose = null;
            }
        }
        if (y2aDisposable != null)
            y2aDisposable.dispose();
    }
}
