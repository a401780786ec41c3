/*
 * Binds a list of SinglePluginInfo entries to RecyclerView rows for the plugin center.
 * setPluginList stores the list and reads the id of the currently activated plugin from
 * IPluginCenterCore, then refreshes every row. Each ViewHolder compares its row's pluginId with
 * that id to show the playing marker and choose the name color. Row taps go to the
 * OnItemSelectListener with the entry, the row view and the position. Row layouts are picked by
 * the orientation given at construction.
 */
package com.yy.mobile.ui.plugincenter.presenter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.plugincenter.IPluginCenterCore;
import com.yymobile.liveapi.plugincenter.ExSinglePluginInfo;
import com.yymobile.liveapi.plugincenter.SinglePluginInfo;
import com.yyproto.utils.FP;

import java.util.List;

public class PluginCenterAdapter extends RecyclerView.Adapter<PluginCenterAdapter.ViewHolder> {

    /**
     * Id of the plugin the core reported as activated when setPluginList last ran, or -1 when
     * there was none. It is only updated there, so rows show activation as of the last list
     * update.
     */
    public long mCurrentActivePluginId;
    private boolean mIsLandscape;

    /**
     * Implemented by PluginCenterPresenter. It receives the tapped entry, the row view and the
     * adapter position.
     */
    interface OnItemSelectListener {
        void onPluginItemSelect(SinglePluginInfo pluginInfo, View item, int position);
    }

    // -------------------------- memeber variable ------------------------

    public List<SinglePluginInfo> mPluginList;
    public OnItemSelectListener mItemSelectListener;

    public PluginCenterAdapter(boolean isLandscape) {
        mIsLandscape = isLandscape;
    }

    public void setItemSelectListener(OnItemSelectListener listener) {
        mItemSelectListener = listener;
    }

    /**
     * The list reference is stored as given, so later changes to it show up on the next bind.
     */
    public void setPluginList(final List<SinglePluginInfo> pluginInfos) {
        mPluginList = pluginInfos;
        IPluginCenterCore pluginCenterCore = CoreFactory.getCore(IPluginCenterCore.class);
        if (null != pluginCenterCore && null != pluginCenterCore.getCurrentActivatedPlugin()) {
            mCurrentActivePluginId = pluginCenterCore.getCurrentActivatedPlugin().pluginId;
        } else {
            mCurrentActivePluginId = -1L;
        }
        // A full refresh is needed because the active id can change for rows whose data did not.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Orientation is fixed in the constructor, so every row of one adapter uses the same
        // layout.
        if(mIsLandscape){
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.entlive_plugincenter_item_land, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.entlive_plugincenter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Skips binding when the position lies past the current list, for example after it was
        // replaced by a shorter one.
        if (FP.size(mPluginList) <= position) {
            return;
        }

        holder.updatePluginInfo(mPluginList.get(position));
        // The click handler keeps the bind-time position and checks the size again at click time,
        // because the list may be swapped after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mItemSelectListener && FP.size(mPluginList) > position) {
                    mItemSelectListener.onPluginItemSelect(mPluginList.get(position), v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return FP.size(mPluginList);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        // ------------------------------ view holder ---------------------
        private ImageView mPluginIcon;
        private View mRedDot;
        private TextView mPluginName;
        private TextView mPluginPlayingView;

        ViewHolder(View itemView) {
            super(itemView);
            mPluginIcon = itemView.findViewById(R.id.entlive_plugincenteritem_icon);
            mRedDot = itemView.findViewById(R.id.entlive_plugincenteritem_reddot);
            mPluginName = itemView.findViewById(R.id.entlive_plugincenteritem_name);
            mPluginPlayingView = itemView.findViewById(R.id.entlive_plugincenteritem_playing);
        }

        void updatePluginInfo(final SinglePluginInfo pluginInfo) {
            // Built-in entries with a positive drawable id use that local resource. All other
            // entries load their icon field through Glide.
            if (pluginInfo instanceof ExSinglePluginInfo && ((ExSinglePluginInfo) pluginInfo).iconResId > 0) {
                mPluginIcon.setImageResource(((ExSinglePluginInfo) pluginInfo).iconResId);
            } else {
                Glide.with(mPluginIcon).load(pluginInfo.icon).into(mPluginIcon);
            }
            mPluginName.setText(pluginInfo.pluginName);

            // Both branches set visibility because holders are recycled and would otherwise keep
            // the previous row's state.
            if (pluginInfo.isNewPlugin) {
                mRedDot.setVisibility(View.VISIBLE);
            } else {
                mRedDot.setVisibility(View.GONE);
            }

            // Example: with mCurrentActivePluginId 101, only the row whose pluginId is 101 shows
            // the playing view and the first color. With -1, a row matches only if its id is also
            // -1.
            if (mCurrentActivePluginId == pluginInfo.pluginId) {
                mPluginPlayingView.setVisibility(View.VISIBLE);
                mPluginName.setTextColor(Color.parseColor("#ffdd00"));
            } else {
                mPluginPlayingView.setVisibility(View.GONE);
                mPluginName.setTextColor(Color.parseColor("#8d8d8d"));
            }
        }
    }
}
