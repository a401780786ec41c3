// Stand-in for android.support.v4.app.FragmentTransaction: records support fragments' hosts on a framework transaction.
package android.support.v4.app;

public class FragmentTransaction {

    private final android.app.FragmentTransaction mFt;
    private int mEnterAnim;
    private int mExitAnim;

    FragmentTransaction(android.app.FragmentTransaction ft) {
        mFt = ft;
    }

    private android.app.Fragment entering(Fragment f) {
        f.mNextAnim = mEnterAnim;
        return f.frameworkHost();
    }

    private android.app.Fragment exiting(Fragment f) {
        f.mNextAnim = mExitAnim;
        return f.frameworkHost();
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        mFt.add(entering(fragment), tag);
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        mFt.add(containerViewId, entering(fragment));
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        mFt.add(containerViewId, entering(fragment), tag);
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        mFt.replace(containerViewId, entering(fragment));
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        mFt.replace(containerViewId, entering(fragment), tag);
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        mFt.remove(exiting(fragment));
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        mFt.hide(exiting(fragment));
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        mFt.show(entering(fragment));
        return this;
    }

    public FragmentTransaction detach(Fragment fragment) {
        mFt.detach(exiting(fragment));
        return this;
    }

    public FragmentTransaction attach(Fragment fragment) {
        mFt.attach(entering(fragment));
        return this;
    }

    /** Support transactions take view-animation (anim) resources; they are played on the fragment views. */
    public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        // popEnter and popExit are ignored here, while the library plays them when the back stack
        // is popped.
        mEnterAnim = enter;
        mExitAnim = exit;
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        mFt.addToBackStack(name);
        return this;
    }

    public int commit() {
        return mFt.commit();
    }

    public int commitAllowingStateLoss() {
        return mFt.commitAllowingStateLoss();
    }

    public void commitNowAllowingStateLoss() {
        mFt.commitNowAllowingStateLoss();
    }
}
