/*
 * Popup dialog that asks the user to send one PK gift. Arguments read in onCreate (title, message,
 * hot-gift flag, gift config item) fill the views in onCreateView, and the item's price and icon
 * override the defaults. The send button calls the gift core once with the item's type and the
 * current top mic user, tags the request as hot or global, then dismisses; the close icon only
 * dismisses. The chained setters change the defaults only when called before the view is created.
 */
package com.yy.live.module.pk;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.teldafen.mobile.spdt.Spdt;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ui.widget.RoundedRelativeLayout;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.gift.GiftConfigItemBase;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.IGiftCore;

import java.util.HashMap;
import java.util.Map;

/**
 * PK发送道具弹框
 *
 */
public class PKSendGiftPopupComponent extends PopupComponent implements View.OnClickListener {

    /*--------------------view控件部分--------------------*/
    private RoundedRelativeLayout infoWebLayout;
    protected RecycleImageView imgviewGift;
    private RecycleImageView imgviewClose;
    protected TextView tvTips;
    protected TextView tvTitle;
    protected TextView tvPrice;
    private Button btnSendGift;
    /*--------------------其他--------------------*/
    protected int maxCount = 66;
    /**
     * Default price shown, e.g. 0.9 followed by the unit string, until an item price overrides it.
     */
    protected float price = 0.9f;
    private String url = "";
    private int loadingBitmapResourceId = -1;
    protected String mTitle, mMsg;
    protected GiftConfigItemBase mItem;
    /**
     * Chooses the request tag on send: true adds the hot-gift product info, false adds the global
     * gift flag.
     */
    private boolean mIsHotGift;

    public PKSendGiftPopupComponent() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing arguments leave the title, message and item null, which updateDialogData and
            // onClick both handle.
            mIsHotGift = getArguments().getBoolean("args_hot_gift");
            mTitle = getArguments().getString("args_title");
            mMsg = getArguments().getString("args_msg");
            mItem = (GiftConfigItemBase) getArguments().getSerializable("args_item");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        try {
            // Inflated without a parent; on failure the error is logged and null is returned, so
            // no views or listeners are set.
            view = inflater.inflate(R.layout.popup_component_pk_sendgift, null);
        } catch (Throwable e) {
            MLog.error("PKSendGiftPopupComponent", e.getMessage());
            return null;
        }
        infoWebLayout = (RoundedRelativeLayout) view.findViewById(R.id.rv_send_gift_info);
        imgviewGift = (RecycleImageView) view.findViewById(R.id.img_pk_gift);
        imgviewClose = (RecycleImageView) view.findViewById(R.id.iv_close_pk_send_hotgift);
        tvTips = (TextView) view.findViewById(R.id.tv_send_gift_tip);
        tvTitle = (TextView) view.findViewById(R.id.text);
        tvPrice = (TextView) view.findViewById(R.id.tv_price_gift);
        btnSendGift = (Button) view.findViewById(R.id.btn_send_pk_gift);

        // Every click goes to onClick, which acts only on the close icon and the send button; taps
        // on the gift image, tip and price do nothing.
        imgviewGift.setOnClickListener(this);
        imgviewClose.setOnClickListener(this);
        tvTips.setOnClickListener(this);
        tvPrice.setOnClickListener(this);
        btnSendGift.setOnClickListener(this);


        updateDialogData();

