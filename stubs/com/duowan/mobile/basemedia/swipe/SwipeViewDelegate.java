// Stand-in for the host's delegate that a swipe view tells about drags, scrolls and flings between screens.
package com.duowan.mobile.basemedia.swipe;

import android.view.View;

public interface SwipeViewDelegate {
    View getDragView(SwipeDirection direction);

    void onScroll(SwipeDirection from, SwipeDirection to, int x, int y, float percent, boolean isVerticalScroll);

    void onScrollFinish(SwipeDirection from, SwipeDirection to);

    void onFling(SwipeDirection from, SwipeDirection to, int velocity);
}
