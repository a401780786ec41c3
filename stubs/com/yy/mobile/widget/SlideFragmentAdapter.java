// Stand-in for the SlidableLayout widget's adapter whose pages are fragments.
package com.yy.mobile.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class SlideFragmentAdapter implements SlideAdapter<SlideFragmentAdapter.FragmentViewHolder> {
    public static class FragmentViewHolder extends SlideViewHolder {
        public final Fragment fragment;

        public FragmentViewHolder(View view, Fragment fragment) {
            super(view);
            this.fragment = fragment;
        }
    }

    private final FragmentManager fragmentManager;

    public SlideFragmentAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment onCreateFragment(Context context);

    @Override
    public FragmentViewHolder onCreateViewHolder(Context context, ViewGroup parent, LayoutInflater inflater) {
        FrameLayout container = new FrameLayout(context);
        container.setId(View.generateViewId());
        return new FragmentViewHolder(container, onCreateFragment(context));
    }

    @Override
    public void onBindView(FragmentViewHolder viewHolder, SlideDirection direction) {
        if (!viewHolder.fragment.isAdded()) {
            fragmentManager.beginTransaction().add(viewHolder.view.getId(), viewHolder.fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public boolean canSlideTo(SlideDirection direction) {
        return true;
    }
}
