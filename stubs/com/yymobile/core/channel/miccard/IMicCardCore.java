// Stand-in for the host app's mic card core interface.
package com.yymobile.core.channel.miccard;

import com.yymobile.core.IBaseCore;

public interface IMicCardCore extends IBaseCore {
    String getMicCardUrl();
}
