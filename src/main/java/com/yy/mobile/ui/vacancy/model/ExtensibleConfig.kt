/*
 * Holds one configurable display entry: an image, title and action, integer codes for
 * showPosition, showTarget, showType and sort, a start and end time, and a nested
 * ExtensibleShowTimeConfig. The class is open so that LocalExtensibleConfig can subclass it and
 * supply defaults.
 */
package com.yy.mobile.ui.vacancy.model

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
open class ExtensibleConfig(val action: String,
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
                       val yyMobile: String,
                       val timeConfig: ExtensibleShowTimeConfig){

    companion object {
    }
}
