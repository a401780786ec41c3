/*
 * Keeps the PK-related state flags behind IPkCore: whether a PK is running, whether its view is
 * shown, whether the chat input is open, MVP mode and landscape mode. Bus events reset the first
 * three on channel join and leave, and the emotion component's events track the chat input; MVP
 * and landscape change only through their setters. It also finds face stickers by id through the
 * sticker core, and applies, reads or removes the sticker in slot 4.
 */
package com.yy.live.module.pk;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.annotation.sneak.DartsRegister;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.http.ProgressInfo;
import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.liveapi.pk.IPkCore;
import com.yy.mobile.liveapi.revenue.IRevenueActApi;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.AbstractBaseCore;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.mobilelive.IMobileLiveStickerCore;
import com.yymobile.core.mobilelive.StickerInfo;
import com.yymobile.core.sticker.EmotionStickerGroup;
import com.yymobile.core.sticker.EmotionStickerInfo;
import com.yymobile.core.sticker.IMobileLiveStickerCoreEXT;

import java.util.List;

/**
 * Registered as the provider behind IPkCore, which PKModule uses to store the landscape flag.
 */
@DartsRegister(dependent = IPkCore.class)
public class PkCoreImpl extends AbstractBaseCore implements EventCompat, IPkCore {

    @Override
    public boolean isMvpMode() {
        return isMvpMode;
    }

    /**
     * Only this setter changes MVP mode; nothing here resets it on a channel change.
     */
    public void setMvpMode(boolean mvpMode) {
        isMvpMode = mvpMode;
    }

    /**
     * True while a PK runs; set by setPKStatue and cleared on channel join and leave.
     */
    private boolean isPking = false;
    /**
     * Whether the PK view is shown; every write goes through setPkShowtatue, which logs the
     * caller.
     */
    private boolean isPkShow = false;
    /**
     * Set by the chat input broadcast; cleared when the emotion component is dismissed or the
     * channel changes.
     */
    private boolean isShowChatInput = false;
    private boolean isMvpMode = false;
    private boolean isLandScapeMode = false;

    private EventBinder mPkCoreImplSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // Created once on the first bind and reused across bind cycles.
        if (mPkCoreImplSniperEventBinder == null) {
            mPkCoreImplSniperEventBinder = new PkCoreImpl$$EventBinder();
        }
        mPkCoreImplSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mPkCoreImplSniperEventBinder != null) {
            mPkCoreImplSniperEventBinder.unBindEvent();
        }
    }

    /**
     * Registers itself with the core manager as a client as soon as it is constructed.
     */
    public PkCoreImpl() {
        //监听
        ICoreManagerBase.addClient(this);
    }


    @BusEvent(sync = true)
    public void onJoinChannelProgress(IChannelLinkClient_onJoinChannelProgress_EventArgs busEventArgs) {
        busEventArgs.getTopSid();
        busEventArgs.getSubSid();
        // Joining a channel starts every per-channel flag over from false.
        isPking = false;//重置
        setPkShowtatue(false, "onJoinChannelProgress");//重置
        isShowChatInput = false;//重置
    }

    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
        busEventArgs.getInfo();
        isPking = false;//重置
        setPkShowtatue(false, "leaveCurrentChannel");//重置
        isShowChatInput = false;//重置

        // Leaving also clears the revenue activity API when one is registered; when none is, this
        // step is skipped.
        if (CoreApiManager.getInstance().getApi(IRevenueActApi.class) != null) {
            CoreApiManager.getInstance().getApi(IRevenueActApi.class).clear();
        }
    }

    @BusEvent(sync = true)
    public void onChatEmotionComponentDismiss(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs busEventArgs) {
        MLog.info("PkCoreImpl", "[onChatEmotionComponentDismiss]");
        isShowChatInput = false;
    }

    @BusEvent
    public void onShowChatInputBroadcast(IChatEmotionClient_onShowChatInputBroadcast_EventArgs busEventArgs) {
        busEventArgs.getShowChatInput();
        MLog.info("PkCoreImpl", "[onShowChatInputBroadcast]");
        // Set on every broadcast; only a dismiss event or a channel join or leave clears it again.
        isShowChatInput = true;
    }

    public void setPKStatue(boolean isShow) {
        isPking = isShow;
    }

    @Override
    public boolean isInPKing() {
        return isPking;
    }

    public void startTransChannelLianMai(final long corssuid, final long sid, final long subSid, final int lineid) {
    }

    public void exitTransChannelLianMai(final long corssuid, final long sid, final long subSid, final int lineid) {
    }

    /**
     * Scans the sticker groups in order and applies the first sticker whose id matches; null lists
     * and null entries are skipped, and no match does nothing. Each entry is cast to StickerInfo,
     * so an entry of another type throws.
     */
    public void openFaceStickerWithInfo(final int id) {
        MLog.info("PkCoreImpl", "id=" + id);
        List<EmotionStickerGroup> list = ((IMobileLiveStickerCoreEXT) ICoreManagerBase.getCore(IMobileLiveStickerCore.class)).getEmotionStickerGroups();

        if (null != list) {
            for (int i = 0; i < list.size(); i++) {
                List<EmotionStickerInfo> lst = list.get(i).emotionStickerList;
                if (null != lst) {
                    for (int j = 0; j < lst.size(); j++) {
                        final StickerInfo info = (StickerInfo) lst.get(j);
                        if (info != null) {
                            if (info.id == id) {
                                ((IMobileLiveStickerCoreEXT) ICoreManagerBase.getCore(IMobileLiveStickerCore.class)).applySticker(info, new ResponseListener() {
                                    @Override
                                    public void onResponse(Object response) {

                                    }
                                }, new ResponseErrorListener() {
                                    @Override
                                    public void onErrorResponse(RequestError error) {

                                    }
                                }, new ProgressListener() {
                                    @Override
                                    public void onProgress(ProgressInfo progress) {
                                    }
                                }
                                );
                                // Returning here ends both loops after the first match, so later
                                // stickers with the same id are never applied.
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    public void stratTransChannelLianMaiMatching() {

    }


    public void setPKPlayerMaskInfo(StickerInfo info) {
    }

    public void cancelFaceSticker() {
        ((IMobileLiveStickerCoreEXT) ICoreManagerBase.getCore(IMobileLiveStickerCore.class)).removeCurrentSticker(4);
    }

    @Override
    public boolean isPkShow() {
        return isPkShow;
    }


    public void setPkShowtatue(final boolean isShow, String logFrom) {
        // Logs the new value and the caller label on every change.
        MLog.info("PkCoreImpl", "isShow=%b , setPkShowStatue from: " + logFrom, isShow);
        isPkShow = isShow;
    }

    public boolean isShowChatInput() {
        return isShowChatInput;
    }


    public StickerInfo getCurrentSticker() {

        return ((IMobileLiveStickerCoreEXT) ICoreManagerBase.getCore(IMobileLiveStickerCore.class)).getCurrentSticker(4);
    }

    @Override
    public void setLandScapeMode(boolean landScapeMode) {
        // Written by PKModule from its component's mode on init and on each orientation change.
        this.isLandScapeMode = landScapeMode;
    }

    public boolean isLandScapeMode() {
        return isLandScapeMode;
    }
}
