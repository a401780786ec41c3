// Stand-in for the host app's implementation of the gift-broadcast translate API.
package com.yymobile.core.gift;

import com.yy.mobile.liveapi.gift.GiftBroadcastTranslateApi;

public class GiftBroadcastTranslateApiImpl extends GiftBroadcastTranslateApi {
}
