// Stand-in for the host app's notice of a team-PK free gift (animated toward the activity page).
package com.yymobile.core.gift;

public class TeamPkFreeGiftNotice {
    public String actName;
}
