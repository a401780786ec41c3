// Stand-in for the host app's kind of mobile live of the logged-in user.
package com.yymobile.core.mobilelive;

public enum MobileLiveType {
    NOT_LIVING,
    MOBILE_LIVE_TYPE_NORMAL,
    MOBILE_LIVE_TYPE_LIAN_MAI
}
