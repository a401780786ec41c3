// Stand-in for the router's per-plugin initializer: loads the plugin's root and provider tables.
package com.yy.mobile.android.arouter.facade.template;

import com.yy.mobile.android.arouter.facade.annotation.model.RouteMeta;

import java.util.List;
import java.util.Map;

public interface IPluginInitalizer {
    void loadInto(Map<String, List<Class<? extends IRouteGroup>>> groups, Map<String, RouteMeta> providers);
}
