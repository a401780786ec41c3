/*
 * Entertainment protocol message with min type 1 and max type 100, whose content is a
 * string-to-string map decoded from the raw bytes into extendInfo.
 */
package com.yy.mobile.ui.treasurechest.protocol

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ent.protos.IEntProtocol

class DefaultTreasureTerminateProtocol: IEntProtocol {

    override fun getMinType(): Uint32 {
        return Uint32(1)
    }

    override fun getMaxType(): Uint32 {
        return Uint32(100)
    }

    /**
     * Filled only by unString; it stays empty until a payload has been decoded.
     */
    val extendInfo = HashMap<String, String>()

    override fun toString(bs: ByteString) {
    }

    override fun unString(bs: ByteString) {
        val unpack = Unpack(bs.bytes)
        UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
    }
}
