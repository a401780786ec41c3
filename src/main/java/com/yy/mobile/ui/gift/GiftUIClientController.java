/*
 * Turns gift-sending results and spend-confirmation requests from the gift core into user
 * feedback: toasts, OK dialogs, a recharge pay dialog and a yes/no confirmation dialog. It also
 * passes each outcome on to registered OnGiftClientListener objects. A single process-wide
 * instance is created by instance(Activity), which registers it as a core client. destory()
 * unregisters it, clears its listeners and nulls the static reference, so the next
 * instance(Activity) builds a fresh one. Plugin bus events enter through onSendPaidGiftExtend and
 * onMoneyMinConfirm, which delegate to their plain-argument overloads, and the gift type and
 * amount of the last send event are kept so the recharge path can price the shortfall.
 */
package com.yy.mobile.ui.gift;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IGiftClient_onMoneyMinConfirm_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGiftExtend_EventArgs;
import com.example.configcenter.Publess;
import com.teldafen.mobile.spdt.Spdt;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.config.CloseLoopTypeData;
import com.yy.mobile.RxBus;
import com.yy.mobile.pay.PayComponentDelegation;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideGiftGuid_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideImmediately_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.activity.GlobalActivityManager;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.dialog.OkDialog;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.Proxy.LiveModuleManagerProxy;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.GiftCoreImpl;
import com.yymobile.core.gift.IGiftCore;
import com.yymobile.core.scenepacket.SceneGiftConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

public class GiftUIClientController implements EventCompat {

    /**
     * Type and count from the most recent onSendPaidGiftExtend event, initially 0.
     * noticeNeedToRecharge and the closed-loop map read these fields, not the arguments of
     * onSendGiftResult, so a direct call to onSendGiftResult uses whatever the last bus event left
     * here.
     */
    private int giftType = 0;
    private int giftAmount = 0;
    /**
     * Value that the extend entry under WebNeedClosedLoopOperatorKey must equal for the
     * insufficient-balance path to ask for closed-loop handling; it is compared with equals, so a
     * null entry yields false.
     */
    private String islosedLoop = "1";
    /**
     * Shared singleton, set only by instance(Activity) and cleared by destory(), so getInstance()
     * returns null before the first creation and after teardown.
     */
    static GiftUIClientController instance;

    IGiftCore mGiftCore;
    ArrayList<OnGiftClientListener> listeners;
    /**
     * Host activity used for toasts, dialogs and the finishing checks. It is nulled in destory(),
     * after which onSendGiftResult, noticeNeedToRecharge and showConfirmDialog return early.
     */
    Activity context;
    DialogLinkManager mDialogLinkManager;
    /**
     * Created lazily on the first confirmation and reused afterwards, so its Dialog stays bound to
     * the activity held at that first creation.
     */
    private SendGiftConfirmDialog mConfirmDialog;


    /**
     * onEventBind 初始化回调 自动生成方法
     */
    @Override
    public void onEventBind() {
        // The binder is created once and reused across bind/unbind cycles; unbinding only detaches
        // it.
        if (mGiftUIClientControllerSniperEventBinder == null) {
            mGiftUIClientControllerSniperEventBinder = new GiftUIClientController$$EventBinder();
        }
        mGiftUIClientControllerSniperEventBinder.bindEvent(this);
    }
    /**
     * onEventUnBind 解绑回调 自动生成方法
     */
    @Override
    public void onEventUnBind() {
        if (mGiftUIClientControllerSniperEventBinder != null) {
            mGiftUIClientControllerSniperEventBinder.unBindEvent();
        }
    }
    /** 自动生成成员变量 */
    private EventBinder mGiftUIClientControllerSniperEventBinder;

    /**
     * Private so that every instance is made through instance(Activity); registering as a core
     * client here is undone in destory().
     */
    private GiftUIClientController(Activity context) {
        ICoreManagerBase.addClient(this);
        this.context = context;
        mGiftCore = ICoreManagerBase.getCore(IGiftCore.class);
        listeners = new ArrayList<OnGiftClientListener>();
        mDialogLinkManager = new DialogLinkManager(context);
    }

    public static boolean hasInstance() {
        return (instance != null);
    }

    public static GiftUIClientController getInstance() {
        return instance;
    }

