/*
 * Carries the fields of one recommended live channel, and reports a layout resource id as its data
 * type for IRecommendChannleListDatasType.
 */
package com.yy.mobile.ui.recommend

import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class ChannelInfo (val lng: String,
                        val liveType: Int, val sex: Int, val tagStyle: Int, val actId: String,
                        val avatar: String, val sort: Int, val type: Int, val ssid: Long, val users: Int,
                        val sid: Long, val uid: Long, val biz: String, val videoUrl: String, val name: String,
                        val startTime: Long, val coverPic: String, val tag: String, val lat: String,
                        val desc: String, val token: String)
    : IRecommendChannleListDatasType {
    override fun getDatasType() = VIEWTYPE
    /**
     * The id sits in the companion object, so every ChannelInfo reports the same layout id
     * whatever its field values.
     */
    companion object { val VIEWTYPE = R.layout.live_slide_menu_item_ly }
}
