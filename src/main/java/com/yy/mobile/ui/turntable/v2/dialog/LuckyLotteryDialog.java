/*
 * Shows a centered popup announcing a won gift as its name, an "x" and the count, with the gift's
 * icon. newInstance packs the gift type and count into the fragment arguments, onCreate reads them
 * back, and onCreateView builds the content from GiftConfigParser lookups. The static flag
 * LuckyLotteryDialogIsShow is cleared on dismiss and on destroy; nothing in this class sets it to
 * true.
 */
package com.yy.mobile.ui.turntable.v2.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.gift.GiftConfigItemBase;
import com.yymobile.core.gift.GiftConfigParser;

/**
 * 抽奖中奖礼物弹窗
 *
 */

public class LuckyLotteryDialog extends PopupComponent {


    /**
     * <pre>
     *   是否弹出窗口的标志
     * </pre>
     */
    public static boolean LuckyLotteryDialogIsShow = false;
    /**
     * Bundle keys that newInstance writes and onCreate reads, so both sides must use these same
     * constants.
     */
    public static String GiftTypeKey ="GiftTypeKey";
    public static String GiftNumberKey ="GiftNumberKey";


    /**
     * Fixed 250dp by 274dp window size, converted to pixels with the app context when the instance
     * is constructed and applied in onCreateDialog.
     */
    private int dialogW = (int) ResolutionUtils.convertDpToPixel(250, BasicConfig.getInstance().getAppContext());
    private int dialogH = (int) ResolutionUtils.convertDpToPixel(274, BasicConfig.getInstance().getAppContext());

    /*礼物种类type*/
    private int giftType = 0;
    /**
     * Both values stay 0 when no arguments are present; a giftType of 0 makes initView skip the
     * name text.
     */
    private int giftNum = 0;

    private View mRootView;
    //名称数量
    private YYTextView giftInfo;
    //礼物图标
    private RecycleImageView giftIcon;


    /**
     * For example, newInstance(5, 3) stores GiftTypeKey=5 and GiftNumberKey=3. Fragment arguments
     * are kept when the system recreates the fragment, so the values survive that.
     */
    public static LuckyLotteryDialog newInstance(int giftType,int num) {
        LuckyLotteryDialog luckyLotteryDialog = new LuckyLotteryDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(GiftTypeKey,giftType);
        bundle.putInt(GiftNumberKey,num);
        luckyLotteryDialog.setArguments(bundle);
        return luckyLotteryDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, 16973834);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Bundle.getInt returns 0 for a missing key, which gives the same result as the field
            // defaults.
            giftType = bundle.getInt(GiftTypeKey);
            giftNum = bundle.getInt(GiftNumberKey);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touching outside closes the popup, and clearing FLAG_DIM_BEHIND below leaves the screen
        // behind it undimmed.
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.slide_dialog_animation);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setLayout(dialogW, dialogH);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Any Throwable from inflating or from initView is logged and null is returned, so the
        // dialog has no content view.
        try {
            mRootView = inflater.inflate(R.layout.layout_luckylottery_dialog, container);
            initView();
        } catch (Throwable throwable) {
            MLog.error("LuckyLotteryDialog", throwable.getMessage());
            return null;
        }
        return mRootView;
    }

    private void initView() {
        //礼物名称数量
        giftInfo = (YYTextView) mRootView.findViewById(R.id.gift_name);
        if(giftType != 0) {
            @SuppressWarnings("ConstantConditions")
            GiftConfigItemBase itemBase = GiftConfigParser.getInstance().getGiftConfigItemByType(giftType);
            // A missing config entry gives an empty name. For example, name "Rose" with giftNum 3
            // shows "Rosex3", while a missing entry shows "x3".
            String name = itemBase == null ? "" : itemBase.name;
            giftInfo.setText(String.format("%sx%d", name, giftNum));
        }
        //礼物图标
        giftIcon = (RecycleImageView) mRootView.findViewById(R.id.gift_icon);
        // The icon path is looked up for every giftType, including 0, unlike the name text above.
        String giftIconPath = GiftConfigParser.getInstance().getGiftIconPath(giftType);
        ImageLoader.loadImage(giftIcon, giftIconPath, 0);

        mRootView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allows dismissing even after the host has saved its state, where plain dismiss
                // would throw.
                dismissAllowingStateLoss();
            }
        });

    }

    @Override
    public void onDestroy() {
        MLog.info("LuckyLotteryDialog", "LuckyLotteryDialog is onDestroy");
        // Resets the flag here as well as in onDismiss, so it is cleared on teardown even when no
        // dismiss callback arrives.
        LuckyLotteryDialogIsShow = false;
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        MLog.info("LuckyLotteryDialog", "LuckyLotteryDialog is onDismiss");
        LuckyLotteryDialogIsShow = false;
        super.onDismiss(dialogInterface);
    }
}
