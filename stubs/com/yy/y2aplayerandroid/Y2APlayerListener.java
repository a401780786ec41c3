// Stand-in for the Y2A animation player's listener (error code 0 means success).
package com.yy.y2aplayerandroid;

public interface Y2APlayerListener {
    void onLoaded(int errorCode);

    void onPlayed(int errorCode);

    void onStopped();

    void onDestroyed();
}