    /**
     * Returns the existing instance when there is one, and then the given activity is ignored;
     * only the first call after creation or teardown stores it.
     */
    public static GiftUIClientController instance(Activity content) {
        if (instance == null) {
            instance = new GiftUIClientController(content);
        }
        return instance;
    }

    /**
     * Builds a full-width, wrap-height dialog that dims the window behind it by 0.6 and places it
     * at the given x/y offsets. Callers may adjust the returned window afterwards, as createDialog
     * does to centre and narrow it.
     */
    public static Dialog createBaseDialog(Context context, View contentView, int x, int y) {
        Dialog dlg = new Dialog(context, 16973840);
        Window w = dlg.getWindow();
        w.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams wl = w.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.6f;
        wl.x = x;
        wl.y = y;
        w.setAttributes(wl);
        dlg.setContentView(contentView);
        return dlg;
    }

    /**
     * Adds the listener unless the same object, compared by reference, is already registered, so
     * registering the same listener twice does not double its callbacks. A null list is recreated
     * first.
     */
    public void addOnGiftClientListener(OnGiftClientListener onGiftClientListener) {
        if (listeners == null) {
            listeners = new ArrayList<OnGiftClientListener>();
        } else {
            for (OnGiftClientListener listener : listeners) {
                if (listener == onGiftClientListener) {
                    return;
                }
            }
        }
        listeners.add(onGiftClientListener);
    }

