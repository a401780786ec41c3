/*
 * Fills the chat slot of the replay page with an empty FrameLayout built from the inflater's
 * context. It logs each time the view is created, keeps no state and adds nothing to container.
 */
package com.yy.mobile.ui.mobilelive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.util.log.MLog;

/**
 * 回放页的公屏位: 回放没有实时公屏, 这里只占住公屏的位置 (回放的弹幕由 ReplayDanMuComponent 放).
 */
public class MobileLiveReplayChatComponent extends Component {
    private static final String TAG = "MobileLiveReplayChatComponent";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MLog.info(TAG, "onCreateView");
        return new FrameLayout(inflater.getContext());
    }
}
