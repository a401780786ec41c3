/*
 * Connects a PublicChatBaseModel to an IPublicChatViewListener for the public chat area and reacts
 * to bus events that change its layout. init binds the bus events once, starts the model and
 * registers a flush listener that passes chat data, gift drawables and merge messages on to the
 * view listener. Video-play, chat-input, stop-flag and layout-param events each become layout
 * calls on the view listener. The canClick flag is shared state: it is cleared while the chat
 * input is open, and that pauses video-playing layout handling and air-ticket clicks. onDispose
 * undoes init and expects init to have run first, because it uses the dialog manager that init
 * creates.
 */
package com.yy.mobile.ui.publicchat;

import android.content.Context;
import android.widget.RelativeLayout;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onMediaVideoBasicStopFlagSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IPublicChatBroadcastClient_onUpdateChatLayoutParams_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.playstatus.AudienceVideoPlayStatusEvent;
import com.yy.mobile.ui.basicchanneltemplate.Temp;
import com.yy.mobile.ui.publicchat.model.IPublicChatFlushDataListener;
import com.yy.mobile.ui.publicchat.model.IPublicChatViewListener;
import com.yy.mobile.ui.publicchat.model.PublicChatBaseModel;
import com.yy.mobile.ui.publicchat.model.event.AirTicketClickEvent;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.gift.GiftChannelMessage;
import com.yymobile.core.live.LiveCore.JoinChannelIntent;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.mobilelive.MobileLiveType;

import java.util.ArrayList;
import java.util.Collection;

public class PublicChatController implements EventCompat {

    private Context mContext;
    /**
     * Guards init so bus binding and model setup happen once per init/onDispose cycle.
     */
    private boolean isInit = false;
    /**
     * False while the chat input panel is open (set in onChatInputSwitch). While false,
     * onVideoPlaying and onShowAirTicketClickedTip return early.
     */
    private boolean canClick = true;

