package com.yy.config.liveconfig.data

import com.yy.mobile.util.DontProguardClass

/**
 * @param createTime  配置创建时间
 * @param endTime 弹窗有效结束时间
 * @param id 弹窗的id
 * @param image 弹窗的URL
 * @param startTime 弹窗的有效开始时间
 * @param title 弹窗的title
 */
@DontProguardClass
data class ModifyInfoGuideConfig (
        val action:String,
        val actionType:Int,
        val countdown:Int,
        val createTime:Int,
        val endTime:Long,
        val id:Int,
        val image:String,
        val imageType:Int,
        val startTime:Long,
    val title:String,
        val typeId:Int,
        val yyMobile:String

) : LiveConfig
