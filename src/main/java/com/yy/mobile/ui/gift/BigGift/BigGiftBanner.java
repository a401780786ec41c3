/*
 * Inflates one banner layout, keeps references to its background, sender-name, gift-name,
 * gift-icon and combo-count views, and updates them when asked. setBannerInfo and setGiftAreaText
 * remember the last sender and gift text, so repeated calls with the same names skip rewriting
 * those views, while the icon is reloaded on every accepted call. The constructor measures the
 * banner in pixels into two static fields shared by all instances, so the most recently built
 * banner decides their values.
 */
package com.yy.mobile.ui.gift.BigGift;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.ResolutionUtils;

/**
 * <p>
 * Description:展示Banner的View管理类
 * </p>
 */
public class BigGiftBanner {

    private Context mContext;
    private View mRootView;

    /** Banner整体背景 */
    private RecycleImageView          mIvBannerImageBg;
    /**
     * Static and rewritten by every constructor call, from 260 dp and 22 dp converted by
     * ResolutionUtils.
     */
    public static int bannerWidth  = 0;
    public static int bannerHeight = 0;

    /** 赠送者的名字 */
    private TextView mTvSendName;
    /** 礼物名 */
    private TextView mTvGiftName;
    /** 礼物 */
    private RecycleImageView mIvGiftIcon;
    /** 连击数字 */
    private TextView          mTvGiftNumber;
    /**
     * Starts at 0 so that the setGiftNumber(1) call in init differs from it and really writes "x1"
     * to the view.
     */
    private int               giftNumber    =0;
    /** 记录前一个赠送者 */
    private String            tempSendName;
    /**
     * Holds whichever text last reached the gift-name view: the raw gift name from setBannerInfo
     * or the plain text of a SpannableString from setGiftAreaText. The next raw gift name is
     * compared against it.
     */
    private String            tempGiftName;

    public BigGiftBanner(Context context) {
        mContext = context;
        // Inflated with no parent, so the caller must add getBannerView() to a container before it
        // shows.
        mRootView = LayoutInflater.from(context).inflate(R.layout.banner_big_gift_layout, null);
        init();
    }

    /**
     * Banner UI 需要填充进父容器的时候，调用该方法
     */
    public View getBannerView() {
        return mRootView;
    }

    /**
     * Must run right after inflation: setGiftNumber below has no null check and needs
     * mTvGiftNumber already found.
     */
    private void init() {
        mIvBannerImageBg = (RecycleImageView) mRootView.findViewById(R.id.banner_bg_id);
        bannerWidth = (int) ResolutionUtils.convertDpToPixel(260, mContext);
        bannerHeight = (int) ResolutionUtils.convertDpToPixel(22, mContext);
        mTvSendName = (TextView) mRootView.findViewById(R.id.banner_userName);
        mTvGiftName = (TextView) mRootView.findViewById(R.id.banner_giftName);
        mIvGiftIcon = (RecycleImageView) mRootView.findViewById(R.id.banner_giftIcon);
        mTvGiftNumber = (TextView) mRootView.findViewById(R.id.banner_giftNumber);
        setGiftNumber(1);
        setBannerBackground(R.drawable.big_gift_effect_bg);
    }

    /**
     * 设置Banner的背景资源
     */
    public void setBannerBackground(int drawableID) {
        if (mIvBannerImageBg != null) {
            mIvBannerImageBg.setBackgroundResource(drawableID);
        }
    }

    /**
     * 设置Banner的背景图片和礼物区赠送信息
     * 
     * @param nobleLevel 贵族等级
     */
    public void setBannerInfo(String sendname, String giftName, String imageurl,int nobleLevel) {
        // A null sender or gift name leaves every view unchanged, the icon included.
        if (sendname == null || giftName == null) {
            return;
        }
        // 设置赠送者名字
        if (!sendname.equals(tempSendName)) {
            tempSendName = sendname;
            if (mTvSendName != null) {
                mTvSendName.setText(sendname);
                // The 2 dp top padding is reapplied only when the sender actually changes.
                mTvSendName.setPadding(0, (int)ResolutionUtils.convertDpToPixel(2, mContext), 0, 0);
            }

        }
        // 设置礼物名字
        if (!giftName.equals(tempGiftName)) {
            tempGiftName = giftName;
            if (mTvGiftName != null) {
            	// Prefixes the gift name with "送", so a gift named "Rose" shows as "送Rose".
            	String strGiftName = String.format("送%s", giftName);
                mTvGiftName.setText(strGiftName);
            }
        }
        // 设置图片
        
        if (mIvGiftIcon != null) {
            // Runs even when both names were unchanged, falling back to the default gift drawable.
            ImageLoader.loadImage(imageurl, mIvGiftIcon, ImageConfig.defaultImageConfig(), R.drawable.lr_ic_default_gift);
        }
        

    }

    /**
     * 在Banner某个礼物区域，填入对象的数据，比如要显示红色字体
     */
    public void setGiftAreaText(SpannableString text) {
        if (mTvGiftName != null && text!=null) {
            // Stores the plain text so that a later setBannerInfo only rewrites the view when the
            // gift name differs from it.
            tempGiftName = text.toString();
            mTvGiftName.setText(text);
        }
    }

    /**
     * 礼物效果展示的时候，连击数量也跟着改变
     */
    public void setGiftNumber(int giftNumber) {
        // A repeated count is skipped; a new count of 3 is written as "x3".
        if (this.giftNumber != giftNumber) {
            this.giftNumber = giftNumber;
            String strGiftNumber = String.format("x%d", giftNumber);
            mTvGiftNumber.setText(strGiftNumber);
        }
    }

}
