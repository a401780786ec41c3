package com.yy.mobile.ui.commontip.core;

/**
 * 直播间通用提示条的内容: 文案, 点击打开的链接(可为空), 是否全屏打开, 提示等级.
 */
public class CommonTipInfo {
    public String txt;
    public String url;
    public boolean isFullScreenWeb;
    public int level;
}
