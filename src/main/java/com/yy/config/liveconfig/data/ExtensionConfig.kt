/*
 * Describes one extension-slot item read from remote live config. Its constructor fields cover
 * times, image, placement, ordering and action.
 */
package com.yy.config.liveconfig.data

import com.yy.mobile.ui.vacancy.model.ExtensibleShowTimeConfig
import com.yy.mobile.util.DontProguardClass

/**
 * 扩展位配置，timeConfig 由所在配置组的展示时长填入
 */
@DontProguardClass
data class ExtensionConfig(
        val action: String,
        val actionType: Int,
        val createTime: Int,
        val endTime: Long,
        val id: Int,
        val image: String,
        val imageType: Int,
        val showPosition: Int,
        val showTarget: Int,
        val showType: Int,
        val sort: Int,
        val startTime: Long,
        val title: String,
        val typeId: Int,
        val yyMobile: String
) : LiveConfig {
    /**
     * Declared in the class body, so the data-class equals, hashCode, toString and copy all ignore
     * it. A copy starts with timeConfig set to null and must be filled again.
     */
    var timeConfig: ExtensibleShowTimeConfig? = null
}
