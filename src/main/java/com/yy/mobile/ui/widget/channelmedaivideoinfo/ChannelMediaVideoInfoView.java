/*
 * Shows a floating overlay of text rows with channel, user, media, stream-quality and timing
 * details, but only when the app config is debuggable and a preference flag is on. getInstance
 * keeps one soft-referenced instance. addToStage runs addToStageInit on the main thread, which
 * binds bus events, registers with the core and video managers, attaches the window, fills the
 * first values and opens Rx subscriptions. Later updates come from @BusEvent handlers here and in
 * the inner EventObject, from manager callbacks and from Rx consumers, and every one ends in
 * setTextViewString. detach undoes the registrations, drops pending handler work and clears
 * subscriptions before removing the window.
 */
package com.yy.mobile.ui.widget.channelmedaivideoinfo;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelExist_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaClient_addChannelMediaAnchorInfoExt_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onAnchorStopLiveBroad_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AudienceVideoQualityManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.videoinfo.VideoDebugInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.IAudienceVideoQualityChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoDebugInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.videoinfo.VideoDebugInfoListener;
import com.yy.mobile.sdkwrapper.yylive.media.event.AnchorBroadcastDataEventArgs;
import com.yy.mobile.sdkwrapper.yylive.media.event.MediaLinkInfoEventArgs;
import com.yy.mobile.sdkwrapper.yylive.media.event.NoVideoInfoEventArgs;
import com.yy.mobile.ui.basicchanneltemplate.Temp;
import com.yy.mobile.ui.channeltimestatistics.ChannelTimeStatisticsUtil;
import com.yy.mobile.ui.screencapture.CaptureConstant;
import com.yy.mobile.ui.screencapture.ui.AbsFloatingView;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.LiveRxBus;
import com.yymobile.core.channel.ChannelInfo;
import com.yyproto.utils.FP;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * @desc 频道媒体调试信息悬浮窗
 */
