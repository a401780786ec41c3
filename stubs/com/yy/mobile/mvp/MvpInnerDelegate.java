// Stand-in for the host MVP framework's view-side helper: creates a view's presenter (from the generated
// <View>$$PresenterBinder, else from @DelegateBind) and forwards the view's lifecycle to it. Presenter
// lifecycle methods are protected (plugin presenters override them as protected), so views outside this
// package call them through the static dispatch* methods here.
package com.yy.mobile.mvp;

import android.os.Bundle;

import com.yy.android.sniper.annotation.mvp.DelegateBind;
import com.yy.android.sniper.api.mvp.PresenterBinder;

import java.lang.reflect.Constructor;

public class MvpInnerDelegate<P extends MvpPresenter<V>, V extends MvpView> {
    private final V view;
    private P presenter;
    private PresenterBinder<P, V> binder;

    public MvpInnerDelegate(V view) {
        this.view = view;
    }

    public P getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
        }
        return presenter;
    }

    /** Called from the view's onCreate: creates the presenter, attaches the view, and creates the presenter. */
    public void onCreate(Bundle savedInstanceState) {
        P p = getPresenter();
        if (p != null) {
            p.attachView(view);
            p.onCreate(savedInstanceState);
        }
    }

    public void onStart() {
        if (presenter != null) {
            presenter.onStart();
        }
    }

    public void onResume() {
        if (presenter != null) {
            presenter.onResume();
        }
    }

    public void onPause() {
        if (presenter != null) {
            presenter.onPause();
        }
    }

    public void onStop() {
        if (presenter != null) {
            presenter.onStop();
        }
    }

    /** Destroys the presenter and detaches the view. */
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
            presenter.detachView();
        }
        if (binder != null) {
            binder.unbindPresenter();
            binder = null;
        }
        presenter = null;
    }

    public static void dispatchCreate(MvpPresenter<?> presenter, Bundle savedInstanceState) {
        presenter.onCreate(savedInstanceState);
    }

    public static void dispatchStart(MvpPresenter<?> presenter) {
        presenter.onStart();
    }

    public static void dispatchResume(MvpPresenter<?> presenter) {
        presenter.onResume();
    }

    public static void dispatchPause(MvpPresenter<?> presenter) {
        presenter.onPause();
    }

    public static void dispatchStop(MvpPresenter<?> presenter) {
        presenter.onStop();
    }

    public static void dispatchDestroy(MvpPresenter<?> presenter) {
        presenter.onDestroy();
    }

    @SuppressWarnings("unchecked")
    private P createPresenter() {
        for (Class<?> c = view.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Class<?> binderClass = Class.forName(c.getName() + "$$PresenterBinder", true, c.getClassLoader());
                binder = (PresenterBinder<P, V>) newInstance(binderClass);
                return binder.bindPresenter(view);
            } catch (ClassNotFoundException e) {
                // look at the superclass
            }
        }
        DelegateBind bind = view.getClass().getAnnotation(DelegateBind.class);
        return bind == null ? null : (P) newInstance(bind.presenter());
    }

    private static Object newInstance(Class<?> cls) {
        try {
            Constructor<?> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + cls.getName(), e);
        }
    }
}
