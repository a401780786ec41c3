package com.yy.live.module.pk;

/**
 * 侧边栏点击了PK排行
 */
public class PKRankSlideActionEvent {
}
