/*
 * Supplies list rows for a function menu built from ActionInfo entries. The constructor and
 * updateFunctionOptionList both pass the list through setItemVisibleSet, which removes entries in
 * place from the very list object the adapter then holds. actionPos selects the row source: 1 uses
 * an entry's own view callback when present, or else the biz-item layout; any other value uses a
 * portrait or landscape settings layout. After binding the name and icon, getView applies
 * tag-specific rules for AUDIO_MODE, CHIJI_MODE and PRIVATECHAT. ViewTypeMgr gives each distinct
 * actionTag its own view-type number, so only rows with the same tag reuse each other's views.
 */
package com.yy.mobile.ui.basicfunction;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoenable.AudienceVideoEnableManager;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.ui.privatechat.uicore.IPrivateChatCore;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.pluginsconfig.IPluginPropertyCore;
import com.yymobile.liveapi.plugincenter.PluginLivePropKey;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BasicFunctionAdapter extends BaseAdapter {

    private Context mContext;
    private boolean isScreenOrientationChanged = true;
    public List<ActionInfo> mDataList;
    /**
     * 1 selects the callback and biz-layout path in getView; every other value selects the
     * orientation-based settings layouts.
     */
    private int actionPos;
    /**
     * Replaced by the configured map when one exists; otherwise it stays an empty map and nothing
     * is filtered.
     */
    private Map<String, Object> itemVisible = new HashMap<>();

    private ViewTypeMgr mViewTypeMgr = new ViewTypeMgr();

    public BasicFunctionAdapter(Context context, List<ActionInfo> dataList, int actionPos) {
        this.mContext = context;
        this.mDataList = dataList;
        this.actionPos = actionPos;
        setItemVisibleSet(mDataList);
    }


    private void setItemVisibleSet(List<ActionInfo> dataList) {
        IPluginPropertyCore pluginPropertyCore = ICoreManagerBase.getCore(IPluginPropertyCore.class);
        // With no config, or a config that is not a HashMap, the list is left as is.
        Object obj = pluginPropertyCore.getCustomerConfig(PluginLivePropKey.SlideFunctionItemVisibleSet.getKey(), null);
        if (obj != null && obj instanceof HashMap) {
            itemVisible = (Map<String, Object>) obj;
            // Removal goes through the iterator so the list can shrink while it is being walked.
            // Example: config {AUDIO_MODE: true, CHIJI_MODE: false} and list [AUDIO_MODE,
            // CHIJI_MODE, PRIVATECHAT] leaves only AUDIO_MODE, because CHIJI_MODE maps to false
            // and PRIVATECHAT is absent.
            Iterator<ActionInfo> it = dataList.iterator();
            while (it.hasNext()) {
                ActionInfo ai = it.next();
                if (!itemVisible.containsKey(ai.actionTag)) {
                    it.remove();
                    MLog.info("BasicFunctionAdapter", "[devA] filter action=" + ai.actionTag);
                } else {
                    Object obj2 = itemVisible.get(ai.actionTag);
                    // true autoboxes to Boolean.TRUE, so only a Boolean true keeps the entry; a
                    // null value or the string "true" removes it.
                    if (obj2 == null || !obj2.equals(true)) {
                        it.remove();
                        MLog.info("BasicFunctionAdapter", "[devA] filter action=" + ai.actionTag);
                    }
                }
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        return 999;
    }

    @Override
    public int getItemViewType(int position) {
        // An entry with a non-empty tag gets a type from ViewTypeMgr; an empty tag or an
        // out-of-range position falls back to the position itself.
        if (null != mDataList && mDataList.size() > 0 && mDataList.size() > position) {
            ActionInfo actionInfo = mDataList.get(position);
            if (null != actionInfo && !TextUtils.isEmpty(actionInfo.actionTag)) {
                return mViewTypeMgr.getViewTypeByTag(actionInfo.actionTag);
            }
        }
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            if (actionPos == 1) {
                // An entry with a callback supplies its own view, which is updated and returned
                // without a ViewHolder; if onSetView returns null, the biz layout is inflated
                // instead.
                if (mDataList != null && position < mDataList.size() && mDataList.get(position).mActionViewCallBack != null) {
                    convertView = mDataList.get(position).mActionViewCallBack.onSetView();
                    if (convertView != null) {
                        mDataList.get(position).mActionViewCallBack.onUpdateView(convertView);
                        return convertView;
                    }
                }
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_slide_menu_biz_item, null, false);
            } else {
                if (Configuration.ORIENTATION_PORTRAIT == mContext.getResources().getConfiguration().orientation) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.view_slide_menu_setting_item_portrait, parent, false);
                } else {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.view_slide_menu_setting_item_landscape, parent, false);
                }
            }

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.imgIcon = (ImageView) convertView.findViewById(R.id.img_option_item_icon);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_option_item_name);
            viewHolder.imgRedDot = (ImageView) convertView.findViewById(R.id.img_option_item_discovery);
            convertView.setTag(viewHolder);
        }

        if (convertView != null && mDataList != null && position < mDataList.size()) {
            // Callback rows are only refreshed through their callback, so a reused view skips the
            // holder binding below.
            if (actionPos == 1 && mDataList.get(position).mActionViewCallBack != null) {
                mDataList.get(position).mActionViewCallBack.onUpdateView(convertView);
                return convertView;
            }
            final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            if (null != viewHolder) {
                // Icon and name are set only when present, so a reused row keeps its previous icon
                // or text when the entry has none.
                if (mDataList.get(position).actionIconResId != 0) {
                    viewHolder.imgIcon.setImageResource(mDataList.get(position).actionIconResId);
                }
                if (mDataList.get(position).actionName != null) {
                    viewHolder.tvName.setText(mDataList.get(position).actionName);
                }
                // A new listener is attached on every bind; it checks the position against the
                // current list at click time, because updateFunctionOptionList may have replaced
                // the list by then.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MLog.isLogLevelAboveDebug()) {
                            MLog.debug("BasicFunctionAdapter", "[devB] position=" + position);
                        }
                        if (mDataList != null && position < mDataList.size() && mDataList.get(position) != null && mDataList.get(position).actionClickListener != null) {
                            mDataList.get(position).actionClickListener.onClick();
                        }
                    }
                });
                // With the video stop flag set, the label and icon show audio mode if
                // AudienceVideoEnableManager reports video enabled, and video mode otherwise; with
                // the flag clear, the row always shows audio mode and is re-enabled.
                if (StringUtils.equal(mDataList.get(position).actionTag, "AUDIO_MODE")) {//语音模式
                    if (isVideoStop()) {
                        if (MLog.isLogLevelAboveDebug()) {
                            MLog.debug("BasicFunctionAdapter", "[devB] video off, button disable");
                        }

                        if( AudienceVideoEnableManager.getInstance().isVideoEnable()){
                            viewHolder.tvName.setText("音频模式");
                            viewHolder.imgIcon.setImageResource(R.drawable.bg_slide_function_component_voice_mode);
                        } else {
                            viewHolder.tvName.setText("视频模式");
                            viewHolder.imgIcon.setImageResource(R.drawable.bg_slide_function_component_video_mode);
                        }
                    } else {
                        if (MLog.isLogLevelAboveDebug()) {
                            MLog.debug("BasicFunctionAdapter", "[devB] video on, button normal");
                        }
                        viewHolder.tvName.setText("音频模式");
                        viewHolder.imgIcon.setImageResource(R.drawable.bg_slide_function_component_voice_mode);
                        convertView.setEnabled(true);
                    }
                }

                // CHIJI_MODE always gets a fixed label and its closed-state icon, overriding
                // whatever was bound above.
                if (StringUtils.equal(mDataList.get(position).actionTag, "CHIJI_MODE")) {
                    viewHolder.tvName.setText("战绩");
                    viewHolder.imgIcon.setImageResource(R.drawable.bg_slide_function_component_chiji_close_mode);
                }
                // The red dot can only show on the PRIVATECHAT row; every other row with a dot
                // view hides it, so a reused view never keeps a stale dot.
                if (StringUtils.equal(mDataList.get(position).actionTag, "PRIVATECHAT") && viewHolder.imgRedDot != null) {
                    if (needShowRedDot()) {
                        viewHolder.imgRedDot.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.imgRedDot.setVisibility(View.GONE);
                    }

                } else if (viewHolder.imgRedDot != null) {
                    viewHolder.imgRedDot.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    @Override
    public int getCount() {
        if (mDataList == null) {
            return 0;
        } else {
            return mDataList.size();
        }
    }

    @Override
    public Object getItem(int position) {

        if (mDataList == null) {
            return null;
        } else {
            return mDataList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    /**
     * Caches the three child views; imgRedDot is null-checked before use in case a layout lacks
     * that view.
     */
    static class ViewHolder {
        ImageView imgIcon;
        TextView tvName;
        ImageView imgRedDot;
    }

    public void updateFunctionOptionList(List<ActionInfo> dataList) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("BasicFunctionAdapter", "[devB] BasicFunctionAdapter updateFunctionOptionList");
        }
        // The new list is filtered in place before notifyDataSetChanged, so the refresh already
        // reflects the visibility config.
        this.mDataList = dataList;
        isScreenOrientationChanged = true;
        setItemVisibleSet(mDataList);
        notifyDataSetChanged();
    }

    private boolean isVideoStop() {
        IMediaVideoBasicCore mediaVideoBasicCore = ICoreManagerBase.getCore(IMediaVideoBasicCore.class);
        // Reads the video stop flag from the media core; getView uses it to choose how AUDIO_MODE
        // is shown.
        return mediaVideoBasicCore.getVideoStopFlag();
    }

    /**
     * 需要不需要显示小圆点
     */
    public boolean needShowRedDot(){
        // True only when a user is logged in, the uid is non-zero and the private-chat unread
        // count is above 0; otherwise false.
        boolean isShow = false;
        if (LoginUtil.isLogined()) {
            long uid = LoginUtil.getUid();
            if (uid != 0L) {
                int totalUnReadCount = ICoreManagerBase.getCore(IPrivateChatCore.class).getUnReadMessageCount(uid);
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug("BasicFunctionAdapter", "[needShowRedDot] unreadMessage count = "
                            + totalUnReadCount);
                }
                if (totalUnReadCount > 0) {
                    isShow = true;
                }
            }

        }
        return isShow;
    }

    /**
     * Hands out view-type numbers 1, 2, 3 and so on in the order tags are first seen, for example
     * AUDIO_MODE → 1, PRIVATECHAT → 2, and AUDIO_MODE again → 1; the mapping lasts as long as the
     * adapter and is not reset when the list is updated.
     */
    private static class ViewTypeMgr {

        private int sViewTypeId = 0;

        private Map<String, Integer> mIdMap = new HashMap<>();

        int getViewTypeByTag(String tag) {
            if (mIdMap.containsKey(tag)) {
                return mIdMap.get(tag);
            }

            sViewTypeId += 1;
            mIdMap.put(tag, sViewTypeId);
            return mIdMap.get(tag);
        }
    }

}
