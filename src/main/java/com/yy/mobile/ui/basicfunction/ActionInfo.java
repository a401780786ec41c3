/*
 * Plain mutable holder for one panel item; callers fill the public fields directly, and nothing
 * here validates them.
 */
package com.yy.mobile.ui.basicfunction;

import com.yy.mobile.ui.basicfunction.data.ActionCallBack;

/**
 * 侧滑功能面板（SlideFunctionsComponent）里的一个功能项
 */
public class ActionInfo {
    /** 0: 设置区；1: 业务区 */
    public int position;
    /** 同一区内的顺序 */
    public int index;
    /** 排序权重，大的在前 */
    public int weight;
    /** 唯一标识，配置过滤、红点与移除都按它 */
    public String actionTag;
    public String actionName;
    public int actionIconResId;
    /** 1 时显示 */
    public int state = 1;
    public ActionClickListener actionClickListener;
    /** 业务区自定义的视图 */
    public ActionCallBack mActionViewCallBack;

    public interface ActionClickListener {
        void onClick();
    }

    @Override
    public String toString() {
        // Logs only the identifying and ordering fields; name, icon, state and callbacks are left
        // out.
        return "ActionInfo{actionTag='" + actionTag + "', position=" + position + ", index=" + index + ", weight=" + weight + '}';
    }
}
