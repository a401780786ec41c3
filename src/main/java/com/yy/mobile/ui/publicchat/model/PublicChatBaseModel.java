/*
 * Connects a chat parser to the channel lifecycle and to a data listener. The constructor picks
 * the parser and parse manager through overridable factories; initModel registers this model with
 * the parse manager, replays the join hook if a channel is already entered and binds bus events,
 * and deInitModel undoes these steps. Messages pass onInterceptBeforeParse before parsing and
 * onInterceptBeforeShow after, and parsed batches come back through onParseResult to the flush
 * listener. Join and leave bus events reset the parse manager and call the protected hooks, while
 * requestNotice posts rule notices as chat messages until cancelled by leaving or deinit.
 */
package com.yy.mobile.ui.publicchat.model;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.teldafen.mobile.spdt.Spdt;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.richtext.NewChannelAirTicketFilter;
import com.yy.mobile.ui.publicchat.EnterRuleNoticeMessage;
import com.yy.mobile.ui.publicchat.model.event.AppendChannelMessageEvent;
import com.yy.mobile.ui.publicchat.model.parser.PublicChatBaseParser;
import com.yy.mobile.ui.publicchat.model.parser.PublicChatParseManager;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.channel.NoticeMessage;
import com.yymobile.core.gift.GiftChannelMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

/**
 * 处理Chat频道信息，提供解析方法和监听方法
 */
