/*
 * Backs the gift-quantity picker: it holds the amount list currently shown, draws each row, and
 * tracks the selected amount. Callers install a list through setCurrentPaidGiftAmount,
 * setCurrentFreeGiftAmount or setCantSelectGiftAmount. These use a per-gift list from
 * GiftConfigParser when it has one, and otherwise trim the built-in descending list by grade or by
 * the owned amount. Every list they install starts with the Other entry (amount -1), and
 * mCurrentAmount is clamped to the entry at index 1. mSelecedGiftGrade records which path ran, and
 * getCurrentAmount uses it to decide whether to fall back to the amount saved by setCurrentAmount.
 */
package com.yy.mobile.ui.gift;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.config.bean.AmountInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose displayed list in mSelectedGiftAmountInfos is replaced as a whole by the setters
 * below rather than edited after it is installed.
 */
public class GiftAmountListAdapter extends BaseAdapter {
    /**
     * 普通礼物的金额列表 Other->1314->520->188->66->30->10->1
     */
    private final List<AmountInfo> amoutInfoList;
    /**
     * Two-entry list, Other and 1, for when only a single unit may be chosen;
     * setCantSelectGiftAmount copies it before installing it.
     */
    private final List<AmountInfo> bowAmoutInfoList;
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Selected amount; getView highlights the row with this amount, and each list setter lowers it
     * to the amount at index 1 when it is larger.
     */
    protected int mCurrentAmount;
    /**
     * Holds 1 to 8 for a clamped paid or prepaid grade, the caller's grade for configured free
     * gifts, 100 after setCurrentFreeGiftGrade and 101 after setCurrentGiftAmountFixed; the last
     * two make getCurrentAmount skip its saved-amount fallback.
     */
    private int mSelecedGiftGrade = 1;
    /**
     * List the adapter currently displays; it starts as a copy of the full built-in list.
     */
    private List<AmountInfo> mSelectedGiftAmountInfos = new ArrayList<AmountInfo>();
    /**
     * Label of the Other row, read once here and reused whenever Other is prepended to a config
     * list.
     */
    public String otherAmount;

    public GiftAmountListAdapter(final Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        otherAmount = context.getString(R.string.str_gift_amount_other);
        // Order matters: Other first, then amounts in descending order. Index 1 is therefore the
        // largest offer, and removing index 1 repeatedly drops the biggest amounts first.
        amoutInfoList = new ArrayList<AmountInfo>() {
            {
                add(new AmountInfo(-1, otherAmount));
                add(new AmountInfo(1314, context.getString(R.string.str_gift_amount_1314)));
                add(new AmountInfo(520, context.getString(R.string.str_gift_amount_520)));
                add(new AmountInfo(188, context.getString(R.string.str_gift_amount_188)));
                add(new AmountInfo(66, context.getString(R.string.str_gift_amount_66)));
                add(new AmountInfo(30, context.getString(R.string.str_gift_amount_30)));
                add(new AmountInfo(10, context.getString(R.string.str_gift_amount_10)));
                add(new AmountInfo(1, context.getString(R.string.str_gift_amount_1)));
            }
        };
        bowAmoutInfoList = new ArrayList<AmountInfo>() {
            {
                add(new AmountInfo(-1, otherAmount));
                add(new AmountInfo(1, context.getString(R.string.str_gift_amount_1)));
            }
        };
        mSelectedGiftAmountInfos.addAll(amoutInfoList);
    }


    @Override
    public int getCount() {
        return mSelectedGiftAmountInfos.size();
    }

