/*
 * Shows guidance for the hot-hit gift feature and for the PK loser healing item. It also triggers
 * the hot-gift spark animation when a hit count completes. The constructor registers this object
 * with ICoreManagerBase, and bus events then drive it. A completed hit count starts an animation
 * through a lazily built HotGiftAnimPlayController. The hot-hit and healing-item dialogs each
 * appear at most twice per persistent CommonPref counter, and both go through one shared
 * DialogLinkManager. The host must call destroy to unregister and release the animation, and it
 * forwards pause and orientation changes.
 */
package com.yy.mobile.ui.gift.guid;

import android.app.Activity;
import android.view.ViewGroup;

import com.duowan.mobile.entlive.events.IGiftClient_onGetStatusOfHitIcon_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_pkLoserGiftInfoNotify_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_pkLoserGiftInfoRsp_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.liveapi.pk.IPkScenenGiftCore;
import com.yy.mobile.liveapi.pk.PkLoserGiftInfo;
import com.yy.mobile.liveapi.pk.PkScenenConfig;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.util.pref.CommonPref;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;

import java.util.HashMap;

/**
 *  热点礼物引导类
 */
public class AnchorHotGiftController implements EventCompat {
    Activity mContext;

    /**
     * One DialogLinkManager is shared by every dialog here. Each handler dismisses the current
     * dialog before showing its own, so only one guidance dialog is on screen at a time.
     */
    DialogLinkManager mDialogLinkManager;
    /**
     * Stays null until the first completed hot-hit. After that, playAnim reuses it and re-attaches
     * it if it has been detached.
     */
    HotGiftAnimPlayController mHotGiftAnimPlayController;
    ViewGroup mContainer;
    private EventBinder mAnchorHotGiftControllerSniperEventBinder;

