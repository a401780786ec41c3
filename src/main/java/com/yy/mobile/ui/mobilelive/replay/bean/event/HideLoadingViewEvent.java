package com.yy.mobile.ui.mobilelive.replay.bean.event;

/**
 * 回放开始播放，隐藏加载中视图
 */
public class HideLoadingViewEvent {
}
