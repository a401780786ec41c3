/*
 * Models one danmaku: sender uid, text and optional nickname. It also holds flags for whether the
 * current user sent it and whether createPowertoShell has prepared it.
 */
package com.yy.mobile.ui.basicgunview.newgunpower;

import android.content.Context;

/**
 * 一发弹幕: 发送者 uid, 内容, 当前用户 uid(自己发的弹幕标记为 mine).
 */
public class GunNewPower {
    public long uid;
    public String content;
    public String nickName;
    public long myUid;
    public boolean isMine;
    public boolean isShell;

    public GunNewPower(long uid, String content, long myUid) {
        this.uid = uid;
        this.content = content;
        this.myUid = myUid;
        // A positive myUid is required, so uid 0 with myUid 0 gives false rather than a match.
        this.isMine = myUid > 0 && myUid == uid;
    }

    /** 装弹: 把内容整理成要显示的文字 */
    public void createPowertoShell(Context context) {
        isShell = true;
    }

    /** 弹幕上显示的文字 */
    public String getShowText() {
        // A null content becomes an empty string, so callers never measure or draw null.
        return content == null ? "" : content;
    }
}
