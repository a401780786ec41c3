// Stand-in for the host app's gift service API that the plugin implements and registers.
package com.yy.mobile.liveapi.gift;

public abstract class IGiftServiceApi {

    public enum GiftIconState {
        gift, pkgift, pkfirstcharge, arenagiftred, arenagiftbule
    }
}
