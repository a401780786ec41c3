// Stand-in for the host app's confession-wall broadcast (a gift shown on the "confession wall").
package com.yymobile.core.comfessionwall;

public class ConfessionWallBean {
    /** 0: no count down, 1: counting down, 2: finished, 3: blacklisted. */
    public int status;
    public int mLeftSec;
    public int mStyle;
    public String mFromName;
    public String mFromUrl;
    public String mToName;
    public String mToUrl;
    public int mGiftId;
    public int mGiftNum;
    public int mGroupNum;
    public long mTopCid;
    public long mSubCid;
}
