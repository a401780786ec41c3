// Stand-in for the host's layout-driven component that owns a presenter (set and attached by the subclass in
// initVariable); a BindPresenter is detached when the component is destroyed.
package com.yy.mobile.base.ui;

import com.yy.mobile.base.mvp.presenter.BindPresenter;

public abstract class BasePresenterComponent<P> extends WrapperComponent {
    protected P mPresenter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter instanceof BindPresenter) {
            ((BindPresenter<?>) mPresenter).detachView();
        }
    }
}
