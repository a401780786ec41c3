// Stand-in for the router's root table contract (generated ARouter$$Root$$<plugin>): group name -> group tables.
package com.yy.mobile.android.arouter.facade.template;

import java.util.List;
import java.util.Map;

public interface IRouteRoot {
    void loadInto(Map<String, List<Class<? extends IRouteGroup>>> routes);
}
