// Stand-in for the host app's info of the current mobile live.
package com.yymobile.core.mobilelive;

public class MobileLiveInfo {
    public long anchorUid;
    public long authCid;
    public String programId;
    public String title;
}
