// Stand-in for the host app's gift-broadcast translate API that the plugin implements and registers.
package com.yy.mobile.liveapi.gift;

public abstract class GiftBroadcastTranslateApi {
}
