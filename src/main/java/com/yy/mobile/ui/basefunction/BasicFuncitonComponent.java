/*
 * Shows two overlay buttons on the channel view, one that restores hidden screen elements and one
 * that leaves the channel, and keeps their visibility and transparency in step with the
 * clear-screen state. onCreateView inflates the layout, wires the click listeners and sets the
 * leave button's top margin from the channel's official program info. onViewCreated binds bus
 * events and schedules a check of ITouchCore's clear-screen state 1.5 seconds later. Channel-info
 * and clear-screen bus events re-run the margin logic or toggle the buttons, and
 * transformSwipeAlpha fades both buttons during a swipe. onDestroyView cancels the pending check
 * and unbinds the events.
 */
package com.yy.mobile.ui.basefunction;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.ITouchClearScreen_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.audience.uicore.IMicAudienceCore;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicfunction.behavior.IBasicFunctionBehavior;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.channelofficialInfo.IChannelOfficialInfoCore;
import com.yymobile.core.channelofficialInfo.OfficialInfo;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.uicore.ITouchCore;

/**
 * <p> 底层交互UI：恢复屏幕元素按钮与离开频道按钮</>
 */
public class BasicFuncitonComponent extends Component implements IBasicFunctionBehavior {
    private View rootView;
    protected ImageView imgShowScreenElements;
    protected ImageView imgLeaveChannel;

    /**
     * Stays 0 until a context is available, and transformSwipeAlpha does nothing while it is 0.
     */
    private int screenWidth = 0;

    private EventBinder mBasicFuncitonComponentSniperEventBinder;

    public static BasicFuncitonComponent newInstance() {
        BasicFuncitonComponent basicFuncitonComponent = new BasicFuncitonComponent();
        return basicFuncitonComponent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Subclasses can swap the layout through getRootViewResId. The layout must contain
        // img_show_screen_elements, because its listener is set without a null check, while
        // img_leave_channel may be absent.
        rootView = inflater.inflate(getRootViewResId(), container, false);
        imgShowScreenElements = (ImageView) rootView.findViewById(R.id.img_show_screen_elements);
        imgShowScreenElements.setOnClickListener(getShowScreenElementOnclickListenter());
        imgLeaveChannel = (ImageView) rootView.findViewById(R.id.img_leave_channel);
        if (imgLeaveChannel != null) {
            imgLeaveChannel.setOnClickListener(getLeaveChannleOnclickListenter());
        }
        if (getContext() != null) {
            screenWidth = ResolutionUtils.getScreenWidth(getContext());
        }
        // Runs after imgLeaveChannel is looked up so that the margin can be applied to it.
        showProgramInfoComponent();
        return rootView;
    }

