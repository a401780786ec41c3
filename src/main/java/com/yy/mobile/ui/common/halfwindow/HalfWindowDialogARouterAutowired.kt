/*
 * When ARouter injects a HalfWindowDialog, this copies its "url" string argument into the url
 * field and leaves the field unchanged if that argument is absent.
 */
package com.yy.mobile.ui.common.halfwindow

import com.yy.mobile.android.arouter.facade.service.SerializationService
import com.yy.mobile.android.arouter.facade.template.ISyringe
import com.yy.mobile.android.arouter.launcher.ARouter

class `HalfWindowDialog$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        val substitute = target as HalfWindowDialog
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The dialog's arguments must be set before injection, because the !! throws otherwise.
        val tempValue0 = substitute.arguments!!.getString("url")
        if (null != tempValue0) {
            substitute.url = tempValue0
        }
    }
}
