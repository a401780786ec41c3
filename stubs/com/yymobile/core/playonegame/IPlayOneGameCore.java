// Stand-in for the host app's "play one game" core interface.
package com.yymobile.core.playonegame;

import com.yymobile.core.IBaseCore;

public interface IPlayOneGameCore extends IBaseCore {
}
