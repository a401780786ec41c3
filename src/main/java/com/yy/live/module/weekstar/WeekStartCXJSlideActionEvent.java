package com.yy.live.module.weekstar;

/**
 * 侧边栏点击了周星传云箭
 */
public class WeekStartCXJSlideActionEvent {
}
