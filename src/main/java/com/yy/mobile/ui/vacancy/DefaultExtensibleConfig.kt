/*
 * Supplies the default extensible-slot configs by asking the live config repo for ExtensionConfig
 * entries and copying each one into an ExtensibleConfig. The repo lives in the companion object,
 * so every instance shares one CacheLiveConfigRepo. Its remote side builds its URL from the
 * current environment and maps config type 2 to ExtensionConfig.
 */
package com.yy.mobile.ui.vacancy

import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.config.liveconfig.CacheLiveConfigRepo
import com.yy.config.liveconfig.RemoteLiveConfigRepo
import com.yy.config.liveconfig.data.ExtensionConfig
import com.yy.mobile.ui.vacancy.model.ExtensibleConfig
import com.yy.mobile.ui.vacancy.model.ExtensibleShowTimeConfig
import com.yymobile.core.EnvUriSetting
import com.yymobile.core.UriProvider

import io.reactivex.Observable

/**
 * 默认渠道：扩展位配置取自直播间配置接口中的扩展位配置组
 */
@SpdtActual
class DefaultExtensibleConfig : SpdtExtensibleConfig {

    override fun requestConfig(): Observable<List<ExtensibleConfig>> {
        return repo.requestConfig(ExtensionConfig::class.java)
                .map { configs ->
                    configs.map {
                        // Fields are passed by position, so their order must match
                        // ExtensibleConfig's constructor; a null timeConfig becomes a default
                        // ExtensibleShowTimeConfig, so callers never see null there.
                        ExtensibleConfig(it.action, it.actionType, it.createTime, it.endTime, it.id, it.image,
                                it.imageType, it.showPosition, it.showTarget, it.showType, it.sort, it.startTime,
                                it.title, it.typeId, it.yyMobile, it.timeConfig ?: ExtensibleShowTimeConfig())
                    }
                }
                .toObservable()
    }

    companion object {
        /** 直播间配置中扩展位配置组的类型 */
        const val EXTENSION_CONFIG_TYPE = 2

        private val repo = CacheLiveConfigRepo(object : RemoteLiveConfigRepo() {
            override val url: String
                get() = UriProvider.base(EnvUriSetting.getUriSetting()) + "/live/config"

            override val configClsMap: Map<Int, Any>
                get() = mapOf(EXTENSION_CONFIG_TYPE to ExtensionConfig::class.java)
        })
    }
}
