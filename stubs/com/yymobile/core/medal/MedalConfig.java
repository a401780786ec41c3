// Stand-in for the host app's medal constants: medal kinds and the parser type of each medal entry.
package com.yymobile.core.medal;

public class MedalConfig {
    public static final int PARSER_TRUE_LOVE = 2;
    public static final int PARSER_ROLE = 4;
    public static final int PARSER_MEDAL_WALL = 5;
    public static final int PARSER_ACT_MEDAL = 6;
    public static final int PARSER_TAIL_LIGHT = 7;

    public enum MedalType {
        truelove,
        medalwall,
        actmedal,
        taillight,
        vivo_privilege,
        vivo_fansclub,
        vivo_operation,
        vivo_medal,
        vivo_noble,
        oppo_privilege,
        heytap_fancclub,
        oppo_cute_new
    }
}
