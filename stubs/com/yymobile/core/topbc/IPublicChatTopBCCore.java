// Stand-in for the host app's public-chat top broadcast core interface.
package com.yymobile.core.topbc;

import com.yymobile.core.IBaseCore;

public interface IPublicChatTopBCCore extends IBaseCore {
    boolean isBCShown();
}
