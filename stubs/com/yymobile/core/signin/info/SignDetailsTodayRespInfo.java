// Stand-in for the host app's answer about today's sign-in (signed or not, texts to show).
package com.yymobile.core.signin.info;

public class SignDetailsTodayRespInfo {
    /** 1: already signed in today. */
    public int isSign;
    public String desc;
    public String btn_content;

    public String getDesc() {
        return desc;
    }

    public String getBtn_content() {
        return btn_content;
    }
}
