/*
 * Splits a list of free gift items into fixed-size pages and builds each page as a BagLayout grid
 * of name-and-count views. It keeps its own copy of the items plus one selected item; tapping an
 * item view selects it and posts a select event on the plugin bus. The full screen flag sets the
 * page shape, so getCount and getPageView depend on it.
 */
package com.yy.mobile.ui.gift.packages;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IPackageClient_onPackageGiftSelect_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.mobile.RxBus;
import com.yy.mobile.ui.gift.widget.BagLayout;
import com.yymobile.core.gift.GiftConfigParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 背包（免费礼物）的分页适配器：竖屏每页 2 行 4 列，全屏每页 1 行 6 列；点击一个礼物即选中它
 */
public class PackageAdapter {
    private static final int PORTRAIT_COLUMNS = 4;
    private static final int PORTRAIT_ROWS = 2;
    private static final int LANDSCAPE_COLUMNS = 6;

    private final Context mContext;
    private boolean mFullScreenMode;
    private final List<GiftConfigParser.FreeGiftConfigItem> mItems = new ArrayList<>();
    private GiftConfigParser.FreeGiftConfigItem mSelectedItem;

    public PackageAdapter(Context context, boolean fullScreenMode) {
        mContext = context;
        mFullScreenMode = fullScreenMode;
    }

    public void setFullScreenMode(boolean fullScreenMode) {
        mFullScreenMode = fullScreenMode;
    }

    private int getColumns() {
        return mFullScreenMode ? LANDSCAPE_COLUMNS : PORTRAIT_COLUMNS;
    }

    private int getPageSize() {
        return mFullScreenMode ? LANDSCAPE_COLUMNS : PORTRAIT_COLUMNS * PORTRAIT_ROWS;
    }

    public void setFreePropsItemList(List<GiftConfigParser.FreeGiftConfigItem> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        // contains compares by equals, while createItemView marks selection by identity, so a kept
        // selection that is only equal to a new item will not show as selected.
        if (mSelectedItem != null && !mItems.contains(mSelectedItem)) {
            mSelectedItem = null;
        }
    }

    /** 页数 */
    public int getCount() {
        // Ceiling division: 9 items in portrait give (9 + 7) / 8 = 2 pages, 8 items give 1, and an
        // empty list gives 0.
        return (mItems.size() + getPageSize() - 1) / getPageSize();
    }

    public List<GiftConfigParser.FreeGiftConfigItem> getItems() {
        return mItems;
    }

    public GiftConfigParser.FreeGiftConfigItem getSelectedItem() {
        return mSelectedItem;
    }

    /** 倒计时礼物的可用间隔变化：间隔为 0 时可以送出 */
    public void updateFreePropsItemStatus(int availableInterval) {
        // Edits the items in place without rebuilding page views, so shown views change only when
        // pages are built again.
        for (GiftConfigParser.FreeGiftConfigItem item : mItems) {
            if (item.isCountDown) {
                item.countDown = availableInterval;
                item.isAvaliable = availableInterval == 0;
            }
        }
    }

    /** 重新通知选中的礼物（数量等变化后） */
    public void performOnGiftSelect() {
        // Posts only when something is selected, and the event carries no data. The plugin bus
        // must be an RxBus here: a null bus throws on post, and any other type fails the cast.
        if (mSelectedItem != null) {
            ((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).post(new IPackageClient_onPackageGiftSelect_EventArgs());
        }
    }

    public void selectItem(GiftConfigParser.FreeGiftConfigItem item) {
        mSelectedItem = item;
        performOnGiftSelect();
    }

    /** 第 page 页的视图 */
    public View getPageView(int page) {
        BagLayout grid = new BagLayout(mContext);
        grid.setColumns(getColumns());
        grid.setRow(mFullScreenMode ? 1 : PORTRAIT_ROWS);
        // Page 1 in portrait with 10 items covers indexes 8 and 9; a page past the end yields an
        // empty grid, while a negative page throws.
        int from = page * getPageSize();
        int to = Math.min(mItems.size(), from + getPageSize());
        for (int i = from; i < to; i++) {
            grid.addView(createItemView(mItems.get(i)));
        }
        return grid;
    }

    private View createItemView(final GiftConfigParser.FreeGiftConfigItem item) {
        LinearLayout itemView = new LinearLayout(mContext);
        itemView.setOrientation(LinearLayout.VERTICAL);
        itemView.setGravity(Gravity.CENTER);
        TextView name = new TextView(mContext);
        name.setText(item.name);
        name.setTextColor(Color.WHITE);
        TextView num = new TextView(mContext);
        num.setText("x" + item.num);
        num.setTextColor(Color.WHITE);
        itemView.addView(name);
        itemView.addView(num);
        // Selection state is fixed when the view is built; selectItem does not update views
        // already created.
        itemView.setSelected(item == mSelectedItem);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(item);
            }
        });
        return itemView;
    }
}
