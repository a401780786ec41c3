// Stand-in for the host app's user browsing a goods item.
package com.yymobile.core.business;

public class BuyerBean {
    public String nick;
}
