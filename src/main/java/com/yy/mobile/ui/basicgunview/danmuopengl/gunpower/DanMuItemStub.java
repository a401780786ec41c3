/*
 * Carries the sender uid, name and content of one danmaku picked by a touch, as plain public
 * fields.
 */
package com.yy.mobile.ui.basicgunview.danmuopengl.gunpower;

/**
 * 被点击的一条弹幕: 发送者 uid, 昵称和内容.
 */
public class DanMuItemStub {
    public long uid;
    public String name;
    public String content;

    public DanMuItemStub(long uid, String name, String content) {
        this.uid = uid;
        this.name = name;
        this.content = content;
    }
}
