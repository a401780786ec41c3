// Stand-in for the host app's view / fragment helpers.
package com.yy.mobile.ui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;

import io.reactivex.Observable;

public class ViewUtils {

    private static <T extends Fragment> T instantiate(Class<T> clazz, Bundle args) {
        try {
            T fragment = clazz.newInstance();
            if (args != null) {
                fragment.setArguments(args);
            }
            return fragment;
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + clazz, e);
        }
    }

    /** Shows the fragment tagged so in the container, adding a new one of the class when there is none. */
    public static Fragment loadFragment(Context context, int containerId, FragmentManager fm, Bundle args,
                                        Class<? extends Fragment> clazz, String tag) {
        if (fm == null || clazz == null) {
            return null;
        }
        Fragment fragment = fm.findFragmentByTag(tag);
        FragmentTransaction ft = fm.beginTransaction();
        if (fragment == null) {
            fragment = instantiate(clazz, args);
            ft.add(containerId, fragment, tag);
        } else {
            ft.show(fragment);
        }
        ft.commitAllowingStateLoss();
        return fragment;
    }

    /** Puts a new fragment of the class into the container in place of what was there. */
    public static Fragment replaceFragment(Context context, int containerId, FragmentManager fm, Bundle args,
                                           Class<? extends Fragment> clazz, String tag) {
        if (fm == null || clazz == null) {
            return null;
        }
        Fragment fragment = instantiate(clazz, args);
        fm.beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
        return fragment;
    }

    /** Shows the popup tagged so, creating one of the class when there is none. */
    public static BasePopupComponent showPopupComponent(Context context, FragmentManager fm, Bundle args,
                                                        Class<? extends BasePopupComponent> clazz, String tag) {
        if (fm == null || clazz == null) {
            return null;
        }
        Fragment old = fm.findFragmentByTag(tag);
        // a popup still showing under the tag is reused; one being dismissed is not
        if (old instanceof BasePopupComponent && old.isAdded() && ((BasePopupComponent) old).isShowing()) {
            return (BasePopupComponent) old;
        }
        BasePopupComponent popup = instantiate(clazz, args);
        popup.show(fm, tag);
        return popup;
    }

    public static void removeComponent(Context context, FragmentManager fm, String tag, boolean allowStateLoss) {
        Fragment fragment = fm == null ? null : fm.findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction ft = fm.beginTransaction().remove(fragment);
            if (allowStateLoss) {
                ft.commitAllowingStateLoss();
            } else {
                ft.commit();
            }
        }
    }

    public static void hideComponent(Context context, FragmentManager fm, String tag, boolean allowStateLoss) {
        Fragment fragment = fm == null ? null : fm.findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction ft = fm.beginTransaction().hide(fragment);
            if (allowStateLoss) {
                ft.commitAllowingStateLoss();
            } else {
                ft.commit();
            }
        }
    }

    public static void setBackground(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    /** The view's clicks, dropping clicks that come within windowMillis of the last one passed on. */
    public static Observable<Object> clicks(final View view, final long windowMillis) {
        return Observable.create(emitter -> {
            final long[] last = {0L};
            view.setOnClickListener(v -> {
                long now = SystemClock.elapsedRealtime();
                if (last[0] == 0L || now - last[0] >= windowMillis) {
                    last[0] = now;
                    if (!emitter.isDisposed()) {
                        emitter.onNext(v);
                    }
                }
            });
            emitter.setCancellable(() -> view.setOnClickListener(null));
        });
    }
}
