/*
 * Registers one provider route, /Gift/Send, which maps to SendGiftService in group gift, and
 * getKeys lists the same key.
 */
package com.yy.mobile.android.arouter.routes;

import com.yy.mobile.android.arouter.facade.annotation.enums.RouteType;
import com.yy.mobile.android.arouter.facade.annotation.model.RouteMeta;
import com.yy.mobile.android.arouter.facade.template.IRouteGroup;
import com.yy.mobile.ui.profile.bead.SendGiftService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ARouter$$Group$$Gift$$pluginunionlive implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps its capitals while the stored path is lowercase; the remaining arguments
    // are passed as fixed values.
    atlas.put("/Gift/Send", RouteMeta.build(RouteType.PROVIDER, SendGiftService.class, "/gift/send", "gift", null, -1, Integer.MIN_VALUE, "undefined"));
  }

  public List getKeys() {
    List list = new ArrayList<>();
    list.add("/Gift/Send");
    return list;
  }
}
