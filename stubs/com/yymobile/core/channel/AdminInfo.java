// Stand-in for the host app's channel role (admin level) of a user.
package com.yymobile.core.channel;

public class AdminInfo {
    public int role;
}
