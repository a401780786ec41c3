// Stand-in for the host app's config data of the roll-game mode switch.
package com.yy.mobile.liveapi.rollgame;

public class RollModeSwitchData {
    private boolean rollModeSwitch;

    public boolean getRollModeSwitch() {
        return rollModeSwitch;
    }

    public void setRollModeSwitch(boolean rollModeSwitch) {
        this.rollModeSwitch = rollModeSwitch;
    }
}
