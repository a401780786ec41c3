/*
 * Shows the follow guide after a delay once a channel is joined, as an A/B variant of the shared
 * handler. A channel-join event calls sceneInitDone, which, when the manager allows a guide, reads
 * the delay and starts a one-shot timer. When that timer fires, the base showFollowGuide checks
 * run and the timer is cleared. The delay also picks the type sent with show and hide events, and
 * the base resetTimmer cancels a pending delay through onResetComponentCountDownTimmer.
 */
package com.yy.mobile.ui.basefunction.followguide;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * AB测试新增关注引导（延迟显示）
 */
public class ABTestFollowGuideHandler extends AbsFollowGuideHandler {

    /**
     * Pending one-shot delay; null or disposed means none is waiting, which lets
     * startDelayShowTimer start a new one.
     */
    private Disposable mDelayShowTimmer;

    private int mABTestShowDelayTime; // 单位： 秒

    @Override
    public String getTAG() {
        return "ABTestFollowGuideHandler";
    }

    /**
     * 加入频道成功
     */
    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        MLog.debug(getTAG(), "onJoinChannelSuccess:");
        sceneInitDone();
    }

    public void sceneInitDone() {
        MLog.debug(getTAG(), "sceneInitDone:");
        if (LoginFollowGuideManager.instance().isAbleToShowFollowGuide()) {
            // AB TEST: 延时显示关注引导
            parseShowDelayTime();
            startDelayShowTimer();
        }
    }

    @Override
    public void showFollowGuide() {
        super.showFollowGuide();
    }

    private void parseShowDelayTime() {
        String delayTime = "";
        // The parsed seconds feed both startDelayShowTimer, which does nothing unless the value is
        // above zero, and getABTestType.
        mABTestShowDelayTime = StringUtils.safeParseInt(delayTime);
        MLog.debug(getTAG(), "parseShowDelayTime: delayTime=%s, mABTestShowDelayTime=%s", delayTime, mABTestShowDelayTime);
    }

    private void startDelayShowTimer() {
        // Starts only for a positive delay and when no delay is already pending, so repeated join
        // events don't stack timers.
        if (mABTestShowDelayTime > 0
                && (mDelayShowTimmer == null || mDelayShowTimmer.isDisposed())) {
            // Observable.timer emits once after the delay on RxJava's computation scheduler, since
            // no scheduler is given.
            mDelayShowTimmer = Observable.timer(mABTestShowDelayTime, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            MLog.info(getTAG(), "startDelayShowTimer: showFollowGuide:");
                            showFollowGuide();
                            resetDelayShowTimmer();
                        }
                    }, RxUtils.errorConsumer(getTAG(), "startDelayShowTimer: error"));
        }
    }

    @Override
    protected void onResetComponentCountDownTimmer() {
        MLog.debug(getTAG(), "onResetComponentCountDownTimmer:");
        // Base resetTimmer calls this hook, so leaving the channel, following, or the guide
        // finishing also cancels a delay that has not fired yet.
        resetDelayShowTimmer();
    }

    @Override
    public int getType() {
        return getABTestType();
    }

    @Override
    protected void finalNotifyShowFollowGuide() {
        PluginBus.INSTANCE.get().post(new ShowFollowGuideEventArgs(getABTestType(), true));
    }

    @Override
    protected void finalNotifyHideFollowGuide() {
        PluginBus.INSTANCE.get().post(new ShowFollowGuideEventArgs(getABTestType(), false));
    }

    public void resetDelayShowTimmer() {
        if (mDelayShowTimmer != null && !mDelayShowTimmer.isDisposed()) {
            mDelayShowTimmer.dispose();
        }
        mDelayShowTimmer = null;
    }

    private int getABTestType() {
        // Example: a delay of 30 seconds gives type 3; any other value, 0 included, gives type 4.
        return mABTestShowDelayTime == 30 ? 3 : 4;
    }

    @Override
    public void onEventBind() {
        // Base binding comes first so the shared handlers for query results, chat input and
        // leaving stay active alongside this class's join handler.
        super.onEventBind();

        if (mABTestFollowGuideHandlerSniperEventBinder == null) {
            mABTestFollowGuideHandlerSniperEventBinder = new ABTestFollowGuideHandler$$EventBinder();
        }
        mABTestFollowGuideHandlerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();

        if (mABTestFollowGuideHandlerSniperEventBinder != null) {
            mABTestFollowGuideHandlerSniperEventBinder.unBindEvent();
        }
    }

    private EventBinder mABTestFollowGuideHandlerSniperEventBinder;
}
