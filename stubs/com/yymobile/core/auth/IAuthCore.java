// Stand-in for the host app's login (auth) core (returned by ICoreManagerBase.getLoginCore()).
package com.yymobile.core.auth;

import com.yymobile.core.IBaseCore;

public interface IAuthCore extends IBaseCore {
    String getLoginIp();

    int getLoginPort();
}
