// Stand-in for the host's new-device login-guide experiment ("1" shows the guide, else control).
package com.yy.abtest.guide;

public class NewDeviceLoginGuideABTest {
    private String showLoginGuideType = "0";

    public String getShowLoginGuideType() {
        return showLoginGuideType;
    }

    public void setShowLoginGuideType(String showLoginGuideType) {
        this.showLoginGuideType = showLoginGuideType;
    }
}
