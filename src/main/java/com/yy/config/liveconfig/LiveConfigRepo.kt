/*
 * Contract for loading LiveConfig lists by class; useCache defaults to true, and the cache lookup
 * returns null unless overridden.
 */
package com.yy.config.liveconfig

import com.yy.config.liveconfig.data.LiveConfig

import io.reactivex.Single

interface LiveConfigRepo {
    fun <Config : LiveConfig> requestConfig(cls: Class<Config>, useCache: Boolean = true): Single<List<Config>>

    fun <Config : LiveConfig> requestConfigFromCache(cls: Class<Config>): List<Config>? {
        return null
    }
}
