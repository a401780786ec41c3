// Stand-in for the host app's table of web and in-app links (web links use UriProvider's base address).
package com.yymobile.core;

public class LinkUriProvider {
    public static final String LINK_CHARACTER_VALUE_URL =
            UriProvider.build(EnvUriSetting.getUriSetting(), "/web/charactervalue/index.html");
    public static final String TREASURE_CHEST_ROLL_DIALOG = "yymobile://Live/TreasureChest/RollDialog";
    public static final String REPORT_RESULT_STATISTIC =
            UriProvider.build(EnvUriSetting.getUriSetting(), "/report/result/statistic");
}
