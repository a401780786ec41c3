/*
 * Shows a debug panel of live-room parameters as a column of text rows. onCreateView adds the
 * rows, each hidden until it gets text. onViewCreated binds the bus handlers, and init then
 * registers this object with the video debug-info and video-quality managers, subscribes to two Rx
 * bus events, and fills the channel, uid, template, audio-state and timing rows. After that, bus
 * handlers, listener callbacks and Rx consumers refresh single rows, all through
 * setTextViewString. onDestroyView undoes the setup: it removes the listeners, clears the
 * subscriptions and then unbinds the bus handlers.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.component;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelExist_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaClient_addChannelMediaAnchorInfoExt_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AudienceVideoQualityManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.videoinfo.VideoDebugInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.IAudienceVideoQualityChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoDebugInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.videoinfo.VideoDebugInfoListener;
import com.yy.mobile.sdkwrapper.yylive.media.event.AnchorBroadcastDataEventArgs;
import com.yy.mobile.sdkwrapper.yylive.media.event.NoVideoInfoEventArgs;
import com.yy.mobile.ui.basicchanneltemplate.Temp;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.channeltimestatistics.ChannelTimeStatisticsUtil;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.LiveRxBus;
import com.yymobile.core.channel.ChannelInfo;
import com.yyproto.utils.FP;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

public class TestLiveParamComponent extends Component implements VideoDebugInfoListener,
        IAudienceVideoQualityChangeListener {
    private View mRootView;
    /**
     * Bound to the main looper so setTextViewString can post row updates that arrive on other
     * threads.
     */
    private SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper());
    protected TextView channelAndMedia;
    protected TextView myUid;
    protected TextView channelInfo; //TopSid, SubSid
    protected TextView channelTpl;

    protected TextView audioState;
    protected TextView noVideoInfoView;

    protected TextView slipTime;
    protected TextView joinchannelTime;
    protected TextView leaveChannelTime;
    protected TextView arriveAndfirstFrametime;
    protected TextView totalTime;
    protected TextView auchorInfo;
    protected TextView anchorInfoExt;
    protected TextView gameMinBuffer;
    protected TextView mTvVideoInfo;
    protected TextView mTvStreamName;
    protected TextView lineQuality;
    protected TextView mTvAnchorEndBroadcast;
    /**
     * Passed to TextView.setTextSize(float), so the value is in scaled pixels (sp).
     */
    private float textSize = 9f;
    /**
     * Parsed with Color.parseColor for every row, so it must stay a valid #RRGGBB or #AARRGGBB
     * string or row creation throws.
     */
    private String textBackColor = "#e6D6D0D2";

    // 1: NoAudio, 2: RecvAudio, 3: RecvNoAudio
    private int mMediaAudioState = 1;
    /**
     * Holds both Rx bus subscriptions. unInit calls clear rather than dispose, which leaves the
     * container usable if the view is created again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private EventBinder mTestLiveParamComponentSniperEventBinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        this.mRootView = inflater.inflate(R.layout.layout_live_param, container, false);
        // Must run after mRootView is assigned, because it looks up the row container inside it.
        initTestView();
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The binder is created once and reused if the view is created again; onDestroyView
        // unbinds it.
        if (this.mTestLiveParamComponentSniperEventBinder == null) {
            this.mTestLiveParamComponentSniperEventBinder = new TestLiveParamComponent$$EventBinder();
        }
        this.mTestLiveParamComponentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, so the first channel data is shown as soon as the handlers are live.
        init();
    }

    @Override
    public void onDestroyView() {
        // Listeners and subscriptions are released before super tears the view down, so no
        // callback writes to a row after that point.
        unInit();
        super.onDestroyView();
        if (this.mTestLiveParamComponentSniperEventBinder != null) {
            this.mTestLiveParamComponentSniperEventBinder.unBindEvent();
        }
    }

    private void init() {
        addObserver();
        setChannelInfo();
        setMediaText();
        registerMediaVideoEvent();
    }

    private void unInit() {
        removeObserver();
        disposables.clear();
    }

    private void initTestView() {
        MLog.info("TestLiveParamComponent", "initTestView ");

        // The call order below sets the top-to-bottom order of the rows on screen; moving a line
        // moves its row.
        LinearLayout linearLayout = (LinearLayout) mRootView.findViewById(R.id.layout_container);
        this.channelAndMedia = initTextView(linearLayout);
        this.myUid = initTextView(linearLayout);
        mTvStreamName = initTextView(linearLayout);
        mTvVideoInfo = initTextView(linearLayout);
        mTvAnchorEndBroadcast = initTextView(linearLayout);
        this.lineQuality = initTextView(linearLayout);
        this.channelInfo = initTextView(linearLayout);
        this.channelTpl = initTextView(linearLayout);

        this.audioState = initTextView(linearLayout);
        this.noVideoInfoView = initTextView(linearLayout);
        this.slipTime = initTextView(linearLayout);
        leaveChannelTime = initTextView(linearLayout);
        this.joinchannelTime = initTextView(linearLayout);
        arriveAndfirstFrametime = initTextView(linearLayout);
        this.totalTime = initTextView(linearLayout);
        this.auchorInfo = initTextView(linearLayout);
        this.anchorInfoExt = initTextView(linearLayout);
        this.gameMinBuffer = initTextView(linearLayout);
    }

    /**
     * Builds one row with 4dp left padding and 1.5x line spacing, then appends it to viewGroup. It
     * needs getActivity(), so it only works while the fragment is attached.
     */
    private TextView initTextView(ViewGroup viewGroup) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        Context context = getActivity();
        TextView tv = new TextView(context);
        tv.setPadding((int) ResolutionUtils.convertDpToPixel(4, context), 0, 0, 0);
        tv.setTextSize(this.textSize);
        tv.setBackgroundColor(Color.parseColor(this.textBackColor));
        tv.setTextColor(Color.BLACK);
        tv.setLayoutParams(lp);
        // Kept GONE until setTextViewString gives it non-empty text, so rows with no data take no
        // space.
        tv.setVisibility(View.GONE);
        tv.setLineSpacing(1, 1.5f);
        viewGroup.addView(tv);
        return tv;
    }

    private void registerMediaVideoEvent() {
        registerAnchorBroadcastDataEvent();
        registerNoVideoInfoEvent();
    }

    private void registerNoVideoInfoEvent() {
        // Events are delivered on the main thread. Keeping the subscription in disposables means
        // unInit stops it, and errors are only logged under this component's tag.
        this.disposables.add(LiveRxBus.getInstance().register(NoVideoInfoEventArgs.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<NoVideoInfoEventArgs>() {
                    public void accept(@io.reactivex.annotations.NonNull NoVideoInfoEventArgs noVideoInfoEventArgs) throws Exception {
                        setTextViewString(noVideoInfoView, "noVideoInfo:" + noVideoInfoEventArgs.reason);
                    }
                }, RxUtils.errorConsumer("TestLiveParamComponent", "NoVideoInfoEventArgs error")));

    }

    private void registerAnchorBroadcastDataEvent() {
        this.disposables.add(LiveRxBus.getInstance().register(AnchorBroadcastDataEventArgs.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AnchorBroadcastDataEventArgs>() {
                    public void accept(@io.reactivex.annotations.NonNull AnchorBroadcastDataEventArgs anchorBroadcastData) throws Exception {
                        if (anchorBroadcastData != null) {
                            // The list fields are joined by string concatenation, so they appear
                            // in their toString form, one labelled field per line.
                            setTextViewString(auchorInfo, "auchorInfo:uid:" + anchorBroadcastData.uid + " \nuserGroupId:" + anchorBroadcastData.userGroupId +
                                    " \nstreamId:" + anchorBroadcastData.streamId + " \nintDatas:" + anchorBroadcastData.intDatas +
                                    " \nstrDatas:" + anchorBroadcastData.strDatas);
                        }
                    }
                }, RxUtils.errorConsumer("TestLiveParamComponent", "AnchorBroadcastDataEventArgs error")));

    }

    /**
     * Reads the channel state, uid, channel ids and template again from the core each time. It is
     * called from init and from both join handlers.
     */
    private void setChannelInfo() {
        ChannelInfo channelInfo = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        setTextViewString(channelAndMedia, "channelState:" + ICoreManagerBase.getChannelLinkCore().getChannelState());
        long userId = LoginUtil.getUid();
        // When the login uid is 0, the anonymous uid is shown instead.
        if (userId == 0) {
            userId = LoginUtil.getAnoymousUid();
        }
        setTextViewString(myUid, "myUid:" + userId);
        setTextViewString(this.channelInfo, "channelInfo:" + channelInfo.topASid + "/" + channelInfo.topSid + "/" + channelInfo.subSid);
        // Shows the template id and business id as "template/business", with the literal "null"
        // when there is no business id.
        setTextViewString(channelTpl, "channelTpl:"+ICoreManagerBase.getChannelLinkCore().getTemplateId()
                + "/"
                + (Temp.getCurrentBussinessId() == null ? "null" : Temp.getCurrentBussinessId()));

        // Shows the stored audio state again. In this class that state is only ever changed by
        // leaveCurrentChannel, which resets it to 1.
        getMediaAudioState(mMediaAudioState);

        setChannelTime();

    }

    private void setChannelTime() {
        // Each timing row shows the figure from ChannelTimeStatisticsUtil unchanged, read when
        // this method runs.
        setTextViewString(slipTime, "slipTime :" + ChannelTimeStatisticsUtil.instance().getSlipTimeOver());
        setTextViewString(leaveChannelTime, "leaveChannelTime :" + ChannelTimeStatisticsUtil.instance().getLeaveChannelTimeOver());
        setTextViewString(joinchannelTime, "joinchannelTime :" + ChannelTimeStatisticsUtil.instance().getJoinChannelTimeOver());
        setTextViewString(arriveAndfirstFrametime, "arriveTime/firstFrametime :" + ChannelTimeStatisticsUtil.instance().getArriveMediaTimeOver()
                + "/" + ChannelTimeStatisticsUtil.instance().getFirstFrameOver());
        setTextViewString(totalTime, "totalTime :" + ChannelTimeStatisticsUtil.instance().getAllTimeOver());
        setTextViewString(gameMinBuffer, "minBuffer :" + ChannelTimeStatisticsUtil.instance().getGameMinBuffer());
    }

    /**
     * Maps the states 1, 2 and 3 to their labels. Any other value leaves the row as it was.
     */
    private void getMediaAudioState(int audioState) {
        switch (audioState) {
            case 1:
                setTextViewString(this.audioState, "audioState:NoAudio");
                break;
            case 2:
                setTextViewString(this.audioState, "audioState:RecvAudio");
                break;
            case 3:
                setTextViewString(this.audioState, "audioState:RecvNoAudio");
                break;
        }
    }

    /**
     * On the main thread the row is updated at once; from any other thread the same update is
     * posted to the main looper. A null view is ignored. Empty or null text hides the row, which
     * is how leaveCurrentChannel clears rows by passing "".
     */
    public void setTextViewString(final TextView view, final String textString) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (view != null) {
                if (!TextUtils.isEmpty(textString)) {
                    view.setVisibility(View.VISIBLE);
                    view.setText(textString);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        } else {
            // view and textString are captured as final values, so the posted update uses the
            // values from the time of the call, even if it runs later.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        if (!TextUtils.isEmpty(textString)) {
                            view.setVisibility(View.VISIBLE);
                            view.setText(textString);
                        } else {
                            view.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    private void setMediaText() {
        // Refreshes only the channel-state row, with the same text setChannelInfo writes.
        setTextViewString(channelAndMedia, "channelState:" + ICoreManagerBase.getChannelLinkCore().getChannelState());
    }

    private void addObserver() {
        // Removes any earlier registration first, so calling this twice does not stack a second
        // registration on an existing one.
        removeObserver();
        VideoDebugInfoManager.getInstance().addVideoDebugInfoUpdateListener(this);
        AudienceVideoQualityManager.getInstance().addVideoQualityChangeListener(this);
    }

    private void removeObserver() {
        VideoDebugInfoManager.getInstance().removeVideoDebugInfoUpdateListener(this);
        AudienceVideoQualityManager.getInstance().removeVideoQualityChangeListener(this);
    }

    /**
     * Ignores what the callback delivered and reads the current line and the selected quality
     * straight from the manager. It relies on getSelectedVideoQuality returning an object whose
     * name can be read.
     */
    private void updateLineQualityInfo() {
        int curLine = AudienceVideoQualityManager.getInstance().getCurrentVideoLine();
        AudienceVideoQuality curQuality = AudienceVideoQualityManager.getInstance().getSelectedVideoQuality();
        String qu = curQuality.getName();

        String s = "当前线路: " + curLine + " " + "清晰度: " + qu;
        setTextViewString(lineQuality, s);

    }

    /**
     * Declared sync, so the bus calls it directly. It refreshes every channel row through
     * setChannelInfo.
     */
    @BusEvent(sync = true)
    public void onRequestJoinChannelExist(IChannelLinkClient_onRequestJoinChannelExist_EventArgs busEventArgs) {
        busEventArgs.getChannelInfo();
        busEventArgs.getError();
        setChannelInfo();
    }

    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        busEventArgs.getInfo();
        setChannelInfo();
    }

    /**
     * Resets the panel when the user leaves: audio goes back to state 1, the channel state is
     * re-read, and the no-video, anchor and anchor-ext rows are hidden.
     */
    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
        busEventArgs.getInfo();
        // The reset is stored so that a later setChannelInfo also shows NoAudio.
        mMediaAudioState = 1;
        setTextViewString(audioState, "audioState:NoAudio");
        setTextViewString(channelAndMedia, "channelState:" + ICoreManagerBase.getChannelLinkCore().getChannelState());

        setTextViewString(noVideoInfoView, "");

        // 清空数据
        setTextViewString(auchorInfo, "");
        setTextViewString(anchorInfoExt, "");
    }

    @BusEvent(sync = true)
    public void addChannelMediaAnchorInfoExt(IMediaClient_addChannelMediaAnchorInfoExt_EventArgs busEventArgs) {
        String anchorInfo = busEventArgs.getInfo();
        boolean superAddition = busEventArgs.getSuperAddition();
        //设置之前进行拼接
        if (superAddition) {
            setTextViewString(anchorInfoExt, "anchorInfoExt:" +
                    (anchorInfoExt.getText() == null ? "" : anchorInfoExt.getText()) + anchorInfo);
        } else {
            setTextViewString(anchorInfoExt, "anchorInfoExt:" + anchorInfo);
        }
    }

    @Override
    public void onVideoDebugInfoUpdate(List<VideoDebugInfo> videoDebugInfoList) {
        // Only the first entry of the list is shown. A list with no entries leaves both rows
        // unchanged.
        if (FP.size(videoDebugInfoList) > 0) {
            VideoDebugInfo videoDebugInfo = videoDebugInfoList.get(0);

            setTextViewString(mTvStreamName, "流名称: " + videoDebugInfo.videoStreamList);

            StringBuilder sb = new StringBuilder();
            // The leading spaces push this header line to the right of the text block.
            sb.append("                  大概20秒刷新一次").append("\n");
            sb.append("编码分辨率: ").append(videoDebugInfo.encodeVideoResolution).append("\n");
            sb.append("解码分辨率: ").append(videoDebugInfo.decodeVideoResolution).append("\n");
            sb.append("主播端编码码率: ").append(videoDebugInfo.encodeBitRate).append("\n");
            sb.append("观众端码率范围：").append(videoDebugInfo.audienceCodeRateRange).append("\n");
            sb.append("码率列表: ").append(videoDebugInfo.bitRateList).append("\n");
            sb.append("观众端选择码率: ").append(videoDebugInfo.selectedBitRate).append("\n");
            sb.append("观众端解码码率: ").append(videoDebugInfo.decodeBitRate).append("\n");
            sb.append("观众端解码帧率: ").append(videoDebugInfo.decodeFrameRate).append("\n");
            sb.append("观众端解码类型: ").append(videoDebugInfo.decodeType).append("\n");
            sb.append("主播端编码类型: ").append(videoDebugInfo.encodeType).append("\n");
            sb.append("rtt: ").append(videoDebugInfo.rttInMs).append("\n");
            sb.append("多人连麦信息：").append(videoDebugInfo.multiVideoInfo).append("\n");
            sb.append("播放状态: ").append(videoDebugInfo.playStatusInfo).append("\n");

            // All fields go into one row as a single block, one labelled line each.
            setTextViewString(mTvVideoInfo, sb.toString());
        }
    }

    @Override
    public void onUpdateAvaliableVideoQualities(List<AudienceVideoQuality> aliveQualities) {
        updateLineQualityInfo();
    }

    @Override
    public void onUpdateStreamLineInfo(Map<Integer, List<AudienceVideoQuality>> streamLineInfo) {
        updateLineQualityInfo();
    }

    @Override
    public void onUpdateCurStreamLine(Integer lineId, AudienceVideoQuality curVideoQuality) {
        updateLineQualityInfo();
    }

}
