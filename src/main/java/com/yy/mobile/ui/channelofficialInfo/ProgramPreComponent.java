/*
 * A channel component that lists upcoming program previews, lets the user reserve or cancel each
 * one, and keeps the reservation marks in step with login state. onCreateView builds the list and
 * adapter, shows a loading status and calls loadData, which asks the core for the list and posts a
 * ten-second timeout check. Bus events then drive everything else: the list response fills the
 * adapter and records the event ids, and those ids are used to query reservation states after
 * loading and after login. Row follow buttons send reserve requests whose results return through
 * onReserveProgramPreResult, while logout and kick-off clear every mark. Which row is expanded is
 * kept in the core, not in this class.
 */
package com.yy.mobile.ui.channelofficialInfo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelOfficialInfoClient_onRequestProgramPreList_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelOfficialInfoClient_onReserveProgramPreResult_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelOfficialInfoClient_onReserveProgramPreState_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.utils.DateUtils;
import com.yy.mobile.ui.widget.ListViewForScrollView;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.FP;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channelofficialInfo.IChannelOfficialInfoCore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProgramPreComponent extends Component {
    /**
     * Height-to-width ratio for preview thumbnails; a 1080 px wide screen gives (int)(1080 * 0.56)
     * = 604 px.
     */
    private static float PRE_THUMB_ASPECT_RATIO = .56f;
    public static String DEFAULT_PREVIEW_CONTENT_DESC = "这个YY直播有点意思！千万别点错！";
    /**
     * Set by initThumbHeight before the adapter exists and read by initViewHolder for each new
     * row's thumbnail height.
     */
    public int preThumbHeight;
    private ListViewForScrollView mListView;
    public ProgramPreAdapter mAdapter;
    /**
     * Event ids from the last non-empty list; used to query reservation states and to ignore
     * reserve results for programs not shown.
     */
    private List<Integer> mEventIds = new ArrayList<>();
    private SimpleDateFormat mSimpleDateFormat = CommonUtils.getSimpleDateFormat("MM月dd日HH点");

    public static ProgramPreComponent newInstance() {
        ProgramPreComponent fragment = new ProgramPreComponent();
        return fragment;
    }

    public ProgramPreComponent() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_program_pre_list_layout, container, false);
        mListView = (ListViewForScrollView) view.findViewById(R.id.program_pre_list_view);
        // Must run before any row is inflated, since initViewHolder reads preThumbHeight.
        initThumbHeight();
        mAdapter = new ProgramPreAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        // The loading status stays until onRequestProgramPreList or the timeout task replaces it.
        showLoading(view);
        loadData();
        return view;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void loadData() {
        // If no list response arrives within ten seconds, checkRequestTimeoutTask reports the
        // failure; onRequestProgramPreList removes this callback when a response comes in.
        getHandler().postDelayed(checkRequestTimeoutTask, 10 * 1000);
        ICoreManagerBase.getCore(IChannelOfficialInfoCore.class).
                requestProgramPreList();
    }

    public void share(ProgramPreItemInfo item) {

    }

    /**
     * Binds preview items to rows, where at most one row, the core's expand position, shows
     * thumbnail, description and share controls, and manages reservation flags and local fan
     * counts.
     */
    private class ProgramPreAdapter extends BaseAdapter {
        public Context mContext;
        private List<ProgramPreItemInfo> mData = new ArrayList<>();
        /**
         * The follow button pressed last; it is disabled when its request goes out and enabled
         * again in setItemFollowState(int, boolean) when a successful result is applied.
         */
        public TextView followBtn;

        ProgramPreAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public ProgramPreItemInfo getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // ListView requires the value to be in 0..getViewTypeCount()-1, so each item's
            // viewType must be 0, 1 or 2.
            return getItem(position).viewType;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        /**
         * Reserved items show the "previewed" text on a transparent background; others show the
         * "preview" text with a pressable selector background.
         */
        void showFollowState(ViewHolder holder, ProgramPreItemInfo item) {
            if (item.isFollow) {
                holder.atteBtn.setText(getResources().getString(R.string.previewed));
                holder.atteBtn.setTextColor(getResources().getColor(R.color.txt_color_four));
                holder.atteBtn.setBackgroundResource(R.drawable.transparent);
            } else {
                holder.atteBtn.setText(getResources().getString(R.string.preview));
                holder.atteBtn.setTextColor(getResources().getColor(R.color.txt_color_two));
                holder.atteBtn.setBackgroundResource(R.drawable.bg_preview_btn_selector);
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ProgramPreItemInfo preInfo = getItem(position);
            ViewHolder holder;
            // Only the row whose position equals the core's expand position is drawn expanded, so
            // at most one row is open at a time.
            final boolean isChoosed = CoreFactory.getCore(IChannelOfficialInfoCore.class).
                    getPreviewExpandPos() == position;

            // Rows are recycled: a new view gets a ViewHolder stored as its tag, a reused view
            // gets its holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mobile_live_preview_detail, parent, false);

                holder = initViewHolder(convertView);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            bindViewHolder(holder, isChoosed, preInfo);

            // Tapping a collapsed row makes it the expanded one, and redrawing every row collapses
            // the previous one; tapping the expanded row does nothing.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isChoosed) {
                        CoreFactory.getCore(IChannelOfficialInfoCore.class).
                                setPreviewExpandPos(position);
                        notifyDataSetChanged();
                    }
                }
            });
            return convertView;
        }

        /**
         * A null list is ignored and keeps the old rows; an empty list clears them.
         */
        public void setData(List<ProgramPreItemInfo> liveList) {
            if (liveList == null) {
                return;
            }
            mData.clear();
            mData.addAll(liveList);
            notifyDataSetChanged();
        }

        /**
         * Only the reservation flags are cleared; fan counts keep their values.
         */
        public void removeAllFollowStates() {
            if (!FP.empty(mData)) {
                for (ProgramPreItemInfo item : mData) {
                    item.isFollow = false;
                }
                notifyDataSetChanged();
            }
        }

        public void clearData() {
            mData.clear();
            notifyDataSetChanged();
        }

        /**
         * Updates the first item with this event id and adjusts its fan count locally, +1 on
         * reserve and -1 on cancel but never below zero, e.g. a cancel at 0 fans leaves 0. The
         * last pressed button is re-enabled even if no item matched, but only when the list is
         * non-empty.
         */
        public void setItemFollowState(int eventId, boolean isFollow) {
            if (!FP.empty(mData)) {
                for (ProgramPreItemInfo item : mData) {
                    if (item.eventId == eventId) {
                        item.isFollow = isFollow;
                        if(isFollow){
                            item.fans++;
                        }else if(item.fans > 0){
                            item.fans--;
                        }
                        break;
                    }
                }
                if (followBtn != null) {
                    followBtn.setEnabled(true);
                }
                notifyDataSetChanged();
            }

        }

        /**
         * Only items whose ids appear in the map get a new flag; fan counts are not touched, and
         * the list is redrawn even when the map is empty.
         */
        public void setItemFollowState(Map<Integer, Boolean> map) {
            if (!FP.empty(mData)) {
                if (!FP.empty(map)) {
                    for (ProgramPreItemInfo item : mData) {
                        if (map.containsKey(item.eventId)) {
                            item.isFollow = map.get(item.eventId);
                        }
                    }
                }
                notifyDataSetChanged();
            }

        }

        ViewHolder initViewHolder(View convertView) {
            ViewHolder holder = new ViewHolder();

            holder.container = convertView.findViewById(R.id.pre_container_d);
            holder.rlTop = (RelativeLayout) convertView.findViewById(R.id.rl_pre_top);
            holder.atteBtn = (TextView) convertView.findViewById(R.id.pre_follow_btn_d);
            holder.preInfor = (TextView) convertView.findViewById(R.id.pre_info_d);
            holder.preTitle = (TextView) convertView.findViewById(R.id.pre_title_d);
            holder.preTag = (TextView) convertView.findViewById(R.id.pre_title_tag_d);
            holder.rlThumb = (RelativeLayout) convertView.findViewById(R.id.rl_pre_thumnb_d);
            holder.thumb = (RecycleImageView) convertView.findViewById(R.id.pre_thumb_d);
            // The height is fixed when the holder is built, so recycled rows keep the height
            // computed at creation.
            holder.thumb.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, preThumbHeight));
            holder.toPlay = (RecycleImageView) convertView.findViewById(R.id.pre_play_d);
            holder.desc = (TextView) convertView.findViewById(R.id.pre_desc_d);
            holder.cycleTips = (TextView) convertView.findViewById(R.id.pre_cycle_tips_d);
            holder.rlShare = (RelativeLayout) convertView.findViewById(R.id.rl_pre_share_d);
            holder.share = (RecycleImageView) convertView.findViewById(R.id.pre_share_d);
            return holder;
        }

        void bindViewHolder(ViewHolder holder, boolean isChoosed, final ProgramPreItemInfo preInfo) {
            // Shows the converted start time, six spaces, then the fan count with a fixed suffix.
            holder.preInfor.setText(DateUtils.convertTime(preInfo.timeStart)+"      "+
            String.valueOf(preInfo.fans)+"人预订");
            holder.preTitle.setText(preInfo.title);
            String name = getNavBizName(preInfo.biz);
            // Right padding keeps the title text clear of the tag label drawn next to it.
            holder.preTitle.setPadding(0,0,paddingRightDis(name),0);
            holder.preTag.setText(name);
            // Not logged in opens the login page; the user's own program only shows a tip;
            // otherwise act 1 cancels an existing reservation and act 0 makes one. The button
            // stays disabled until the result arrives.
            holder.atteBtn.setOnClickListener(new View.OnClickListener() {
                ProgramPreItemInfo item = preInfo;
                @Override
                public void onClick(View v) {
                    //0：预订 1：取消
                    if (!LoginUtil.isLogined()) {
                        CoreApiManager.getInstance().getApi(NavigationUtilApi.class)
                                .toLogin(getActivity(), true, false);
                    }else if (LoginUtil.getUid() == item.uid) {
                        Toast.makeText(getContext(), mContext.getResources().getString(
                                R.string.xianchang_follow_tips), 0).show();
                    } else {
                        Uint32 act = item.isFollow ? new Uint32(1) : new Uint32(0);
                        holder.atteBtn.setEnabled(false);
                        followBtn = holder.atteBtn;
                        ICoreManagerBase.getCore(IChannelOfficialInfoCore.class).
                                reserveProgramPreResult(item.eventId, act);
                    }
                }
            });

            showFollowState(holder, preInfo);

            // Expanded rows show thumbnail, description and share areas; cycle tips and
            // description are hidden again when their text is empty.
            if (isChoosed) {
                holder.rlTop.setBackgroundColor(getResources().getColor(R.color.bg_preview_expand));
                holder.rlThumb.setVisibility(View.VISIBLE);
                holder.desc.setVisibility(View.VISIBLE);
                holder.rlShare.setVisibility(View.VISIBLE);

                if (FP.empty(preInfo.cycleTips)) {
                    holder.cycleTips.setVisibility(View.GONE);
                } else {
                    holder.cycleTips.setVisibility(View.VISIBLE);
                    holder.cycleTips.setText(preInfo.cycleTips);
                }

                if (FP.empty(preInfo.desc)) {
                    holder.desc.setVisibility(View.GONE);
                } else {
                    holder.desc.setVisibility(View.VISIBLE);
                    holder.desc.setText(preInfo.desc);
                }

                holder.share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProgramPreItemInfo item = preInfo;
                        share(item);
                    }
                });

                ImageLoader.loadImage(preInfo.thumb, holder.thumb
                        , ImageConfig.defaultImageConfig(), R.drawable.mobile_live_default_background);

                // Only previewType 1 gets a play button, which opens the preview video; mContext
                // is the hosting activity passed in onCreateView, which the cast depends on.
                if (preInfo.previewType == 1) {
                    holder.toPlay.setVisibility(View.VISIBLE);
                    holder.toPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CoreApiManager.getInstance().getApi(NavigationUtilApi.class)
                                    .toPlayPreviewVideo((Activity) mContext, preInfo.video);
                        }
                    });
                } else {
                    holder.toPlay.setVisibility(View.GONE);
                }

            } else {
                // Collapsed rows hide every expanded-only part so a recycled expanded view does
                // not keep them.
                holder.rlTop.setBackgroundColor(getResources().getColor(R.color.bg_preview_shrink));
                holder.rlThumb.setVisibility(View.GONE);
                holder.desc.setVisibility(View.GONE);
                holder.cycleTips.setVisibility(View.GONE);
                holder.rlShare.setVisibility(View.GONE);
            }
        }

        /**
         * Width is size * 10dp + (12 - size)dp in pixels; getNavBizName always returns the same
         * two-character label, so this comes to 20dp + 10dp = 30dp. An empty name gives no
         * padding.
         */
        int paddingRightDis(String name){
            if(!FP.empty(name)){
                int size = name.length();
                return size * DimenConverter.dip2px(mContext, 10) +
                        DimenConverter.dip2px(mContext,12 - size);
            }
            return 0;
        }

        private class ViewHolder {
            View container;
            RelativeLayout rlTop;
            TextView atteBtn;
            TextView preInfor;
            TextView preTitle;
            TextView preTag;
            RelativeLayout rlThumb;
            RecycleImageView thumb;
            RecycleImageView toPlay;
            TextView desc;
            TextView cycleTips;
            RelativeLayout rlShare;
            RecycleImageView share;
        }
    }


    /**
     * Ignores biz and always returns the same fixed label.
     */
    public String getNavBizName(String biz) {
        String name = "其他";
        return name;
    }

    /**
     * Falls back to 405 px when no app context is available; otherwise the height follows the
     * screen width times the aspect ratio.
     */
    private void initThumbHeight() {
        if (BasicConfig.getInstance().getAppContext() == null) {
            preThumbHeight = 405;
        } else {
            int preThumbWidth = BasicConfig.getInstance().getAppContext().getResources().
                    getDisplayMetrics().widthPixels;
            preThumbHeight = (int) (preThumbWidth * PRE_THUMB_ASPECT_RATIO);
        }
    }


    /**
     * Retry action shared by both listener getters: shows loading again and repeats the request,
     * which also posts a new timeout check.
     */
    View.OnClickListener mOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showLoading();
            loadData();
        }
    };
    /**
     * With rows already shown only a network toast is given, so existing data stays visible; with
     * no rows the error status replaces the list.
     */
    private Runnable checkRequestTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (mAdapter != null && mAdapter.getCount() > 0) {
                checkNetToast();
            } else {
                showNetworkErr();
            }
        }
    };

    public View.OnClickListener getLoadListener() {
        return mOnclick;
    }

    public View.OnClickListener getNoMobileLiveDataListener() {
        return mOnclick;
    }

    /**
     * Cancels the timeout and clears the status first. A null list or code -1 counts as failure,
     * handled like the timeout. A non-empty list replaces the rows, resets the expanded row to the
     * first one, records the event ids and, if logged in, asks for their reservation states. An
     * empty list clears the rows and shows the no-data view.
     */
    @BusEvent
    public void onRequestProgramPreList(IChannelOfficialInfoClient_onRequestProgramPreList_EventArgs eventArgs) {
        int code = eventArgs.getCode();
        ArrayList<ProgramPreItemInfo> preList = eventArgs.getData();
        getHandler().removeCallbacks(checkRequestTimeoutTask);
        hideStatus();
        if (preList == null || code == -1) {
            if (mAdapter != null && mAdapter.getCount() > 0) {
                checkNetToast();
            } else {
                showNetworkErr();
            }
            return;
        }
        if(preList.size()!=0){
            mAdapter.setData(preList);
            ICoreManagerBase.getCore(IChannelOfficialInfoCore.class).setPreviewExpandPos(0);

            mEventIds.clear();
            for (ProgramPreItemInfo itemInfo : preList) {
                mEventIds.add(itemInfo.eventId);
            }
            if (LoginUtil.isLogined() && !FP.empty(mEventIds)) {
                ICoreManagerBase.getCore(IChannelOfficialInfoCore.class).
                        isReserveProgramPreState(mEventIds);
            }
        }else{
            mAdapter.clearData();
            showNoData(R.drawable.icon_none_content_data, "暂无预告，请稍后再来");
        }

    }

    /**
     * The returned map of event id to reserved flag is applied to matching rows.
     */
    @BusEvent(sync = true)
    public void onReserveProgramPreState(IChannelOfficialInfoClient_onReserveProgramPreState_EventArgs eventArgs) {
        Map<Integer, Boolean> map = eventArgs.getStatusMap();
        mAdapter.setItemFollowState(map);
    }

    /**
     * After login the reservation states of the loaded programs are fetched again so their marks
     * reflect the new account.
     */
    @BusEvent(sync = true)
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs event) {
        event.getUid();
        if (!FP.empty(mEventIds)) {
            ICoreManagerBase.getCore(IChannelOfficialInfoCore.class).
                    isReserveProgramPreState(mEventIds);
        }

    }

    /**
     * Reservation marks belong to the logged-in user, so they are all cleared on logout.
     */
    @BusEvent(sync = true)
    public void onLogout(IAuthClient_onLogout_EventArgs event) {
        mAdapter.removeAllFollowStates();
    }

    /**
     * Kick-off ends the session like logout, so all reservation marks are cleared.
     */
    @BusEvent(sync = true)
    public void onKickOff(IAuthClient_onKickOff_EventArgs event) {
        event.getStrReason();
        event.getUReason();
        mAdapter.removeAllFollowStates();
    }

    /**
     * Only successful results for programs in the current list are applied; act 0 was a reserve so
     * the item becomes reserved, act 1 was a cancel so it becomes unreserved.
     */
    @BusEvent(sync = true)
    public void onReserveProgramPreResult(IChannelOfficialInfoClient_onReserveProgramPreResult_EventArgs eventArgs) {
        boolean isSuccess = eventArgs.getSuccess();
        int eventId = eventArgs.getEventId();
        Uint32 act = eventArgs.getAct();
        if (isSuccess) {
            if (!FP.empty(mEventIds) && mEventIds.contains(eventId)) {
                boolean isFollow = act.equals(new Uint32(0));
                mAdapter.setItemFollowState(eventId, isFollow);
            }
        }
    }

    /**
     * Created lazily once and reused; binding in onViewCreated and unbinding in onDestroyView
     * limit bus events to the time this component has a view.
     */
    private EventBinder mProgramPreComponentSniperEventBinder;

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        if (mProgramPreComponentSniperEventBinder == null) {
            mProgramPreComponentSniperEventBinder = new ProgramPreComponent$$EventBinder();
        }
        // Binding happens before super.onViewCreated so handlers are registered before the base
        // class continues view setup.
        mProgramPreComponentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onDestroyView() {
        super.onDestroyView();
        if (mProgramPreComponentSniperEventBinder != null) {
            mProgramPreComponentSniperEventBinder.unBindEvent();
        }
    }

}
