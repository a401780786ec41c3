/*
 * Keeps the latest SwipNextMsg passed to setSwipToNextMsg in a public field, overwriting any
 * earlier one, null included.
 */
package com.yy.mobile.yyapi;

import com.yy.mobile.liveapi.LiveTemplateConfigApi;

/**
 * 保存滑动切换直播间时的退出提示
 */
public class LiveTemplateConfigApiImpl extends LiveTemplateConfigApi {

    public SwipNextMsg mMsg;

    @Override
    public void setSwipToNextMsg(SwipNextMsg msg) {
        mMsg = msg;
    }
}
