/*
 * Event posted on RxBus to auto-show the web dialog; isShow defaults to true.
 */
package com.yy.mobile.ui.scenepacket

data class UnionScenePacketShowWebDialog(val isShow: Boolean = true)
