/*
 * Feeds the free-mode speaker list. setData copies the speakers, capped at three in new-speak
 * mode, and requests basic user info for their uids. onRequestBasicUserInfo caches each reply by
 * uid and refreshes the list, and getView prefers a cached avatar over the speaker's own head URL.
 * The constructor registers the adapter with ICoreManagerBase, onDestroy removes it and clears
 * both collections, and onEventBind and onEventUnBind manage its bus binding.
 */
package com.yy.mobile.ui.mic;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestBasicUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.home.BasicFaceHelper;
import com.yy.mobile.ui.home.FaceHelperFactory;
import com.yy.mobile.ui.widget.MarqueeTextView;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.media.IMediaMicFreeCore;
import com.yymobile.core.media.MicSpeaker;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MicFreedomSpeakerAdapter extends BaseAdapter implements EventCompat {

    private Activity mContext;
    private LayoutInflater mInflater;
    private boolean isNewSpeakShow = false;

    /**
     * Maps uid to UserInfo. Entries survive setData calls until onDestroy, and a stored value may
     * be null.
     */
    protected HashMap<Long, UserInfo> mUserInfos = new HashMap<>();
    /**
     * Holds only the rows currently shown. It is refilled on each setData.
     */
    private List<MicSpeaker> mSpeakerList = new ArrayList<>();
    private EventBinder mMicFreedomSpeakerAdapterSniperEventBinder;

    @Override
    public void onEventBind() {
        if (mMicFreedomSpeakerAdapterSniperEventBinder == null) {
            mMicFreedomSpeakerAdapterSniperEventBinder = new MicFreedomSpeakerAdapter$$EventBinder();
        }
        mMicFreedomSpeakerAdapterSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mMicFreedomSpeakerAdapterSniperEventBinder != null) {
            mMicFreedomSpeakerAdapterSniperEventBinder.unBindEvent();
        }
    }

    public MicFreedomSpeakerAdapter(Activity ctx) {
        ICoreManagerBase.addClient(this);
        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
    }

    /**
     * Also sets the core's speaker-list limit to 3 or 6. setData reads this flag, so it should be
     * set before data arrives.
     */
    public void setNewSpeakShow(boolean isNewSpeakShow) {
        this.isNewSpeakShow = isNewSpeakShow;
        ICoreManagerBase.getCore(IMediaMicFreeCore.class).setMicInSpeakerListMaxSize(this.isNewSpeakShow ? 3 : 6);
    }

    /**
     * Example: with new-speak mode on and 5 speakers, only the first 3 are kept; with it off, all
     * 5 are kept. A null or empty list just clears the rows, sends no info request and still
     * refreshes.
     */
    public void setData(List<MicSpeaker> list) {
        mSpeakerList.clear();
        if (list != null && list.size() > 0) {
            if (isNewSpeakShow) {
                if (list.size() > 3) {
                    for (int i = 0; i < 3; i++) {
                        mSpeakerList.add(list.get(i));
                    }
                } else {
                    mSpeakerList.addAll(list);
                }
            } else {
                mSpeakerList.addAll(list);
            }
            List<Long> idList = new ArrayList<Long>();

            for (int i = 0; i < mSpeakerList.size(); i++) {
                idList.add(mSpeakerList.get(i).uid());
            }
            // Requests info for every shown uid on each call, cached or not. The second argument
            // is passed as false.
            ICoreManagerBase.getCore(IUserCore.class).requestBasicUserInfo(idList, false);

        }
        notifyDataSetChanged();
    }

    @BusEvent
    public void onRequestBasicUserInfo(IUserClient_onRequestBasicUserInfo_EventArgs eventArgs) {
        List<Long> list = eventArgs.getUserIdList();
        List<UserInfo> list1 = eventArgs.getUserInfoList();
        eventArgs.getIsLocalData();
        eventArgs.getError();
        String ctx = eventArgs.getCtx();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("MicFreedomSpeakerAdapter", list.size() + "    " + list1.size() + "  ctx =  " + ctx);
        }
        for (int i = 0; i < list.size(); i++) {
            mUserInfos.put(list.get(i), list1.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mSpeakerList != null && mSpeakerList.size() > 0 ? mSpeakerList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null, and getView then hands back the row without filling
        // it.
        if (mSpeakerList != null && position >= 0 && position < mSpeakerList.size()) {
            return mSpeakerList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FreeModeSpeakViewHolder holder;
        // Reuses recycled rows through the holder stored in the view tag, so findViewById runs
        // only for newly inflated rows.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_channel_video_free_speaker_item, null);
            holder = new FreeModeSpeakViewHolder();
            holder.icon = (CircleImageView) convertView.findViewById(R.id.iv_icon);
            holder.iconParent = (ImageView) convertView.findViewById(R.id.rl_icon_parent);
            holder.mNameText = (MarqueeTextView) convertView.findViewById(R.id.tv_text);
            convertView.setTag(holder);
        } else {
            holder = (FreeModeSpeakViewHolder) convertView.getTag();
        }

        MicSpeaker micSpeaker = (MicSpeaker) getItem(position);
        if (micSpeaker != null) {
            // A cached, non-null UserInfo supplies the icon URL and icon index through the face
            // helper. A missing or null entry falls back to the speaker's head URL. Both paths use
            // the default portrait as the placeholder.
            if (mUserInfos.containsKey(micSpeaker.uid())) {
                UserInfo userInfo = mUserInfos.get(micSpeaker.uid());
                if (userInfo != null) {
                    BasicFaceHelper.loadFace(userInfo.iconUrl_100_100, userInfo.iconIndex, FaceHelperFactory.FaceType.FriendFace, holder.icon, ImageConfig.smallImageConfig(),
                            R.drawable.default_portrait);
                }else {
                    ImageLoader.loadImage(micSpeaker.headUrl(), holder.icon, ImageConfig.smallImageConfig(), R.drawable.default_portrait, R.drawable.default_portrait);
                }
            }else {
                ImageLoader.loadImage(micSpeaker.headUrl(), holder.icon, ImageConfig.smallImageConfig(), R.drawable.default_portrait, R.drawable.default_portrait);
            }
            // With an empty nickname the name is not set, so a recycled row keeps its previous
            // text.
            if (!TextUtils.isEmpty(micSpeaker.nickname())) {
                holder.mNameText.setText(micSpeaker.nickname());
                holder.mNameText.setTextColor(Color.WHITE);
            }
            // Speaking only toggles the icon frame. Both branches set the same colour, replacing
            // the white set just above.
            if (micSpeaker.isSpeaking()) {
                holder.iconParent.setVisibility(View.VISIBLE);
                holder.mNameText.setTextColor(mContext.getResources().getColor(R.color.common_color_11));
            } else {
                holder.iconParent.setVisibility(View.GONE);
                holder.mNameText.setTextColor(mContext.getResources().getColor(R.color.common_color_11));
            }
        }
        return convertView;
    }

    /**
     * Unregisters the adapter and drops its data and context. After this, getView can no longer
     * resolve colours through mContext.
     */
    public void onDestroy() {
        ICoreManagerBase.removeClient(this);
        if (mSpeakerList != null) {
            mSpeakerList.clear();
        }
        if (mUserInfos != null) {
            mUserInfos.clear();
        }
        mContext = null;
    }

    static class FreeModeSpeakViewHolder {
        CircleImageView icon;
        ImageView iconParent;
        MarqueeTextView mNameText;
    }
}
