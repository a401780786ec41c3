/*
 * Has a single method, so implementers can supply it as a lambda.
 */
package com.yy.live.module.vote.ui;

/**
 * 投票面板关闭时通知模块
 */
public interface ClickInterfaceListener {
    void removeTopViewClicked();
}
