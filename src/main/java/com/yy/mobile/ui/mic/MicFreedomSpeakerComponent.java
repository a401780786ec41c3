/*
 * Shows the speakers of a free-mode mic channel as a grid and keeps that grid current. onCreate
 * fetches the channel-link and free-mic cores and the orientation. onCreateView fills the adapter
 * from the free-mic core's speaker queue. onViewCreated and onConfigurationChanged size and space
 * the grid for the current orientation. Speaker-list bus events and channel-info updates push new
 * data into the same adapter, but only while the activity is valid and the channel is in free
 * mode. The isNewSpeakShow flag picks the top margins and is handed to the adapter before each
 * data update.
 */
package com.yy.mobile.ui.mic;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaClient_onQueneMicSpeakerList_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.widget.FreeMicGridView;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.media.IMediaMicFreeCore;
import com.yymobile.core.media.MicSpeaker;

import java.util.LinkedList;
import java.util.List;

public class MicFreedomSpeakerComponent extends Component implements EventCompat {

    private View rootView;
    private  GridView mFreeModeSpeakList;
    private MicFreedomSpeakerAdapter mFreeModeSpeakAdapter;
    private IChannelLinkCore channelCore;
    private IMediaMicFreeCore mediaMicFreeCore;

    private int screenWidth;
    private int horizontalSpacing;

    protected boolean isLandscape;

    /**
     * Set through setNewSpeakShow. It must be set before onViewCreated to change the top margins,
     * and it is forwarded to the adapter before every setData.
     */
    private boolean isNewSpeakShow=false;

    /**
     * Top margins for each orientation, chosen once in onViewCreated from isNewSpeakShow and
     * reused by onConfigurationChanged.
     */
    private int landscapeMarginTopDistance;
    private int portraitMarginTopDistance;
    private int verticalSpacingOne;
    private int verticalSpacingTwo;

