/*
 * Stores the slip parameter in a companion-object field, so every instance of this class shares
 * one value. setSlipParam overwrites it, null included, and getSlipParam returns the last value
 * set.
 */
package com.yy.yyapi

import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yymobile.core.channel.slipchannel.SlipParam
import com.yymobile.core.slipchannel.ISlipChannelCore

@SpdtActual
class DefaultChannelCoreImpl : ISlipChannelCore {
    companion object {
        private var slip: SlipParam? = null
    }

    override fun setSlipParam(slipParam: SlipParam?) {
        slip = slipParam
    }

    override fun getSlipParam(): SlipParam? {
        return slip
    }
}
