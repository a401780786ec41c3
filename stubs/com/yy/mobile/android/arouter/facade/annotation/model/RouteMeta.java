// Stand-in for the router's route description, as written by the generated route tables.
package com.yy.mobile.android.arouter.facade.annotation.model;

import com.yy.mobile.android.arouter.facade.annotation.enums.RouteType;

import java.util.Map;

public class RouteMeta {
    private final RouteType type;
    private final Class<?> destination;
    private final String path;
    private final String group;
    private final Map<String, Integer> paramsType;
    private final int priority;
    private final int extra;
    private final String name;

    public RouteMeta(RouteType type, Class<?> destination, String path, String group,
                     Map<String, Integer> paramsType, int priority, int extra, String name) {
        this.type = type;
        this.destination = destination;
        this.path = path;
        this.group = group;
        this.paramsType = paramsType;
        this.priority = priority;
        this.extra = extra;
        this.name = name;
    }

    /** paramsType: extra name to its kind (0 boolean, 1 byte, 2 short, 3 int, 4 long, 5 char, 6 float, 7 double, 8 String, ...). */
    public static RouteMeta build(RouteType type, Class<?> destination, String path, String group,
                                  Map<String, Integer> paramsType, int priority, int extra, String name) {
        return new RouteMeta(type, destination, path, group, paramsType, priority, extra, name);
    }

    public RouteType getType() {
        return type;
    }

    public Class<?> getDestination() {
        return destination;
    }

    public String getPath() {
        return path;
    }

    public String getGroup() {
        return group;
    }

    public Map<String, Integer> getParamsType() {
        return paramsType;
    }

    public int getPriority() {
        return priority;
    }

    public int getExtra() {
        return extra;
    }

    public String getName() {
        return name;
    }
}
