/*
 * Data holder with a string tag and a cancelIntervalTime flag.
 */
package com.yy.mobile.ui.scenepacket

data class UnionScenePacketDialogEventData(val tag: String = "", val cancelIntervalTime: Boolean = false)