    @Override
    public void onEventBind() {
        // The binder is made once and reused, so binding again after an unbind does not create a
        // second binder.
        if (mMicFreedomSpeakerComponentSniperEventBinder == null) {
            mMicFreedomSpeakerComponentSniperEventBinder = new MicFreedomSpeakerComponent$$EventBinder();
        }
        mMicFreedomSpeakerComponentSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mMicFreedomSpeakerComponentSniperEventBinder != null) {
            mMicFreedomSpeakerComponentSniperEventBinder.unBindEvent();
        }
    }

    private EventBinder mMicFreedomSpeakerComponentSniperEventBinder;

    public static MicFreedomSpeakerComponent newInstance() {
        MicFreedomSpeakerComponent micFreedomSpeakerComponent = new MicFreedomSpeakerComponent();
        return micFreedomSpeakerComponent;
    }

    public void setNewSpeakShow(boolean isNewSpeakShow){
        this.isNewSpeakShow = isNewSpeakShow;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.debug("MicFreedomSpeakerComponent", "onCreate");
        channelCore = ICoreManagerBase.getChannelLinkCore();
        mediaMicFreeCore = ICoreManagerBase.getCore(IMediaMicFreeCore.class);
        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Row spacings in pixels: 30dp is used in landscape and 50dp in portrait.
        verticalSpacingOne = DensityUtil.dip2px(getActivity(), 30);
        verticalSpacingTwo = DensityUtil.dip2px(getActivity(), 50);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MLog.debug("MicFreedomSpeakerComponent", "onCreateView");
        rootView = inflater.inflate(R.layout.layout_channel_video_free_speaker_grid, container,
                false);
        mFreeModeSpeakList = (FreeMicGridView) rootView.findViewById(R.id.lv_free_mode_speaker_list);
        mFreeModeSpeakAdapter = new MicFreedomSpeakerAdapter(getActivity());

        // Speakers are loaded here only in free mode. In any other mode, or with no current
        // channel info, the adapter gets no data until a speaker-list event or channel update
        // supplies it.
        if(checkActivityValid() && getChannelMode() == ChannelInfo.ChannelMode.Free_Mode) {
            mFreeModeSpeakAdapter.setNewSpeakShow(isNewSpeakShow);
            mFreeModeSpeakAdapter.setData(mediaMicFreeCore.getQueneMicSpeaker());
        }
        mFreeModeSpeakList.setAdapter(mFreeModeSpeakAdapter);
        return rootView;
    }

    /**
     * Stores in screenWidth the span of the display along the grid's width, then splits what is
     * left after a fixed 219dp into four gaps. Landscape uses the display height and adds 50dp
     * back. For example, with a 1080px span, 219dp as 657px and 50dp as 150px: portrait gives
     * (1080-657)/4 = 105px, and landscape gives (1080+150-657)/4 = 143px. Integer division drops
     * the remainder.
     */
    private void calculateHorizontalSpacing(boolean isLandscape){
        MLog.info("MicFreedomSpeakerComponent", "calculateHorizontalSpacing screen Width = %d",screenWidth);
        if(isLandscape) {//动态计算 间距
            screenWidth = getActivity().getWindowManager().getDefaultDisplay().getHeight();
            horizontalSpacing = (screenWidth + DensityUtil.dip2px(getActivity(), 50)-DensityUtil.dip2px(getActivity(), 219))/4;
        }else {
            screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            horizontalSpacing = (screenWidth- DensityUtil.dip2px(getActivity(), 219))/4;
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With isNewSpeakShow the grid sits lower in landscape (140dp) and higher in portrait
        // (60dp); otherwise the margins are 60dp and 150dp.
        if(isNewSpeakShow) {
            landscapeMarginTopDistance = DensityUtil.dip2px(getActivity(), 140);
            portraitMarginTopDistance = DensityUtil.dip2px(getActivity(), 60);
        }else {
            landscapeMarginTopDistance = DensityUtil.dip2px(getActivity(), 60);
            portraitMarginTopDistance = DensityUtil.dip2px(getActivity(), 150);
        }


        // Must run before the layout below, which reads the screenWidth and horizontalSpacing set
        // by this call.
        calculateHorizontalSpacing(isLandscape);

        // Landscape: the grid is screenWidth plus 50dp wide and 280dp tall, centred at the top,
        // with the spacing used both as side margins and as the column gap.
        if (isLandscape) {
            //自由模式麦列表容器-整个部分
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth + DensityUtil.dip2px(getActivity(),50),
                    DensityUtil.dip2px(getActivity(),280), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            layoutParams.setMargins(horizontalSpacing, landscapeMarginTopDistance, horizontalSpacing,
                    0);
            mFreeModeSpeakList.setLayoutParams(layoutParams);
            mFreeModeSpeakList.setHorizontalSpacing(horizontalSpacing);
            mFreeModeSpeakList.setVerticalSpacing(verticalSpacingOne);
        } else {
            //自由模式麦列表容器-整个部分
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth - horizontalSpacing * 2, DensityUtil.dip2px(getActivity(),280), Gravity.TOP | Gravity.CENTER_HORIZONTAL) ;
            // Portrait: the width is screenWidth less two spacings, e.g. 1080 - 2*105 = 870px, and
            // only a top margin is set.
            layoutParams.setMargins(0, portraitMarginTopDistance, 0, 0);
            mFreeModeSpeakList.setLayoutParams(layoutParams);
            mFreeModeSpeakList.setHorizontalSpacing(horizontalSpacing);
            mFreeModeSpeakList.setVerticalSpacing(verticalSpacingTwo);
        }
    }

    /**
     * Runs synchronously on the bus. The list is forwarded even when null, in which case
     * setFreeModeCurMicDate leaves the current data unchanged.
     */
    @BusEvent(sync = true)
    public void onQueneMicSpeakerList(IMediaClient_onQueneMicSpeakerList_EventArgs busEventArgs) {
        LinkedList<MicSpeaker> micInSpeakerLinkedList = busEventArgs.getMicInSpeakerLinkedList();

        if(checkActivityValid() && getChannelMode() == ChannelInfo.ChannelMode.Free_Mode) {
            if(micInSpeakerLinkedList != null){
                MLog.info("MicFreedomSpeakerComponent", "#micInSpeakerLinkedList size = %d", micInSpeakerLinkedList.size());
            }
            setFreeModeCurMicDate(micInSpeakerLinkedList);
        }
    }

    /**
     * Creates an adapter if none exists, then pushes the flag and the list; a null list changes
     * nothing.
     */
    public void setFreeModeCurMicDate(List<MicSpeaker> listSpeaker) {
        if(mFreeModeSpeakAdapter ==null){
            mFreeModeSpeakAdapter = new MicFreedomSpeakerAdapter(getActivity());
        }
        if(listSpeaker != null) {
            mFreeModeSpeakAdapter.setNewSpeakShow(isNewSpeakShow);
            mFreeModeSpeakAdapter.setData(listSpeaker);
            MLog.info("MicFreedomSpeakerComponent", "setFreeModeCurMicDate size = " + listSpeaker.size());
        }
    }

    //获取频道模式
    private ChannelInfo.ChannelMode getChannelMode() {
        // Falls back to MicQueue_Mode when there is no current channel info or it has no mode, so
        // every free-mode check in this class fails in that case.
        if (channelCore.getCurrentChannelInfo() != null && channelCore.getCurrentChannelInfo().channelMode != null) {
            return channelCore.getCurrentChannelInfo().channelMode;
        }
        return ChannelInfo.ChannelMode.MicQueue_Mode;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the new orientation and repeats the sizing from onViewCreated, reusing the top
        // margins picked there.
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;

        calculateHorizontalSpacing(isLandscape);
        if (isLandscape) {
            //自由模式麦列表容器-整个部分
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth + DensityUtil.dip2px(getActivity(),50), DensityUtil.dip2px(getActivity(),280), Gravity.TOP | Gravity.CENTER_HORIZONTAL) ;
            layoutParams.setMargins(horizontalSpacing, landscapeMarginTopDistance, horizontalSpacing, 0);
            mFreeModeSpeakList.setLayoutParams(layoutParams);
            mFreeModeSpeakList.setHorizontalSpacing(horizontalSpacing);
            mFreeModeSpeakList.setVerticalSpacing(verticalSpacingOne);
        }else{
            //自由模式麦列表容器-整个部分
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth - horizontalSpacing * 2, DensityUtil.dip2px(getActivity(),280), Gravity.TOP | Gravity.CENTER_HORIZONTAL) ;
            layoutParams.setMargins(0, portraitMarginTopDistance, 0, 0);
            mFreeModeSpeakList.setLayoutParams(layoutParams);
            mFreeModeSpeakList.setHorizontalSpacing(horizontalSpacing);
            mFreeModeSpeakList.setVerticalSpacing(verticalSpacingTwo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter's onDestroy is called and the reference dropped; setFreeModeCurMicDate
        // builds a new adapter if data arrives afterwards.
        if(mFreeModeSpeakAdapter != null) {
            mFreeModeSpeakAdapter.onDestroy();
            mFreeModeSpeakAdapter = null;
        }
    }

    /**
     * Not marked sync, unlike onQueneMicSpeakerList. When the channel is in free mode it reloads
     * the whole speaker queue from the free-mic core instead of waiting for a list event.
     */
    @BusEvent
    public void updateCurrentChannelInfo(IChannelLinkClient_updateCurrentChannelInfo_EventArgs args){
        if(checkActivityValid() && getChannelMode() == ChannelInfo.ChannelMode.Free_Mode) {
            mFreeModeSpeakAdapter.setNewSpeakShow(isNewSpeakShow);

            if(mediaMicFreeCore.getQueneMicSpeaker() != null) {
                MLog.info("MicFreedomSpeakerComponent", "#updateCurrentChannelInfo MicSpeaker Size = %d",
                        mediaMicFreeCore.getQueneMicSpeaker().size());
            }
            mFreeModeSpeakAdapter.setData(mediaMicFreeCore.getQueneMicSpeaker());
        }
    }
}
