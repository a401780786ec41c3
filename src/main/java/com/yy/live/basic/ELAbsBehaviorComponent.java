/*
 * Abstract module whose subclasses must apply a visibility value for a given context.
 */
package com.yy.live.basic;

/**
 * 可随组件显示状态变化的模块
 */
public abstract class ELAbsBehaviorComponent extends ELBasicModule<Object> {

    public abstract void setComponentVisibility(int context, int visibility);
}
