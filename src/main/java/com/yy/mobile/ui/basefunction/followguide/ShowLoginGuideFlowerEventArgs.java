package com.yy.mobile.ui.basefunction.followguide;

/**
 * 通过登录引导登录成功后，显示送花引导
 */
public class ShowLoginGuideFlowerEventArgs {
}
