// Stand-in for the host app's ent-service client callbacks and connection state.
package com.yymobile.core.ent;

public interface IEntClient {
    enum SvcConnectState {
        STATE_INIT,
        STATE_READY
    }
}
