package com.yy.mobile.ui.mobilelive.replay.bean.event;

/**
 * 回放切换到新一段视频（VR 段不响应视频区域点击），通知其它组件更新
 */
public class ReplayVideoFragment_UpdateEventArgs {
}
