// Stand-in for the host app's advertisement core interface.
package com.yymobile.core.advertisement;

import com.yymobile.core.IBaseCore;

public interface IAdvertisementCore extends IBaseCore {
    Advertisement getCurrentAd();
}
