package com.yy.mobile.ui.firstrecharge;

import com.yy.mobile.ui.firstrecharge.core.IFirstRechargeBanner;

/**
 * 首充横幅：直播插件核心交给宿主的首充入口
 */
public class FirstRechargeBanner implements IFirstRechargeBanner {
}
