// Stand-in for the host app's event telling whether the "invincible" bullet comments are open.
package com.yymobile.core.invincibledanmu;

public class InvincibleDanmuStateEventArgs {
    public final boolean isOpen;

    public InvincibleDanmuStateEventArgs(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
