// Stand-in for the SlidableLayout widget's page holder.
package com.yy.mobile.widget;

import android.view.View;

public class SlideViewHolder {
    public final View view;

    public SlideViewHolder(View view) {
        this.view = view;
    }
}
