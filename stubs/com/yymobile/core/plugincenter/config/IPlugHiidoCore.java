// Stand-in for the host app's plugin statistics config core interface.
package com.yymobile.core.plugincenter.config;

import com.yymobile.core.IBaseCore;

public interface IPlugHiidoCore extends IBaseCore {
    PlugHiidoConfigData getHiidoData();
}