    @Override
    public void onEventBind() {
        // The binder is created on first bind and reused on later binds. Unbinding before any bind
        // does nothing.
        if (mAnchorHotGiftControllerSniperEventBinder == null) {
            mAnchorHotGiftControllerSniperEventBinder = new AnchorHotGiftController$$EventBinder();
        }
        mAnchorHotGiftControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mAnchorHotGiftControllerSniperEventBinder != null) {
            mAnchorHotGiftControllerSniperEventBinder.unBindEvent();
        }
    }

    /**
     * The constructor already registers with ICoreManagerBase through init, so every instance must
     * later go through destroy to be removed again.
     */
    public AnchorHotGiftController(Activity context, ViewGroup container){
        mContext = context;
        mContainer = container;
        init();
    }

    private void init(){
        ICoreManagerBase.addClient(this);
        mDialogLinkManager = new DialogLinkManager(mContext);
    }


    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onGetStatusOfHitIcon(IGiftClient_onGetStatusOfHitIcon_EventArgs busEventArgs){

        int result = busEventArgs.mResult;
        boolean broadcast = busEventArgs.mBroadcast;
        int type = busEventArgs.mType;
        int num = busEventArgs.mNum;
        int totalNum = busEventArgs.mTotalNum;
        boolean showHot = busEventArgs.mShowHot;
        HashMap<String, String> ext = busEventArgs.mExt;

        if (result == 0) {//成功

            // Fires only when the hit count has reached the target. For example, totalNum 10 and
            // num 10 plays the animation. A status with num 0 never plays, even when totalNum is
            // also 0.
            if (num >= totalNum && num > 0) {
                //播放动画
                playAnim();
            }
            //显示PK皇冠时直接返回
            if (CoreFactory.getCore(IPkScenenGiftCore.class).isShowPkCrown()){
                return;
            }

            // The explanation dialog is for a freshly shown hot-hit button (showHot) whose count
            // has not started yet (num 0).
            if (showHot && num == 0) {
                CommonPref instance = CommonPref.instance();
                // The counter persists in CommonPref across sessions. Starting from 0, the first
                // show stores 1 and the second stores 2. From then on count < 2 fails and the
                // dialog never appears again.
                int count = instance.getInt("anchor_show_hot_gift_dialog",0);
                if (count < 2){
                    instance.putInt("anchor_show_hot_gift_dialog",++count);
                    if (mDialogLinkManager == null) {
                        mDialogLinkManager = new DialogLinkManager(mContext);
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("当直播间出现");
                    sb.append("\"热击" + totalNum + "\"");
                    sb.append("按钮时,用户在有效时间内累计送出" + totalNum + "次,即可爆出惊喜特效");
                    // The title and message embed totalNum. For example, totalNum 10 gives the
                    // title "热击10" and a message saying that 10 sends in time trigger the effect.
                    String title = "热击" + totalNum;
                    if (mDialogLinkManager != null) {
                        mDialogLinkManager.dismissDialog();
                        mDialogLinkManager.showTitleAndMessageOkDialog(title,
                                sb.toString(),
                                "知道了", true, true, new DialogLinkManager.OkDialogListener() {
                                    @Override
                                    public void onOk() {
                                        mDialogLinkManager.dismissDialog();
                                    }
                                });
                    }
                }
            }

        }

    }

    @BusEvent(sync = true)
    public void pkLoserGiftInfoRsp(IPKClient_pkLoserGiftInfoRsp_EventArgs busEventArgs){
        PkLoserGiftInfo info = busEventArgs.getInfo();
        // Gift info is accepted only when its top and sub channel ids equal the ones the user is
        // currently in.
        long topId = CoreFactory.getCore(IChannelLinkCore.class).getCurrentChannelInfo().topSid;
        long subId = CoreFactory.getCore(IChannelLinkCore.class).getCurrentChannelInfo().subSid;

        PkScenenConfig pkScenenConfig = CoreFactory.getCore(IPkScenenGiftCore.class).getPkScenenConfig();
        // Any of these conditions drops the response: missing info, missing PK scene config,
        // config state other than 0, another channel, or a non-positive loser effect level.
        if (info == null || pkScenenConfig == null || pkScenenConfig.mState != 0
                || info.ltopcid != topId || info.lsubcid != subId || info.loserEfLvl <= 0 ){
            return;
        }
        CommonPref instance = CommonPref.instance();
        // This key is the same one pkLoserGiftInfoNotify uses, so the response and notify paths
        // together show the healing dialog at most twice.
        int count = instance.getInt("anchor_show_pksence_gift_dialog",0);
        if (count < 2){
            instance.putInt("anchor_show_pksence_gift_dialog",++count);
            if (mDialogLinkManager == null){
                mDialogLinkManager = new DialogLinkManager(mContext);
            }
            StringBuilder sb = new StringBuilder();
            // The message embeds info.cfLENNUM as the number of healing items users can send to
            // clear the sticker effect.
            sb.append("在欢乐斗结束后用户可以赠送").append(info.cfLENNUM).append("个治疗神油消除贴纸效果，或在30分钟后自己消失。");
            if (mDialogLinkManager != null) {
                mDialogLinkManager.dismissDialog();
            }
            mDialogLinkManager.showTitleAndMessageOkDialog("治疗道具", sb, "我知道了", false, false, new DialogLinkManager.OkDialogListener() {
                @Override
                public void onOk() {
                    mDialogLinkManager.dismissDialog();
                }
            });
        }
    }
    @BusEvent(sync = true)
    public void pkLoserGiftInfoNotify(IPKClient_pkLoserGiftInfoNotify_EventArgs busEventArgs){
        PkLoserGiftInfo info = busEventArgs.getInfo();
        long topId = CoreFactory.getCore(IChannelLinkCore.class).getCurrentChannelInfo().topSid;
        long subId = CoreFactory.getCore(IChannelLinkCore.class).getCurrentChannelInfo().subSid;

        PkScenenConfig pkScenenConfig = CoreFactory.getCore(IPkScenenGiftCore.class).getPkScenenConfig();
        if (info == null || pkScenenConfig == null || pkScenenConfig.mState != 0
                || info.ltopcid != topId || info.lsubcid != subId || info.loserEf != 1){
            return;
        }
        CommonPref instance = CommonPref.instance();
        int count = instance.getInt("anchor_show_pksence_gift_dialog",0);
        if (count < 2){
            instance.putInt("anchor_show_pksence_gift_dialog",++count);
            if (mDialogLinkManager == null){
                mDialogLinkManager = new DialogLinkManager(mContext);
            }
            StringBuilder sb = new StringBuilder();
            sb.append("在欢乐斗结束后用户可以赠送").append(info.cfLENNUM).append("个治疗神油消除贴纸效果，或在30分钟后自己消失。");
            if (mDialogLinkManager != null) {
                mDialogLinkManager.dismissDialog();
            }
            mDialogLinkManager.showTitleAndMessageOkDialog("治疗道具", sb, "我知道了", false, false, new DialogLinkManager.OkDialogListener() {
                @Override
                public void onOk() {
                    mDialogLinkManager.dismissDialog();
                }
            });
        }
    }

    /**
     * Builds the animation controller on first use, or re-attaches and re-creates it in mContainer
     * if it was detached. It then always starts "hot_gift_spark.y2a".
     */
    private void playAnim() {
        if (mHotGiftAnimPlayController == null) {
            mHotGiftAnimPlayController = new HotGiftAnimPlayController();
            mHotGiftAnimPlayController.attach(mContext);
            mHotGiftAnimPlayController.create(null, mContainer);
        } else {
            if (mHotGiftAnimPlayController.isDetached()){
                mHotGiftAnimPlayController.attach(mContext);
                mHotGiftAnimPlayController.create(null, mContainer);
            }
        }

        mHotGiftAnimPlayController.playAnim("hot_gift_spark.y2a");
    }

    /**
     * Unregisters from ICoreManagerBase first, so no further bus callbacks reach this object. It
     * then tears down the animation and closes any open dialog.
     */
    public void destroy(){
        ICoreManagerBase.removeClient(this);
        if (mHotGiftAnimPlayController != null) {
            mHotGiftAnimPlayController.destroy();
        }
        if (mDialogLinkManager != null){
            mDialogLinkManager.dismissDialog();
        }

    }

    /**
     * Pausing and orientation changes only matter once an animation controller exists. Before the
     * first completed hot-hit, both calls do nothing.
     */
    public void pause(){
        if (mHotGiftAnimPlayController != null) {
            mHotGiftAnimPlayController.pause();
        }
    }

    public void orientationChanged(boolean isLandScape){
        if (mHotGiftAnimPlayController != null) {
            mHotGiftAnimPlayController.orientationChanged(isLandScape);
        }
    }

}
