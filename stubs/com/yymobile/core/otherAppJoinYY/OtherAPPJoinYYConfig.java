// Stand-in for the host app's settings of a channel joined from another app.
package com.yymobile.core.otherAppJoinYY;

public class OtherAPPJoinYYConfig {
    private static final OtherAPPJoinYYConfig INSTANCE = new OtherAPPJoinYYConfig();

    public String flag;
    public String keyUidMark;
    public String keyGameForm;
    public String token;

    public static OtherAPPJoinYYConfig getInstance() {
        return INSTANCE;
    }
}
