// Stand-in for the host app's list adapter built on view holders.
package com.yy.mobile.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class ViewHolderAdapter extends BaseAdapter {

    public static class ViewHolder {
        public final View itemView;
        int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public int getViewType() {
            return viewType;
        }
    }

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int position);

    public abstract void onBindViewHolder(ViewHolder holder, int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder = null;
        if (convertView != null && convertView.getTag() instanceof ViewHolder
                && ((ViewHolder) convertView.getTag()).viewType == type) {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder == null) {
            holder = onCreateViewHolder(parent, position);
            holder.viewType = type;
            holder.itemView.setTag(holder);
        }
        onBindViewHolder(holder, position);
        return holder.itemView;
    }
}
