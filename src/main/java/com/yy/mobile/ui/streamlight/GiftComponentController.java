/*
 * Viewer-side gift stream-light area that places both tracks in the root layout and registers the
 * stream-light model as a core client.
 */
package com.yy.mobile.ui.streamlight;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.widget.RelativeLayout;

import com.yymobile.core.ICoreManagerBase;

/**
 * 直播间观众端流光区域：礼物广播变成两条滑入的礼物流光
 */
public class GiftComponentController extends StreamLightController {

    public GiftComponentController(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public void initArea(Context context, RelativeLayout rootViewGroup) {
        // Must run first: addAreas needs the root layout and the track layouts created here, and
        // it returns early while rootViewGroup is null.
        super.initArea(context, rootViewGroup);
        addAreas();
        ICoreManagerBase.addClient(getStreamLightModel());
    }
}
