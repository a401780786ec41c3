// Stand-in for the host MVP framework's presenter lifecycle events.
package com.yy.mobile.mvplifecycle2;

public enum MvpPresenterEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
