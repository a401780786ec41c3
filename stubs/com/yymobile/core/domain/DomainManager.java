// Stand-in for the host app's domain manager (host names of the web pages).
package com.yymobile.core.domain;

public class DomainManager {
    private static volatile String webYYCom = "web.yy.com";

    public static String getWebYYCom() {
        return webYYCom;
    }

    public static void setWebYYCom(String domain) {
        webYYCom = domain;
    }
}