    @Override
    public void onEventBind() {
        if (mPublicChatControllerSniperEventBinder == null) {
            mPublicChatControllerSniperEventBinder = new PublicChatController$$EventBinder();
        }
        mPublicChatControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mPublicChatControllerSniperEventBinder != null) {
            mPublicChatControllerSniperEventBinder.unBindEvent();
        }
    }

    private EventBinder mPublicChatControllerSniperEventBinder;


    private PublicChatBaseModel publicChatModel;
    public IPublicChatViewListener publicChatViewListener;
    private DialogLinkManager dialogFactory;

    public PublicChatController(PublicChatBaseModel publicChatModel) {
        this.publicChatModel = publicChatModel;
    }

    public void init(Context context) {
        mContext = context;
        // mContext is assigned before this check, so a repeated init still swaps in the new
        // context but does not rebind events or re-create the model.
        if (isInit) {
            return;
        }
        isInit = true;
        onEventBind();
        publicChatModel.initModel(mContext);
        publicChatModel.setFlushDataListener(publicChatFlushDataListener);
        dialogFactory = new DialogLinkManager(context);
    }

    public void setPublicChatViewListener(IPublicChatViewListener listener) {
        publicChatViewListener = listener;
    }


    public void resetMessage() {
    }

    /**
     * 视频媒控UI监听事件
     */
    @BusEvent
    public void onVideoPlayStatusChanged(AudienceVideoPlayStatusEvent event) {
        MLog.info("PublicChatController",
                "onVideoPlayStatusChanged called with: event = [" + event + "]");
        switch (event.playStatus) {
            case PLAYING:
                onVideoPlaying(event.videoPlayInfo);
                break;
        }
    }

    private void onVideoPlaying(VideoPlayInfo videoPlayInfo) {
        if (publicChatViewListener == null) {
            return;
        }
        // The canClick gate applies only when a model is present.
        if (publicChatModel != null) {
            if (!canClick) {
                return;
            }
        }
        // Multi-stream check. Two or more streams, or no business id while the mobile live type is
        // set and not NOT_LIVING with at least one stream, take the measure-location path. For
        // example, one stream with a null business id and a live type other than NOT_LIVING calls
        // onMeasureUILocation(false); one stream with a business id falls through to
        // onSetChatListLayoutParams(false).
        if ((ICoreManagerBase.getMediaCore().getStreamListSize() >= 2 ||
                (Temp.getCurrentBussinessId() == null &&
                        (ICoreManagerBase.getCore(IMobileLiveCore.class).getMobileLiveType() != null &&
                                ICoreManagerBase.getCore(IMobileLiveCore.class).getMobileLiveType() != MobileLiveType.NOT_LIVING &&
                                ICoreManagerBase.getMediaCore().getStreamListSize() >= 1)))) {

            publicChatViewListener.onMeasureUILocation(false);
            return;
        }
        publicChatViewListener.onSetChatListLayoutParams(false);
    }

    @BusEvent
    public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs busEventArgs) {
        // True means the chat input is shown: the chat list gets its input-open layout and clicks
        // are blocked until a later false event restores both. Nothing changes unless both the
        // model and the view listener exist.
        boolean chatEmotionSwich = busEventArgs.getChatInputSwitch();
        if (this.publicChatModel != null && this.publicChatViewListener != null) {
            if (chatEmotionSwich) {
                this.publicChatViewListener.onSetChatListLayoutParams(true);
                this.canClick = false;
            } else {
                this.publicChatViewListener.onSetChatListLayoutParams(false);
                this.canClick = true;
            }
            return;
        }
    }

    @BusEvent
    public void onMediaVideoBasicStopFlagSwitch(IMediaVideoBasicClient_onMediaVideoBasicStopFlagSwitch_EventArgs busEventArgs) {
        boolean stopFlag = busEventArgs.getStopFlag();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("PublicChatController", "[onMediaVideoBasicStopFlagSwitch] stopFlag = " + stopFlag);
        }
        if (publicChatViewListener == null)
            return;
        // When the stop flag is set, the small chat-list width depends on whether the chat input
        // is showing, so the input state is read first and passed to both view calls.
        if (stopFlag) {
            boolean isChatInputShow = ICoreManagerBase.getCore(IChatEmotionCore.class).getChatInputState();
            int width = publicChatViewListener.onGetLayoutWidth(isChatInputShow);
            publicChatViewListener.onSetSmallChatListLayoutParams(isChatInputShow, width);
            ICoreManagerBase.getChannelLinkCore().setPublicCommonShowByAudioAndVideo(true);
        } else {
            ICoreManagerBase.getChannelLinkCore().setPublicCommonShowByAudioAndVideo(false);
        }
    }

    @BusEvent
    public void onShowAirTicketClickedTip(AirTicketClickEvent event) {
        if (!canClick) {
            return;
        }
        // Creates the dialog manager lazily in case this event arrives before init has run.
        if (null == dialogFactory) {
            dialogFactory = new DialogLinkManager(mContext);
        }
        // Dismisses any dialog already showing before another may be shown.
        dialogFactory.dismissDialog();
        // A logged-in user who is currently mobile-live joins the target channel directly.
        // Everyone else must confirm leaving the current room in an OK/Cancel dialog first.
        if (null != ICoreManagerBase.getCore(IMobileLiveCore.class) && ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
            toChannel(event);
        } else {
            OkCancelDialog dialog = new OkCancelDialog("您确定要离开此直播间吗？",
                    "确定", "取消", true, true, new OkCancelDialogListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onOk() {
                    toChannel(event);
                }
            });
            dialogFactory.showDialog(dialog);
        }
    }

    public void toChannel(AirTicketClickEvent event) {
        if (mContext == null || publicChatModel == null) {
            return;
        }
        // Joins only when the event carries a positive top channel id; the sub channel id is
        // passed along as given.
        if (event != null && event.getTopSid() > 0) {
            JoinChannelIntent.instance(event.getTopSid(), event.getSubSid()).src("90001").build().joinChannel(mContext);
        }
    }

    /**
     * Unbinds events, closes any dialog and de-initialises the model. Clearing isInit lets a later
     * init run the full setup again, and the listener and context are dropped.
     */
    public void onDispose() {
        onEventUnBind();
        dialogFactory.dismissDialog();
        publicChatModel.deInitModel();
        isInit = false;
        publicChatViewListener = null;
        mContext = null;
    }

    @BusEvent(sync = true)
    public void onUpdateChatLayoutParams(IPublicChatBroadcastClient_onUpdateChatLayoutParams_EventArgs busEventArgs) {
        RelativeLayout.LayoutParams params = busEventArgs.getParams();
        MLog.info("PublicChatController", "onUpdateChatLayoutParams params height = :" + (params != null ? params.height : null));
        if (publicChatViewListener != null) {
            publicChatViewListener.onUpdateLayoutParams(params);
        }
    }


    /**
     * Receives pushes from the model and forwards each one to the view listener, if one is set.
     */
    private IPublicChatFlushDataListener publicChatFlushDataListener =
            new IPublicChatFlushDataListener() {

                @Override
                public void setChatData(Collection<? extends ChannelMessage> list) {
                    if (publicChatViewListener != null) {
                        // Copies the collection into a new ArrayList, so the view gets its own
                        // list rather than the model's collection.
                        publicChatViewListener.onSetChatData(new ArrayList<ChannelMessage>(list));
                    }
                }

                @Override
                public void updateGiftDrawable(GiftChannelMessage giftchannelMessage) {
                    if (publicChatViewListener != null) {
                        publicChatViewListener.onUpdateGiftDrawable(giftchannelMessage);
                    }
                }

                @Override
                public void updateMergeMessage(MergeChannelMessage mergeChannelMessage) {
                    if (publicChatViewListener != null) {
                        publicChatViewListener.onUpdateMergeMessage(mergeChannelMessage);
                    }
                }

            };
}
