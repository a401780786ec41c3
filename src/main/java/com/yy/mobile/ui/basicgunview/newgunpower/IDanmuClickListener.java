/*
 * Callback receiving the clicked danmaku as a DanMuItemStub.
 */
package com.yy.mobile.ui.basicgunview.newgunpower;

import com.yy.mobile.ui.basicgunview.danmuopengl.gunpower.DanMuItemStub;

/**
 * 弹幕点击回调.
 */
public interface IDanmuClickListener {
    void setOnClickListener(DanMuItemStub danMuItemStub);
}
