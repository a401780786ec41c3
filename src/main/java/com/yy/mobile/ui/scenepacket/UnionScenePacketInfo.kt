/*
 * Holds one immutable set of eleven values; Kotlin generates equals, hashCode, toString and copy
 * from all of them.
 */
package com.yy.mobile.ui.scenepacket

/**
 * Every property is a non-null type, so callers must supply all values when constructing it.
 */
data class UnionScenePacketInfo(val actType: Int, val iconUrl: String, val tipsContent: String,
                                val adUrl: String, val popUpUrl: String, val rechargeLotteryNum: Int,
                                val payLotteryFirstNum: Int, val payLotterySecondNum: Int,
                                val lotteryExpiredTime: Long, val unlockIndex: Int,
                                val bannerImageUrl: String)
