/*
 * Receives batches of replay chat messages through a synchronous bus event and, only while its
 * receive flag is on, hands each message to a background task. That task trims the text and, when
 * it is valid XML, parses it to fill in the message's noble, vulgar, medal, knight and true-love
 * fields and tail entries. It then replaces VIP emoticons and passes the message to the
 * ReplayDanMuUtil singleton for display. A UI component drives the core through setContext,
 * addClient/removeClient and onReceiveStatus. The context is held weakly, with the application
 * context used when it is gone.
 */
package com.yy.mobile.ui.mobilelive.danmumvp;

import android.content.Context;
import android.text.TextUtils;

import com.yy.android.sniper.annotation.sneak.DartsRegister;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs;
import com.yy.mobile.richtext.VipEmoticonFilter;
import com.yy.mobile.richtext.XmlChannelMessage;
import com.yy.mobile.richtext.XmlFilter;
import com.yy.mobile.ui.publicchat.TailManager;
import com.yy.mobile.ui.publicchat.util.RichTextUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yymobile.core.AbstractBaseCore;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.mobilelive.IMobileLiveReplayDanmuCore;

import java.lang.ref.WeakReference;
import java.util.List;

@DartsRegister(dependent = IMobileLiveReplayDanmuCore.class)
public class MobileLiveReplayDanmuCoreImpl extends AbstractBaseCore implements EventCompat, IMobileLiveReplayDanmuCore {
    /**
     * Held weakly so the core does not keep a UI context alive; after setContext(null), get()
     * returns null and the append path falls back to the application context.
     */
    public WeakReference<Context> mContext;
    /**
     * Gate read by updateReplayCurrentMessage; it starts false, so nothing is appended until
     * onReceiveStatus(true) is called.
     */
    private boolean isReceive = false;
    private EventBinder mMobileLiveReplayDanmuCoreImplSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across later bind and unbind cycles.
        if (mMobileLiveReplayDanmuCoreImplSniperEventBinder == null) {
            mMobileLiveReplayDanmuCoreImplSniperEventBinder = new MobileLiveReplayDanmuCoreImpl$$EventBinder();
        }
        mMobileLiveReplayDanmuCoreImplSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mMobileLiveReplayDanmuCoreImplSniperEventBinder != null) {
            mMobileLiveReplayDanmuCoreImplSniperEventBinder.unBindEvent();
        }
    }

    @Override
    public void addClient() {
        MLog.info("MobileLiveReplayDanmuCoreImpl", "addClient");
        ICoreManagerBase.addClient(this);
    }

    @Override
    public void removeClient() {
        MLog.info("MobileLiveReplayDanmuCoreImpl", "removeClient");
        ICoreManagerBase.removeClient(this);
    }

    @Override
    public void setContext(Context fragment) {
        mContext = new WeakReference<>(fragment);
    }

    @com.yy.android.sniper.annotation.inject.BusEvent(sync = true)
    public void updateReplayCurrentMessage(IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs eventArgs) {
        eventArgs.getTime();
        List<ChannelMessage> list = eventArgs.getChannelMessagesList();
        // Batches that arrive while the flag is off are dropped, not queued; a null or empty list
        // is ignored.
        if (isReceive) {
            if ((list != null) && (list.size() > 0)) {
                for (ChannelMessage channelMessage : list) {
                    appendChannelMessage(channelMessage);
                }
            }
        }
    }

    /**
     * A null message or null text returns at once. All further work runs on a task executor thread
     * and edits the given message in place, so its fields change after this call returns.
     */
    public void appendChannelMessage(final ChannelMessage message) {
        if (message == null) {
            return;
        }
        if (message.text == null) {
            return;
        }
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("MobileLiveReplayDanmuCoreImpl", "[appendChannelMessage] : message.nickname = " + message.nickname + " length = " + message.text.length() + " message.text = " + message.text + ";uid = " + message.uid + " ");
        }

        YYTaskExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // Trimmed before the XML check so surrounding whitespace does not affect it.
                    message.text = message.text.trim();
                    if (XmlFilter.checkValid(message.text)) {
                        XmlChannelMessage temp = XmlFilter.parseNobleChannelMessage(message.text);
                        message.text = temp.text;
                        //xml 表情替换
                        String filterEmotion = RichTextUtil.filterEmotion(message.text);
                        // The emotion-filtered text is used only when it is non-empty; otherwise
                        // the parsed XML text is kept.
                        if (!TextUtils.isEmpty(filterEmotion)) {   //表情替换内容不为null
                            message.text = filterEmotion;
                        }

                        // An existing positive noble level wins. The vulgar level is copied only
                        // when neither the message nor the XML gives a positive noble level. For
                        // example, message 0 and XML 3 give nobleLevel 3 with vulgarLevel
                        // unchanged, while 0 and 0 take vulgarLevel from the XML.
                        if (message.nobleLevel <= 0) {
                            message.nobleLevel = temp.nobleLevel;
                            if (message.nobleLevel <= 0) {
                                message.vulgarLevel = temp.vulgarLevel;
                            }
                        }
                        message.trueloveMedal = temp.trueloveMedal;

                        if (TailManager.getInstatnce().isSongPrivilegeChannel()) {
                            // The stored value is always "true", because the entry is only written
                            // when the check passes.
                            message.tailMap.put("songchooseTail", String.valueOf(TailManager.getInstatnce().isSongPrivilegeChannel()));
                        }
                        //设置勋章墙勋章
                        if (temp.medalId > 0) {
                            message.tailMap.put("UserMedalWallKey", String.valueOf(temp.medalId));
                        }
                        //保存骑士等级
                        message.knightLevel = temp.knightLevel;
                        message.trueLoveLevel = temp.trueLoveLevel;
                    }
                    //移动端对普通vip等级表情过滤
                    message.text = VipEmoticonFilter.replaceVipEmoticonWithGivenStr(message.text, "[会员表情]");
                    // Prefers the component's context; falls back to the application context when
                    // none was set or it has been collected.
                    if ((mContext != null) && (mContext.get() != null)) {
                        ReplayDanMuUtil.getInstance().appendDanmu(message, mContext.get());
                    } else {
                        ReplayDanMuUtil.getInstance().appendDanmu(message, BasicConfig.getInstance().getAppContext());
                    }

                } catch (Throwable t) {
                    // Any throwable is logged and that message is not appended.
                    MLog.error("MobileLiveReplayDanmuCoreImpl", t);
                }
            }

        });
    }

    @Override
    public void onReceiveStatus(boolean res) {
        this.isReceive = res;
    }

    public boolean getReceiveStatus() {
        return isReceive;
    }
}
