// Stand-in for the host app's paid gift config handed to outside callers.
package com.yy.mobile.liveapi.gift;

public class ExternalPaidGiftConfig extends ExternalGiftConfig {
    public boolean isBig;
}
