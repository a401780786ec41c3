/*
 * Builds a full-size container layout for the module and adds it to the first view that the module
 * context provides, but only when the component is present. Event handling is tied to a binder
 * object that is created on the first bind and then reused, and is released on unbind; while
 * bound, the module receives leave-channel events.
 */
package com.yy.live.module.weekstar;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;

/**
 * 粉丝抢开宝箱模块
 */
public class WeekStarGrabChestModule extends ELBasicModule implements EventCompat {

    /**
     * Created on the first onEventBind call and kept afterwards, so later binds reuse the same
     * instance.
     */
    private EventBinder mWeekStarGrabChestModuleSniperEventBinder;

    /**
     * Stays null if init ran without a component.
     */
    ViewGroup mRootView;

    ViewGroup parent;

    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);
        parent = moduleContext.getView(0);
        // Without a component, no container is created or added to the parent.
        if(null != mComponent){
            mRootView = new RelativeLayout(mComponent.getContext());
            mRootView.setId(R.id.weekstar_grab_chest_container_layout__module);
            // The container fills the parent in both dimensions.
            mRootView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            parent.addView(mRootView);
        }
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {

    }

    @Override
    public void onDispose() {
        super.onDispose();
       
    }

    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
        busEventArgs.getInfo();

    }



    @Override
    public void onEventBind() {
        super.onEventBind();
        // Lazy creation avoids making a new binder on each rebind.
        if (mWeekStarGrabChestModuleSniperEventBinder == null) {
            mWeekStarGrabChestModuleSniperEventBinder = new WeekStarGrabChestModule$$EventBinder();
        }
        mWeekStarGrabChestModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // This guard lets unbind run safely even if bind never happened.
        if (mWeekStarGrabChestModuleSniperEventBinder != null) {
            mWeekStarGrabChestModuleSniperEventBinder.unBindEvent();
        }
    }



}
