// Stand-in for the host app's PK scene config (state 0: open).
package com.yy.mobile.liveapi.pk;

public class PkScenenConfig {
    public int mState;

    public PkScenenConfig() {
    }

    public PkScenenConfig(int state) {
        this.mState = state;
    }
}
