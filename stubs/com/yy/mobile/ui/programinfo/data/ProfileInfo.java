// Stand-in for the host app's anchor profile info shown on the anchor card.
package com.yy.mobile.ui.programinfo.data;

public class ProfileInfo {
    public long anchorUid;
    public boolean success;
    public boolean isClickTriggered;
}
