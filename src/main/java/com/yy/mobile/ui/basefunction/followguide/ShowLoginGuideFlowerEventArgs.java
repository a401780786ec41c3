package com.yy.mobile.ui.basefunction.followguide;

/**
 * 公屏上显示登录引导(送花)的请求(插件总线).
 */
public class ShowLoginGuideFlowerEventArgs {
}
