package com.yy.live.module.weekstar;

/**
 * 路由 slideaction/chuanyunjian：周星穿云箭入口
 */
public class WeekStartCXJSlideActionEvent {
}