public class ChannelMediaVideoInfoView extends AbsFloatingView implements EventCompat,
        VideoDebugInfoListener, IAudienceVideoQualityChangeListener {

    /**
     * Monitor for the double-checked creation in getInstance; a zero-length array is used only for
     * its lock.
     */
    private static final byte[] lock = new byte[0];

    /**
     * Rows are built by initTestView and start out GONE. A row becomes visible only after
     * setTextViewString gives it non-empty text, so a row that never gets a value stays hidden.
     */
    protected TextView channelAndMedia, myUid, channelInfo, channelTpl, audioState,
            noVideoInfoView, slipTime, joinchannelTime, leaveChannelTime, arriveAndfirstFrametime,
            totalTime, auchorInfo, anchorInfoExt, gameMinBuffer, mTvVideoInfo, mTvStreamName,
            lineQuality, mTvAnchorEndBroadcast;
    /**
     * Bound to the main looper. It carries text updates posted from other threads and the deferred
     * addToStageInit. onDestroy clears it.
     */
    private SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper());

    /**
     * Held softly, so the collector may reclaim the overlay under memory pressure; getInstance
     * then builds a fresh one.
     */
    private static SoftReference<ChannelMediaVideoInfoView> instance;


    public View mScrollView;
    private View mRootView;

    /**
     * Last reported audio state code, shown through getMediaAudioState. Codes 1, 2 and 3 map to
     * NoAudio, RecvAudio and RecvNoAudio. leaveCurrentChannel resets it to 1.
     */
    public int mMediaAudioState = 1;
    private float textSize = 9;
    private String textBackColor = "#e6D6D0D2";
    /**
     * Evaluated during construction, after super(context) returns; initTextView creates every row
     * with it.
     */
    private Context appContext = getContext();
    private final CompositeDisposable disposables = new CompositeDisposable(); // 事件订阅
    private EventBinder mChannelMediaVideoInfoViewSniperEventBinder;

    /**
     * Private, so instances come only from getInstance, which passes the application context.
     */
    private ChannelMediaVideoInfoView(Context context) {
        super(context);
    }

    /**
     * Second receiver for channel-link and media events. addObserver registers it with
     * ICoreManagerBase through the object field. This is separate from the outer class's own
     * bindings made in onEventBind.
     */
    class EventObject implements EventCompat {
        private EventBinder mChannelMediaVideoInfoView$EventObjectSniperEventBinder;

        @Override
        public void onEventBind() {
            // The binder is created once and reused, so binding again after an unbind does not
            // allocate a new one.
            if (mChannelMediaVideoInfoView$EventObjectSniperEventBinder == null) {
                mChannelMediaVideoInfoView$EventObjectSniperEventBinder = new ChannelMediaVideoInfoView$EventObject$$EventBinder();
            }
            mChannelMediaVideoInfoView$EventObjectSniperEventBinder.bindEvent(this);
            MLog.info("ChannelMediaVideoInfoView", "EventObject onEventBind");
        }

        @Override
        public void onEventUnBind() {
            if (mChannelMediaVideoInfoView$EventObjectSniperEventBinder != null) {
                mChannelMediaVideoInfoView$EventObjectSniperEventBinder.unBindEvent();
            }
            MLog.info("ChannelMediaVideoInfoView", "EventObject onEventUnBind");
        }

        /**
         * The argument getters are called but their results are discarded; the rows are refreshed
         * from the channel core's current state instead.
         */
        @BusEvent(sync = true)
        public void onRequestJoinChannelExist(IChannelLinkClient_onRequestJoinChannelExist_EventArgs args) {
            args.getChannelInfo();
            args.getError();
            setChannelInfo();
        }

        @BusEvent(sync = true)
        public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
            args.getInfo();
            setChannelInfo();
        }

        @BusEvent(sync = true)
        public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
            args.getInfo();
            mMediaAudioState = 1;
            setTextViewString(audioState, "audioState:NoAudio");
            setTextViewString(channelAndMedia, "channelState:"
                    + ICoreManagerBase.getChannelLinkCore().getChannelState());
            setTextViewString(noVideoInfoView, "");
            setTextViewString(auchorInfo, "");
            setTextViewString(anchorInfoExt, "");
        }

        /**
         * If the super-addition flag is set, the new info is appended after whatever the row
         * already shows, prefix included. Otherwise the row is replaced with the prefix plus the
         * new info.
         */
        @BusEvent(sync = true)
        public void addChannelMediaAnchorInfoExt(IMediaClient_addChannelMediaAnchorInfoExt_EventArgs args) {
            String str = args.getInfo();
            boolean isAppend = args.getSuperAddition();
            if (isAppend != false) {
                setTextViewString(anchorInfoExt, "anchorInfoExt:"
                        + (anchorInfoExt.getText() == null ? "" : anchorInfoExt.getText())
                        + str);
            } else {
                setTextViewString(anchorInfoExt, "anchorInfoExt:" + str);
            }
        }


    }

    /**
     * Double-checked creation under lock. The second check stops two threads that both saw an
     * empty or cleared reference from each building an overlay.
     */
    public static ChannelMediaVideoInfoView getInstance() {
        if (instance == null || instance.get() == null) {
            synchronized (lock) {
                if (instance == null || instance.get() == null) {
                    ChannelMediaVideoInfoView channelMediaVideoInfoView = new ChannelMediaVideoInfoView(BasicConfig.getInstance().getAppContext());
                    instance = new SoftReference<>(channelMediaVideoInfoView);
                }
            }
        }
        return instance.get();
    }

    /**
     * Public way to take the overlay down. All cleanup happens in detach.
     */
    public void removeFromStage() {
        MLog.info("ChannelMediaVideoInfoView", "removeFromStage ~~~");
        detach();
    }


    /**
     * A single EventObject is kept so that removeObserver hands ICoreManagerBase the same object
     * addObserver registered.
     */
    private Object object = new ChannelMediaVideoInfoView.EventObject();

    @Override
    public void onEventBind() {
        if (mChannelMediaVideoInfoViewSniperEventBinder == null) {
            mChannelMediaVideoInfoViewSniperEventBinder = new ChannelMediaVideoInfoView$$EventBinder();
        }
        mChannelMediaVideoInfoViewSniperEventBinder.bindEvent(this);
        MLog.info("ChannelMediaVideoInfoView", "onEventBind");
    }

    @Override
    public void onEventUnBind() {
        if (mChannelMediaVideoInfoViewSniperEventBinder != null) {
            mChannelMediaVideoInfoViewSniperEventBinder.unBindEvent();
        }
        MLog.info("ChannelMediaVideoInfoView", "onEventBind");
    }

    /**
     * On the main thread the setup runs at once. From any other thread it is posted to the main
     * handler with a 2000 ms delay. Any throwable is logged rather than rethrown to the caller.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void addToStage() {
        MLog.info("ChannelMediaVideoInfoView", "addToStage ~~~");
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                addToStageInit();
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addToStageInit();
                    }
                }, 2000);
            }
        } catch (Throwable e) {
            MLog.error("ChannelMediaVideoInfoView", "addToStage error = " + e);
        }
    }

    /**
     * Does nothing unless shouldShow holds. Listeners and bus bindings come before the first text
     * fill, and the Rx subscriptions come last; detach later clears those subscriptions.
     */
    public void addToStageInit() {
        if (shouldShow()) {
            onEventBind();
            addObserver();
            attach();
            setChannelInfo();
            setMediaText();
            registerMediaVideoEvent();
        }
    }

    private void addObserver() {
        // Removing first means a repeated addToStageInit does not leave this view registered twice
        // with the client list or either manager.
        removeObserver();
        ICoreManagerBase.addClient(object);
        VideoDebugInfoManager.getInstance().addVideoDebugInfoUpdateListener(this);
        AudienceVideoQualityManager.getInstance().addVideoQualityChangeListener(this);
    }

    private void removeObserver() {
        ICoreManagerBase.removeClient(object);
        VideoDebugInfoManager.getInstance().removeVideoDebugInfoUpdateListener(this);
        AudienceVideoQualityManager.getInstance().removeVideoQualityChangeListener(this);
    }

    /**
     * Drops posted text updates and any deferred addToStageInit, so none of them runs after
     * detach.
     */
    private void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public WindowManager.LayoutParams configParams() {
        // Builds the overlay window: a phone-type window that is neither focusable nor
        // touch-modal, so touches outside it reach the windows beneath.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = 0;
        // The window is pinned to the left edge and centred vertically on the longer screen side.
        // For example, a longer side of 1920 and a bar height of 100 give y = 960 - 50 = 910.
        int maxSize = Math.max(CaptureConstant.SCREEN_WIDTH, CaptureConstant.SCREEN_HEIGHT);
        params.y = maxSize / 2 - CaptureConstant.FLOAT_BAR_HEIGHT / 2;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    @Override
    public void attach() {
        MLog.info("ChannelMediaVideoInfoView", "attach ");
        super.attach();
    }

    @Override
    public void detach() {
        MLog.info("ChannelMediaVideoInfoView", "detach ");
        // Unregisters the observers, clears handler work and drops the Rx subscriptions before the
        // base class removes the window.
        removeObserver();
        onDestroy();
        disposables.clear();
        super.detach();
    }

    /**
     * If the overlay is no longer allowed, this unbinds the outer bus events instead of updating
     * rows. Only this class's own bindings are dropped; EventObject stays registered until
     * removeObserver.
     */
    @BusEvent(sync = true)
    public void onJoinChannelProgress(IChannelLinkClient_onJoinChannelProgress_EventArgs args) {
        if (ChannelMediaVideoInfoView.shouldShow()) {
            setTextViewString(channelAndMedia, "channelState:"
                    + ICoreManagerBase.getChannelLinkCore().getChannelState());
            setTextViewString(noVideoInfoView, "");
        } else {
            onEventUnBind();
        }
    }

    /**
     * Stamps the moment the stop notice arrived, using the device clock formatted in the Chinese
     * locale.
     */
    @BusEvent
    public void onAnchorStopBroadcast(IMobileLiveClient_onAnchorStopLiveBroad_EventArgs args) {
        setTextViewString(mTvAnchorEndBroadcast,
                "主播停播：" + new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.CHINA).format(new Date()));
    }

    /**
     * Only the first entry of the list is shown. When the list has no entries, both stream rows
     * keep their previous text.
     */
    @Override
    public void onVideoDebugInfoUpdate(List<VideoDebugInfo> list) {
        if (FP.size(list) > 0) {
            VideoDebugInfo info = list.get(0);
            // 流名称
            setTextViewString(mTvStreamName, "流名称: " + info.videoStreamList);
            // 视频基础信息
            StringBuilder sb = new StringBuilder();
            // The leading spaces only indent the heading line inside the row.
            sb.append("                  大概20秒刷新一次").append("\n");
            sb.append("编码分辨率: ").append(info.encodeVideoResolution).append("\n");
            sb.append("解码分辨率: ").append(info.decodeVideoResolution).append("\n");
            sb.append("主播端编码码率: ").append(info.encodeBitRate).append("\n");
            sb.append("观众端码率范围：").append(info.audienceCodeRateRange).append("\n");
            sb.append("码率列表: ").append(info.bitRateList).append("\n");
            sb.append("观众端选择码率: ").append(info.selectedBitRate).append("\n");
            sb.append("观众端解码码率: ").append(info.decodeBitRate).append("\n");
            sb.append("观众端解码帧率: ").append(info.decodeFrameRate).append("\n");
            sb.append("观众端解码类型: ").append(info.decodeType).append("\n");
            sb.append("主播端编码类型: ").append(info.encodeType).append("\n");
            sb.append("rtt: ").append(info.rttInMs).append("\n");
            sb.append("多人连麦信息：").append(info.multiVideoInfo).append("\n");
            sb.append("播放状态: ").append(info.playStatusInfo).append("\n");
            setTextViewString(mTvVideoInfo, sb.toString());
        }
    }

    /**
     * All three quality callbacks ignore their arguments and re-read the current line and selected
     * quality from the manager.
     */
    @Override
    public void onUpdateAvaliableVideoQualities(List<AudienceVideoQuality> videoQualities) {
        updateLineQualityInfo();
    }

    @Override
    public void onUpdateStreamLineInfo(Map<Integer, List<AudienceVideoQuality>> map) {
        updateLineQualityInfo();
    }

    @Override
    public void onUpdateCurStreamLine(Integer line, AudienceVideoQuality videoQuality) {
        updateLineQualityInfo();
    }

    /**
     * Builds a single row from the manager's current state, so it always shows the latest line and
     * quality whichever callback fired.
     */
    private void updateLineQualityInfo() {
        int curLine = AudienceVideoQualityManager.getInstance().getCurrentVideoLine();
        AudienceVideoQuality curQuality = AudienceVideoQualityManager.getInstance().getSelectedVideoQuality();
        String qu = curQuality.getName();
        String s = "当前线路: " + curLine + " 清晰度: " + qu;
        setTextViewString(lineQuality, s);
    }

    /**
     * The order of these calls sets the top-to-bottom order of rows in the container, independent
     * of the order the fields are declared in.
     */
    private void initTestView() {
        MLog.info("ChannelMediaVideoInfoView", "initTestView ");
        LinearLayout linearLayout = (LinearLayout) mRootView.findViewById(R.id.layout_container);
        channelAndMedia = initTextView(linearLayout);
        myUid = initTextView(linearLayout);

        mTvStreamName = initTextView(linearLayout);
        mTvVideoInfo = initTextView(linearLayout);
        mTvAnchorEndBroadcast = initTextView(linearLayout);
        lineQuality = initTextView(linearLayout);

        channelInfo = initTextView(linearLayout);
        channelTpl = initTextView(linearLayout);
        audioState = initTextView(linearLayout);
        noVideoInfoView = initTextView(linearLayout);
        slipTime = initTextView(linearLayout);
        leaveChannelTime = initTextView(linearLayout);
        joinchannelTime = initTextView(linearLayout);
        arriveAndfirstFrametime = initTextView(linearLayout);
        totalTime = initTextView(linearLayout);
        auchorInfo = initTextView(linearLayout);
        anchorInfoExt = initTextView(linearLayout);
        gameMinBuffer = initTextView(linearLayout);

    }

    /**
     * Every row uses wrap-content size, 4 dp left padding and 9 sp text, black on the fixed
     * translucent background, with 1.5x line spacing. Each row starts GONE and is appended to the
     * given group.
     */
    private TextView initTextView(ViewGroup viewGroup) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv = new TextView(appContext);
        tv.setPadding((int) ResolutionUtils.convertDpToPixel(4, appContext), 0, 0, 0);
        tv.setTextSize(textSize);
        tv.setBackgroundColor(Color.parseColor(textBackColor));
        tv.setTextColor(Color.BLACK);
        tv.setLayoutParams(lp);
        tv.setVisibility(View.GONE);
        tv.setLineSpacing(1, 1.5f);
        viewGroup.addView(tv);
        return tv;
    }


    /**
     * Inflated without a parent, and the result is returned to the base class as the window
     * content. The hide_text view is the drag handle, and tapping it toggles the scroll area,
     * collapsing the panel to the handle alone.
     */
    @Override
    public View inflate(Context context) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.test_media_video_floating, null);
        setDragTriggerView(mRootView.findViewById(R.id.hide_text));
        mScrollView = mRootView.findViewById(R.id.scroll_view);
        mRootView.findViewById(R.id.hide_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mScrollView != null) {
                    mScrollView.setVisibility(mScrollView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            }
        });

        // Rows exist only after this runs. Updates that arrive earlier find null fields, and
        // setTextViewString ignores them.
        initTestView();

        return mRootView;
    }

    /**
     * Both subscriptions go into disposables, so detach ends them; a later addToStageInit
     * subscribes again.
     */
    private void registerMediaVideoEvent() {
        registerAnchorBroadcastDataEvent();
        registerNoVideoInfoEvent();
    }

    private void registerNoVideoInfoEvent() {
        // observeOn the main thread lets the consumer update rows directly. Stream errors go to a
        // logging error consumer instead of failing the subscription silently.
        disposables.add(LiveRxBus.getInstance().register(NoVideoInfoEventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NoVideoInfoEventArgs>() {
                    @Override
                    public void accept(@NonNull NoVideoInfoEventArgs response) throws Exception {
                        setTextViewString(noVideoInfoView, "noVideoInfo:" + response.reason);
                    }
                }, RxUtils.errorConsumer("ChannelMediaVideoInfoView", "NoVideoInfoEventArgs error")));
    }

    /**
     * Despite the register-style name, this is a bus handler. It stores the reported state and
     * refreshes the audio row.
     */
    @BusEvent
    public void registerChannelMediaAudioStateEvent(MediaLinkInfoEventArgs args) {
        MLog.info("ChannelMediaVideoInfoView", "[MediaCore Response] => [onChannelAudioStateNotify] channelAudioStateInfo.state = " + args.state);
        mMediaAudioState = args.state;
        getMediaAudioState(mMediaAudioState);
    }

    private void registerAnchorBroadcastDataEvent() {
        // Builds one multi-line row from the broadcast data fields; a null payload leaves the row
        // unchanged.
        disposables.add(LiveRxBus.getInstance().register(AnchorBroadcastDataEventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AnchorBroadcastDataEventArgs>() {
                    @Override
                    public void accept(@NonNull AnchorBroadcastDataEventArgs response) throws Exception {
                        if (response != null) {
                            setTextViewString(auchorInfo, "auchorInfo:"
                                    + "uid:" + response.uid +
                                    " \nuserGroupId:" + response.userGroupId +
                                    " \nstreamId:" + response.streamId +
                                    " \nintDatas:" + response.intDatas +
                                    " \nstrDatas:" + response.strDatas);
                        }
                    }
                }, RxUtils.errorConsumer("ChannelMediaVideoInfoView", "AnchorBroadcastDataEventArgs error")));
    }

    /**
     * Every update passes through here. Off the main thread the same work is posted to the main
     * handler. A null view is ignored, and null or empty text hides the row rather than showing it
     * blank.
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

    /**
     * Codes other than 1, 2 and 3 leave the audio row as it was.
     */
    private void getMediaAudioState(int state) {
        switch (state) {
            case 1:
                setTextViewString(audioState, "audioState:NoAudio");
                break;
            case 2:
                setTextViewString(audioState, "audioState:RecvAudio");
                break;
            case 3:
                setTextViewString(audioState, "audioState:RecvNoAudio");
                break;
        }
    }

    /**
     * Refreshes channel state, user id, channel ids, template and business id, then the audio and
     * timing rows. The id shown is the logged-in uid, or the anonymous uid when the login uid is
     * 0.
     */
    public void setChannelInfo() {
        ChannelInfo info = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        setTextViewString(channelAndMedia, "channelState:"
                + ICoreManagerBase.getChannelLinkCore().getChannelState());
        long uid = LoginUtil.getUid();
        if (uid == 0) {
            uid = LoginUtil.getAnoymousUid();
        }
        setTextViewString(myUid, "myUid:" + uid);
        setTextViewString(channelInfo, "channelInfo:" + info.topASid + "/"
                + info.topSid + "/"
                + info.subSid);
        setTextViewString(channelTpl, "channelTpl:"
                + ICoreManagerBase.getChannelLinkCore().getTemplateId() + "/"
                + (Temp.getCurrentBussinessId() == null ? "null" : Temp.getCurrentBussinessId()));
        getMediaAudioState(mMediaAudioState);
        setChannelTime();
    }

    /**
     * Both conditions are required, and the preference defaults to false. addToStageInit and
     * onJoinChannelProgress check it again before acting.
     */
    public static boolean shouldShow() {
        return BasicConfig.getInstance().isDebuggable()
                && CommonPref.instance().getBoolean("PRE_SETTING_JUMP_TO_CHANNELVIEW", false);
    }

    /**
     * Fills the timing rows from ChannelTimeStatisticsUtil, inserting each value as returned.
     */
    private void setChannelTime() {
        setTextViewString(slipTime, "slipTime :"
                + ChannelTimeStatisticsUtil.instance().getSlipTimeOver());
        setTextViewString(leaveChannelTime, "leaveChannelTime :"
                + ChannelTimeStatisticsUtil.instance().getLeaveChannelTimeOver());
        setTextViewString(joinchannelTime, "joinchannelTime :"
                + ChannelTimeStatisticsUtil.instance().getJoinChannelTimeOver());
        setTextViewString(arriveAndfirstFrametime, "arriveTime/firstFrametime :"
                + ChannelTimeStatisticsUtil.instance().getArriveMediaTimeOver() + "/"
                + ChannelTimeStatisticsUtil.instance().getFirstFrameOver());
        setTextViewString(totalTime, "totalTime :"
                + ChannelTimeStatisticsUtil.instance().getAllTimeOver());
        setTextViewString(gameMinBuffer, "minBuffer :"
                + ChannelTimeStatisticsUtil.instance().getGameMinBuffer());
    }

    /**
     * Refreshes only the channel state row; setChannelInfo has already written the same value
     * earlier in addToStageInit.
     */
    private void setMediaText() {
        setTextViewString(channelAndMedia, "channelState:"
                + ICoreManagerBase.getChannelLinkCore().getChannelState());
    }

}
