/*
 * Registers two provider routes in group tinyvideo, one for a default and one for a personal queue
 * service. getKeys lists both keys in the same order they are put into the map.
 */
package com.yy.mobile.android.arouter.routes;

import com.yy.mobile.android.arouter.facade.annotation.enums.RouteType;
import com.yy.mobile.android.arouter.facade.annotation.model.RouteMeta;
import com.yy.mobile.android.arouter.facade.template.IRouteGroup;
import com.yy.mobile.ui.mobilelive.smallvideo.queue.DefaultSmallVideoQueueRepoService;
import com.yy.mobile.ui.mobilelive.smallvideo.queue.PersonalSmallVideoQueueRepoService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ARouter$$Group$$TinyVideo$$pluginunionlive implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both entries share the group and the fixed arguments and differ only in key, path and
    // service class; a lookup must use the capitalised keys as written.
    atlas.put("/TinyVideo/Queue/Default", RouteMeta.build(RouteType.PROVIDER, DefaultSmallVideoQueueRepoService.class, "/tinyvideo/queue/default", "tinyvideo", null, -1, Integer.MIN_VALUE, "undefined"));
    atlas.put("/TinyVideo/Queue/Personal", RouteMeta.build(RouteType.PROVIDER, PersonalSmallVideoQueueRepoService.class, "/tinyvideo/queue/personal", "tinyvideo", null, -1, Integer.MIN_VALUE, "undefined"));
  }

  public List getKeys() {
    List list = new ArrayList<>();
    list.add("/TinyVideo/Queue/Default");
    list.add("/TinyVideo/Queue/Personal");
    return list;
  }
}
