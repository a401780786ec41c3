/*
 * Turns a mixed list into rows: a gift record gets a full row with the sender's nickname, gift
 * icon, count and time, while divider entities and any other object get the divider layout and no
 * binding. getItemViewType sorts items by runtime type, onCreateView inflates the layout for that
 * type, and onBindView fills only type 0 rows. Inflating and binding use the context, which only
 * the two-argument constructor sets.
 */
package com.yy.mobile.ui.richtop.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.richtop.core.RichTopLiveGiftInfo;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.widget.ViewHolderAdapterCompatV2;
import com.yy.mobile.util.CommonUtils;
import com.yymobile.core.gift.GiftConfigItemBase;
import com.yymobile.core.gift.GiftConfigParser;

import java.util.Date;
import java.util.List;

/**
 * <p> 送礼明细 适配器
 *
 */
public class RichTopGiftRecordAdapter extends ViewHolderAdapterCompatV2<Object> {

    /**
     * Only the two-argument constructor sets this; after the one-argument constructor it is null.
     */
    private Context mContext;

    /**
     * Starts as a raw 20 and becomes 20 dp in pixels once a context is given, e.g. 60 at a density
     * of 3.
     */
    private int iconSize = 20;

    public RichTopGiftRecordAdapter(List<Object> list) { super(list); }

    public RichTopGiftRecordAdapter(List<Object> list, Context context) {
        this(list);
        this.mContext = context;
        iconSize = DensityUtil.dip2px(mContext, 20f);
    }

    @Override
    public int getItemViewType(int position) {
        // A gift record is 0, a divider entity is 2 and any other object is 1, which is why
        // getViewTypeCount returns 3.
        if (getItem(position) instanceof RichTopLiveGiftInfo)
            return 0;
        else if (getItem(position) instanceof RichTopGiftRecordComponent.DividerEntity)
            return 2;
        else
            return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View onCreateView(ViewGroup viewGroup, int position) {
        // Types 1 and 2 both inflate the divider layout.
        if (getItemViewType(position) == 0)
            return LayoutInflater.from(mContext).inflate(R.layout.layout_richtop_gift_record_item, viewGroup, false);
        else
            return LayoutInflater.from(mContext).inflate(R.layout.divider, viewGroup, false);

    }

    @Override
    public void onBindView(ViewHolder holder, int position) {
        if (holder.getViewType() == 0) {
            RichTopLiveGiftInfo giftInfo = (RichTopLiveGiftInfo) getItem(position);
            TextView tvNickname = holder.get(R.id.tv_nickname);
            RecycleImageView civIcon = holder.get(R.id.iv_gift_icon);
            TextView tvGiftNumber = holder.get(R.id.tv_gift_number);
            TextView tvTime = holder.get(R.id.tv_time);
            if (giftInfo != null) {
                // timeSpan is in seconds; multiplying by the long literal 1000L makes the product
                // a long, so it does not overflow as an int multiplication would.
                tvTime.setText(timeToFormat(giftInfo.timeSpan * 1000L));
                tvNickname.setText(giftInfo.nick != null ? giftInfo.nick : "");
                GiftConfigItemBase giftItem = GiftConfigParser.getInstance().getGiftConfigItemByType((giftInfo.giftId));
                // The icon is loaded only when the gift id is found in the gift config; for an
                // unknown id the image view is left as it was.
                if (giftItem != null) {
                    ImageLoader.loadImage(giftItem.iconPath, civIcon, ImageConfig.defaultImageConfig(), R.drawable.lr_ic_default_gift);
                }tvGiftNumber.setText(mContext.getString(R.string.channel_contribution_send_gift_number, giftInfo.giftNumber));
            }
        }
    }


    /**
     * 时间格式转换
     *
     * @param timeSpan 时间戳
     * @return 格式化后的时间字串-HH:mm:ss
     */
    private String timeToFormat(long timeSpan) {
        // A timestamp of zero or less gives an empty string instead of a formatted time.
        if (timeSpan > 0) {
            return CommonUtils.getSimpleDateFormat("HH:mm:ss").format(new Date(timeSpan));
        }
        return "";
    }


}
