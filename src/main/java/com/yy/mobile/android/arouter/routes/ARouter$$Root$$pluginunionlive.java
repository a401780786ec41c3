/*
 * Adds this module's five route group classes to a shared map from group name to a list of group
 * classes. The map may already hold lists filled by other loaders, so each group name is handled
 * with get, then create if absent, then add and put back.
 */
package com.yy.mobile.android.arouter.routes;

import com.yy.mobile.android.arouter.facade.template.IRouteGroup;
import com.yy.mobile.android.arouter.facade.template.IRouteRoot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ARouter$$Root$$pluginunionlive implements IRouteRoot {
  @Override
  public void loadInto(Map<String, List<Class<? extends IRouteGroup>>> routes) {
    // A list found under the name is reused rather than replaced, so group classes added earlier
    // for the same name stay alongside this one. The put afterwards matters only when the list is
    // newly created, for example on an empty map.
    List<Class<? extends IRouteGroup>> temp =null;
    temp = routes.get("Gift");
    if( temp == null){
      temp = new ArrayList<>();
    }
    temp.add(ARouter$$Group$$Gift$$pluginunionlive.class);
    routes.put("Gift", temp);
    temp = routes.get("HalfWindow");
    if( temp == null){
      temp = new ArrayList<>();
    }
    temp.add(ARouter$$Group$$HalfWindow$$pluginunionlive.class);
    routes.put("HalfWindow", temp);
    temp = routes.get("Live");
    if( temp == null){
      temp = new ArrayList<>();
    }
    temp.add(ARouter$$Group$$Live$$pluginunionlive.class);
    routes.put("Live", temp);
    temp = routes.get("SecondVideo");
    if( temp == null){
      temp = new ArrayList<>();
    }
    temp.add(ARouter$$Group$$SecondVideo$$pluginunionlive.class);
    routes.put("SecondVideo", temp);
    temp = routes.get("TinyVideo");
    if( temp == null){
      temp = new ArrayList<>();
    }
    temp.add(ARouter$$Group$$TinyVideo$$pluginunionlive.class);
    routes.put("TinyVideo", temp);
  }
}
