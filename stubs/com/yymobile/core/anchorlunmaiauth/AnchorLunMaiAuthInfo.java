// Stand-in for the host app's anchor "lun mai" (mic rotation) authority info.
package com.yymobile.core.anchorlunmaiauth;

public class AnchorLunMaiAuthInfo {
    public boolean available;

    public boolean anchorLunMaiAuthAvailable() {
        return available;
    }
}
