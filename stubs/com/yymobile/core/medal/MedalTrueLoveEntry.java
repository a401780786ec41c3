// Stand-in for the host app's "true love" (fan group) medal of a message.
package com.yymobile.core.medal;

public class MedalTrueLoveEntry extends MedalBaseEntry {
    public static final String NOTE = "[truelove]";

    public int trueLoveLevel;
    public String treasureGroupMedalName;
    public String treasureGroupLevelV2;
    public String treasureFansLevelV2;
    public String treasureBgUrlV2MO;
    public boolean isCBA;

    public MedalTrueLoveEntry() {
        super(MedalConfig.PARSER_TRUE_LOVE, NOTE, false);
    }
}