    protected int getRootViewResId() {
        return R.layout.fragment_basic_function;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // The binder is created once and reused on later view creations; bindEvent is what lets
        // the @BusEvent methods below receive events.
        if (mBasicFuncitonComponentSniperEventBinder == null) { mBasicFuncitonComponentSniperEventBinder = new BasicFuncitonComponent$$EventBinder(); } mBasicFuncitonComponentSniperEventBinder.bindEvent( this);

        super.onViewCreated(view, savedInstanceState);
        // The runnable is built once per instance but posted on every view creation.
        if (checkClearScreenStatusRunable == null) {
            checkClearScreenStatusRunable = new Runnable() {
                @Override
                public void run() {
                    // A true clear-screen state shows both buttons and a false state hides them,
                    // the same mapping onSwipeLandScape uses.
                    if (ICoreManagerBase.getCore(ITouchCore.class).getClearScreenSate()) {
                        showImgShowScreenElements();
                        showImgLeaveChannel();
                    } else {
                        hideImgShowScreenElements();
                        hideImgLeaveChannel();
                    }
                }
            };
        }
        getHandler().postDelayed(checkClearScreenStatusRunable, 1500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the delayed check so it cannot act on views of a destroyed layout.
        getHandler().removeCallbacks(checkClearScreenStatusRunable);
        Object o = null;

        if (mBasicFuncitonComponentSniperEventBinder != null) {mBasicFuncitonComponentSniperEventBinder.unBindEvent();}
    }

    public View.OnClickListener getLeaveChannleOnclickListenter() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MLog.info("BasicFuncitonComponent", "click imgLeaveChannel");
                ICoreManagerBase.getCore(IMicAudienceCore.class).preLeaveChannel();

            }
        };
    }

    public View.OnClickListener getShowScreenElementOnclickListenter() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records a statistic event carrying the user's uid and fixed codes before
                // IBasicFunctionCore restores the screen elements.
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic_Channel(LoginUtil.getUid(), "51001", "0058");
                ICoreManagerBase.getCore(IBasicFunctionCore.class).showScreenElementsView();

            }
        };
    }

    /**
     * Returns early if the activity is invalid, the user is not in a channel, or topSid is missing
     * or not positive. If official program info exists for topSid, the leave button's top margin
     * is set to 21 dp; otherwise it uses getLeaveIconTopMargin. The cast assumes the button's
     * parent is a RelativeLayout, and any throwable is only logged.
     */
    private void showProgramInfoComponent() {
        if (!checkActivityValid()) {
            return;
        }

        if (ICoreManagerBase.getChannelLinkCore() == null ||
                ICoreManagerBase.getChannelLinkCore().getChannelState() != ChannelState.In_Channel) {
            return;
        }
        try {
            if (ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo() == null
                    || ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid <= 0) {
                return;
            }
            OfficialInfo chanelinfo = ICoreManagerBase.getCore(IChannelOfficialInfoCore.class).
                    getOfficialProgramInfo(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid);
            if (chanelinfo != null) {
                if (imgLeaveChannel != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgLeaveChannel.getLayoutParams();
                    layoutParams.topMargin = (int) (ResolutionUtils.convertDpToPixel(21, getContext()));
                    imgLeaveChannel.setLayoutParams(layoutParams);
                }
            } else {
                if (imgLeaveChannel != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgLeaveChannel.getLayoutParams();
                    layoutParams.topMargin = (int) (ResolutionUtils.convertDpToPixel(getLeaveIconTopMargin(), getContext()));
                    imgLeaveChannel.setLayoutParams(layoutParams);
                }
            }
        } catch (Throwable throwable) {
            MLog.error("BasicFuncitonComponent", "[ShowProgramInfoComponent] error! throwable=" + throwable);
        }
    }

    /**
     * Margin is in dp, and it is converted to pixels by convertDpToPixel; subclasses override it
     * to move the leave button when no program info exists.
     */
    protected float getLeaveIconTopMargin() {
        return 9;
    }

    /**
     * 更新当前频道
     */
    @BusEvent
    public void updateCurrentChannelInfo(IChannelLinkClient_updateCurrentChannelInfo_EventArgs
                                                 busEventArgs) {
        // The event's channel info is not used; showProgramInfoComponent reads the current channel
        // from the channel link core instead.
        busEventArgs.getChannelInfo();
        showProgramInfoComponent();
    }


    @BusEvent(sync = true)
    public void onSwipeLandScape(ITouchClearScreen_EventArgs event) {
        // A false clean-screen flag hides both buttons and a true flag shows them.
        if (!event.getCleanSceen()) {
            hideImgShowScreenElements();
            hideImgLeaveChannel();
        } else {
            showImgShowScreenElements();
            showImgLeaveChannel();
        }
    }

    /**
     * Created lazily in onViewCreated and removed in onDestroyView.
     */
    protected Runnable checkClearScreenStatusRunable = null;

    protected void showImgShowScreenElements() {
        if (imgShowScreenElements != null) {
            // Alpha is reset to 255 before showing, so a button faded by a swipe comes back fully
            // opaque; the hide methods set alpha to 0.
            updateViewAlpha(imgShowScreenElements, 255);
            imgShowScreenElements.setVisibility(View.VISIBLE);
        }
    }

    protected void hideImgShowScreenElements() {
        if (imgShowScreenElements != null) {
            updateViewAlpha(imgShowScreenElements, 0);
            imgShowScreenElements.setVisibility(View.GONE);
        }
    }

    protected void showImgLeaveChannel() {
        if (imgLeaveChannel != null) {
            updateViewAlpha(imgLeaveChannel, 255);
            imgLeaveChannel.setVisibility(View.VISIBLE);
        }
    }

    protected void hideImgLeaveChannel() {
        if (imgLeaveChannel != null) {
            updateViewAlpha(imgLeaveChannel, 0);
            imgLeaveChannel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            final int width = ResolutionUtils.getScreenWidth(getContext());
            screenWidth = width;
        } catch (Throwable throwable) {
            MLog.error("BasicFuncitonComponent", "onConfigurationChanged error");
        }

    }

    private boolean isRequestContentCommend = false;

    @Override
    public void transformSwipeAlpha(float percent) {

        // screenWidth is 0 until a context has supplied it, and the fade is skipped until then.
        if (screenWidth <= 0) {
            return;
        }
        // Example: percent 0.5 gives alpha 127 because the cast truncates 127.5, while percent 1.2
        // gives 306, which the range check rejects.
        int alpha = (int) (percent * 255);
        if (imgShowScreenElements == null || imgLeaveChannel == null || alpha < 0 || alpha > 255) {
            return;
        }
        // Buttons hidden with GONE are made visible first, so the fade can be seen.
        if (imgShowScreenElements.getVisibility() != View.VISIBLE) {
            imgShowScreenElements.setVisibility(View.VISIBLE);
        }

        if (imgLeaveChannel.getVisibility() != View.VISIBLE) {
            imgLeaveChannel.setVisibility(View.VISIBLE);
        }


        try {
            // setImageAlpha exists only from API 16 (Jelly Bean), so older devices fall back to
            // setAlpha(int).
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                imgShowScreenElements.setAlpha(alpha);
                imgLeaveChannel.setAlpha(alpha);
            } else {
                imgShowScreenElements.setImageAlpha(alpha);
                imgLeaveChannel.setImageAlpha(alpha);
            }
        } catch (Throwable throwable) {
            android.util.Log.e("BasicFuncitonComponent", "Empty Catch on transformSwipeAlpha", throwable);
        }

    }

    /**
     * 更新图标的透明度（0-255）
     */
    public void updateViewAlpha(ImageView view, final int alpha) {
        // Ignores null views and alpha values outside 0 to 255.
        if (view == null || alpha < 0 || alpha > 255) {
            return;
        }
        try {
            // The same API-level split as transformSwipeAlpha; failures are only logged.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.setAlpha(alpha);
            } else {
                view.setImageAlpha(alpha);
            }
        } catch (Throwable throwable) {
            MLog.error("BasicFuncitonComponent", throwable);
        }
    }

}
