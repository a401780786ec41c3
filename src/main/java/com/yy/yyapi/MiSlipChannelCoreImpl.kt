/*
 * Keeps one slip parameter for the MEIPAI target, which setSlipParam writes and getSlipParam reads
 * back.
 */
package com.yy.yyapi

import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yymobile.core.channel.slipchannel.SlipParam
import com.yymobile.core.slipchannel.ISlipChannelCore

@SpdtActual(values = [MEIPAI::class])
class MiSlipChannelCoreImpl : ISlipChannelCore {
    companion object {
        /**
         * Lives in the companion, so all instances share it; it starts as null.
         */
        private var slip: SlipParam? = null
    }

    override fun setSlipParam(slipParam: SlipParam?) {
        slip = slipParam
    }

    override fun getSlipParam(): SlipParam? {
        return slip
    }
}
