/*
 * Shows a small popup at the bottom right with a turntable prop's name, owned count, tips and, for
 * types 1, 3 and 4, a send button. A caller creates it with newInstance and must call updateView
 * before the view is created, because initView reads itemInfo only once, from onCreateView.
 * Clicking send posts an event to open the gift panel. 200ms later, the runnable on the
 * main-thread handler posts the gift bag and leave-turntable events and dismisses the popup. The
 * static show flag is cleared on dismiss and on destroy, and onDestroy also removes the handler's
 * pending callbacks.
 */
package com.yy.mobile.ui.turntable.v2.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IRichTopClient_showGift_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_loadGiftComponent_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onLeaveTurnTable_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_showGiftBag_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.Temp;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ui.turntable.info.TurnTableEntryInfo;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;

/**
 * <p>
 * 转盘道具详情弹条
 */

public class TurntablePropsDetailDialog extends PopupComponent {

    /**
     * Width is 220dp converted to pixels, and the height wraps the content.
     */
    private final int dialogW = (int) ResolutionUtils.convertDpToPixel(220, BasicConfig.getInstance().getAppContext());
    /**
     * <pre>
     *    弹条是否显示的标志
     * </pre>
     */
    public static boolean TurntablePropsDetailDialogUIShow = false;
    /**
     * <pre>
     *     道具详情信息
     * </pre>
     */

    private TurnTableEntryInfo.GiftCfg itemInfo;
    /**
     * <pre>
     *    以下成员属性为道具详情信息详细
     * </pre>
     */
    private TextView mGiftName;
    private TextView mGiftNum;
    private TextView mGiftTips;

    private LinearLayout mSponorBar;
    private TextView mTvSponor;
    private TextView mTvGotoSendGift;

