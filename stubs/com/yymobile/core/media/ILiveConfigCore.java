// Stand-in for the host app's live-config core interface.
package com.yymobile.core.media;

import com.yymobile.core.IBaseCore;

public interface ILiveConfigCore extends IBaseCore {
    LiveConfigType getLiveType();
}
