/*
 * Immutable event carrying one flag, set at construction and read through isChange.
 */
package com.yy.mobile.yyapi.event;

/**
 * 插件渲染开始/结束时通知切换娱乐模板
 */
public class ChangEntTemplate {
    private final boolean change;

    public ChangEntTemplate(boolean change) {
        this.change = change;
    }

    public boolean isChange() {
        return change;
    }
}
