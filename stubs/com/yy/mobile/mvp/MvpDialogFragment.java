// Stand-in for the host MVP framework's dialog fragment: creates its presenter and forwards its lifecycle.
package com.yy.mobile.mvp;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

@SuppressWarnings("unchecked")
public class MvpDialogFragment<P extends MvpPresenter<V>, V extends MvpView> extends DialogFragment implements MvpView {
    private final MvpInnerDelegate<P, V> mvpDelegate = new MvpInnerDelegate<>((V) this);

    public P getPresenter() {
        return mvpDelegate.getPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mvpDelegate.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mvpDelegate.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mvpDelegate.onResume();
    }

    @Override
    public void onPause() {
        mvpDelegate.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mvpDelegate.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mvpDelegate.onDestroy();
        super.onDestroy();
    }
}
