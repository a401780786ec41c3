/*
 * Supplies DefaultTreasureTerminateProtocol as the class behind SpdtTerminateProtocol for this
 * SpdtActual implementation.
 */
package com.yy.mobile.ui.treasurechest.spdt

import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.ui.treasurechest.protocol.DefaultTreasureTerminateProtocol
import com.yymobile.core.ent.protos.IEntProtocol

@SpdtActual
class DefaultTerminateProtocol: SpdtTerminateProtocol {

    override fun <T : IEntProtocol?> getProtocolClass(): Class<T> {
        // The cast is unchecked, so the caller's T must be a supertype of
        // DefaultTreasureTerminateProtocol.
        return DefaultTreasureTerminateProtocol::class.java as Class<T>
    }
}
