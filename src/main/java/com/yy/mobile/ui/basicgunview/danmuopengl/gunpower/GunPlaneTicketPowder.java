/*
 * Adds a channel sid and subSid to a danmaku. The nickname is set after the base constructor has
 * already derived isMine from uid and myUid.
 */
package com.yy.mobile.ui.basicgunview.danmuopengl.gunpower;

import com.yy.mobile.ui.basicgunview.newgunpower.GunNewPower;

/**
 * 带飞机票的弹幕: 点击后进入票上的频道.
 */
public class GunPlaneTicketPowder extends GunNewPower {
    public long sid;
    public long subSid;

    public GunPlaneTicketPowder(long uid, String content, String nickName, long sid, long subSid, long myUid) {
        super(uid, content, myUid);
        this.nickName = nickName;
        this.sid = sid;
        this.subSid = subSid;
    }
}
