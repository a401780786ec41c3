package com.yy.live.module.heart;

/**
 * 路由 slideaction/dianxin：打开送心入口
 */
public class SendHeartSlideActionEvent {
}
