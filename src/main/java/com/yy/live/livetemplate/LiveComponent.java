/*
 * Acts as a host for modules and has no view content of its own. onCreateView stacks four
 * full-size layers in a FrameLayout, passes the box to the presenter and returns it. State saving,
 * orientation changes and view destruction are forwarded to the presenter when one exists.
 */
package com.yy.live.livetemplate;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.yy.android.sniper.annotation.mvp.DelegateBind;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;

/**
 * 直播间业务组件：本身没有界面，作为 ELModule 的宿主。
 * 模块由 {@link LiveComponentPresenter} 通过 ELModulesManager 按 LiveComponent$$ELModulesFactory 加载，
 * 模块的 view 放在本组件的模块容器中（第 0 层为普通层，第 1 层为 PK 层，其余为上层）。
 */
@DelegateBind(presenter = LiveComponentPresenter.class)
public class LiveComponent extends Component<LiveComponentPresenter, ILiveComponentMvpView>
        implements ILiveComponentMvpView {

    public static final Property HIIDO_CHANNEL_PROPERTY = new Property();

    /**
     * 模块容器的层数
     */
    private static final int MODULE_LAYER_COUNT = 4;

    private FrameLayout mModuleBox;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mModuleBox = new FrameLayout(inflater.getContext());
        // Children of a FrameLayout draw in the order they are added, so layer 0 is at the bottom
        // and layer 3 is on top.
        for (int i = 0; i < MODULE_LAYER_COUNT; i++) {
            // a layer has an id: modules load their fragments into it
            RelativeLayout layer = new RelativeLayout(inflater.getContext());
            // generateViewId gives each layer an id unique among generated ids in the process, so
            // layers of several LiveComponent instances do not share ids.
            layer.setId(View.generateViewId());
            mModuleBox.addView(layer,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The presenter receives the box before it is returned, which is before the box is
        // attached to any parent.
        getPresenter().onCreateView(mModuleBox);
        return mModuleBox;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getPresenter() != null) {
            getPresenter().onSaveInstanceState(outState);
        }
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        if (getPresenter() != null) {
            getPresenter().onOrientationChanged(isLandscape);
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is torn down before super.onDestroyView, while the module layers still
        // exist.
        if (getPresenter() != null) {
            getPresenter().onDestroyView();
        }
        super.onDestroyView();
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public int getActivityContext() {
        // The activity's hashCode serves as the value, or 0 while the component has no activity.
        return getActivity() == null ? 0 : getActivity().hashCode();
    }
}
