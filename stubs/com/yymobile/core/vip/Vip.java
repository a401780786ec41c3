// Stand-in for the host app's VIP (membership) info of a user.
package com.yymobile.core.vip;

public class Vip {
    public int vipLevel;
}
