// Stand-in for the host app's network connectivity core interface.
package com.yymobile.core.utils;

import com.yymobile.core.IBaseCore;

public interface IConnectivityCore extends IBaseCore {
    enum ConnectivityState {
        NetworkUnavailable,
        ConnectedViaWifi,
        ConnectedViaMobile,
        ConnectedViaOther
    }

    ConnectivityState getConnectivityState();
}
