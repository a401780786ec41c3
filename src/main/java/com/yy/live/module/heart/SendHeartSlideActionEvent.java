package com.yy.live.module.heart;

/**
 * 侧边栏点击了点心
 */
public class SendHeartSlideActionEvent {
}
