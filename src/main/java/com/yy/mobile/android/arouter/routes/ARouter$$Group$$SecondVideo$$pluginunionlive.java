/*
 * Registers one provider route, /SecondVideo/UserInfo/Default, for DefaultSecondVideoInfoFactory
 * in group secondvideo, and getKeys reports that single key.
 */
package com.yy.mobile.android.arouter.routes;

import com.yy.mobile.android.arouter.facade.annotation.enums.RouteType;
import com.yy.mobile.android.arouter.facade.annotation.model.RouteMeta;
import com.yy.mobile.android.arouter.facade.template.IRouteGroup;
import com.yy.mobile.ui.programinfo.DefaultSecondVideoInfoFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ARouter$$Group$$SecondVideo$$pluginunionlive implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // loadInto only adds to the given map, so an existing entry under the same key is replaced and
    // all other entries are kept.
    atlas.put("/SecondVideo/UserInfo/Default", RouteMeta.build(RouteType.PROVIDER, DefaultSecondVideoInfoFactory.class, "/secondvideo/userinfo/default", "secondvideo", null, -1, Integer.MIN_VALUE, "undefined"));
  }

  public List getKeys() {
    List list = new ArrayList<>();
    list.add("/SecondVideo/UserInfo/Default");
    return list;
  }
}
