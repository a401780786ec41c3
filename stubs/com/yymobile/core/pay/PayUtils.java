// Stand-in for the host app's pay helpers: the recharge page url (opening it pays nothing by itself).
package com.yymobile.core.pay;

import android.net.Uri;

public class PayUtils {
    public static final String RECHARGE_URL = "https://web.yy.com/pay/recharge.html";

    public static String getRechargeUrl(String deposit, String from, String price) {
        return RECHARGE_URL + "?appId=" + Uri.encode(PayConfig.getInstance().getAppId())
                + "&deposit=" + Uri.encode(deposit == null ? "" : deposit)
                + "&from=" + Uri.encode(from == null ? "" : from)
                + "&price=" + Uri.encode(price == null ? "" : price);
    }
}
