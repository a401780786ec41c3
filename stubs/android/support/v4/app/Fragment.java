// Stand-in for android.support.v4.app.Fragment: runs on a framework android.app.Fragment that forwards its lifecycle here.
package android.support.v4.app;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public class Fragment implements LifecycleOwner {

    private final android.app.Fragment mFrameworkHost;
    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    int mNextAnim;

    public Fragment() {
        mFrameworkHost = createFrameworkHost();
    }

    android.app.Fragment createFrameworkHost() {
        return new FrameworkFragmentHost(this);
    }

    final android.app.Fragment frameworkHost() {
        return mFrameworkHost;
    }

    final LifecycleRegistry lifecycleRegistry() {
        return mLifecycleRegistry;
    }

    static Fragment ownerOf(android.app.Fragment f) {
        if (f instanceof FrameworkFragmentHost) {
            return ((FrameworkFragmentHost) f).owner;
        }
        if (f instanceof FrameworkDialogFragmentHost) {
            return ((FrameworkDialogFragmentHost) f).owner;
        }
        return null;
    }

    public static Fragment instantiate(Context context, String fname) {
        return instantiate(context, fname, null);
    }

    public static Fragment instantiate(Context context, String fname, Bundle args) {
        try {
            Fragment f = (Fragment) context.getClassLoader().loadClass(fname).getConstructor().newInstance();
            if (args != null) {
                args.setClassLoader(f.getClass().getClassLoader());
                f.setArguments(args);
            }
            return f;
        } catch (Exception e) {
            // Every failure, including a constructor that throws, becomes one plain
            // RuntimeException here. The library throws Fragment.InstantiationException with a
            // message for each kind of failure, so code catching that type will not see these.
            throw new RuntimeException("Unable to instantiate fragment " + fname
                    + ": make sure class name exists, is public, and has an empty constructor that is public", e);
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    public final FragmentActivity getActivity() {
        Activity a = mFrameworkHost.getActivity();
        return a instanceof FragmentActivity ? (FragmentActivity) a : null;
    }

    public Context getContext() {
        return mFrameworkHost.getContext();
    }

    public final Resources getResources() {
        return mFrameworkHost.getResources();
    }

    public final String getString(int resId) {
        return mFrameworkHost.getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return mFrameworkHost.getString(resId, formatArgs);
    }

    public View getView() {
        return mFrameworkHost.getView();
    }

    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    public void setArguments(Bundle args) {
        mFrameworkHost.setArguments(args);
    }

    public final Bundle getArguments() {
        return mFrameworkHost.getArguments();
    }

    public final String getTag() {
        return mFrameworkHost.getTag();
    }

    public final int getId() {
        return mFrameworkHost.getId();
    }

    public final FragmentManager getFragmentManager() {
        return FragmentManager.wrap(mFrameworkHost.getFragmentManager());
    }

    public final FragmentManager getChildFragmentManager() {
        return FragmentManager.wrap(mFrameworkHost.getChildFragmentManager());
    }

    public final Fragment getParentFragment() {
        return ownerOf(mFrameworkHost.getParentFragment());
    }

    public final boolean isAdded() {
        return mFrameworkHost.isAdded();
    }

    public final boolean isDetached() {
        return mFrameworkHost.isDetached();
    }

    public final boolean isResumed() {
        return mFrameworkHost.isResumed();
    }

    public final boolean isVisible() {
        return mFrameworkHost.isVisible();
    }

    public final boolean isHidden() {
        return mFrameworkHost.isHidden();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        mFrameworkHost.setUserVisibleHint(isVisibleToUser);
    }

    public boolean getUserVisibleHint() {
        return mFrameworkHost.getUserVisibleHint();
    }

    public void setMenuVisibility(boolean menuVisible) {
        mFrameworkHost.setMenuVisibility(menuVisible);
    }

    // ---- lifecycle, called by the framework host ----

    public void onAttach(Context context) {
        Activity activity = mFrameworkHost.getActivity();
        if (activity != null) {
            onAttach(activity);
        }
    }

    @Deprecated
    public void onAttach(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onViewStateRestored(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    public void onPause() {
    }

    public void onStop() {
    }

    protected void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }
}
