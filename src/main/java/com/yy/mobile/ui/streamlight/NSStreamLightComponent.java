/*
 * Fragment component that builds a full-screen RelativeLayout, configures a StreamLightProxy and
 * hands it to an EntGiftComponentController, which lays out the gift area inside that layout. It
 * also turns on free-gift stream lights on the gift core, and on rotation it switches the proxy's
 * top-panel flag before the parent class handles the change.
 */
package com.yy.mobile.ui.streamlight;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.gift.IGiftCore;
import com.yymobile.core.topbc.IPublicChatTopBCCore;

/**
 * 移动直播全屏 礼物view控制
 */
public class NSStreamLightComponent extends StreamLightComponent {

    public static String TAG = "NSStreamLightComponent";

    protected StreamLightProxy streamLightProxy = new StreamLightProxy();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        int env = 0;
        if (args != null) {
            env = args.getInt("env_key");
        }
        // Match-parent container that initArea fills and that is returned as the fragment's view.
        RelativeLayout view = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);

        giftComponentController = new EntGiftComponentController(getChildFragmentManager());
        streamLightProxy.setGiftUIShowNeedOffset(false);
        streamLightProxy.setReverseOrderStreamlightPos(true);
        streamLightProxy.setCancleFreeGiftStreamLightLimit(true);
        streamLightProxy.setTopPannel(true);
        IPublicChatTopBCCore core = ICoreManagerBase.getCore(IPublicChatTopBCCore.class);
        // When the public chat top core reports its BC as shown, the portrait offset gets a top of
        // 35.
        if (core.isBCShown()) {
            Rect rect = new Rect(0, 35, 0, 0);
            streamLightProxy.setOffsetMarginPortrait(rect);
        }
        giftComponentController.setStreamLightProxy(streamLightProxy, false);
        giftComponentController.initArea(getActivity(), view);
        ICoreManagerBase.getCore(IGiftCore.class).openFreeGiftStreamlight();
        return view;
    }

    /**
     * 屏幕旋转
     */
    @Override
    public void onOrientationChanged(boolean landspcade) {
        // Top panel is on in portrait and off in landscape, matching the true set when the view
        // was created.
        streamLightProxy.setTopPannel(!landspcade);
        super.onOrientationChanged(landspcade);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
