/*
 * Adapts a list of hot words for a list view by turning them into typed items: up to six text
 * items, followed by one large-icon item and one small-icon item. setListData rebuilds the item
 * list and notifies observers. getItemViewType reads each item's type, and getView uses it to show
 * either the text or the matching drawable in a shared row layout. getItemText returns the text of
 * a word item or a one-character code for an icon item.
 */
package com.yy.mobile.ui.chatemotion;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.FP;

import java.util.ArrayList;
import java.util.List;

/**
 * 热词ListView的适配器
 * 最多显示6个热词，末尾再追加一个大图标项和一个小图标项
 */
public class HotWordsListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Rebuilt from scratch on every setListData call. After the first call it always holds at
     * least the two icon items.
     */
    private List<HotWordsInfo> mHotWordsList = new ArrayList<>();

    private static class HotWordsInfo {
        /**
         * 每个item的类型，0表示文字，1表示小图标，2表示大图标
         */
        int itemType = 0;

        /**
         * 每个item展示的文字
         */
        String itemText;
    }

    public HotWordsListAdapter(Context context) {
        super();
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * 更新热词列表时进行的操作
     */
    public void setListData(List<String> words) {
        // The icons are appended even when words is null or empty, so after this call the list
        // never has fewer than two items. For example, 9 words give 6 text items plus 2 icons, 8
        // items in total.
        mHotWordsList.clear();
        if (!FP.empty(words)) {
            int maxShowCount = 6;
            int size = words.size() > maxShowCount ? maxShowCount : words.size();
            for (int i = 0; i < size; i++) {
                HotWordsInfo hotWordsInfo = new HotWordsInfo();
                hotWordsInfo.itemText = words.get(i);
                hotWordsInfo.itemType = 0;
                mHotWordsList.add(hotWordsInfo);
            }
        }

        //添加大图标
        HotWordsInfo imageOption = new HotWordsInfo();
        imageOption.itemType = 2;
        mHotWordsList.add(imageOption);

        //添加小图标
        HotWordsInfo iconOption = new HotWordsInfo();
        iconOption.itemType = 1;
        mHotWordsList.add(iconOption);

        notifyDataSetChanged();
    }

    public String getItemText(int position) {
        HotWordsInfo item = getItem(position);
        // Starts as "0", which is returned only when the type is none of 0, 1 or 2. Icon items
        // return "1" or "2", matching their itemType.
        String text = "0";
        if (item.itemType == 0) {
            text = item.itemText;
        } else if (item.itemType == 1) {
            //小图标
            text = "1";
        } else if (item.itemType == 2) {
            //大图标
            text = "2";
        }
        return text;
    }

    @Override
    public int getCount() {
        return mHotWordsList.size();
    }

    @Override
    public long getItemId(int position) {
        // Every item reports the same id, 0.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).itemType;
    }

    @Override
    public HotWordsInfo getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        if (position >= 0 && position < mHotWordsList.size()) {
            return mHotWordsList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public View getView(int p, View convertView, ViewGroup parent) {
        HotWordsItemViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hot_words_list_item, parent, false);
            holder = new HotWordsItemViewHolder();
            holder.itemTextView = (TextView) convertView.findViewById(R.id.tv_hotwords_description);
            holder.itemImageView = (ImageView) convertView.findViewById(R.id.iv_hotwords_description);
            convertView.setTag(holder);
        } else {
            holder = (HotWordsItemViewHolder) convertView.getTag();
        }

        // The row layout holds both a text view and an image view. Each branch shows one and hides
        // the other, because a recycled row may come from an item of another type.
        if (getItemViewType(p) == 0) {
            HotWordsInfo info = getItem(p);

            // A word item with empty text leaves the row's views as they were.
            if (!TextUtils.isEmpty(info.itemText)) {
                holder.itemTextView.setText(info.itemText);
                holder.itemTextView.setVisibility(View.VISIBLE);
                holder.itemImageView.setVisibility(View.GONE);
            }
        } else if (getItemViewType(p) == 1) {
            holder.itemImageView.setBackgroundResource(R.drawable.item_kou1_normal);
            holder.itemImageView.setVisibility(View.VISIBLE);
            holder.itemTextView.setVisibility(View.GONE);
        } else if (getItemViewType(p) == 2) {
            holder.itemImageView.setBackgroundResource(R.drawable.item_kou2_normal);
            holder.itemImageView.setVisibility(View.VISIBLE);
            holder.itemTextView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class HotWordsItemViewHolder {
        TextView itemTextView;
        ImageView itemImageView;
    }
}
