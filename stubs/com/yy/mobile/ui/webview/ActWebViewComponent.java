// Stand-in for the host app's activity web-page component shown in the live room.
package com.yy.mobile.ui.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;

public class ActWebViewComponent extends Component<MvpPresenter<MvpView>, MvpView> {

    public static ActWebViewComponent newInstance() {
        return new ActWebViewComponent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
