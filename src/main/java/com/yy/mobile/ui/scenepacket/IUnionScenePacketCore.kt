/*
 * Declares a core service for union scene packet info: querying it, enabling it, and checking user
 * certification.
 */
package com.yy.mobile.ui.scenepacket

import com.yymobile.core.IBaseCore

interface IUnionScenePacketCore : IBaseCore{
    fun unionScenePacketInfo(): UnionScenePacketInfo?
    fun onQueryScenePacketInfo(source: String)
    fun isEnable(enable: Boolean)
    fun userCerificationIsNormal():Boolean
}
