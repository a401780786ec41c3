/*
 * Builds the replay control container in code: a root FrameLayout holding one full-size child
 * FrameLayout with id replay_control_component, where a fragment transaction can place the control
 * bar.
 */
package com.yy.mobile.ui.mobilelive.replay.uicore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.yy.mobile.plugin.pluginunionlive.R;

/**
 * 回放页的组件容器: 放回放控制条的位置 (replay_control_component).
 */
public class ReplayContainer extends AbstractComponentContainer {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        FrameLayout control = new FrameLayout(inflater.getContext());
        // This id is how a transaction that targets replay_control_component finds the frame;
        // without it, placing the control bar fails.
        control.setId(R.id.replay_control_component);
        root.addView(control, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }
}
