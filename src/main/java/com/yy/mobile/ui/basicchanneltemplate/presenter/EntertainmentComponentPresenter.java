/*
 * Hosts the confession wall inside this live-room container and turns an unhandled back press into
 * a pre-leave-channel event. Instances come only from the static Factory, because the constructor
 * is private. onCreate builds and initialises a ConfessionWallController inside the activity's
 * basic_live_confession_wall container, using the fixed DRIVE sizing. onDestroy disposes that
 * controller, empties the container and drops the reference. onViewCreated and onDestroyView call
 * the bind and unbind hooks, which are empty here.
 */
package com.yy.mobile.ui.basicchanneltemplate.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.basemedia.api.template.DLPresenterFactory;
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.ContainerMvpPresenter;
import com.duowan.mobile.basemedia.watchlive.template.DLContainerMvpPresenter;
import com.duowan.mobile.entlive.events.IMicAudienceClient_onPreLeaveChannel_EventArgs;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.comfessionwall.BaseDrive;
import com.yy.mobile.ui.comfessionwall.ConfessionWallController;
import com.yy.mobile.ui.comfessionwall.ConfessionWallViewManager;
import com.yy.mobile.util.log.MLog;

import org.jetbrains.annotations.NotNull;

public class EntertainmentComponentPresenter<V extends AbstractComponentContainer> extends DLContainerMvpPresenter<V> implements EventCompat {

    /**
     * The factory passes the parent presenter to the private constructor, so this is the only way
     * outside code gets an instance.
     */
    public static final DLPresenterFactory Factory = new DLPresenterFactory() {
        @NotNull
        @Override
        public <V extends AbstractComponentContainer> DLContainerMvpPresenter<V> create(@Nullable ContainerMvpPresenter<V> parent) {
            return new EntertainmentComponentPresenter<V>(parent);
        }
    };

    /** 娱乐模板加载表白墙: 角标一行高, 详情面板按内容大小 */
    private static final BaseDrive DRIVE = new BaseDrive() {
        @Override
        public boolean isLoadDrive() {
            return true;
        }

        @Override
        public RelativeLayout.LayoutParams getContainerLayoutParams() {
            // Width wraps content and height comes from the shared
            // ConfessionWallViewManager.commonContainerHeight; each call builds a new params
            // object.
            return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ConfessionWallViewManager.commonContainerHeight);
        }

        @Override
        public RelativeLayout.LayoutParams getDetailLayoutParams() {
            // The detail panel wraps its content in both directions.
            return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    };

    /**
     * Null before onCreate and after onDestroy; the null check in onDestroy depends on this so a
     * second destroy does nothing.
     */
    private ConfessionWallController mConfessionWallController;

    private EntertainmentComponentPresenter(ContainerMvpPresenter<V> parent) {
        super(parent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity must already contain basic_live_confession_wall by onCreate, and the cast
        // requires it to be a RelativeLayout; init must run after construction.
        mConfessionWallController = new ConfessionWallController(getView().getActivity(),
                (RelativeLayout) getView().getActivity().findViewById(R.id.basic_live_confession_wall), DRIVE);
        mConfessionWallController.init();
    }

    @Override
    public void onDestroy() {
        if (mConfessionWallController != null) {
            // Dispose the controller first, then empty the container that was handed to it, then
            // drop the reference, all before super.onDestroy while getView() is still usable.
            mConfessionWallController.onDispose();
            ((ViewGroup) getView().getActivity().findViewById(R.id.basic_live_confession_wall)).removeAllViews();
            mConfessionWallController = null;
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        MLog.debug("EntertainmentComponentPresenter", "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // Binding runs after super so the view is already set up.
        onEventBind();
    }

    @Override
    public void onDestroyView() {
        MLog.debug("EntertainmentComponentPresenter", "onDestroyView");
        super.onDestroyView();
        // Unbinding runs after super.onDestroyView, mirroring the bind order.
        onEventUnBind();
    }

    @Override
    public boolean onBackPressed() {
        // Only when super did not consume the back press is the pre-leave event posted with true;
        // either way this returns true, so the back press never goes past this presenter.
        if (!super.onBackPressed()) {
            PluginBus.INSTANCE.get().post(new IMicAudienceClient_onPreLeaveChannel_EventArgs(true));
        }
        return true;
    }

    @Override
    public void onEventBind() {

    }

    @Override
    public void onEventUnBind() {

    }
}
