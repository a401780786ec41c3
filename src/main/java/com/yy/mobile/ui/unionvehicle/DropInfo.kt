package com.yy.mobile.ui.unionvehicle

/**
 * 天降载具 礼物ICON、名字、数量
 *
 */
data class DropInfo(
    val icon: String,
    val name: String,
    val num: Int
)
