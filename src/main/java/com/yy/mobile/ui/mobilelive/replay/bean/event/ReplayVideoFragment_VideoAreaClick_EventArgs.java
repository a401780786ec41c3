package com.yy.mobile.ui.mobilelive.replay.bean.event;

/**
 * 回放视频区域被点击
 */
public class ReplayVideoFragment_VideoAreaClick_EventArgs {
}
