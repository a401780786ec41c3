/*
 * Provides a toggle for the debug parameter panel, enabled by a boolean preference that is read
 * only when the view is created. When the preference is on, the toggle shows and the panel is
 * added at once into a child container. Each tap hides or shows the panel, and mShowing records
 * which of the two it is in. When the preference is off, the toggle is hidden and no panel is
 * created.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.component;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;

public class TestLiveParamSwitchComponent extends Component {
    /**
     * True from the moment the panel is added, because it starts visible; each tap flips it.
     */
    public boolean mShowing;
    private View mRootView;
    private TestLiveParamComponent mParamComponent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.layout_switch_live_param, container, false);
        final TextView swtch = (TextView) mRootView.findViewById(R.id.tv_switch);

        MLog.info("TestLiveParamSwitchComponent", "onCreateView: shouldShow:%b", shouldShow());
        // Decided once per view creation; changing the preference later has no effect until the
        // view is built again.
        if (shouldShow()) {
            swtch.setVisibility(View.VISIBLE);
            addParamComponent();
            swtch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label names the action the next tap will perform.
                    if (mShowing) {
                        swtch.setText("开启参数面板");
                        hideParamComponent();
                    } else {
                        swtch.setText("关闭参数面板");
                        showParamComponent();
                    }
                }
            });
        } else {
            swtch.setVisibility(View.GONE);
        }
        return mRootView;
    }

    private void addParamComponent() {
        MLog.info("TestLiveParamSwitchComponent", "addParamComponent: ");

        mParamComponent = new TestLiveParamComponent();
        // commitAllowingStateLoss keeps the commit from throwing if the state has already been
        // saved; the panel is added visible.
        getChildFragmentManager().beginTransaction().add(R.id.fl_param_container, mParamComponent)
                .commitAllowingStateLoss();
        mShowing = true;
    }

    /**
     * Needs mParamComponent, which is set only when addParamComponent ran, that is, only when
     * shouldShow returned true.
     */
    public void showParamComponent() {
        MLog.info("TestLiveParamSwitchComponent", "showParamComponent: ");
        getChildFragmentManager().beginTransaction().show(mParamComponent).commitAllowingStateLoss();
        mShowing = true;
    }

    public void hideParamComponent() {
        MLog.info("TestLiveParamSwitchComponent", "hideParamComponent: ");
        getChildFragmentManager().beginTransaction().hide(mParamComponent).commitAllowingStateLoss();
        mShowing = false;
    }

    private boolean shouldShow() {
        // Reads the flag with a default of false, so the toggle stays hidden until the preference
        // is set.
        return CommonPref.instance().getBoolean("PRE_SETTING_JUMP_TO_CHANNELVIEW", false);
    }
}