    /**
     * Installs the Other-plus-1 list. Because its size is 2, a current amount above 1 is clamped
     * to 1 and the view is refreshed; mSelecedGiftGrade is left unchanged.
     */
    public void setCantSelectGiftAmount() {
        List<AmountInfo> amountInfos = new ArrayList<>();
        amountInfos.addAll(bowAmoutInfoList);
        mSelectedGiftAmountInfos = amountInfos;
        if (mSelectedGiftAmountInfos != null && mSelectedGiftAmountInfos.size() > 1) {
            int firstAmount = mSelectedGiftAmountInfos.get(1).amount;
            if (mCurrentAmount > firstAmount) {
                mCurrentAmount = firstAmount;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Chooses the list for a paid gift and returns true when the result has at most two rows, i.e.
     * Other plus one amount. The huge-gift fallback returns true before reaching that check.
     */
    public boolean setCurrentPaidGiftAmount(final int currentPaidGiftGrade, int giftId, boolean isHuge) {
        // Clamps the grade into 1..8, so 0 becomes 1 and 12 becomes 8.
        int grade = currentPaidGiftGrade < 1 ? 1 : currentPaidGiftGrade > 8 ? 8 : currentPaidGiftGrade;
        List<AmountInfo> amountInfos = GiftConfigParser.getInstance().getGiftAmountList(giftId);
        if (amountInfos == null || amountInfos.size() == 0) {
            // With no config list, huge gifts are limited to Other and 1.
            if (isHuge) {
                setCantSelectGiftAmount();
                return true;
            }
            amountInfos = new ArrayList<>();
            amountInfos.addAll(amoutInfoList);
            // 等级越高，去掉的大额选项越多
            switch (grade) {
                // Grade 4 drops only 1314. Cases 8 down to 5 fall through, removing index 1 five,
                // four, three or two times: grade 5 leaves Other,188,66,30,10,1 and grade 8 leaves
                // Other,10,1. Grades 1 to 3 keep the full list.
                case 4:
                    amountInfos.remove(1);
                    break;
                case 8:
                    amountInfos.remove(1);
                case 7:
                    amountInfos.remove(1);
                case 6:
                    amountInfos.remove(1);
                case 5:
                    amountInfos.remove(1);
                    amountInfos.remove(1);
                    break;
                default:
            }
        } else {
            // A configured list is used as given, with Other prepended so that index 0 is still
            // the Other row.
            amountInfos.add(0, new AmountInfo(-1, otherAmount));
        }

        mSelectedGiftAmountInfos = amountInfos;
        mSelecedGiftGrade = grade;
        // Index 1 is the first real amount, and in the built-in lists the largest. For example, a
        // current 520 at grade 6 (Other,66,30,10,1) becomes 66.
        if (mSelectedGiftAmountInfos != null && mSelectedGiftAmountInfos.size() > 1) {
            int firstAmount = mSelectedGiftAmountInfos.get(1).amount;
            if (mCurrentAmount > firstAmount) {
                mCurrentAmount = firstAmount;
            }
            notifyDataSetChanged();
        }

        return mSelectedGiftAmountInfos.size() <= 2;
    }

    /**
     * 设置当前免费礼物的数量等级
     * 首充、首送礼物使用固定数量
     * 数量小于10时只能选择Other和1
     *
     * @param amount
     */
    public boolean setCurrentFreeGiftAmount(final int amount, final int grade, int giftId, GiftConfigParser.FreeGiftConfigItem.Business type, boolean enablePrePaid) {
        // Checks run in order. First-charge and first-send gifts get a fixed amount: 66 without
        // config, otherwise the first configured amount. Without config, an owned amount under 10
        // gets Other and 1, prepaid-enabled gifts are trimmed by grade, and the rest are trimmed
        // by owned amount; only that last path returns false.
        List<AmountInfo> amountInfos = GiftConfigParser.getInstance().getGiftAmountList(giftId);
        if (amountInfos == null || amountInfos.size() <= 0) {
            if (type == GiftConfigParser.FreeGiftConfigItem.Business.first_charge
                    || type == GiftConfigParser.FreeGiftConfigItem.Business.first_send) {
                // The fixed path installs no new list and triggers no refresh; only the current
                // amount and the 101 marker change.
                setCurrentGiftAmountFixed(66);
                return true;
            }
            if (amount < 10) {
                setCantSelectGiftAmount();
                return true;
            }
            if (enablePrePaid) {
                // Prepaid trims the list by grade and also caps the selection at the owned amount.
                return setCurrentPrePaidGiftGrade(amount, grade);
            }
            setCurrentFreeGiftGrade(amount);
            return false;
        } else {
            if (type == GiftConfigParser.FreeGiftConfigItem.Business.first_charge
                    || type == GiftConfigParser.FreeGiftConfigItem.Business.first_send) {
                // The fixed amount is the first configured entry, read before Other is prepended.
                setCurrentGiftAmountFixed(amountInfos.get(0).amount);
                return true;
            }
            // Same install-and-clamp steps as the paid config path, but the grade is stored
            // without clamping.
            amountInfos.add(0, new AmountInfo(-1, otherAmount));
            mSelectedGiftAmountInfos = amountInfos;
            mSelecedGiftGrade = grade;
            if (mSelectedGiftAmountInfos != null && mSelectedGiftAmountInfos.size() > 1) {
                int firstAmount = mSelectedGiftAmountInfos.get(1).amount;
                if (mCurrentAmount > firstAmount) {
                    mCurrentAmount = firstAmount;
                }
                notifyDataSetChanged();
            }
            return mSelectedGiftAmountInfos.size() <= 2;
        }
    }

    /**
     * Marker 101 makes getCurrentAmount return num unchanged, ignoring both the saved amount and
     * the list.
     */
    private void setCurrentGiftAmountFixed(int num) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("GiftAmountListAdapter", "setCurrentFreeGiftAmountFixed num=%d", num);
        }
        mSelecedGiftGrade = 101;
        mCurrentAmount = num;
    }

    /**
     * 预付款礼物，按等级去掉大额选项，当前数量不超过拥有的数量
     */
    private boolean setCurrentPrePaidGiftGrade(int amount, int grade) {
        ArrayList<AmountInfo> amountInfos = new ArrayList<>();
        amountInfos.addAll(amoutInfoList);
        int _grade = grade < 1 ? 1 : grade > 8 ? 8 : grade;
        // Cases fall through from 8 down to 4, removing index 1 five to one times. Grade 4 drops
        // 1314, grade 5 leaves Other,188,66,30,10,1 and grade 8 leaves Other,10,1; grades 1 to 3
        // keep everything.
        switch (_grade) {
            case 8:
                amountInfos.remove(1);
            case 7:
                amountInfos.remove(1);
            case 6:
                amountInfos.remove(1);
            case 5:
                amountInfos.remove(1);
            case 4:
                amountInfos.remove(1);
                break;
            default:
        }
        mSelectedGiftAmountInfos = amountInfos;
        mSelecedGiftGrade = _grade;
        if (mSelectedGiftAmountInfos != null && mSelectedGiftAmountInfos.size() > 1) {
            int firstAmount = mSelectedGiftAmountInfos.get(1).amount;
            if (mCurrentAmount > firstAmount) {
                mCurrentAmount = firstAmount;
            }
            // A second clamp caps the selection at the owned amount. At grade 5 with 100 owned and
            // a current 188, the result is 100 even though no row has that amount.
            if (mCurrentAmount > amount) {
                mCurrentAmount = amount;
            }
            notifyDataSetChanged();
        }
        return mSelectedGiftAmountInfos.size() <= 2;
    }

    /**
     * 免费礼物只显示不超过拥有数量的选项
     *
     * @param amount
     */
    private void setCurrentFreeGiftGrade(int amount) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("GiftAmountListAdapter", "setCurrentFreeGiftGrade num=%d", amount);
        }
        // Builds a descending list whose top amount is the largest preset not above the owned
        // amount; for example, 100 owned gives Other,66,30,10,1. Below 30 the list is Other,10,1,
        // which this path reaches only with at least 10 owned.
        ArrayList<AmountInfo> amountInfos = new ArrayList<>();
        if (amount < 30) {
            amountInfos.add(new AmountInfo(-1, mContext.getString(R.string.str_gift_amount_other)));
            amountInfos.add(new AmountInfo(10, mContext.getString(R.string.str_gift_amount_10)));
            amountInfos.add(new AmountInfo(1, mContext.getString(R.string.str_gift_amount_1)));
        } else if (amount >= 30 && amount < 66) {
            amountInfos.add(new AmountInfo(-1, mContext.getString(R.string.str_gift_amount_other)));
            amountInfos.add(new AmountInfo(30, mContext.getString(R.string.str_gift_amount_30)));
            amountInfos.add(new AmountInfo(10, mContext.getString(R.string.str_gift_amount_10)));
            amountInfos.add(new AmountInfo(1, mContext.getString(R.string.str_gift_amount_1)));
        } else if (amount >= 66 && amount < 188) {
            amountInfos.add(new AmountInfo(-1, mContext.getString(R.string.str_gift_amount_other)));
            amountInfos.add(new AmountInfo(66, mContext.getString(R.string.str_gift_amount_66)));
            amountInfos.add(new AmountInfo(30, mContext.getString(R.string.str_gift_amount_30)));
            amountInfos.add(new AmountInfo(10, mContext.getString(R.string.str_gift_amount_10)));
            amountInfos.add(new AmountInfo(1, mContext.getString(R.string.str_gift_amount_1)));
        } else if (amount >= 188 && amount < 520) {
            amountInfos.add(new AmountInfo(-1, mContext.getString(R.string.str_gift_amount_other)));
            amountInfos.add(new AmountInfo(188, mContext.getString(R.string.str_gift_amount_188)));
            amountInfos.add(new AmountInfo(66, mContext.getString(R.string.str_gift_amount_66)));
            amountInfos.add(new AmountInfo(30, mContext.getString(R.string.str_gift_amount_30)));
            amountInfos.add(new AmountInfo(10, mContext.getString(R.string.str_gift_amount_10)));
            amountInfos.add(new AmountInfo(1, mContext.getString(R.string.str_gift_amount_1)));
        } else if (amount >= 520 && amount < 1314) {
            amountInfos.add(new AmountInfo(-1, mContext.getString(R.string.str_gift_amount_other)));
            amountInfos.add(new AmountInfo(520, mContext.getString(R.string.str_gift_amount_520)));
            amountInfos.add(new AmountInfo(188, mContext.getString(R.string.str_gift_amount_188)));
            amountInfos.add(new AmountInfo(66, mContext.getString(R.string.str_gift_amount_66)));
            amountInfos.add(new AmountInfo(30, mContext.getString(R.string.str_gift_amount_30)));
            amountInfos.add(new AmountInfo(10, mContext.getString(R.string.str_gift_amount_10)));
            amountInfos.add(new AmountInfo(1, mContext.getString(R.string.str_gift_amount_1)));
        } else if (amount >= 1314) {
            amountInfos.addAll(amoutInfoList);
        }
        mSelectedGiftAmountInfos = amountInfos;
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("GiftAmountListAdapter", "mSelectedGiftAmountInfos " + mSelectedGiftAmountInfos);
        }
        // Marker 100 makes getCurrentAmount return the clamped amount without the saved-amount
        // fallback.
        mSelecedGiftGrade = 100;
        if (mSelectedGiftAmountInfos != null && mSelectedGiftAmountInfos.size() > 1) {
            int firstAmount = mSelectedGiftAmountInfos.get(1).amount;
            if (mCurrentAmount > firstAmount) {
                mCurrentAmount = firstAmount;
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null, which getAmount turns into 0 and getView skips.
        if (position >= 0 && position < mSelectedGiftAmountInfos.size())
            return mSelectedGiftAmountInfos.get(position);
        return null;
    }

    public Integer getAmount(int position) {
        AmountInfo item = (AmountInfo) getItem(position);
        if (item != null) {
            return item.amount;
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled through a view holder kept in the view's tag.
        final AmountItemViewHolder amountViewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.gift_link_amount_list_item, parent, false);
            amountViewHolder = new AmountItemViewHolder();
            amountViewHolder.amountTextView = convertView.findViewById(R.id.tv_amount);
            amountViewHolder.descriptionTextView = convertView.findViewById(R.id.tv_description);
            convertView.setTag(amountViewHolder);
        } else {
            amountViewHolder = (AmountItemViewHolder) convertView.getTag();
        }

        final Object itemObject = getItem(position);

        if (null != itemObject) {
            AmountInfo amountInfo = (AmountInfo) itemObject;
            amountViewHolder.descriptionTextView.setText(amountInfo.description);

            // The Other row (-1) hides the number and shows only its centered label, in a
            // different text size from amount rows.
            if (amountInfo.amount == -1) {
                amountViewHolder.amountTextView.setVisibility(View.GONE);
                amountViewHolder.amountTextView.setText("");
                amountViewHolder.descriptionTextView.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                amountViewHolder.descriptionTextView.setGravity(Gravity.CENTER);
                amountViewHolder.descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.long_text_tips_fnt));
            } else {
                amountViewHolder.amountTextView.setVisibility(View.VISIBLE);
                amountViewHolder.amountTextView.setText(String.valueOf(amountInfo.amount));
                amountViewHolder.descriptionTextView.setGravity(Gravity.LEFT);
                amountViewHolder.descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.short_text_navigation_fnt));
            }

            // Highlights the row whose amount equals mCurrentAmount. An amount not in the list,
            // such as a prepaid cap, highlights no row.
            if (amountInfo.amount == mCurrentAmount) {
                convertView.setBackgroundResource(R.color.common_new_gold_color);
                amountViewHolder.descriptionTextView.setTextColor(mContext.getResources().getColor(R.color.color_gray));
            } else {
                convertView.setBackgroundResource(R.color.common_color_11);
                if (amountInfo.amount == -1) {
                    amountViewHolder.descriptionTextView.setTextColor(mContext.getResources().getColor(R.color.common_color_15));
                } else {
                    amountViewHolder.descriptionTextView.setTextColor(mContext.getResources().getColor(R.color.common_color_15));
                }
            }
        }
        return convertView;
    }

    /**
     * Returns the amount to send.
     */
    public int getCurrentAmount() {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("GiftAmountListAdapter", "getCurrentAmount mCurrentAmount, %d", mCurrentAmount);
        }

        // 免费礼物或固定数量时直接返回
        if (mSelecedGiftGrade == 100) {
            return mCurrentAmount;
        } else if (mSelecedGiftGrade == 101) {
            return mCurrentAmount;
        }
        // 数量未设置时取上次保存的数量
        if (mCurrentAmount <= 1) {
            // A value of 1 or less is replaced by the saved amount (default 1), and mCurrentAmount
            // keeps that value.
            mCurrentAmount = CommonPref.instance().getInt("gift_last_amount", 1);
        }
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("GiftAmountListAdapter", "getCurrentAmount mSaveAmount, %d",
                    CommonPref.instance().getInt("gift_last_amount", 1));
        }
        // Caps the result at the first real amount without storing the cap. A saved 188 with list
        // Other,66,... returns 66 while mCurrentAmount stays 188, and a 0 becomes 1.
        int firstAmount = getAmount(1);
        if (firstAmount < mCurrentAmount)
            return firstAmount;
        return mCurrentAmount == 0 ? 1 : mCurrentAmount;
    }

    /**
     * Stores the choice, redraws the highlight, and saves it under gift_last_amount for the
     * fallback in getCurrentAmount.
     */
    public void setCurrentAmount(final int currentAmount) {
        this.mCurrentAmount = currentAmount;
        notifyDataSetChanged();
        CommonPref.instance().putInt("gift_last_amount", currentAmount);
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("mCurrentAmount", "mCurrentAmount, %d", mCurrentAmount);
        }
    }


    public static class AmountItemViewHolder {
        public TextView amountTextView;
        public TextView descriptionTextView;
    }
}
