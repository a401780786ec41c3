/*
 * Hosts a live notice stream area and hands its work to a LiveNoticeController. The component
 * registers itself as a client of ICoreManagerBase in onCreate and unregisters in onDestroy.
 * onCreateView inflates the layout and builds the controller around the stream container.
 * Orientation changes, pause and destroy are then forwarded to that controller.
 */
package com.yy.mobile.ui.basefunction;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicfunction.livenotice.LiveNoticeController;
import com.yymobile.core.ICoreManagerBase;

/**
 * 直播通知组件
 */

public class LiveNoticeComponent extends Component {
    public static LiveNoticeComponent newInstance() {
        LiveNoticeComponent liveNoticeComponent = new LiveNoticeComponent();
        return liveNoticeComponent;
    }
    View mRootView;
    private RelativeLayout mRelayoutStream;
    private LiveNoticeController mLiveNoticeController;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ICoreManagerBase.addClient(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_live_notice_stream, container, false);
        mRelayoutStream = (RelativeLayout) mRootView.findViewById(R.id.rl_live_notice_stream);
        // The controller exists only after onCreateView, which is why every forwarding callback
        // checks it for null.
        mLiveNoticeController = new LiveNoticeController(getContext(), mRelayoutStream);
        return mRootView;
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        if (mLiveNoticeController != null) {
            mLiveNoticeController.onOrientationChanges(isLandscape);
        }
    }

    @Override
    public void onResume() {
        // Resume is not forwarded; the controller is told only about pause, orientation and
        // destroy.
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLiveNoticeController != null) {
            mLiveNoticeController.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLiveNoticeController != null) {
            // deInit runs after super.onDestroy and before the component stops being a client of
            // ICoreManagerBase.
            mLiveNoticeController.deInit();
        }
        ICoreManagerBase.removeClient(this);
    }
}
