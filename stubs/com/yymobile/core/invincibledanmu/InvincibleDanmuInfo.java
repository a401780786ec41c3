// Stand-in for the host app's "invincible" (activity) bullet comment, drawn like any other bullet comment.
package com.yymobile.core.invincibledanmu;

import com.yy.mobile.ui.basicgunview.newgunpower.GunNewPower;

public class InvincibleDanmuInfo extends GunNewPower {
    public InvincibleDanmuInfo(long uid, String text, long selfUid) {
        super(uid, text, selfUid);
    }
}
