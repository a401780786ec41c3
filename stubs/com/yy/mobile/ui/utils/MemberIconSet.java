// Stand-in for the host app's member (noble/vip) icon lookup.
package com.yy.mobile.ui.utils;

import android.content.Context;

import com.yy.mobile.config.BasicConfig;

public class MemberIconSet {

    /**
     * Returns the drawable id of the icon for a member type, looked up by name
     * ("icon_member_&lt;type&gt;" or "icon_member_small_&lt;type&gt;"), or 0 when there is none.
     */
    public static int getIconResources(int memberType, boolean isSmallIcon) {
        if (memberType <= 0) {
            return 0;
        }
        Context context = BasicConfig.getInstance().getAppContext();
        if (context == null) {
            return 0;
        }
        String name = (isSmallIcon ? "icon_member_small_" : "icon_member_") + memberType;
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
