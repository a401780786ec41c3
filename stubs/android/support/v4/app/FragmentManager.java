// Stand-in for android.support.v4.app.FragmentManager: wraps the framework android.app.FragmentManager.
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    private final android.app.FragmentManager mFm;

    FragmentManager(android.app.FragmentManager fm) {
        mFm = fm;
    }

    static FragmentManager wrap(android.app.FragmentManager fm) {
        return fm == null ? null : new FragmentManager(fm);
    }

    final android.app.FragmentManager framework() {
        return mFm;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(mFm.beginTransaction());
    }

    public Fragment findFragmentByTag(String tag) {
        return Fragment.ownerOf(mFm.findFragmentByTag(tag));
    }

    public Fragment findFragmentById(int id) {
        return Fragment.ownerOf(mFm.findFragmentById(id));
    }

    public List<Fragment> getFragments() {
        List<Fragment> result = new ArrayList<>();
        for (android.app.Fragment f : mFm.getFragments()) {
            Fragment owner = Fragment.ownerOf(f);
            if (owner != null) {
                result.add(owner);
            }
        }
        return result;
    }

    public void popBackStack() {
        mFm.popBackStack();
    }

    public boolean isStateSaved() {
        return mFm.isStateSaved();
    }

    @Override
    public boolean equals(Object o) {
        // The library keeps identity equality; here two wrappers of one framework manager are
        // equal.
        return o instanceof FragmentManager && ((FragmentManager) o).mFm == mFm;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(mFm);
    }
}
