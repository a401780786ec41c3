// Stand-in for the host MVP framework's presenter: holds its view and receives the view's lifecycle
// (driven through MvpInnerDelegate).
package com.yy.mobile.mvp;

import android.os.Bundle;

import com.yy.android.sniper.api.utils.CompatOptional;

public class MvpPresenter<V extends MvpView> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    public CompatOptional<V> getMvpView() {
        return CompatOptional.ofNullable(view);
    }

    protected void onCreate(Bundle savedInstanceState) {
    }

    protected void onStart() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
    }
}
