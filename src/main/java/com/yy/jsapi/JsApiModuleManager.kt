/*
 * Hooks DataModuleMethods into JsBinders each time addMethod is called.
 */
package com.yy.jsapi

import com.yy.mobile.js.JsBinders

/**
 * 给宿主的js模块添加插件的方法：data 模块 -> DataModuleMethods
 */
object JsApiModuleManager {

    fun addMethod() {
        // A fresh DataModuleMethods is created for every call.
        JsBinders.INSTANCE.addApiMethods("data", DataModuleMethods().methods)
    }
}
