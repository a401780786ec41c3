/*
 * Registers provider metadata into a map keyed by service interface name, so a lookup by interface
 * finds an implementation class, its route path and its group. Five entries are put, but only
 * three distinct keys occur. Under the Map.put contract a second put with the same key replaces
 * the first, so the call order decides which implementation each interface name keeps.
 */
package com.yy.mobile.android.arouter.routes;

import com.yy.mobile.android.arouter.facade.annotation.enums.RouteType;
import com.yy.mobile.android.arouter.facade.annotation.model.RouteMeta;
import com.yy.mobile.android.arouter.facade.template.IProviderGroup;
import com.yy.mobile.ui.mobilelive.smallvideo.queue.DefaultSmallVideoQueueRepoService;
import com.yy.mobile.ui.mobilelive.smallvideo.queue.PersonalSmallVideoQueueRepoService;
import com.yy.mobile.ui.profile.bead.SendGiftService;
import com.yy.mobile.ui.programinfo.DefaultSecondVideoInfoFactory;
import com.yy.mobile.ui.ylink.UniversalToChannelService;

import java.util.Map;

public class ARouter$$Providers$$pluginunionlive implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Same key as the next line, so after loadInto returns this SendGiftService entry has been
    // replaced by UniversalToChannelService under BusinessService.
    providers.put("com.yy.mobile.android.arouter.facade.service.BusinessService", RouteMeta.build(RouteType.PROVIDER, SendGiftService.class, "/Gift/Send", "Gift", null, -1, Integer.MIN_VALUE, "undefined"));
    providers.put("com.yy.mobile.android.arouter.facade.service.BusinessService", RouteMeta.build(RouteType.PROVIDER, UniversalToChannelService.class, "/Live/Template", "Live", null, -1, Integer.MIN_VALUE, "undefined"));
    // Same key as the next line, so the Personal queue service replaces this Default one; swapping
    // the two lines would flip which one a lookup by interface name returns.
    providers.put("com.yy.mobile.ui.mobilelive.smallvideo.queue.SmallVideoQueueRepoService", RouteMeta.build(RouteType.PROVIDER, DefaultSmallVideoQueueRepoService.class, "/TinyVideo/Queue/Default", "TinyVideo", null, -1, Integer.MIN_VALUE, "undefined"));
    providers.put("com.yy.mobile.ui.mobilelive.smallvideo.queue.SmallVideoQueueRepoService", RouteMeta.build(RouteType.PROVIDER, PersonalSmallVideoQueueRepoService.class, "/TinyVideo/Queue/Personal", "TinyVideo", null, -1, Integer.MIN_VALUE, "undefined"));
    // This is the only entry for ISecondVideoInfoFactory, so it is never overwritten within this
    // method.
    providers.put("com.yy.mobile.ui.programinfo.ISecondVideoInfoFactory", RouteMeta.build(RouteType.PROVIDER, DefaultSecondVideoInfoFactory.class, "/SecondVideo/UserInfo/Default", "SecondVideo", null, -1, Integer.MIN_VALUE, "undefined"));
  }
}