    /**
     * Removes only the first reference-equal match; a null argument or a null list is ignored.
     */
    public void removeGiftClientListener(OnGiftClientListener onGiftClientListener) {
        if (onGiftClientListener == null || listeners == null)
            return;

        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i) == onGiftClientListener) {
                listeners.remove(i);
                break;
            }
        }
    }

    /**
     * Delivered synchronously on the plugin bus; unpacks the event and hands it to
     * onSendGiftResult.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onSendPaidGiftExtend(IGiftClient_onSendPaidGiftExtend_EventArgs busEventArgs) {

        int resultCode = busEventArgs.mResultCode;
        long fromId = busEventArgs.mFromId;
        int type = busEventArgs.mType;
        int number = busEventArgs.mNumber;
        Map<String, String> extend = busEventArgs.mExtend;
        if (MLog.isLogLevelAboveDebug())
            MLog.debug("GiftUIClientController", "huiping, onSendPaidGift()");

        // Cached before delegating so that the insufficient-balance branch can look up this send's
        // price and amount.
        giftType = type;
        giftAmount = number;

        onSendGiftResult(resultCode, type, number, extend);
    }

    /**
     * Branches on resultCode. Success calls onSendPaidGiftSuccess on each listener and returns.
     * Insufficient balance opens the recharge flow, hides the gift panel and returns. Every other
     * code shows a toast or an OK dialog, hides the panel and guide, then calls onSendGiftResult
     * on each listener, so that callback never fires for the success or insufficient-balance
     * codes.
     */
    public void onSendGiftResult(final int resultCode, int type, int number, Map<String, String> extend) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("GiftUIClientController", "huiping, onSendGiftResult: " + resultCode);
        }

        // Once the host activity is gone or finishing, nothing is shown and no listener is called.
        if (context == null || context.isFinishing()) {
            return;
        }

        if (resultCode == GiftHelper.PAID_GIFT_PROPS_SUCCESSFUL) {
            MLog.info("GiftUIClientController", "huiping, send gift successful");
            if (listeners != null) {
                for (OnGiftClientListener l : listeners) {
                    l.onSendPaidGiftSuccess(type, number);
                }
            }
            return;
        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_NOT_ENOUCH) {

            /**
             * 闭环处理 start
             */
            boolean closeLoopIsOpen = Publess.of(CloseLoopTypeData.class).getData().getCloseLoopState();
            MLog.debug("GiftUIClientController", "[zhk]closeLoopIsOpen=" + closeLoopIsOpen);

            // Closed-loop recharge applies only when the remote switch is on and extend holds the
            // operator key. For example, with the switch on, extend {key:"1"} passes true and a
            // value of "0" passes false. With the switch off or the key absent, false is passed.
            if (extend != null && extend.containsKey(SceneGiftConfig.WebNeedClosedLoopOperatorKey) && closeLoopIsOpen) {
                boolean needClosedLoop = islosedLoop.equals(extend.get(SceneGiftConfig.WebNeedClosedLoopOperatorKey));
                if (needClosedLoop) {
                    // The extend map is changed in place, so the caller's map also gains the
                    // RecordLastGiftType entry before it is handed to LiveModuleManagerProxy.
                    extend.put(SceneGiftConfig.RecordLastGiftType, giftType + "");
                    LiveModuleManagerProxy.getInstance().setClosedLoopExtendMap(extend);
                }
                noticeNeedToRecharge(needClosedLoop);
            } else {
                noticeNeedToRecharge(false);
            }
            /**
             * 闭环处理 end
             */

            RxBus.getDefault().post(new IGiftUIListener_onHideImmediately_EventArgs());
            return;
        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_SENDTOONESELF) {
            noticeToast("不能把礼物送给自己哦");
        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_NOTONFIRSTMIC) {
            noticeToast("你赠送的对象不在首麦");
        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_TICKET_NOTASINGER) {
            noticeToast("对不起，月票只能送给签约歌手哦~选择其他礼物赠送吧！");
        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_UNUSE) {
            noticeToast("礼物已经下架");
        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_EXCEED_LIMIT) {
            noticeToast("每轮最多投10张，你可以下一轮再支持他");
        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_USER_OP_FREQUENTLY) {
            noticeToast("操作过于频繁");
        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_USER_NOT_IN_MATCH) {
            noticeToast("对象不在比赛中");
        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_VOTESRV_ERR) {
            noticeToast("系统错误");
        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_VOTE_ALREADY_END) {
            noticeToast("投票已经结束");
        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_VOTE_PAUSE) {
            noticeToast("投票暂停中");
        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_YB_FREEZE) {
            noticeToast("对不起，您的" + Spdt.string(R.string.red_packet_price_unit_user) + "支付功能已经被冻结，请解冻后再赠送礼物");
        } else if (resultCode == GiftHelper.FREE_GIFT_PROPS_NOT_ENOUGH) {
            noticeToast("数量不足");
        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_ACCOUNT_FREEZE) {
            noticeToast("您的账号涉嫌违规已被暂停使用，请与YY客服联系确认停用原因。");
        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_LOCK_MONEY) {
            noticeToast("您已经设置消费锁，请使用密保手机发送JDYB+空格+YY号(如:JDYB 1234)到100100100100100解除锁定。");
        } else {
            // For other codes, a server message under key "2" comes first. The common-error marker
            // becomes a fixed network-error OK dialog, other non-empty text is toasted, and an
            // empty string gets a generic network OK dialog. With no message, the code itself is
            // toasted, so code 42 shows "赠送失败(42)".
            if (extend != null && extend.get("2") != null) {
                String reslut = extend.get("2");
                if (reslut.equals(GiftHelper.PAID_GIFT_PROPS_COMMON_ERROR.toString())) {
                    reslut = "网络异常[103590]";
                    MLog.info("GiftUIClientController", "PAID_GIFT_PROPS_COMMON_ERROR 103590");
                    mDialogLinkManager.showDialog(new OkDialog(reslut, true, null));
                } else {
                    if (!reslut.isEmpty()) {
                        noticeToast(reslut);
                    } else {
                        reslut = "网络出了点问题，稍后再试试吧～";
                        mDialogLinkManager.showDialog(new OkDialog(reslut, true, null));
                    }
                }
            } else {
                noticeToast(String.format("赠送失败(%d)", resultCode));
            }
        }

        // Every failure branch that reaches here posts both hide events, closing the gift panel
        // and its guide before listeners hear the result.
        RxBus.getDefault().post(new IGiftUIListener_onHideImmediately_EventArgs());
        RxBus.getDefault().post(new IGiftUIListener_onHideGiftGuid_EventArgs());

        if (listeners != null) {
            for (OnGiftClientListener l : listeners) {
                l.onSendGiftResult(resultCode);
            }
        }
    }

    /**
     * Opens the gift-recharge pay dialog with the price of the cached giftType and the cached
     * giftAmount, then calls onNeedToRecharge on each listener.
     */
    private void noticeNeedToRecharge(boolean needClosedLoop) {
        if (context == null || context.isFinishing()) {
            return;
        }
        Activity cur = GlobalActivityManager.INSTANCE.getCurrentActivity();
        // Prefers the globally tracked foreground activity and falls back to the controller's own
        // activity when none is tracked.
        WeakReference<Activity> weakReference = new WeakReference<>(cur == null ? context : cur);
        final int price = GiftConfigParser.getInstance().getGiftPrice(giftType);
        PayComponentDelegation.getInstances().showPayDialogByGiftRecharge(weakReference.get(), price, giftAmount, true);
        if (listeners != null) {
            for (OnGiftClientListener l : listeners) {
                l.onNeedToRecharge();
            }
        }
    }

    /**
     * Synchronous plugin-bus entry that unwraps the ConfirmInfo and passes it to the overload
     * below.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onMoneyMinConfirm(IGiftClient_onMoneyMinConfirm_EventArgs busEventArgs) {

        GiftCoreImpl.ConfirmInfo info = busEventArgs.mInfo;
        onMoneyMinConfirm(info);
    }

    /**
     * Shows the matching confirmation UI first, then forwards the same info to every listener
     * whichever UI branch ran.
     */
    public void onMoneyMinConfirm(GiftCoreImpl.ConfirmInfo info) {
        MLog.info("GiftUIClientController", "[ly-ent] onMoneyMinConfirm() info=" + info);
        onMakeMoneyConfirmShow(info);
        if (listeners != null) {
            for (OnGiftClientListener l : listeners) {
                l.onMoneyMinConfirm(info);
            }
        }
    }

    /**
     * YB confirmations open the dialog only when success is set and code is 1, otherwise their
     * displayMessage is toasted. Red-diamond confirmations always go to the dialog, and any other
     * ConfirmInfo subtype shows nothing here.
     */
    public void onMakeMoneyConfirmShow(GiftCoreImpl.ConfirmInfo info) {
        if (info instanceof GiftCoreImpl.YBConfirmInfo) {
            GiftCoreImpl.YBConfirmInfo confirmInfo = (GiftCoreImpl.YBConfirmInfo) info;
            if (confirmInfo.success && confirmInfo.code == 1) {
                showConfirmDialog(confirmInfo);
            } else {
                noticeToast(confirmInfo.displayMessage);
            }
        } else if (info instanceof GiftCoreImpl.RedDiamondConfirmInfo) {
            showConfirmDialog(info);
        }
    }

    private void showConfirmDialog(GiftCoreImpl.ConfirmInfo confirmInfo) {
        if (context == null || context.isFinishing()) {
            return;
        }
        // When the "gift_dialog_show" preference is set, non-red-diamond confirmations are
        // accepted at once through makeChoose(true, false) with no UI. Red-diamond ones always
        // show the dialog. The preference is written by the dialog's never-show checkbox.
        if (CommonPref.instance().getBoolean("gift_dialog_show", false)
                && !(confirmInfo instanceof GiftCoreImpl.RedDiamondConfirmInfo)) {
            confirmInfo.makeChoose(true, false);
        } else {
            if (mConfirmDialog == null) {
                mConfirmDialog = new SendGiftConfirmDialog(context);
            }
            mConfirmDialog.setConfirmInfo(confirmInfo);
            mConfirmDialog.show();
        }
    }

    private boolean checkCurrentOnMicUser() {
        long micId = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
        if (micId == 0) {
            noticeToast("当前麦上无人");
            return false;
        } else {
            return true;
        }
    }


    private void noticeToast(int resId) {
        noticeToast(context.getString(resId));
    }

    private void noticeToast(String message) {
        Toast.makeText(context, message, 0).show();
    }

    /**
     * Dismisses the confirmation dialog and whatever DialogLinkManager is showing, but keeps the
     * instance and its listeners.
     */
    public void hide() {
        if (mConfirmDialog != null) {
            mConfirmDialog.dismiss();
        }
        mDialogLinkManager.dismissDialog();
    }

    /**
     * Full teardown: afterwards hasInstance() is false and the next instance(Activity) builds a
     * new controller.
     */
    public void destory() {
        ICoreManagerBase.removeClient(this);
        if (listeners != null) {
            listeners.clear();
        }
        mDialogLinkManager.dismissDialog();
        context = null;
        instance = null;
    }

    /**
     * Wraps a lazily built Dialog holding one pending ConfirmInfo. Cancel answers
     * makeChoose(false, false), confirm answers makeChoose(true, mIsNeverShowSelected), and both
     * then dismiss. setConfirmInfo must run before a button is pressed so the listeners have an
     * info to answer.
     */
    private static class SendGiftConfirmDialog {
        public Dialog mDialog;
        public GiftCoreImpl.ConfirmInfo mConfirmInfo;
        /**
         * Mirrors the never-show checkbox; it is reset to true each time the Dialog is built
         * because the box starts checked.
         */
        public boolean mIsNeverShowSelected = true;

        private Context mContext;

        private View.OnClickListener mCancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mConfirmInfo.makeChoose(false, false);
                mDialog.dismiss();
            }
        };

        private View.OnClickListener mConfirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mConfirmInfo.makeChoose(true, mIsNeverShowSelected);
                mDialog.dismiss();
            }
        };

        SendGiftConfirmDialog(Context context) {
            mContext = context;
        }

        /**
         * Builds the Dialog on first use so that the message view exists, then replaces the
         * pending info and its text; a second call before any button press overwrites the earlier
         * info.
         */
        public void setConfirmInfo(GiftCoreImpl.ConfirmInfo confirmInfo) {
            if (mDialog == null) {
                mDialog = createDialog();
            }
            mConfirmInfo = confirmInfo;
            TextView textView = (TextView) mDialog.findViewById(R.id.dialog_msg_text);
            textView.setText(confirmInfo.displayMessage);
        }

        private Dialog createDialog() {
            View confirmView = LayoutInflater.from(mContext).inflate(R.layout.gift_link_pay_confirm_dialog, null);
            final CheckedTextView neverShowCheckedTextView = (CheckedTextView) confirmView.findViewById(R.id.ctv_never_show);
            neverShowCheckedTextView.setChecked(true);  //默认选中don‘t show again
            mIsNeverShowSelected = neverShowCheckedTextView.isChecked();
            // A tap flips both the flag and the check mark. For non-red-diamond infos it also
            // saves the choice at once, so the auto-accept in showConfirmDialog takes effect even
            // if the user then cancels.
            neverShowCheckedTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIsNeverShowSelected = !neverShowCheckedTextView.isChecked();
                    neverShowCheckedTextView.setChecked(mIsNeverShowSelected);
                    if (!(mConfirmInfo instanceof GiftCoreImpl.RedDiamondConfirmInfo)) {
                        CommonPref.instance().putBoolean("gift_dialog_show", mIsNeverShowSelected);
                    }
                }
            });
            confirmView.findViewById(R.id.cancel_confirm).setOnClickListener(mCancelListener);
            confirmView.findViewById(R.id.send_confirm).setOnClickListener(mConfirmListener);
            // The base dialog is full width, so it is then centred and narrowed to wrap its
            // content. Tapping outside dismisses it without running either button listener, so
            // makeChoose is not called for that info.
            Dialog dialog = GiftUIClientController.createBaseDialog(mContext, confirmView, 0, 0);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().getAttributes().width = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        public void show() {
            if (mDialog == null) {
                mDialog = createDialog();
            }
            mDialog.show();
            MLog.info("GiftUIClientController", "[ly-ent] SendGiftConfirmDialog show");
        }

        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }

    /**
     * No-op implementation so that callers override only the callbacks they need.
     */
    public static class SimpleOnGiftClientListener implements OnGiftClientListener {
        @Override
        public void onSendGiftResult(int resultCode) {
        }

        @Override
        public void onSendPaidGiftSuccess(int type, int number) {
        }

        public void onNeedToRecharge() {
        }

        @Override
        public void onMoneyMinConfirm(GiftCoreImpl.ConfirmInfo info) {

        }
    }

    /**
     * Callbacks from the controller: onSendPaidGiftSuccess on success, onNeedToRecharge on
     * insufficient balance, onSendGiftResult for the remaining codes, and onMoneyMinConfirm for
     * each confirmation request.
     */
    public interface OnGiftClientListener {
        void onSendGiftResult(int resultCode);

        void onSendPaidGiftSuccess(int type, int number);

        void onNeedToRecharge();

        void onMoneyMinConfirm(GiftCoreImpl.ConfirmInfo info);
    }
}
