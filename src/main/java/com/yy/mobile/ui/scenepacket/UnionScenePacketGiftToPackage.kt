package com.yy.mobile.ui.scenepacket

/**
 * 礼物已放到包裹的提示
 */
data class UnionScenePacketGiftToPackage(val lotteyGiftString: String = "礼物已放到包裹")
