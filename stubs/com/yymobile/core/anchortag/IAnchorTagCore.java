// Stand-in for the host app's anchor tag core interface.
package com.yymobile.core.anchortag;

import com.yymobile.core.IBaseCore;

public interface IAnchorTagCore extends IBaseCore {
    void requestLiveLabelData(long uid);
}
