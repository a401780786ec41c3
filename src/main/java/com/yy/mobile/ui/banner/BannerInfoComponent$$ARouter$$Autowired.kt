/*
 * Sets isAudience on a BannerInfoComponent from its "isAudience" argument and keeps the field's
 * current value when that key is absent; a target of any other type makes the cast throw.
 */
package com.yy.mobile.ui.banner

import com.yy.mobile.android.arouter.facade.service.SerializationService
import com.yy.mobile.android.arouter.facade.template.ISyringe
import com.yy.mobile.android.arouter.launcher.ARouter

class `BannerInfoComponent$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        val substitute = target as BannerInfoComponent
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        substitute.isAudience = substitute.getArguments()?.getBoolean("isAudience", substitute.isAudience)!!
    }
}
