/*
 * Mutable holder for one top-left activity entry. The constructor delegates to updateInfo, so
 * creating and refreshing an entry assign the same five public fields in one place.
 */
package com.yy.live.module.LeftTopWebView;

/**
 * 左上角的一个活动：页面地址、是否开启、下发给页面的数据、活动名与展示优先级
 */
public class LeftActInfo {
    public String newActUrl;
    public boolean hasActivity;
    public String jsonStr;
    public String actName;
    public long priority;

    public LeftActInfo(String newActUrl, boolean hasActivity, String jsonStr, String actName, long priority) {
        updateInfo(newActUrl, hasActivity, jsonStr, actName, priority);
    }

    /**
     * Every field is overwritten, with null if given, so a caller refreshing one value must pass
     * the others again.
     */
    public void updateInfo(String newActUrl, boolean hasActivity, String jsonStr, String actName, long priority) {
        this.newActUrl = newActUrl;
        this.hasActivity = hasActivity;
        this.jsonStr = jsonStr;
        this.actName = actName;
        this.priority = priority;
    }
}
