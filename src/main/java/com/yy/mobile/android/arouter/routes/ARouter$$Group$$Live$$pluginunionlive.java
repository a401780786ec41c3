/*
 * Registers the /Live/Template provider route to UniversalToChannelService in group live, and
 * getKeys returns a list holding only that key.
 */
package com.yy.mobile.android.arouter.routes;

import com.yy.mobile.android.arouter.facade.annotation.enums.RouteType;
import com.yy.mobile.android.arouter.facade.annotation.model.RouteMeta;
import com.yy.mobile.android.arouter.facade.template.IRouteGroup;
import com.yy.mobile.ui.ylink.UniversalToChannelService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ARouter$$Group$$Live$$pluginunionlive implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Live/Template", RouteMeta.build(RouteType.PROVIDER, UniversalToChannelService.class, "/live/template", "live", null, -1, Integer.MIN_VALUE, "undefined"));
  }

  /**
   * A new list is built on each call, so callers may change it without affecting the routes.
   */
  public List getKeys() {
    List list = new ArrayList<>();
    list.add("/Live/Template");
    return list;
  }
}
