// Stand-in for the SlidableLayout widget's page adapter: makes pages and says where one may slide.
package com.yy.mobile.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public interface SlideAdapter<VH extends SlideViewHolder> {
    VH onCreateViewHolder(Context context, ViewGroup parent, LayoutInflater inflater);

    void onBindView(VH viewHolder, SlideDirection direction);

    boolean canSlideTo(SlideDirection direction);

    /** Called once a slide in the direction has settled. */
    default void finishSlide(SlideDirection direction) {
    }
}
