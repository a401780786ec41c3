// Stand-in for the host app's mobile-live constants.
package com.yymobile.core.mobilelive;

public class MobileLiveConstant {
    /** Launch path: replay opened from the replay tab. */
    public static final int TO_MOBILE_LIVE_REPLAY_PATH_BY_TAB = 1;
}
