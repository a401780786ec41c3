// Stand-in for the host SDK wrapper's SDK adapter constants.
package com.yy.mobile.sdkwrapper.yylive.sdkadapt;

public class SdkAdapter {
    /** App id of the YY app for the auth SDK. */
    public static final String YY_APP_ID = "5060";
}
