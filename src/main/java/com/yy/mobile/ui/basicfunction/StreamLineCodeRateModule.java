/*
 * Keeps a TextView label showing the current stream line and video quality in step with the
 * audience video-quality manager, and opens the line/quality picker dialog when the label is
 * tapped. setComponentView stores the view and registers the module as a quality-change and
 * line-broken listener, and destroy removes both registrations. Bus events for leaving the
 * channel, video stop switches and missing streams update the shared mIsVideoEnable flag and
 * toggle the label through setMultiCodeRateEnable. Enabling the label re-runs initStreamAndRate,
 * which reads line and quality from the manager. A broken line is passed on to the optional
 * LineBrokenCallback.
 */
package com.yy.mobile.ui.basicfunction;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onMediaVideoBasicStopFlagSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoenable.AudienceVideoEnableManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AudienceVideoQualityManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.line.StreamLineBrokenListener;
import com.yy.mobile.sdkwrapper.flowmanagement.api.line.StreamLineManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.IAudienceVideoQualityChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.NoLiveManager;
import com.yy.mobile.ui.basicfunction.report.BaseModule;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

import java.util.List;
import java.util.Map;

public class StreamLineCodeRateModule extends BaseModule implements EventCompat, IAudienceVideoQualityChangeListener, StreamLineBrokenListener {

    /**
     * Null until setComponentView is called; every method that touches the UI checks it first and
     * does nothing while it is null.
     */
    private TextView mCurrentStreamAndRate;

    /**
     * Set to -1 on leaving a channel and replaced by the manager's line in initStreamAndRate; it
     * is the number shown in the label.
     */
    private int mCurrentLine = 0;
    private LineBrokenCallback mLineBrokenCallback;
    /**
     * Seeded from AudienceVideoEnableManager in the constructor, changed by the two stop-switch
     * events and reset to true on leaving a channel; initStreamAndRate shows the label only while
     * it is true.
     */
    private boolean mIsVideoEnable = true;

    public interface LineBrokenCallback {
        void onCurrentLineBroken();
    }

    /**
     * Hides the slide-out functions panel before showing the picker; the cast assumes the hosting
     * activity is a FragmentActivity.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MLog.info("StreamLineCodeRateModul", "StreamLineCodeRatePopupComponent create");

            ICoreManagerBase.getCore(IBasicFunctionCore.class).hideSlideFunctionsComponent();
            StreamLineCodeRatePopupComponent streamPopup = new StreamLineCodeRatePopupComponent();
            FragmentActivity activity = (FragmentActivity) getActivity();
            FragmentManager fm = activity.getSupportFragmentManager();
            streamPopup.show(fm, "StreamLineCodeRatePopupComponent");
            MLog.info("StreamLineCodeRateModul", "StreamLineCodeRatePopupComponent after show()");
        }
    };

    private EventBinder mStreamLineCodeRateModuleSniperEventBinder;

    @Override
    public void onEventBind() {
        // The binder is created once and reused across later bind/unbind cycles.
        if (mStreamLineCodeRateModuleSniperEventBinder == null) {
            mStreamLineCodeRateModuleSniperEventBinder = new StreamLineCodeRateModule$$EventBinder();
        }
        mStreamLineCodeRateModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mStreamLineCodeRateModuleSniperEventBinder != null) {
            mStreamLineCodeRateModuleSniperEventBinder.unBindEvent();
        }
    }

    StreamLineCodeRateModule(FragmentActivity activity) {
        super(activity);
        // Starts from the global video-enable state so the first initStreamAndRate call matches
        // it.
        mIsVideoEnable = AudienceVideoEnableManager.getInstance().isVideoEnable();
    }

    public void setComponentView(TextView componentView) {
        mCurrentStreamAndRate = componentView;

        // Listeners are registered only once a view exists to update; destroy removes them.
        AudienceVideoQualityManager.getInstance().addVideoQualityChangeListener(this);
        StreamLineManager.getInstance().addLineBrokenListener(this);
    }

    public void setLineBrokenCallback(LineBrokenCallback lineBrokenCallback) {
        mLineBrokenCallback = lineBrokenCallback;
    }

    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
        MLog.info("StreamLineCodeRateModul", "leaveCurrentChannel,channelInfo:%s", busEventArgs.getInfo());

        // Resetting video-enable to true means the next channel starts with the label allowed,
        // while the label itself is hidden now.
        mCurrentLine = -1;
        mIsVideoEnable = true;
        setMultiCodeRateEnable(false);
    }

    public void initStreamAndRate() {
        if (mCurrentStreamAndRate == null) {
            MLog.info("StreamLineCodeRateModul", "mCurrentStreamAndRate == null, mIsVideoEnable=%b", mIsVideoEnable);
            return;
        }

        if (mIsVideoEnable && !NoLiveManager.getInstance().isCurrentNoLive()) {
            mCurrentStreamAndRate.setVisibility(View.VISIBLE);
        } else {
            mCurrentStreamAndRate.setVisibility(View.INVISIBLE);
        }

        List<AudienceVideoQuality> qualityList = AudienceVideoQualityManager.getInstance().getAvailableVideoQualities();

        if (qualityList == null || qualityList.size() == 0) {
            MLog.info("StreamLineCodeRateModul", "initStreamAndRate qualityList is empty");
            // Hides the label; setMultiCodeRateEnable(false) does not call back into this method,
            // so there is no loop.
            setMultiCodeRateEnable(false);
            return;
        }

        int curLine = AudienceVideoQualityManager.getInstance().getCurrentVideoLine();
        MLog.info("StreamLineCodeRateModul", "AudienceVideoQualityManager return curLine=%d", curLine);
        if (curLine < 0) {
            setMultiCodeRateEnable(false);
            return;
        }

        mCurrentLine = curLine;
        // getName is called with no null check, so the manager must have a selected quality
        // whenever it reports a non-negative line.
        AudienceVideoQuality curQuality = AudienceVideoQualityManager.getInstance().getSelectedVideoQuality();

        String text = "线路" + mCurrentLine + ": " + curQuality.getName();

        MLog.info("StreamLineCodeRateModul", "show line and quality:%s", text);
        mCurrentStreamAndRate.setText(text);
        // The click listener is attached only once a valid line is known, so the picker cannot
        // open from an empty label.
        mCurrentStreamAndRate.setOnClickListener(onClickListener);
    }

    /**
     * Maps the four known VideoQuality values to display labels; any other value, including null,
     * gets the "未知" fallback.
     */
    private String getDesc(VideoQuality curQuality) {
        if (curQuality == VideoQuality.HD) {
            return "高清";
        }
        if (curQuality == VideoQuality.Standard) {
            return "流畅";
        }
        if (curQuality == VideoQuality.Super) {
            return "超清";
        }
        if (curQuality == VideoQuality.BlueRay) {
            return "蓝光";
        }
        return "未知";
    }

