// Stand-in for the host app's plugin property core interface (customer configs by key).
package com.yymobile.core.pluginsconfig;

import com.yymobile.core.IBaseCore;

public interface IPluginPropertyCore extends IBaseCore {
    void addCustomerConfig(String key, Object value);

    /** The value stored for key, else defaultValue. */
    Object getCustomerConfig(String key, Object defaultValue);
}
