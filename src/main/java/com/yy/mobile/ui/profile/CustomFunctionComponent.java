/*
 * Shows network-loss hints and an anchor "preview stopped" hint over a live video view, driven by
 * bus events. A loss notification takes one of two paths. Anchor loss shows the layout's icon and
 * text and hides them after 3 s. Viewer loss shows a TipsPopupWindow anchored to the activity's
 * slide menu for the current orientation and hides it after 3 s. Both paths share one counter that
 * caps the shown hints at three. Metadata change events toggle the preview-stopped views, delayed
 * by the last reported video play delay. Events are bound in onViewCreated and unbound in
 * onDestroyView, which also resets the counter, the orientation, pending runnables and the popup.
 */
package com.yy.mobile.ui.profile;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.base.ui.WrapperComponent;
import com.yy.mobile.base.utils.ViewUtil;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onAnchorStopLiveBroad_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.metadata.AudienceMetadataManager;
import com.yy.mobile.sdkwrapper.yylive.media.MediaVideoMsgWrapper;
import com.yy.mobile.sdkwrapper.yylive.media.event.MetaDataChangeEventArgs;
import com.yy.mobile.sdkwrapper.yylive.media.event.VideoPlayDelayInfoEventArgs;
import com.yy.mobile.sdkwrapper.yylive.media.event.VideoViewLossNotifyInfoEventArgs;
import com.yy.mobile.ui.widget.TipsPopupWindow;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.optional.Optional;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.pluginsconfig.IPluginPropertyCore;
import com.yymobile.core.pluginsconfig.PluginPropertyKey;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.uicore.ITouchCore;

public class CustomFunctionComponent extends WrapperComponent {

    /**
     * Clickable icon; tapping it re-shows the anchor-loss text for one second when the text is
     * hidden.
     */
    public View mLeakNetworkIcon;
    public TextView mLeakNetworkText;
    /**主播预览停止网络提示*/
    private TextView tvAnchorStopPreview;
    private View ivAnchorStopPreviewIcon;
    /**
     * Latest value read from AudienceMetadataManager on each metadata event; while it is true,
     * anchor-loss notifications are ignored.
     */
    public boolean isAnchorPreviewStop = false;

    /**
     * Number of loss hints granted by isLossCanShow, for both paths together; only onDestroyView
     * resets it, so joining another channel does not.
     */
    private int lossCount = 0;

