// Stand-in for the host app's list adapter over a list of items, with view holders caching child views.
package com.yy.mobile.ui.widget;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewHolderAdapterCompatV2<T> extends BaseAdapter {

    public static class ViewHolder {
        private final View itemView;
        private final int viewType;
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView, int viewType) {
            this.itemView = itemView;
            this.viewType = viewType;
        }

        public View getItemView() {
            return itemView;
        }

        public int getViewType() {
            return viewType;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V get(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }
    }

    protected List<T> mData;

    public ViewHolderAdapterCompatV2(List<T> data) {
        mData = data != null ? data : new ArrayList<T>();
    }

    public List<T> getData() {
        return mData;
    }

    public abstract View onCreateView(ViewGroup parent, int position);

    public abstract void onBindView(ViewHolder holder, int position);

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder = null;
        if (convertView != null && convertView.getTag() instanceof ViewHolder
                && ((ViewHolder) convertView.getTag()).getViewType() == type) {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder == null) {
            View view = onCreateView(parent, position);
            holder = new ViewHolder(view, type);
            view.setTag(holder);
        }
        onBindView(holder, position);
        return holder.getItemView();
    }
}
