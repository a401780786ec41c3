// Stand-in for the host app's helper that offers back presses and key downs to the visible fragments first.
package com.yy.mobile.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import java.util.List;

public class BackHandlerHelper {

    /** A fragment that may consume back presses. */
    public interface FragmentBackHandler {
        boolean onBackPressed();
    }

    /** A fragment that may consume key downs. */
    public interface FragmentKeyDownHandler {
        boolean onKeyDown(int keyCode, KeyEvent event);
    }

    public static boolean handleBackPress(FragmentActivity activity) {
        return activity != null && handleBackPress(activity.getSupportFragmentManager());
    }

    public static boolean handleKeyDown(FragmentActivity activity, int keyCode, KeyEvent event) {
        return activity != null && handleKeyDown(activity.getSupportFragmentManager(), keyCode, event);
    }

    private static boolean isActive(Fragment fragment) {
        return fragment != null && fragment.isAdded() && !fragment.isHidden();
    }

    private static boolean handleBackPress(FragmentManager fm) {
        List<Fragment> fragments = fm == null ? null : fm.getFragments();
        if (fragments == null) {
            return false;
        }
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (!isActive(fragment)) {
                continue;
            }
            if (handleBackPress(fragment.getChildFragmentManager())) {
                return true;
            }
            if (fragment instanceof FragmentBackHandler && ((FragmentBackHandler) fragment).onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    private static boolean handleKeyDown(FragmentManager fm, int keyCode, KeyEvent event) {
        List<Fragment> fragments = fm == null ? null : fm.getFragments();
        if (fragments == null) {
            return false;
        }
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (!isActive(fragment)) {
                continue;
            }
            if (handleKeyDown(fragment.getChildFragmentManager(), keyCode, event)) {
                return true;
            }
            if (fragment instanceof FragmentKeyDownHandler
                    && ((FragmentKeyDownHandler) fragment).onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return false;
    }
}
