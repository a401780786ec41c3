package com.yy.yyapi

import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.slipchannel.SlipParam
import com.yymobile.core.slipchannel.ISlipChannelCore

/**
 * 默认渠道：可划频道列表交给宿主的ISlipChannelCore保存
 */
@SpdtActual
class DefaultChannelCoreImpl : ISlipChannelCore {

    override fun setSlipParam(slipParam: SlipParam?) {
        ICoreManagerBase.getCore(ISlipChannelCore::class.java)?.setSlipParam(slipParam)
    }

    override fun getSlipParam(): SlipParam? {
        return ICoreManagerBase.getCore(ISlipChannelCore::class.java)?.slipParam
    }
}
