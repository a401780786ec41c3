// Stand-in for the host app's video PCU (watching statistics) core interface.
package com.yymobile.core.pcu;

import com.yymobile.core.IBaseCore;

public interface IMediaVideoPcuCore extends IBaseCore {
    void changeOrientation(int orientation);
}
