// Stand-in for the host app's channel role helper: a user's role level and its role mark.
package com.yymobile.core.role;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.AdminInfo;
import com.yymobile.core.channel.ChannelLoginUserPowerInfo;

public class RoleMobuleUtil {
    /** Role level of the user in the current channel (0 when unknown). */
    public static int getUserRole(long uid) {
        IChannelLinkCore core = ICoreManagerBase.getChannelLinkCore();
        AdminInfo admin = core == null ? null : core.getChannelAdminRoles(uid);
        return admin == null ? 0 : admin.role;
    }

    /** The role mark shown before a nickname: owner, vice owner or manager; null for other users. */
    public static Drawable getModuleDrawable(long uid) {
        int role = getUserRole(uid);
        if (role >= ChannelLoginUserPowerInfo.ROLE_OW) {
            return new ColorDrawable(0xFFE53935);
        } else if (role >= ChannelLoginUserPowerInfo.ROLE_VP) {
            return new ColorDrawable(0xFFFB8C00);
        } else if (role >= ChannelLoginUserPowerInfo.ROLE_SUB_ADMIN) {
            return new ColorDrawable(0xFFFDD835);
        }
        return null;
    }
}