public class PublicChatBaseModel implements EventCompat,
        PublicChatParseManager.ParseListener {
    /**
     * Created by onCreateParser and owned by this model; it also carries the filter and history
     * types.
     */
    protected final PublicChatBaseParser parser;
    protected final PublicChatParseManager parseManager;
    protected Context mContext;
    protected IPublicChatFlushDataListener flushDataListener;
    /**
     * Holds notice requests so leaving the channel or deInitModel can cancel them before their
     * callbacks post messages.
     */
    protected CompositeDisposable noticeDisposable = new CompositeDisposable();
    /**
     * Created lazily on the first requestNotice and reused afterwards.
     */
    private SpdtChatNotice noticeResp;

    public PublicChatBaseModel() {
        // Defaults to history type 0 and filter type 1.
        this(0, 1);
    }

    public PublicChatBaseModel(int historyType, int type) {
        // Both factories run from this constructor, before a subclass's own fields are set, so
        // overrides must not read subclass instance state.
        parseManager = onCreateParserManager();
        parser = onCreateParser();
        parser.mChatFilterType = type;
        parser.mHistoryType = historyType;
    }

    @NotNull
    protected PublicChatBaseParser onCreateParser() {
        return new PublicChatBaseParser();
    }

    protected PublicChatParseManager onCreateParserManager() {
        return new PublicChatParseManager();
    }

    public void initModel(Context context) {
        this.mContext = context;
        MLog.info("PublicChatBaseModel", "Model onCreate" + this);
        parser.initModel(context);
        // From here on, parsed batches for this parser arrive through onParseResult.
        parseManager.addParseListener(this, parser);
        IChannelLinkCore linkCore = ICoreManagerBase.getChannelLinkCore();
        // When the model starts inside a channel the join bus event has already passed, so only
        // the protected hook runs; the parse manager reset and list clearing done by the bus
        // handler are skipped here.
        if (linkCore != null && linkCore.getCurrentChannelInfo() != null && linkCore
                .getChannelState() == ChannelState.In_Channel) {
            onJoinChannelSuccess();
        }
        // Binding comes last, so later joins go through the bus handler instead.
        onEventBind();
    }

    public void deInitModel() {
        MLog.info("PublicChatBaseModel", "Model onDestroy" + this);
        // Cancels pending notice requests first so no callback posts into a model being torn down.
        noticeDisposable.clear();
        parser.deInitModel();
        onEventUnBind();
        parseManager.removeParseListener(this);
    }

    public void setFlushDataListener(IPublicChatFlushDataListener flushDataListener) {
        this.flushDataListener = flushDataListener;
    }

    //=====================================拦截消息==========================================//
    /**
     * 在Parse解析前的拦截B获取消息 如果返回True，不继续向下处理
     * 如果返回false,调用父类的方法继续处理
     * 子类覆盖该方法，处理子类，返回True表示自已处理
     */
    @Override
    public boolean onInterceptBeforeParse(@NotNull ChannelMessage message) {
        // The base never drops a message; it only lets onProcessBeforeParse prepare it. A subclass
        // that returns true without calling super skips the nickname decoration for that message.
        onProcessBeforeParse(message);
        return false;
    }

    protected void onProcessBeforeParse(@NotNull ChannelMessage message) {
        parser.decorateNickNameBeforeParse(message);
    }

    /**
     * 在Parse解析后的拦截BShow消息，如果返回True，不继续处理
     * 子类覆盖该方法，处理子类
     */
    @Override
    public boolean onInterceptBeforeShow(@NonNull ChannelMessage message) {
        return false;
    }

    //================================Other=======================================//
    protected String generateHostActivityName() {
        // Uses the context's hash code as text; empty when initModel has not stored a context.
        return mContext != null ? String.valueOf(mContext.hashCode()) : "";
    }

    //======================Overridable方法，让子类覆盖，或者主动调用====================================//

    /**
     * 在加入频道成功的时候调用
     */
    protected void onJoinChannelSuccess() {

    }

    /**
     * 在离开频道成功的时候调用
     */
    protected void onLeaveChannelSuccess() {

    }

    protected NoticeMessage createRuleNoticeMessage(String notice) {
        EnterRuleNoticeMessage enterChannelMessage = new EnterRuleNoticeMessage();
        enterChannelMessage.channelMessageType = ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE;
        enterChannelMessage.uid = 0;
        // Needs a current channel, since the channel info is read without a null check.
        enterChannelMessage.sid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid;
        enterChannelMessage.nickname = "";
        enterChannelMessage.text = notice;
        SpannableStringBuilder spannableString = new
                SpannableStringBuilder(enterChannelMessage.text);
        if (enterChannelMessage.text.length() <= spannableString.length()) {
            // The fixed color covers the whole notice text.
            spannableString.setSpan(new ForegroundColorSpan(
                    Color.parseColor("#bae05d")), 0, enterChannelMessage.text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        enterChannelMessage.spannable = spannableString;
        return enterChannelMessage;
    }

    protected void requestNotice() {
        if (noticeResp == null) {
            noticeResp = Spdt.of(SpdtChatNotice.class);
        }
        noticeDisposable.add(noticeResp.getChatNotice()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> result) {
                        MLog.info("PublicChatBaseModel",
                                  "requestNotice: result = " + result);
                        // Each string becomes one notice message, posted in list order; an empty
                        // list posts nothing but still runs doAfterRequestNotice.
                        for (String str : result) {
                            RxBus.getDefault().post(new AppendChannelMessageEvent(createRuleNoticeMessage(str)));
                        }
                        doAfterRequestNotice();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        MLog.info("PublicChatBaseModel",
                                  "requestNotice: error = " +
                                          throwable.getMessage());
                        // On any error one fixed fallback notice is posted instead, so
                        // doAfterRequestNotice runs once for every request that is not cancelled.
                        RxBus.getDefault().post(new AppendChannelMessageEvent(createRuleNoticeMessage("平台正对直播内容进行24小时巡查，任何传播违法、违规、低俗、色情、暴力等不良信息将会被封停账号；请勿轻信他人，谨防上当受骗。")));
                        doAfterRequestNotice();
                    }

                }));
    }

    /**
     * Subclass hook, run after a request's notices are posted, on success or error.
     */
    protected void doAfterRequestNotice() {

    }

    @BusEvent
    public final void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs evt) {
        MLog.info("PublicChatBaseModel", "onJoinChannelSuccess");
        parseManager.onJoinChannelSuccess();
        if (flushDataListener != null) {
            flushDataListener.setChatData(Collections.emptyList());
        }
        onJoinChannelSuccess();
    }

    @BusEvent
    public final void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs evt) {
        MLog.info("PublicChatBaseModel", "onLeaveCurrentChannel");
        parseManager.onLeaveCurrentChannel();
        // Cancels notice requests before the hook, so a late reply cannot post rules into the
        // channel just left.
        noticeDisposable.clear();
        onLeaveChannelSuccess();
    }

    @Override
    public final void onParseResult(@NotNull Collection<? extends ChannelMessage> messages) {
        // Batches are dropped when no flush listener has been set.
        if (flushDataListener != null) {
            flushDataListener.setChatData(messages);
        }
    }

    public PublicChatParseManager getParseManager() {
        return parseManager;
    }

    private EventBinder mPublicChatBaseModelSniperEventBinder;

    @Override
    public void onEventBind() {
        // The binder is created once and reused across bind calls; onEventUnBind does nothing
        // before the first bind.
        if (mPublicChatBaseModelSniperEventBinder == null) {
            mPublicChatBaseModelSniperEventBinder = new PublicChatBaseModel$$EventBinder();
        }
        mPublicChatBaseModelSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mPublicChatBaseModelSniperEventBinder != null) {
            mPublicChatBaseModelSniperEventBinder.unBindEvent();
        }
    }


    public SpannableStringBuilder parseMessageHeaderIcon(ChannelMessage message,
                                                         SpannableStringBuilder spannableStringBuilder) {
        return parser.parseMessageHeaderIcon(message, spannableStringBuilder);
    }


    public void parseLoadedGiftMessage(final Context context,
                                       final GiftChannelMessage gMsg, String headerId, int length) {
        parser.parseLoadedGiftMessage(context, gMsg, headerId, length);
    }

    public boolean isGameTypeOrETPlanBType() {
        // True only for filter types 3 and 4.
        return getChatFilterType()
                == 3 ||
                getChatFilterType() == 4;

    }

    public int getChatFilterType() {
        return parser.mChatFilterType;
    }

    public int getHistoryType() {
        return parser.mHistoryType;
    }

    public NewChannelAirTicketFilter.AirSpanClickListener getAirSpanClickListener() {
        return parser.airSpanClickListener;
    }


    public enum ModelType {
        LIVE(0),
        REPLAY(1);
        public int type;

        ModelType(int type) {
            this.type = type;
        }

        public static ModelType of(int type) {
            // Linear search over the constants; an unknown value such as 2 throws
            // NoSuchElementException rather than returning null.
            for (ModelType value : values()) {
                if (value.type == type) {
                    return value;
                }
            }
            throw new NoSuchElementException("No this type " + type + ".");
        }
    }

}
