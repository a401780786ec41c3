/*
 * Event posted on RxBus to show the tip; isShow defaults to true.
 */
package com.yy.mobile.ui.scenepacket

data class UnionScenePacketShowTips(val isShow: Boolean  = true)
