/*
 * Describes one recommendation module: its settings and paging values, plus the ChannelInfo
 * entries listed under it in data.
 */
package com.yy.mobile.ui.recommend

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class LiveModuleDatas(
    val limitNum: Int, val head: Int, val biz: String, val code: Int,
    val name: String, val pageable: Int, val recommend: Int,
    val sort: Int, val id: Int, val type: Int, val subbiz: String, val status: Int,
    val isLastPage: Int, val data: List<ChannelInfo>) {
}
