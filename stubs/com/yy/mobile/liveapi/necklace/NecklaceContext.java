// Stand-in for the host app's necklace (row of function beads) as seen by one bead.
package com.yy.mobile.liveapi.necklace;

public interface NecklaceContext {
    void requestShowSelf();

    void requestHideSelf();

    boolean isVisible();
}
