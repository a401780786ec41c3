package com.yy.mobile.ui.truelove;

/**
 * 真爱团主页入口
 */
public interface ITreasureNewMainEntrance {

    /**
     * 主页网页地址（参数 url）
     */
    String getUrl();
}
