// Stand-in for the swipe-loading view library's listener of SwipeDetectorView swipes.
package com.yy.mobile.ui.widget.swipeloadingview;

public interface OnSwipeListener {
    void setSwipeIntercetpTouch(boolean intercept);

    void onSwipeStart(int direction);

    void onSwiping(float ratio, int direction);

    void onSwipeCanceled(int direction);

    void onPostSwipe(int direction);

    void onSwipeLandScape(int direction);

    void onSwipeDistance(float distance);
}
