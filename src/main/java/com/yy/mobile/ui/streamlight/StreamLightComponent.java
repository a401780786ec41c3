/*
 * Fragment that hosts the stream-light area: its view is an empty full-size RelativeLayout that a
 * controller fills in. The controller comes from StreamLightFactory by env. When an earning event
 * is available, the controller is configured from that event's point and rect. It is then given a
 * bottom value and attached to the layout through initArea. Pause, resume, orientation changes and
 * view destruction are passed on to the controller once it exists.
 */
package com.yy.mobile.ui.streamlight;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.mobile.liveapi.commonnotice.event.EarningRxEvent;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.util.ResolutionUtils;
import com.yymobile.core.Proxy.LiveModuleManagerProxy;

public class StreamLightComponent extends Component {

    protected StreamLightController giftComponentController;

    protected RelativeLayout layout;

    protected int env = 0;    //0:观众  1:主播

    //0:观众  1:主播
    public static StreamLightComponent singleton(int env, boolean hasActivity) {
        // Each call builds a new instance. env and hasActivity travel in the arguments bundle and
        // are read back in onCreateView.
        StreamLightComponent streamLightComponent = new StreamLightComponent();
        Bundle bundle = new Bundle();
        bundle.putInt("env_key", env);
        bundle.putBoolean("hasActivity_key", hasActivity);
        streamLightComponent.setArguments(bundle);
        return streamLightComponent;
    }

    protected void createStreamLightController(int env) {
        // The factory caches one controller per env. A second component with the same env
        // therefore receives the controller that already exists, and the fragment manager passed
        // here matters only on first creation.
        giftComponentController = StreamLightFactory.createStreamLightController(env, getChildFragmentManager());
        if (LiveModuleManagerProxy.getInstance().isBookMode(1) || LiveModuleManagerProxy.getInstance().getEarnigCommonEvent() != null) {
            if (LiveModuleManagerProxy.getInstance().getEarnigCommonEvent() != null
                    && LiveModuleManagerProxy.getInstance().getEarnigCommonEvent().getEventHashMap() != null) {
                // Only the map entry keyed 1 is used. Its point carries the area lock codes, and
                // its rect becomes the portrait offset margin of a new proxy.
                EarningRxEvent event = (EarningRxEvent) LiveModuleManagerProxy.getInstance().getEarnigCommonEvent().getEventHashMap()
                        .get(1);
                if (event != null) {
                    StreamLightProxy streamLightProxy = new StreamLightProxy();
                    Point point = event.getPoint();
                    Rect rect = event.getRect();
                    streamLightProxy.setPoint(point);
                    streamLightProxy.setOffsetMarginPortrait(rect);
                    giftComponentController.setStreamLightProxy(streamLightProxy, false);
                }
            }
        }
        giftComponentController.setBottomValueCongfig(bottomValueConfig());
        // initArea attaches to layout, so onCreateView must create layout before calling this
        // method.
        giftComponentController.initArea(getActivity(), layout);
    }

    protected void heyTapStreamLight() {
        giftComponentController.changeLinkGiftCombleController(false, null);//!link mode
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        boolean hasActivityView = false;
        if (bundle != null) {
            env = bundle.getInt("env_key");
            hasActivityView = bundle.getBoolean("hasActivity_key");
        }
        layout = new RelativeLayout(getActivity());
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        createStreamLightController(env);
        heyTapStreamLight();
        return layout;
    }

    protected int bottomValueConfig() {
        // Reads the chat list height in pixels and converts it to dp. The int cast drops the
        // fraction, so 150.7 dp becomes 150.
        return (int) ResolutionUtils.convertPixelsToDp(
                getContent().getResources().getDimensionPixelSize(R.dimen.new_chatlist_height), getContext());
    }

    @Override
    public void onOrientationChanged(boolean isLandspace) {
        super.onOrientationChanged(isLandspace);
        // Lifecycle calls are skipped while no controller has been created yet.
        if (giftComponentController != null)
            giftComponentController.onOrientationChanges(isLandspace);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (giftComponentController != null)
            giftComponentController.deInit();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (giftComponentController != null)
            giftComponentController.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (giftComponentController != null)
            giftComponentController.onResume();
    }


}
