package com.yy.mobile.ui.mobilelive.replay.uicore;

import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;

/**
 * 回放页容器 (ReplayContainer) 的配置: 它列出的组件是回放控制条 ReplayControlFragment.
 */
public class ReplayContainerConfig extends TrunkContainerConfig {
}
