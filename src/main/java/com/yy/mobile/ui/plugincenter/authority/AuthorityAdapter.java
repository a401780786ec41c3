/*
 * Backs a list of user uids shown as CheckBoxes and tracks the checked uids in a set that survives
 * data reloads and view recycling. setData and seSelectState both trigger a redraw, and
 * getSelectUid copies the selection out in the order the uids were checked.
 */
package com.yy.mobile.ui.plugincenter.authority;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 插件授权用户列表：每项是一个用户 uid；选择状态下可勾选，勾选的用户由 getSelectUid 取出
 */
public class AuthorityAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<Long> mData = new ArrayList<>();
    /**
     * Keyed by uid, so duplicate uids in mData share one checked state: checking either row checks
     * both after the next redraw.
     */
    private final Set<Long> mSelected = new LinkedHashSet<>();
    /** -1: 不可选择；0 及以上: 可勾选 */
    private int mSelectState = 0;

    public AuthorityAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<Long> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // Drops selections whose uid is no longer listed, e.g. selected {5, 9} with new data [9,
        // 12] leaves {9}.
        mSelected.retainAll(mData);
        notifyDataSetChanged();
    }

    public void seSelectState(int state) {
        mSelectState = state;
        if (state < 0) {
            mSelected.clear();
        }
        notifyDataSetChanged();
    }

    public List<Long> getSelectUid() {
        return new ArrayList<>(mSelected);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Long getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The uid doubles as the item id.
        return mData.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox item = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(mContext);
        final Long uid = mData.get(position);
        // Detached before setChecked so that restoring the state on a recycled view does not fire
        // the previous row's listener and add or remove the wrong uid.
        item.setOnCheckedChangeListener(null);
        item.setText(String.valueOf(uid));
        item.setEnabled(mSelectState >= 0);
        item.setChecked(mSelected.contains(uid));
        item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mSelected.add(uid);
                } else {
                    mSelected.remove(uid);
                }
            }
        });
        return item;
    }
}
