// Stand-in for the sniper MVP binder: the generated <View>$$PresenterBinder creates the view's presenter.
package com.yy.android.sniper.api.mvp;

public interface PresenterBinder<P, V> {
    P bindPresenter(V view);

    void unbindPresenter();
}
