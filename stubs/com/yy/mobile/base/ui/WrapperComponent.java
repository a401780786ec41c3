// Stand-in for the host's layout-driven live-room component: onCreateView inflates getLayout(), then calls
// initVariable, initViewAndData and initListener; f(id) finds a view in that layout.
package com.yy.mobile.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;

public abstract class WrapperComponent extends Component<MvpPresenter<MvpView>, MvpView> implements MvpView {
    private View mRootView;

    public abstract int getLayout();

    public void initVariable(Bundle savedInstanceState) {
    }

    public void initViewAndData() {
    }

    public void initListener() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initVariable(savedInstanceState);
        mRootView = inflater.inflate(getLayout(), container, false);
        initViewAndData();
        initListener();
        return mRootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T f(int id) {
        return mRootView == null ? null : (T) mRootView.findViewById(id);
    }
}