    private TipsPopupWindow tipsPopupWindow;
    /**
     * Set through onOrientationChanged; selects the landscape or portrait slide menu as the
     * viewer-loss popup anchor.
     */
    private boolean mIsLandscape = false;
    /**
     * Read from the arguments with a default of true, but only when a Bundle exists; with no
     * arguments it stays false and isLossCanShow rejects every hint.
     */
    private boolean mShowNetWorkLossTips;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mShowNetWorkLossTips = getArguments().getBoolean("mShowNetWorkLossTips", true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getLayout() {
        return R.layout.cp_custom_func;
    }

    @Override
    public void initViewAndData() {
        // All four views must be found here before any bus event arrives; onAnchorStopPreview uses
        // tvAnchorStopPreview without a null check.
        mLeakNetworkIcon = f(R.id.basic_live_leak_network_icon);
        mLeakNetworkIcon.setOnClickListener(mLeakNetworkIconClickListener);
        mLeakNetworkText = (TextView) f(R.id.live_leak_network_text_tips);
        tvAnchorStopPreview = (TextView) f(R.id.tv_live_anchor_network_tips);
        ivAnchorStopPreviewIcon = f(R.id.iv_live_anchor_network_icon);
    }

    @Override
    public void initVariable(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {

    }

    /**
     * Hides both the icon and the text. Each poster removes it first, so only the most recent
     * delay (1 s from a click, 3 s from onAnchorLoss) takes effect.
     */
    public Runnable mDismissTipsRunable = new Runnable() {

        @Override
        public void run() {
            if (mLeakNetworkIcon != null)
                mLeakNetworkIcon.setVisibility(View.GONE);
            if (mLeakNetworkText != null) {
                mLeakNetworkText.setVisibility(View.GONE);
            }
        }
    };


    private View.OnClickListener mLeakNetworkIconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!checkActivityValid()) {
                return;
            }
            // Acts only while the text is hidden, so taps during the one-second window do not
            // restart the timer.
            if (mLeakNetworkText != null && mLeakNetworkText.getVisibility() != View.VISIBLE) {
                SpannableString sbStr = new SpannableString(getString(R.string.sty_video_publisher_loss));
                sbStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                        0, sbStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mLeakNetworkText.setText(sbStr);
                mLeakNetworkText.setVisibility(View.VISIBLE);
                Handler handler = getHandler();
                if (handler != null) {
                    handler.removeCallbacks(mDismissTipsRunable);
                    handler.postDelayed(mDismissTipsRunable, 1 * 1000);
                }
            }

        }
    };

    @SuppressLint("LongLogTag")
    private void initLeakNetWorkTips() {
        if (mLeakNetworkIcon != null)
            mLeakNetworkIcon.setVisibility(View.GONE);
        if (mLeakNetworkText != null) {
            mLeakNetworkText.setVisibility(View.GONE);
        }
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacks(mDismissTipsRunable);
        }
    }

    @SuppressLint("LongLogTag")
    private void onAnchorLoss() {

        if (mLeakNetworkIcon != null && isLossCanShow()) {
            mLeakNetworkIcon.setVisibility(View.VISIBLE);

            if (mLeakNetworkText != null) {
                mLeakNetworkText.setVisibility(View.VISIBLE);
                SpannableString sbStr = new SpannableString(getString(R.string.sty_video_publisher_loss));
                sbStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                        0, sbStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mLeakNetworkText.setText(sbStr);

                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51803", "0002");
            }
            if (getHandler() != null) {
                getHandler().removeCallbacks(mDismissTipsRunable);
                getHandler().postDelayed(mDismissTipsRunable, 3000);
            }

        } else {
            MLog.info("CustomFunctionComponent", "on Anchor Loss : layout is null");
        }
    }

    @BusEvent
    public void onAnchorStopPreview(MetaDataChangeEventArgs args){
        if(args!=null){
            isAnchorPreviewStop = AudienceMetadataManager.getInstance().isAnchorPreviewStop();

            int delay = isAnchorPreviewStop?playDelay:0;

            MLog.info(TAG_CLS,"[onAnchorStopPreview] isPreviewStop="+isAnchorPreviewStop+",delay="+delay);
            // Posted on the text view's queue rather than getHandler(), so the removeCallbacks
            // calls in onDestroyView do not cover it.
            tvAnchorStopPreview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setAnchorStopPreviewUI(isAnchorPreviewStop);
                }
            },delay);

        }else {
            MLog.error(TAG_CLS,"unexcepted result");
        }
    }

    /**
     * Keeps the text and the icon in the same visibility.
     */
    public void setAnchorStopPreviewUI(boolean isAnchorPreviewStop) {
        ViewUtil.v(tvAnchorStopPreview,isAnchorPreviewStop?View.VISIBLE:View.GONE);
        ViewUtil.v(ivAnchorStopPreviewIcon,isAnchorPreviewStop?View.VISIBLE:View.GONE);
    }

    /**视频画面延时时间*/
    private int playDelay = 0;
    @BusEvent(busType = 1, busName = "Live")
    public void onVideoPlayDelayInfo(VideoPlayDelayInfoEventArgs args) {
        MLog.info(TAG_CLS, "[onVideoPlayDelayInfo] playDelay=" + args.playDelay);
        this.playDelay = args.playDelay;
    }

    @BusEvent
    public void recAnchorStopLiveBroadEvent(IMobileLiveClient_onAnchorStopLiveBroad_EventArgs args){
        MLog.info(TAG_CLS, "receive recAnchorStopLiveBroadEvent args=" + args);
        setAnchorStopPreviewUI(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        initLeakNetWorkTips();
        hideTipsPopWindow();
        // Both runnables are removed here because each may still be pending on the component
        // handler after the view is gone.
        getHandler().removeCallbacks(mDismissTipsRunable);
        getHandler().removeCallbacks(hideTipsPopWindowRunnable);
        // Resetting the counter lets a recreated view show up to three hints again.
        lossCount = 0;
        mIsLandscape = false;
        if (mCustomFunctionComponentSniperEventBinder != null) {
            mCustomFunctionComponentSniperEventBinder.unBindEvent();
        }
    }

    private static final String TAG_CLS = "CustomFunctionComponent";

    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        busEventArgs.getInfo();
        MLog.info(TAG_CLS, "onJoinChannelSuccess");
        initLeakNetWorkTips();
        initAnchorPause();
    }

    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
        MLog.info(TAG_CLS, "leaveCurrentChannel");
        initLeakNetWorkTips();
        setAnchorStopPreviewUI(false);
    }

    /**
     * 丢包提示消息。 0: 无1: 主播丢包 2: 观众丢包
     */
    @SuppressLint("LongLogTag")
    @BusEvent(sync = true)
    public void onVideoViewerLossNotifyInfo(VideoViewLossNotifyInfoEventArgs busEventArgs) {
        if (!checkActivityValid() && !isResumed() && !isVisible()) {
            return;
        }

        // -1 is the fallback value; it lands in the default branch and shows nothing.
        final int viewerLossValue = Optional.of(busEventArgs.statMap.get(MediaVideoMsgWrapper.ViewerLossNotifyKeyWrapper.LNK_VIEWER_LOSS_NOTIFY)).orElse(-1);
        // No hint is shown in clear-screen mode or when the touch core is absent.
        if (ICoreManagerBase.getCore(ITouchCore.class) == null
                || ICoreManagerBase.getCore(ITouchCore.class).getClearScreenSate()) {
            return;
        }
        switch (viewerLossValue) {
            case 0:
                break;
            case 1:
                // Anchor-loss hints are suppressed while the anchor's preview is stopped.
                if (!isAnchorPreviewStop) {
                    onAnchorLoss();
                }
                break;
            case 2:
                onViewerLoss();
                break;
            default:
                break;
        }
    }

    @SuppressLint("LongLogTag")
    private void onViewerLoss() {
        boolean showTips = (boolean) ICoreManagerBase.getCore(IPluginPropertyCore.class).getCustomerConfig(PluginPropertyKey.NetWorkLossTips.getKey(), true);
        if (!showTips) {
            return;
        }
        if (isLossCanShow()) {
            SpannableString sbStr = new SpannableString(getString(R.string.str_video_viewer_loss));
            sbStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                    0, sbStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            try {
                final View mSlideMenuViewLandscape = getActivity().findViewById(R.id.live_audience_slide_menu_landscape);
                final View mSlideMenuViewPortrait = getActivity().findViewById(R.id.live_audience_slide_menu_portrait);
                if (mIsLandscape && mSlideMenuViewLandscape != null) {
                    showTipsPopWindow(sbStr.toString(), mSlideMenuViewLandscape);
                    ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51803", "0002");
                } else if (mSlideMenuViewPortrait != null) {
                    showTipsPopWindow(sbStr.toString(), mSlideMenuViewPortrait);
                    ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51803", "0002");
                }
            } catch (Throwable throwable) {
                MLog.error(TAG_CLS, throwable);
            }
        }
    }

    /**
     * Has a side effect: each true result increments lossCount. With lossCount at 3 it returns
     * false without incrementing, so the fourth and later calls fail, for example after two anchor
     * hints and one viewer hint.
     */
    private boolean isLossCanShow() {
        if (!mShowNetWorkLossTips) {
            return false;
        }
        if (lossCount >= 3) {
            return false;
        }
        lossCount++;
        return true;
    }

    private void initAnchorPause() {
        boolean hasChannelVideo = ICoreManagerBase.getMediaCore().channelHasVideo();
        if (!hasChannelVideo) {
            setAnchorStopPreviewUI(false);
        }
    }

    public void onOrientationChanged(boolean isLandscape) {
        mIsLandscape = isLandscape;
    }

    /**
     * Replaces any popup that is showing and cancels its pending hide, then arms a new 3 s hide.
     * The x offset shifts the popup 5 dp left. The negative y offset of anchor height plus text
     * height lifts it from below the anchor to above it.
     */
    private void showTipsPopWindow(String tips, View goalView) {
        if (!checkActivityValid() || !isResumed()) {
            return;
        }
        if (tipsPopupWindow != null && tipsPopupWindow.isShowing()) {
            tipsPopupWindow.dismiss();
            tipsPopupWindow = null;
        }
        getHandler().removeCallbacks(hideTipsPopWindowRunnable);
        tipsPopupWindow = new TipsPopupWindow(getActivity(), tips, 2);
        tipsPopupWindow.setText(tips);
        tipsPopupWindow.showAsDropDown(goalView, -(int) ResolutionUtils.convertDpToPixel(5, getActivity()), -(goalView.getMeasuredHeight() + tipsPopupWindow.getTextHeight()));
        getHandler().postDelayed(hideTipsPopWindowRunnable, 3000);
    }

    /**
     * Drops the reference even when the popup is not showing, so the next show builds a fresh one.
     */
    public void hideTipsPopWindow() {
        if (!checkActivityValid()) {
            return;
        }
        if (tipsPopupWindow != null) {
            if (tipsPopupWindow.isShowing()) {
                tipsPopupWindow.dismiss();
            }
            tipsPopupWindow = null;
        }
    }

    private Runnable hideTipsPopWindowRunnable = new Runnable() {
        @Override
        public void run() {
            hideTipsPopWindow();
        }
    };

    /**
     * Created once and reused across view recreations; bound before super.onViewCreated so events
     * can arrive once the view exists.
     */
    private EventBinder mCustomFunctionComponentSniperEventBinder;

    @Override
    protected void onViewCreated(View view, Bundle bundle) {
        if (mCustomFunctionComponentSniperEventBinder == null) {
            mCustomFunctionComponentSniperEventBinder = new CustomFunctionComponent$$EventBinder();
        }
        mCustomFunctionComponentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, bundle);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
