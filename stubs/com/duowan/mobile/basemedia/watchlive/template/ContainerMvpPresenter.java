// Stand-in for the host template's presenter of a component container, driven by the container's lifecycle.
package com.duowan.mobile.basemedia.watchlive.template;

import android.os.Bundle;
import android.view.View;

public class ContainerMvpPresenter<V extends AbstractComponentContainer> {
    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public V getView() {
        return mView;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    /** @return true when the back press was handled */
    public boolean onBackPressed() {
        return false;
    }
}
