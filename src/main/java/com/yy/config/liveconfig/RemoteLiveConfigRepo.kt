/*
 * Loads config lists remotely and parses the response. requestConfig wraps a closure in a Single.
 * parse decodes the text as BaseNetData holding LiveConfigWrapper entries. It takes the first
 * entry whose type maps in configClsMap to the requested class, then decodes that entry's data
 * again as a list of that class. Subclasses supply url and configClsMap; with the empty defaults
 * no entry matches, so parse throws.
 */
package com.yy.config.liveconfig

import com.yy.config.liveconfig.data.ExtensionConfig
import com.yy.config.liveconfig.data.LiveConfig
import com.yy.config.liveconfig.data.LiveConfigWrapper
import com.yy.mobile.ui.vacancy.model.ExtensibleShowTimeConfig
import com.yy.mobile.util.log.MLog
import com.yymobile.core.live.basedata.BaseNetData
import com.yymobile.core.live.basedata.BaseNetDataUtil
import com.yymobile.core.utils.ParameterizedTypeImpl

import io.reactivex.Single

import java.lang.reflect.Type
import java.util.NoSuchElementException

open class RemoteLiveConfigRepo : LiveConfigRepo {

    open val url: String
        get() = ""

    open val configClsMap: Map<Int, Any>
        get() = emptyMap()

    override fun <Config : LiveConfig> requestConfig(cls: Class<Config>, useCache: Boolean): Single<List<Config>> {
        return Single.create(RemoteLiveConfigRepoRequestConfigClosure(this, cls))
    }

    fun <Config : LiveConfig> parse(rsp: String, cls: Class<Config>): List<Config> {
        val gson = BaseNetDataUtil.mGson
        val type = RemoteLiveConfigRepoParseInlinedParseJsonClosure().type
        val netData = BaseNetDataUtil.mGson.fromJson<BaseNetData<List<LiveConfigWrapper>>>(rsp, type)
        netData.data?.forEach {
            // Only the first match is returned: if wrappers of type 1 and type 2 both map to cls,
            // the list from type 1 wins.
            if (cls == configClsMap[it.type]) {
                // List<cls> so Gson builds the concrete config class
                val configListType = ParameterizedTypeImpl(List::class.java, Array<Class<*>>(1) { cls } as Array<Type>)
                // Turning it.data back into JSON lets Gson rebuild the untyped payload as typed
                // Config objects.
                val configList = gson.fromJson<List<Config>>(gson.toJson(it.data), configListType)
                // Extension configs also get the wrapper's three show times; every config in the
                // list shares one ExtensibleShowTimeConfig instance.
                if (cls == ExtensionConfig::class.java) {
                    val timeConfig = ExtensibleShowTimeConfig(
                        it.leftTopShowTime, it.rightTopShowTime, it.rightBottomShowTime
                    )
                    for (config in configList) {
                        if (config is ExtensionConfig) {
                            config.timeConfig = timeConfig
                        }
                    }
                }
                MLog.info(TAG, "get $cls from remote, config = $configList")
                return configList
            }
        }
        // Reached when data is null or empty, or when no entry's type maps to cls.
        throw NoSuchElementException("No config of $cls found.")
    }

    override fun <Config : LiveConfig> requestConfigFromCache(cls: Class<Config>): List<Config>? {
        return super.requestConfigFromCache(cls)
    }

    companion object {
        private const val TAG = "RemoteLiveConfigRepo"
    }
}