    @com.yy.android.sniper.annotation.inject.BusEvent(sync = true)
    public void onNoVideoStreamEvent(NoVideoStreamEvent event) {
        MLog.info("StreamLineCodeRateModul", "onNoVideoStreamEvent: hide quality lines ui");
        // Only hides the label and leaves mIsVideoEnable untouched, so a later manager update
        // through initStreamAndRate can show it again.
        if (mCurrentStreamAndRate != null) {
            mCurrentStreamAndRate.setVisibility(View.INVISIBLE);
        }
    }

    @BusEvent
    public void onVideoAudioModeSwitch(IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs event) {
        MLog.info("StreamLineCodeRateModul", "onVideoAudioModeSwitch called with: event = [" + event + "]");
        // true shows and refreshes the label; false hides it.
        mIsVideoEnable = event.isVideoEnable;
        setMultiCodeRateEnable(mIsVideoEnable);
    }

    @Override
    public void onUpdateAvaliableVideoQualities(List<AudienceVideoQuality> videoQualities) {
        MLog.info("StreamLineCodeRateModul", "[onUpdateAvaliableVideoQualities] videoQualities=" + videoQualities);
        // The list passed in is not used; all state is read again from the manager.
        initStreamAndRate();
    }

    @Override
    public void onUpdateStreamLineInfo(Map<Integer, List<AudienceVideoQuality>> curLineQuality) {
        MLog.info("StreamLineCodeRateModul", "[onUpdateStreamLineInfo] curLineQuality=" + curLineQuality);
        initStreamAndRate();
    }

    @Override
    public void onUpdateCurStreamLine(Integer curLine, AudienceVideoQuality curVideoQuality) {
        MLog.info("StreamLineCodeRateModul", "[onUpdateCurStreamLine],curLine=%d, curVideoQuality=%s", curLine, curVideoQuality);
        // This value is replaced by the manager's line when initStreamAndRate gets past its view
        // and quality checks.
        mCurrentLine = curLine;
        initStreamAndRate();
    }

    @Override
    public void onCurrentLineBroken(int brokenLine) {
        // The line number is dropped; the callback only learns that the current line broke.
        notifyLineBroken();
    }

    private void notifyLineBroken() {
        if (mLineBrokenCallback != null) {
            mLineBrokenCallback.onCurrentLineBroken();
        }
    }

    @BusEvent
    public void onMediaVideoBasicStopFlagSwitch(IMediaVideoBasicClient_onMediaVideoBasicStopFlagSwitch_EventArgs busEventArgs) {
        // The stop flag is the inverse of video-enable: stop=true hides the label.
        mIsVideoEnable = !busEventArgs.getStopFlag();
        MLog.info("StreamLineCodeRateModul", "[onMediaVideoBasicStopFlagSwitch] mIsVidoEnable = " + mIsVideoEnable);
        setMultiCodeRateEnable(mIsVideoEnable);
    }

    private void setMultiCodeRateEnable(boolean enable) {
        MLog.info("StreamLineCodeRateModul", "setMultiCodeRateEnable : " + enable);
        // Without a view this only logs, so a state change made before setComponentView is not
        // shown until initStreamAndRate runs.
        if (mCurrentStreamAndRate == null)
            return;
        if (!enable) {
            mCurrentStreamAndRate.setVisibility(View.INVISIBLE);
        } else {
            // Shown first, but initStreamAndRate may hide it again when no live stream is present
            // or the quality list is empty.
            mCurrentStreamAndRate.setVisibility(View.VISIBLE);
            initStreamAndRate();
        }
    }

    @Override
    public void destroy() {
        MLog.info("StreamLineCodeRateModul", "StreamLineCodeRateModul destroy()");
        super.destroy();
        AudienceVideoQualityManager.getInstance().removeVideoQualityChangeListener(this);
        StreamLineManager.getInstance().removeLineBrokenListener(this);
    }
}
