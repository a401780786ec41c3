/*
 * Connects the chat input to IChatEmotionCore. It registers an IME check and an outgoing-message
 * check, and it either queries or resets tail-light info depending on the scene. This setup runs
 * in init and again on every join-channel-success event received through ChatModule$$EventBinder.
 * The message check rewrites the outgoing text as XML carrying the sender's medal ids and common
 * medals. onDispose unregisters the callbacks from the core and then clears the module's
 * references.
 */
package com.yy.live.module.chatmodule;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.duowan.mobile.basemedia.watchlive.template.Scene;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.ChannelLinkApi;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.richtext.XmlFilter;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.cavalier.ITaskCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChatMedalInfo;
import com.yymobile.core.medal.MedalCenter;
import com.yymobile.core.medal.MedalConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Desc 聊天模块
 */
public class ChatModule extends ELBasicModule implements EventCompat {

    ViewGroup parent;

    @Override
    public void init(ELModuleContext context, String initString) {
        super.init(context, initString);
        parent = context.getView(0);
        initChatModule();
    }

    @Override
    public void onOrientationChanges(boolean isPortrait) {
    }

    private ImageView imageView;

    /**
     * In the entertainment scene, tail-light info is queried for the logged-in uid; in any other
     * scene it is reset.
     */
    private void initChatModule() {
        ICoreManagerBase.getCore(IChatEmotionCore.class).
                setImeForbiddenCheckCallBack(mImeForbiddenCheckCallBack);
        ICoreManagerBase.getCore(IChatEmotionCore.class).
                setChatMsgCheckCallBack(mChatMsgCheckCallBack);
        if(ViewingRoomProcessor.getInstance().getCurrentScene() == Scene.ENTERTAINMENT ){
            ICoreManagerBase.getCore(ITaskCore.class).queryTaillightInfo(LoginUtil.getUid());
        }
        else {
            ICoreManagerBase.getCore(ITaskCore.class).reSetTailLightInfo();
        }

    }


    @Override
    public void onDispose() {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("ChatModule", "[onDispose] @@@");
        }
        // The callbacks are disabled in the core before their fields are nulled, so the core stops
        // calling into this module first.
        ICoreManagerBase.getCore(IChatEmotionCore.class).disableChatMsgCheckCallBack();
        ICoreManagerBase.getCore(IChatEmotionCore.class).disableImeForbiddenCheckCallBack();
        ICoreManagerBase.getCore(IChatEmotionCore.class).disableNormalEmoIconCheckedCallBack();
        mImeForbiddenCheckCallBack = null;
        mChatMsgCheckCallBack = null;
        super.onDispose();
        //释放引用 防止内存泄露
        imageView = null;
        // mContext is cleared only after super.onDispose has returned.
        mContext = null;
    }


    /**
     * The binder's projectEventConsume calls this, which repeats the full setup for the channel
     * just joined.
     */
    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs event) {
        initChatModule();
    }


    public IChatEmotionCore.ImeForbiddenCheckCallBack mImeForbiddenCheckCallBack = new IChatEmotionCore.ImeForbiddenCheckCallBack() {
        @Override
        public boolean isAllowImeShow() {
            String key = String.valueOf(LoginUtil.getUid()) + "nobleChatEmotionGuide";
            CommonPref.instance().get(key);
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("ChatModule", "[isAllowImeShow]===");
            }
            // This always returns true, so the input method is never blocked.
            return true;
        }
    };

    protected IChatEmotionCore.ChatMsgCheckCallBack mChatMsgCheckCallBack = new IChatEmotionCore.ChatMsgCheckCallBack() {
        @Override
        public IChatEmotionCore.ChatMsgInfo getCheckedMsg(IChatEmotionCore.ChatMsgInfo chatMsgInfo) {
            // The original text is kept here, because msgToSend is overwritten at the end.
            String message = chatMsgInfo.msgToSend;
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("ChatModule", "chatMsgInfo==" + chatMsgInfo.msgToSend + ", chatMsgInfo.msgLength===" + chatMsgInfo.msgLength +", message===" +message );
            }

            boolean isInSocialChannel = false;
            ChannelInfo info = ICoreManagerBase.getCore(IChannelLinkCore.class).getCurrentChannelInfo();
            // Only FRIEND channels count as social; with null channel info the truelove type is
            // still included.
            if (null != info && info.channelType == ChannelInfo.ChannelType.FRIEND) {
                isInSocialChannel = true;
            }
            String uid = String.valueOf(LoginUtil.getUid());
            // Types are added in a fixed order: truelove when present, then medalwall, actmedal,
            // taillight, then the remaining types.
            List types = new ArrayList<>();
            if (!isInSocialChannel) {
                types.add(MedalConfig.MedalType.truelove);
            }
            types.add(MedalConfig.MedalType.medalwall);
            types.add(MedalConfig.MedalType.actmedal);
            types.add(MedalConfig.MedalType.taillight);
            //vivo
            types.add(MedalConfig.MedalType.vivo_privilege);
            types.add(MedalConfig.MedalType.vivo_fansclub);
            types.add(MedalConfig.MedalType.vivo_operation);
            types.add(MedalConfig.MedalType.vivo_medal);
            types.add(MedalConfig.MedalType.vivo_noble);
            //OPPO
            types.add(MedalConfig.MedalType.oppo_privilege);
            types.add(MedalConfig.MedalType.heytap_fancclub);
            types.add(MedalConfig.MedalType.oppo_cute_new);

            // MedalCenter returns the medal ids for this uid and these types, and they are passed
            // into the XML info.
            List<String> ids = MedalCenter.getInstance().subscribeChatMedal(uid, types);
            XmlFilter.CreateMedalXmlInfo info0 = new XmlFilter.CreateMedalXmlInfo(uid, null, ids);
            ChannelLinkApi channelLinkApi = CoreApiManager.getInstance().getApi(ChannelLinkApi.class);
            // If the API is missing or returns null, commonMedals stays unset and only the ids go
            // into the XML.
            Map<String, List<ChatMedalInfo>> map = channelLinkApi == null ? null : channelLinkApi.getChatMedals();
            if (map != null) {
                info0.commonMedals = new HashMap<String, List<Map<String, String>>>();
                // Each entry keeps its key and becomes a list of maps; for example, a key with two
                // medals becomes a list holding two maps from medalInfoToMap.
                for (Map.Entry<String, List<ChatMedalInfo>> entry : map.entrySet()) {
                    String key = entry.getKey();
                    List<ChatMedalInfo> value = entry.getValue();
                    List<Map<String, String>> infoList = new ArrayList<Map<String, String>>();
                    for (ChatMedalInfo info1 : value) {
                        infoList.add(info1.medalInfoToMap());
                    }
                    info0.commonMedals.put(key, infoList);
                }
            }
            // The same ChatMsgInfo object is changed in place and returned.
            chatMsgInfo.msgToSend = XmlFilter.creatXmlNobleChannelMessage(message, info0);
            return chatMsgInfo;
        }
    };


    private EventBinder mChatModuleSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused; rebinding depends on the binder's own guard.
        if (mChatModuleSniperEventBinder == null) {
            mChatModuleSniperEventBinder = new ChatModule$$EventBinder();
        }
        mChatModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinding is skipped when the module was never bound.
        if (mChatModuleSniperEventBinder != null) {
            mChatModuleSniperEventBinder.unBindEvent();
        }
    }
}
