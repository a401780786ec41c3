/*
 * Supplies the treasure chest init and pre-init URLs, each built from the base URI for the current
 * environment setting plus a fixed path.
 */
package com.yy.mobile.ui.treasurechest.spdt

import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yymobile.core.EnvUriSetting
import com.yymobile.core.UriProvider

@SpdtActual
class DefaultTreasureChestUrl : SpdtTreasureChestUrl {

    override fun getTreasureChestInitUrl(): String {
        // The trailing question mark leaves the query string to be appended after it.
        return UriProvider.base(EnvUriSetting.getUriSetting()) + "/lottery/treasureChest/init?"
    }

    override fun getTreasureChestPreInitUrl(): String {
        return UriProvider.base(EnvUriSetting.getUriSetting()) + "/lottery/treasureChest/preInit?"
    }
}
