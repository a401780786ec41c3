/*
 * Extends ExtensibleConfig with an Android View and gives a default to every inherited field
 * except showPosition and sort, which callers must pass. All values go unchanged to the parent
 * constructor. The default showTarget of 3 equals the tag of the Vip entry in ShowTarget.
 * UpdateLocalExtensibleEvent carries instances of this class.
 */
package com.yy.mobile.ui.vacancy.model

import android.view.View

class LocalExtensibleConfig(val view:View,
                            action: String = "",
                            actionType: Int = 0,
                            createTime: Int = 0,
                            endTime: Long = 0L,
                            id: Int = 0,
                            image: String = "",
                            imageType: Int = 0,
                            showPosition: Int,
                            showTarget: Int = 3,
                            showType: Int = 0,
                            sort: Int,
                            startTime: Long = 0L,
                            title: String = "",
                            typeId: Int = 0,
                            yyMobile: String = "",
                            timeConfig: ExtensibleShowTimeConfig = ExtensibleShowTimeConfig()) :
        ExtensibleConfig(action, actionType, createTime, endTime, id, image, imageType, showPosition, showTarget, showType, sort, startTime, title, typeId, yyMobile, timeConfig) {
}
