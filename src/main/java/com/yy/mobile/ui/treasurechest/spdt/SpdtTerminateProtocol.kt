/*
 * Declares, under @SpdtExpect, a method that returns the protocol class for a caller-chosen
 * IEntProtocol type.
 */
package com.yy.mobile.ui.treasurechest.spdt

import com.teldafen.mobile.spdt.annotation.SpdtExpect
import com.yymobile.core.ent.protos.IEntProtocol

@SpdtExpect
interface SpdtTerminateProtocol {

    fun <T : IEntProtocol?> getProtocolClass(): Class<T>
}
