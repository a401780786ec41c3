// Stand-in for the host app's basic user info (nickname, head icon, signature).
package com.yymobile.core.user;

public class UserInfo {
    public long userId;
    public String nickName = "";
    /** Stage name shown instead of the nickname when set. */
    public String reserve1 = "";
    public String signature = "";
    public Gender gender = Gender.Unknown;
    /** Index of a system head icon, 0 when the user uploaded one. */
    public int iconIndex;
    public String iconUrl = "";
    public String iconUrl_100_100 = "";
    public String iconUrl_144_144 = "";
    public String iconUrl_640_640 = "";

    @Override
    public String toString() {
        return "UserInfo{userId=" + userId + ", nickName=" + nickName + "}";
    }
}
