// Stand-in for the host app's answer to a sign-in.
package com.yymobile.core.signin.info;

public class SignInRespInfo extends SignDetailsTodayRespInfo {
    public String serverTime;
    public String prompt;
}
