// Stand-in for the swipe-loading view library's contract of views driven by SwipeDetector.
package com.yy.mobile.ui.widget.swipeloadingview;

import android.view.GestureDetector;

public interface ISwipe extends GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
    void interuptByScrollOrientationChange(boolean isVertical);

    boolean onDragStart();

    void onDragCancel(int dragDirection);

    boolean isFling();
}
