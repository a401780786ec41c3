// Stand-in for the host MVP framework's presenter whose streams can end with one of its lifecycle events.
package com.yy.mobile.mvplifecycle2;

import android.os.Bundle;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;

import io.reactivex.subjects.BehaviorSubject;

public class RxMvpPresenter<V extends MvpView> extends MvpPresenter<V> {
    private final BehaviorSubject<MvpPresenterEvent> lifecycle = BehaviorSubject.create();

    /** Ends the stream when this presenter reaches {@code event}. */
    public <T> LifecycleTransformer<T> bindUntilEvent(MvpPresenterEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycle, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.onNext(MvpPresenterEvent.CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.onNext(MvpPresenterEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.onNext(MvpPresenterEvent.RESUME);
    }

    @Override
    protected void onPause() {
        lifecycle.onNext(MvpPresenterEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.onNext(MvpPresenterEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.onNext(MvpPresenterEvent.DESTROY);
        super.onDestroy();
    }
}