        return view;
    }

    /**
     * Fills the views in layers (defaults, then arguments, then item data) so later steps win. For
     * example, the tip first gets the maxCount text, and mMsg then replaces it when non-empty.
     */
    @SuppressLint("SetTextI18n")
    protected void updateDialogData() {
        tvPrice.setText(price + Spdt.string(R.string.red_packet_price_unit_user));
        // UI变更提示
        tvTips.setText("累计道具" + maxCount + "，给主播加冕");

        if (!FP.empty(mTitle)) {
            tvTitle.setText(mTitle);
        }

        if (!FP.empty(mMsg)) {
            tvTips.setText(mMsg);
        }

        // Only paid and prepaid item types supply a price and an icon here; any other item keeps
        // the default price text and image.
        if (mItem instanceof GiftConfigParser.PaidGiftConfigItem) {
            GiftConfigParser.PaidGiftConfigItem paidItem = (GiftConfigParser.PaidGiftConfigItem) mItem;
            setDataInfo(paidItem.price, paidItem.iconPath);
        } else if (mItem instanceof GiftConfigParser.PrePaidGiftConfigItem) {
            GiftConfigParser.PrePaidGiftConfigItem paidItem = (GiftConfigParser.PrePaidGiftConfigItem) mItem;
            setDataInfo(paidItem.price, paidItem.iconPath);
        }

    }

    /**
     * The price is in hundredths: 1990 becomes 19.9 and 50 becomes 0.5, shown with one decimal and
     * the unit string. A null price keeps the earlier price text, and the icon loads in both
     * cases, falling back to the default gift drawable.
     */
    protected void setDataInfo(Integer price, String iconPath) {
        if (price != null) {
            String balanceStrTemp = String.valueOf(price);
            double balance = StringUtils.safeParseDouble(balanceStrTemp) / 100;
            String balanceStr = String.format("%.01f", balance);
            tvPrice.setText(String.format("%s%s", balanceStr, Spdt.string(R.string.red_packet_price_unit_user)));
        }
        ImageLoader.loadImage(imgviewGift, iconPath, R.drawable.lr_ic_default_gift);
    }

    /* 设置累计道具的个数 达到则能加冕主播  默认为66个
     */
    public PKSendGiftPopupComponent setMaxCount(int maxCount) {
        // Returns this for chaining; the value is read only when updateDialogData runs during view
        // creation.
        this.maxCount = maxCount;
        return this;
    }

    /*
        设置礼物图标的信息   url:礼物图标的URL地址  loadingBitmapResourceId:图标加载图标时的默认显示资源
     */
    public PKSendGiftPopupComponent setGiftImageInfo(String url, int loadingBitmapResourceId) {
        this.url = url;
        this.loadingBitmapResourceId = loadingBitmapResourceId;
        // Loads straight into imgviewGift, so the view must already exist when this is called.
        ImageLoader.loadImage(this.url, imgviewGift, ImageConfig.defaultImageConfig(), this.loadingBitmapResourceId);
        return this;
    }

    /*
        设置礼物的价格数值  默认为0.9元钱
     */
    public PKSendGiftPopupComponent setPrice(float price) {
        this.price = price;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touching outside dismisses the dialog; the window is transparent, centred and fills the
        // screen, and goes fullscreen only in landscape.
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.right_popup_menu_animation);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close_pk_send_hotgift) {
            // dismissAllowingStateLoss lets the popup close even after its state has been saved.
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.btn_send_pk_gift) {
            // Without a gift config item nothing can be sent, and the popup stays open.
            if (mItem == null) {
                return;
            }
            // Hot gifts with a known type carry the hot-gift product info. Everything else,
            // including a hot gift whose type is null, is sent with isGlobalGift set to 1. Both
            // paths target the current top mic user, with both numeric arguments fixed at 1.
            if (mIsHotGift && mItem.type != null) {
                Map<String, String> extend = new HashMap<>();
                extend.put("PBUY_KEY_PRODUCTINFO", "{\"isHitGift\": \"true\"}");
                ICoreManagerBase.getCore(IGiftCore.class).sendGift(mItem.type,
                        ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId(),
                        1,
                        1, extend);
            } else {
                Map<String, String> extend = new HashMap<>();
                extend.put("isGlobalGift", "1");
                ICoreManagerBase.getCore(IGiftCore.class).sendGift(mItem.type,
                        ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId(),
                        1,
                        1, extend);
            }
            // Closes right after the send call, whatever its outcome.
            dismissAllowingStateLoss();
        }
    }
}
