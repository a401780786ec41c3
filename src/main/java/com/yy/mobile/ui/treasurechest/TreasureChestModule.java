/*
 * Connects the treasure-chest presenter to backend HTTP endpoints, the event bus, per-user daily
 * preferences and a terminate broadcast. Each request goes through sendRequest with two retries,
 * and its callbacks run on the UI thread; the presenter hears about init and ticket responses only
 * when their JSON has code 0. Bus events for login, channel join, subscribe and gift or flower
 * sends drive the presenter. A successful subscribe or gift cuts the countdown by 30, at most once
 * per channel session each and at most 10 times a day per user. Those daily counters live in
 * preferences that getCommonPref resets when the day of month changes.
 */
package com.yy.mobile.ui.treasurechest;

import com.duowan.mobile.entlive.events.IFlowerClient_onFlowerSendResult_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onSendFreeGiftWithError_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGift_EventArgs;
import com.teldafen.mobile.spdt.Spdt;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.http.DefaultRetryPolicy;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.http.StringQueryRequest;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.sdkwrapper.yylive.sdkadapt.SdkAdapter;
import com.yy.mobile.ui.treasurechest.spdt.SpdtSvcGroup;
import com.yy.mobile.ui.treasurechest.spdt.SpdtTerminateProtocol;
import com.yy.mobile.ui.treasurechest.spdt.SpdtTreasureChestUrl;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.udbauth.AuthSDK;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.UriProvider;
import com.yymobile.core.ent.protos.IEntProtocol;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.utils.CommonParamUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TreasureChestModule implements EventCompat {


    /**
     * Receives every parsed result, and is also queried for the per-channel flags (hasSubscribe,
     * hasSendGift) that gate countdown reductions.
     */
    public TreasureChestPresenter mPresenter;

    /**
     * Filled lazily; read it only through getCommonPref so the daily reset runs before any counter
     * is used.
     */
    private CommonPref commonPref;

    /**
     * URL roots resolved once in the constructor and reused by every init and preview request.
     */
    private String TREASURE_CHEST_INIT;
    private String TREASURE_CHEST_PRE_INIT;

    /**
     * Pending 5-second timer that starts a ticket-status check after a paid gift; it is replaced
     * on each new qualifying gift.
     */
    private Disposable dialogDisposable;
    /**
     * Subscription to the terminate broadcast, set by registerTerminateBroadcastReceiver and
     * released by unRegisterTerminateBroadcastReceiver.
     */
    private Disposable terminateDisposable;

    /**
     * Binds to the bus first, so handlers can fire as soon as the module exists; the two URL roots
     * are fetched afterwards.
     */
    TreasureChestModule(TreasureChestPresenter presenter) {
        mPresenter = presenter;
        onEventBind();
        TREASURE_CHEST_INIT = Spdt.of(SpdtTreasureChestUrl.class).getTreasureChestInitUrl();
        TREASURE_CHEST_PRE_INIT = Spdt.of(SpdtTreasureChestUrl.class).getTreasureChestPreInitUrl();
    }

    /**
     * Unbinds bus handlers and cancels any pending ticket-status timer; the terminate subscription
     * is released separately by unRegisterTerminateBroadcastReceiver.
     */
    public void onDestroy() {
        onEventUnBind();
        if (dialogDisposable != null) {
            dialogDisposable.dispose();
        }
    }

    /*
  android请求后台获取宝箱信息
*/
    void sendInitRequest() {
        // Uses getUrl, so the init call carries uid, hdid and ticket.
        sendRequest(getUrl(TREASURE_CHEST_INIT), 2, new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    MLog.info(TAG, "sendInitRequest response = " + obj.toString());
                    // A non-zero code is dropped after logging; the presenter gets no callback.
                    if (obj.optInt("code") != 0) {
                        return;
                    }
                    JSONObject data = obj.optJSONObject("data");
                    // The opt getters fall back to false, 0 and 0 when a field is absent.
                    mPresenter.onInitResponse(data.optBoolean("actValid"), data.optInt("leftNum"), data.optInt("countDown"));
                } catch (JSONException e) {
                    MLog.error(TAG, "sendInitRequest: exception = %s", e.toString());
                }

            }
        }, new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                MLog.error(TAG, "sendInitRequest: error = %s", error.toString());
            }
        });
    }

    /*
        android请求后台获取宝箱预览数据
    */
    void sendPreInitRequest() {
        // The preview root is sent without the uid, hdid and ticket suffix; only the common params
        // added in sendRequest are appended.
        sendRequest(TREASURE_CHEST_PRE_INIT, 2, new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    MLog.info(TAG, "sendPreInitRequest response = " + obj.toString());
                    if (obj.optInt("code") != 0) {
                        return;
                    }
                    JSONArray array = obj.optJSONArray("data");
                    // Only the first element is used; an empty array throws JSONException, which
                    // the catch below reports to the presenter as a preview error.
                    JSONObject data = array.getJSONObject(0);
                    // Missing string fields become "" and missing ints 0.
                    mPresenter.onPreInitResponse(data.optString("image"), data.optString("svga"), data.optInt("actionType"), data.optString("action"), data.optInt("onlyPic"), data.optString("title"));
                } catch (JSONException e) {
                    MLog.error(TAG, "sendPreInitRequest: exception = %s", e.toString());
                    mPresenter.doOnPreInitError();
                }

            }
        }, new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                MLog.error(TAG, "sendPreInitRequest: error = %s", error.getLocalizedMessage());
                mPresenter.doOnPreInitError();
            }
        });
    }

    /*
        android请求后台查询抽奖券状态
    */
    void sendTicketStatusRequest() {
        // Once the shown flag is set for today, no request goes out; getCommonPref clears the flag
        // first if the day has changed.
        boolean hasShowTicketStatus = getCommonPref().getBoolean(getPrefKey("has_show_obtain_ticket_dialog_"), false);
        if (hasShowTicketStatus) {
            return;
        }
        // The auth ticket is appended directly to the TICKET_STATUS root.
        sendRequest(UriProvider.TICKET_STATUS + "ticket=" +
                AuthSDK.getToken(SdkAdapter.YY_APP_ID), 2, new ResponseListener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    MLog.info(TAG, "sendTicketStatusRequest response = " + obj.toString());
                    if (obj.optInt("code") != 0) {
                        return;
                    }
                    // The presenter is notified before the flag is stored, so any later call the
                    // same day returns at the top.
                    mPresenter.onTicketStatusResponse();
                    getCommonPref().putBoolean(getPrefKey("has_show_obtain_ticket_dialog_"), true);
                } catch (JSONException e) {
                    MLog.error(TAG, "sendTicketStatusRequest: exception = %s", e.toString());
                    mPresenter.doOnPreInitError();
                }
            }
        }, new ResponseErrorListener() {

            @Override
            public void onErrorResponse(RequestError error) {
                MLog.error(TAG, "sendTicketStatusRequest: error = %s", error.getLocalizedMessage());
            }
        });
    }

    /**
     * Example: root "r?", uid 7, hdid "h", ticket "t" gives "r?uid=7&&hdid=h&&ticket=t".
     */
    private String getUrl(String root) {
        return String.format(Locale.CHINA, "%suid=%d&&hdid=%s&&ticket=%s",
                root,
                LoginUtil.getUid(),
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).getHdid(),
                AuthSDK.getToken(SdkAdapter.YY_APP_ID));
    }


    public CommonPref getCommonPref() {
        if (commonPref == null) {
            commonPref = CommonPref.instance();
        }
        // Reset the daily counters when the day of month changes
        int date = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The -1 default makes the first call for a user always run the reset.
        int lastdate = commonPref.getInt(getPrefKey("treasure_chest_date_"), -1);
        if (lastdate != date) {
            commonPref.putInt(getPrefKey("treasure_chest_date_"), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            commonPref.putInt(getPrefKey("treasure_chest_subscribe_time_"), 0);
            commonPref.putInt(getPrefKey("treasure_chest_send_gift_time_"), 0);
            commonPref.putBoolean(getPrefKey("has_show_obtain_ticket_dialog_"), false);
        }
        return commonPref;
    }

    /**
     * Keys are scoped to the logged-in user, e.g. uid 42 turns "treasure_chest_date_" into
     * "treasure_chest_date_42", so each account keeps its own counters.
     */
    public String getPrefKey(String keyTemplate) {
        return keyTemplate + LoginUtil.getUid();
    }

    private EventBinder mTreasureChestModuleSniperEventBinder;

    @Override
    public void onEventBind() {
        // The binder is created once and reused on later bind calls.
        if (mTreasureChestModuleSniperEventBinder == null) {
            mTreasureChestModuleSniperEventBinder = new TreasureChestModule$$EventBinder();
        }
        mTreasureChestModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mTreasureChestModuleSniperEventBinder != null) {
            mTreasureChestModuleSniperEventBinder.unBindEvent();
        }
    }


    /**
     * A new login refreshes the preview through the presenter.
     */
    @BusEvent(sync = true)
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs args) {
        MLog.info(TAG, "onLoginSucceed sendInitRequest");
        mPresenter.sendPreInitRequest();
    }

    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        MLog.info(TAG, "onJoinChannelSuccess sendPreInitRequest");
        mPresenter.sendPreInitRequest();
        mPresenter.setHasSubscribe(false);
        mPresenter.setHasSendGift(false);
    }

    @BusEvent(sync = true)
    public void onSubscribeResult(ISubscribeClient_onSubscribeResult_EventArgs arg) {
        if (arg.getSuccess()) {
            MLog.info(TAG, "onSubscribeResult: hasSubscribe = " + mPresenter.hasSubscribe());
            // hasSubscribe allows one reduction per channel session; the counter allows 10 per
            // day.
            if (mPresenter.hasSubscribe()) {
                return;
            }
            int subTime = getCommonPref().getInt(getPrefKey("treasure_chest_subscribe_time_"), 0);
            // Example: at subTime 9 the countdown drops by 30 and 10 is stored; from then on until
            // the daily reset, subscribes change nothing and hasSubscribe stays false.
            if (subTime < 10) {
                mPresenter.reduceCountDown(30);
                getCommonPref().putInt(getPrefKey("treasure_chest_subscribe_time_"), subTime +1);
                mPresenter.setHasSubscribe(true);
            }
        }
    }

    /**
     * Only result code 0 counts as a sent gift.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onSendPaidGift(IGiftClient_onSendPaidGift_EventArgs args) {
        if (args.mResultCode == 0) {
            MLog.info(TAG, "onSendPaidGift() invoke");
            onSendGiftResponse();
            // Disposing the earlier timer first means several quick paid gifts lead to one ticket
            // check, 5 seconds after the last.
            if (mPresenter.isJumpH5Dialog()) {
                if (dialogDisposable != null) {
                    dialogDisposable.dispose();
                }
                dialogDisposable = Observable.timer(5, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) {
                                mPresenter.sendTicketStatusRequest();
                            }
                        });
            }
        }
    }

    /**
     * Every result code is logged, but only 0 reduces the countdown.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onSendFreeGiftWithError(IGiftClient_onSendFreeGiftWithError_EventArgs args) {
        MLog.info(TAG, "onSendFreeGiftWithError()" + args.mResultCode);
        if (args.mResultCode == 0) {
            MLog.info(TAG, "onSendFreeGiftWithError() invoke");
            onSendGiftResponse();
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onFlowerSendResult(IFlowerClient_onFlowerSendResult_EventArgs args) {
        if (args.mResult == 0) {
            MLog.info(TAG, "onFlowerSendResult() invoke");
            onSendGiftResponse();
        }
    }

    /**
     * Paid gifts, free gifts and flowers share this path and the hasSendGift flag, so together
     * they give one reduction per channel session and 10 per day.
     */
    private void onSendGiftResponse() {
        MLog.info(TAG, "onSendGiftResponse: hasSendGift = " + mPresenter.hasSendGift());
        if (mPresenter.hasSendGift()) {
            return;
        }
        int sendGiftTime = getCommonPref().getInt(getPrefKey("treasure_chest_send_gift_time_"), 0);
        if (sendGiftTime < 10) {
            mPresenter.reduceCountDown(30);
            getCommonPref().putInt(getPrefKey("treasure_chest_send_gift_time_"), sendGiftTime + 1);
            mPresenter.setHasSendGift(true);
        }
    }

    @BusEvent
    public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs event) {
        mPresenter.onChatInputSwitch(event.getChatInputSwitch());
    }

    private void sendRequest(String url, int retryNum, ResponseListener<String> listener, ResponseErrorListener errorListener) {
        // Keep the auth ticket out of the log
        String logUrl = url;
        // Everything from "ticket=" to the end is masked, e.g. "…hdid=h&&ticket=t" logs as
        // "…hdid=h&&ticket=***"; a null url is logged as null.
        int ticketIndex = url == null ? -1 : url.indexOf("ticket=");
        if (ticketIndex >= 0) {
            logUrl = url.substring(0, ticketIndex) + "ticket=***";
        }
        MLog.info(TAG, "sendRequest: url = %s", logUrl);
        // Common params are appended after logging, so they never appear in the log line.
        url = RequestManager.getUrlWithQueryString(url,
                CommonParamUtil.fillCommonParam());
        StringQueryRequest req = new StringQueryRequest(RequestManager.instance().getCache(),
                url, listener, errorListener);
        req.setRunOnUIThread(true);
        // A 7500 ms timeout, retryNum retries and a backoff multiplier of 1.0, so retries keep the
        // same timeout.
        req.setRetryPolicy(new DefaultRetryPolicy(7500, retryNum, 1.0f));
        RequestManager.instance().submitRequest(req);
    }

    /**
     * Joins the service group before subscribing. firstOrError delivers only the first broadcast,
     * on the main thread; if the stream ends empty, the error goes to the RxUtils error consumer.
     */
    void registerTerminateBroadcastReceiver(Consumer<IEntProtocol> consumer) {
        Spdt.of(SpdtSvcGroup.class).joinSvcGroup();
        terminateDisposable = ICoreManagerBase.getEntCore()
                .registerBroadcast(Spdt.of(SpdtTerminateProtocol.class).getProtocolClass())
                .firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IEntProtocol>() {
                    @Override
                    public void accept(IEntProtocol treasureTerminateProtocol) throws Exception {
                        MLog.info(TAG, "receive terminate broadcast: " + treasureTerminateProtocol);
                        consumer.accept(treasureTerminateProtocol);
                    }
                }, RxUtils.errorConsumer(TAG));
    }

    /**
     * The null check lets this run even when registration never happened; the group is left either
     * way.
     */
    void unRegisterTerminateBroadcastReceiver() {
        Spdt.of(SpdtSvcGroup.class).leaveSvcGroup();
        if (terminateDisposable != null) {
            terminateDisposable.dispose();
        }
    }

    private static final String TAG = "TreasureChestModule";
}
