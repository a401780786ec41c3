/*
 * Registers one fragment route that opens HalfWindowDialog into the route map the caller supplies,
 * and reports that same path as its only key.
 */
package com.yy.mobile.android.arouter.routes;

import com.yy.mobile.android.arouter.facade.annotation.enums.RouteType;
import com.yy.mobile.android.arouter.facade.annotation.model.RouteMeta;
import com.yy.mobile.android.arouter.facade.template.IRouteGroup;
import com.yy.mobile.ui.common.halfwindow.HalfWindowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ARouter$$Group$$HalfWindow$$pluginunionlive implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps its mixed case while the path stored in the meta is lower-cased, and the
    // meta declares a single parameter named url.
    atlas.put("/HalfWindow/openMPHalfWindow", RouteMeta.build(RouteType.FRAGMENT, HalfWindowDialog.class, "/halfwindow/openmphalfwindow", "halfwindow", new java.util.HashMap<String, Integer>(){{put("url", 8); }}, -1, Integer.MIN_VALUE, "undefined"));
  }

  /**
   * Must stay in step with loadInto: it builds a new raw list holding exactly the one key that
   * loadInto puts.
   */
  public List getKeys() {
    List list = new ArrayList<>();
    list.add("/HalfWindow/openMPHalfWindow");
    return list;
  }
}