    /**
     * Bound to the main looper so the delayed runnable touches views and dismisses on the UI
     * thread.
     */
    public SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper());
    /**
     * Order of steps: open the gift bag, announce leaving the turntable, then close this popup.
     */
    public Runnable showGiftBagRunnable = new Runnable() {
        // 200MS后去执行展示轻量礼物界面
        @Override
        public void run() {
            RxBus.getDefault().post(new IGiftUIListener_showGiftBag_EventArgs());
            RxBus.getDefault().post(new IChannelTurntableClient_onLeaveTurnTable_EventArgs());
            dismissAllowingStateLoss();

        }
    };

    /**
     * No arguments are stored; item data lives only in the itemInfo field and must be set through
     * updateView on the instance that is shown.
     */
    public static TurntablePropsDetailDialog newInstance() {
        TurntablePropsDetailDialog turntablePropsDetailDialog = new TurntablePropsDetailDialog();
        return turntablePropsDetailDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, 16973834);
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.slide_dialog_animation);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // With BOTTOM|RIGHT gravity, the x and y offsets set below are measured inward from the
        // right and bottom edges, giving 10dp and 36dp margins.
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setLayout(dialogW, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
        attr.x = (int) ResolutionUtils.convertDpToPixel(10, getActivity());
        attr.y = (int) ResolutionUtils.convertDpToPixel(36, getActivity());
        dialog.getWindow().setAttributes(attr);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // On inflate failure the error is logged and null is returned before any view lookup, so
        // initView never runs.
        try {
            view = inflater.inflate(R.layout.turntable_layout_props_detail, container);
        } catch (Throwable throwable) {
            MLog.error("TurntablePropsDetailDialog", throwable.getMessage(), new Object[0]);
            return null;
        }
        //赞助商
        mSponorBar = (LinearLayout) view.findViewById(R.id.sponor_container);
        mTvSponor = (TextView) view.findViewById(R.id.tv_sponor_v2);
        //礼物名称
        mGiftName = (TextView) view.findViewById(R.id.tv_notice_gift_name_v2);
        //礼物数量
        mGiftNum = (TextView) view.findViewById(R.id.tv_notice_gift_num_v2);
        //礼物介绍语
        mGiftTips = (TextView) view.findViewById(R.id.tv_gift_tips_v2);
        //立即赠送
        mTvGotoSendGift = (TextView) view.findViewById(R.id.tv_goto_send_gift_v2);
        // Runs after every findViewById above, because it writes to those views.
        initView();
        return view;
    }

    /**
     * Only stores the reference and does not refresh views, so a call after onCreateView has no
     * visible effect.
     */
    public void updateView(TurnTableEntryInfo.GiftCfg itemInfo) {
        this.itemInfo = itemInfo;
    }

    private void initView() {
        // A null itemInfo leaves every view with its layout defaults.
        if (itemInfo == null) {
            return;
        }
        if (null != itemInfo.name) {
            mGiftName.setText(itemInfo.name);
        }
        // Zero is shown, for example num 0 displays an owned count of 0, while a negative num
        // leaves the text unchanged.
        if (0 <= itemInfo.num) {
            mGiftNum.setText("(拥有:" + String.valueOf(itemInfo.num) + "个)");
        }
        if (null != itemInfo.tips) {
            mGiftTips.setText(itemInfo.tips);
        }
        //仅类型1、3、4显示赠送按钮和赞助列表
        if (itemInfo.type == 1 || itemInfo.type == 3 || itemInfo.type == 4) {
            //类型4不显示赞助列表
            mSponorBar.setVisibility(itemInfo.type == 4 ? View.GONE : View.VISIBLE);
            //赠送按钮
            mTvGotoSendGift.setVisibility(View.VISIBLE);
            // num 5 gives an enabled button with black text and the normal background; num 0 gives
            // a disabled button with white text and the empty background.
            if (itemInfo.num > 0) {
                mTvGotoSendGift.setEnabled(true);
                mTvGotoSendGift.setTextColor(Color.parseColor("#000000"));
                mTvGotoSendGift.setBackgroundResource(R.drawable.turntable_send_gift_btn_normal_v2);
            } else {
                mTvGotoSendGift.setEnabled(false);
                mTvGotoSendGift.setTextColor(Color.parseColor("#ffffff"));
                mTvGotoSendGift.setBackgroundResource(R.drawable.turntable_send_gift_btn_null_v2);
            }
            // An empty sponsor is replaced with placeholder text by writing into the GiftCfg
            // object itself, so the caller's object changes too.
            if ("".equals(itemInfo.sponsor)) {
                itemInfo.sponsor = "虚位以待";
            }
            // A null sponsor leaves the sponsor text as the layout default.
            if (null != itemInfo.sponsor) {
                // A marquee scrolls only while the view has focus, which is why focus is enabled
                // and requested here.
                mTvSponor.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                mTvSponor.setText(itemInfo.sponsor);
                mTvSponor.setFocusableInTouchMode(true);
                mTvSponor.requestFocus();
            }

            mTvGotoSendGift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The "entertainment" business posts on RxBus, and any other business posts on
                    // PluginBus.
                    if ("entertainment".equals(Temp.getCurrentBussinessId())) {
                        RxBus.getDefault().post(new IChannelTurntableClient_loadGiftComponent_EventArgs());
                    } else {
                        PluginBus.INSTANCE.get().post(new IRichTopClient_showGift_EventArgs());
                    }
                    // 200MS后去执行展示轻量礼物界面
                    if(handler != null){
                        // Delays the follow-up by 200ms after the open event is posted.
                        handler.postDelayed(showGiftBagRunnable, 200L);
                    }
                }
            });
        } else {
            // Types other than 1, 3 and 4 hide both the send button and the sponsor bar.
            mTvGotoSendGift.setVisibility(View.GONE);
            mSponorBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        MLog.info("TurntablePropsDetailDialog", "TurntablePropsDetailDialog is onDestroy");
        TurntablePropsDetailDialogUIShow = false;
        // Removes a pending showGiftBagRunnable so it cannot post events or dismiss after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        MLog.info("TurntablePropsDetailDialog", "TurntablePropsDetailDialog is onDismiss");
        // onDismiss fires on any dismissal, including a tap outside, so the flag is cleared even
        // if the fragment is not yet destroyed.
        TurntablePropsDetailDialogUIShow = false;
        super.onDismiss(dialogInterface);
    }
}
