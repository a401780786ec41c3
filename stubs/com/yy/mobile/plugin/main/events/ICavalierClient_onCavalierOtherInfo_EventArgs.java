// Stand-in for the host's bus event args of ICavalierClient.onCavalierOtherInfo().
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onCavalierOtherInfo_EventArgs {
    private final long uid;
    private final int level;
    private final int medalLevel;
    private final int comboLevel;

    public ICavalierClient_onCavalierOtherInfo_EventArgs(long uid, int level, int medalLevel, int comboLevel) {
        this.uid = uid;
        this.level = level;
        this.medalLevel = medalLevel;
        this.comboLevel = comboLevel;
    }

    public long getUid() {
        return uid;
    }

    public int getLevel() {
        return level;
    }

    public int getMedalLevel() {
        return medalLevel;
    }

    public int getComboLevel() {
        return comboLevel;
    }
}
