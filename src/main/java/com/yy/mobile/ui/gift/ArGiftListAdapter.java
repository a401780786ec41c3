/*
 * Builds and renders a fixed list of AR gift amount tiers: an introduction row with amount -1 at
 * level 4, then amounts 100, 10 and 1 at levels 4 down to 1. The constructor's setLockLevel call
 * fills the empty list with these defaults, and later calls only flip each tier's lock flag by
 * comparing its level with the unlocked level. setArGiftInfo keeps lock data per gift id in a map,
 * but every gift relocks the same single list. getView and the getters read that shared list by
 * position or level, so the most recent setLockLevel decides what every caller sees.
 */
package com.yy.mobile.ui.gift;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.config.bean.AmountInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArGiftListAdapter extends BaseAdapter {
    protected LayoutInflater  mInflater;

    protected Context mContext;

    private List<ArAmountInfo> amountInfoList;

    /**
     * Lock info keyed by AR gift id; entries are created on first sight and then updated in place,
     * never removed.
     */
    private Map<Integer,ArGiftLockInfo> map = new HashMap<>();

    /**
     * Chosen amount; read back through getCurrentAmount, which never returns less than 1.
     */
    private int mCurrentAmount;       //当前选择的数量

    public ArGiftListAdapter(Context mContext) {
        amountInfoList = new ArrayList<>();
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        // The list is empty here, so this call builds the default tiers rather than applying level
        // 1.
        setLockLevel(1);
    }

    @Override
    public int getCount() {
        return amountInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null, which getAmount and getLockState turn into 0 and
        // false.
        if(position < 0 || position >= amountInfoList.size()){
            return null;
        }
        return amountInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Holder caches the three child views on the row's tag so recycled rows skip findViewById.
        ArAmountItemViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ar_gift_amount_list_item, parent, false);
            holder = new ArAmountItemViewHolder();
            holder.amountTextView = convertView.findViewById(R.id.tv_amount);
            holder.lockImageView = convertView.findViewById(R.id.iv_lock);
            holder.descriptionTextView = convertView.findViewById(R.id.tv_description);
            convertView.setTag(holder);
        } else {
            holder = (ArAmountItemViewHolder) convertView.getTag();
        }
        Object amountInfoObject = getItem(position);
        if (amountInfoObject != null) {
            ArAmountInfo amountInfo = (ArAmountInfo) amountInfoObject;
            holder.descriptionTextView.setText(amountInfo.description);
            // Amount -1 marks the introduction row: no number or lock icon, and a centred gray
            // description in the larger tips font; its lock flag is never shown.
            if(amountInfo.amount == -1){
                holder.amountTextView.setVisibility(View.GONE);
                holder.lockImageView.setVisibility(View.GONE);
                holder.amountTextView.setText("");
                holder.descriptionTextView.setTextColor(mContext.getResources().getColor( R.color.color_gray));
                holder.descriptionTextView.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
                holder.descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.long_text_tips_fnt));
            } else {
                if (amountInfo.isLock) {
                    // INVISIBLE rather than GONE keeps the amount's space so the lock icon takes
                    // its place.
                    holder.amountTextView.setVisibility(View.INVISIBLE);
                    holder.lockImageView.setVisibility(View.VISIBLE);
                    holder.amountTextView.setTextColor(mContext.getResources().getColor( R.color.common_color_24));
                    convertView.setBackgroundResource(R.color.color_bg_lock_gray);
                } else {
                    holder.amountTextView.setVisibility(View.VISIBLE);
                    holder.lockImageView.setVisibility(View.GONE);
                    holder.amountTextView.setText(String.valueOf(amountInfo.amount));
                    holder.amountTextView.setTextColor(mContext.getResources().getColor( R.color.common_color_15));
                    convertView.setBackgroundResource(R.color.common_color_11);
                }
                holder.descriptionTextView.setGravity(Gravity.LEFT);
                holder.descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.short_text_navigation_fnt));
            }
        }

        return convertView;
    }

    /**
     * Creates or updates this gift's lock info, then relocks the shared tier list to giftLevel,
     * whichever gift it belongs to.
     */
    public void setArGiftInfo(int arGiftId,int giftLevel,int giftLevelNum){
        ArGiftLockInfo arGiftLockInfo = map.get(arGiftId);
        if(arGiftLockInfo == null){
            arGiftLockInfo = new ArGiftLockInfo(giftLevel,giftLevelNum);
            map.put(arGiftId,arGiftLockInfo);
        } else {
            arGiftLockInfo.setLockLevel(giftLevel);
            arGiftLockInfo.setLevelGiftSetNum(giftLevelNum);
        }
        setLockLevel(giftLevel);
    }

    /*
    *  该礼物是否不能进行AR（数量档位少于两个）
     */
    public boolean isCantArGiftAmount(int giftId){
        List<AmountInfo> amoutInfos = GiftConfigParser.getInstance().getGiftAmountList(giftId);
        // A null list from the parser counts as not supporting AR as well.
        return amoutInfos == null || amoutInfos.size() < 2;
    }


    public ArGiftLockInfo getArGiftInfo(int arGiftId){
        return map.get(arGiftId);
    }

    public int getCurrentAmount() {
        if(MLog.isLogLevelAboveDebug()) {
            MLog.debug("ArGiftListAdapter", "getCurrentAmount mCurrentAmount=%d", mCurrentAmount);
        }
        // Values of 0 or less are stored back as 1, so a never-set amount reads as 1.
        if (mCurrentAmount <= 1) {
            mCurrentAmount = 1;
        }
        return mCurrentAmount;
    }

    public void setCurrentAmount(int currentAmount) {
        mCurrentAmount = currentAmount;
        // Refreshes the list even though rows are drawn from amountInfoList alone.
        notifyDataSetChanged();
        if(MLog.isLogLevelAboveDebug()) {
            MLog.debug("ArGiftListAdapter", "setCurrentAmount mCurrentAmount=%d", mCurrentAmount);
        }
    }

    /**
     * Index 0 yields -1, the introduction row's marker; an index outside the list yields 0.
     */
    public int getAmount(int index) {
        ArAmountInfo amountInfoObject = (ArAmountInfo)getItem(index);
        if(amountInfoObject != null){
            return amountInfoObject.amount;
        } else {
            return 0;
        }
    }

    /**
     * Linear search over the tiers: level 2 returns 10 and level 3 returns 100; a level not in the
     * list returns 0.
     */
    public int getAmountFromLevel(int level) {
        if(amountInfoList != null){
            for(int i = 0; i < amountInfoList.size(); i++){
                ArAmountInfo tempArAmountInfo = amountInfoList.get(i);
                if(tempArAmountInfo.level == level){
                    return tempArAmountInfo.amount;
                }
            }
        }
        return 0;
    }

    public boolean getLockState(int index) {
        ArAmountInfo amountInfoObject = (ArAmountInfo)getItem(index);
        if(amountInfoObject != null){
            return amountInfoObject.isLock;
        } else {
            return false;
        }
    }

    /**
     * 列表为空时初始化数量档位，否则锁定等级高于lockLevel的档位
     */
    public void setLockLevel(int lockLevel) {
        if(FP.empty(amountInfoList)){
            amountInfoList = new ArrayList<>();
            amountInfoList.add(new ArAmountInfo(-1,false,mContext.getString(R.string.str_ar_gift_level_introduce),4));
            amountInfoList.add(new ArAmountInfo(100,true,mContext.getString(R.string.str_ar_gift_three_level),3));
            amountInfoList.add(new ArAmountInfo(10,true,mContext.getString(R.string.str_ar_gift_two_level),2));
            amountInfoList.add(new ArAmountInfo(1,false,mContext.getString(R.string.str_ar_gift_one_level),1));
        } else {
            // A tier is locked when its level exceeds lockLevel; for lockLevel 2, levels 4 and 3
            // (the intro row and amount 100) lock, while 10 and 1 stay open.
            for(int i = 0; i < amountInfoList.size(); i++){
                ArAmountInfo arAmountInfo = amountInfoList.get(i);
                arAmountInfo.setLock(arAmountInfo.level > lockLevel);
            }
        }

        notifyDataSetChanged();
    }

    public static class ArAmountItemViewHolder {
        public TextView amountTextView;
        public ImageView lockImageView;
        public TextView descriptionTextView;
    }


    /**
     * One row of the amount list; isLock is the only field changed after construction.
     */
    public static class ArAmountInfo {
        public boolean isLock;
        public int amount;
        public String description;
        public int level;

        ArAmountInfo(int amount, boolean isLock, String description, int level) {
            this.amount = amount;
            this.isLock = isLock;
            this.description = description;
            this.level = level;
        }

        public void setLock(boolean isLock) {
            this.isLock = isLock;
        }

        /**
         * Leaves out isLock and level.
         */
        @Override
        public String toString() {
            return "ArAmountInfo{" +
                    "amount=" + amount +
                    ", description='" + description + '\'' +
                    '}';
        }
    }

}
