/*
 * Event payload asking the chat list to switch between wide and narrow width, with optional string
 * extras.
 */
package com.yy.mobile.ui.basicvideomodel;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频模块通知公屏改变宽度: 用宽版还是窄版, 以及附加信息(如 "small_mode").
 */
public class BasicChatComponentWidthChangeEventArgs {
    public final boolean useWideSize;
    public final Map<String, String> extendInfo;

    public BasicChatComponentWidthChangeEventArgs(boolean useWideSize, Map<String, String> extendInfo) {
        this.useWideSize = useWideSize;
        // A null map becomes an empty HashMap, so receivers can call get on extendInfo without a
        // null check.
        this.extendInfo = extendInfo == null ? new HashMap<String, String>() : extendInfo;
    }

    @Override
    public String toString() {
        return "BasicChatComponentWidthChangeEventArgs{useWideSize=" + useWideSize + ", extendInfo=" + extendInfo + "}";
    }
}
