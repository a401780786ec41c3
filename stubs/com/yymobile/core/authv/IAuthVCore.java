// Stand-in for the host app's authentication-V (verified badge) core interface.
package com.yymobile.core.authv;

import com.yymobile.core.IBaseCore;

import java.util.Map;

public interface IAuthVCore extends IBaseCore {
    void querySingerAuthVInfo(long uid, Map<String, String> extendInfo);
}
