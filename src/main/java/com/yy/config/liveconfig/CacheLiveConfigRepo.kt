/*
 * Wraps another LiveConfigRepo with an in-memory cache of config lists, keyed by config class.
 * requestConfig returns the cached list when there is one and useCache is true. Otherwise it asks
 * the remote repo and stores the result on success, replacing any older entry.
 * requestConfigFromCache only reads the map, and returns null for a class that was never fetched
 * successfully.
 */
package com.yy.config.liveconfig

import com.yy.config.liveconfig.data.LiveConfig
import com.yy.mobile.util.log.MLog

import io.reactivex.Single

import java.util.concurrent.ConcurrentHashMap

class CacheLiveConfigRepo(private val remoteRepo: LiveConfigRepo) : LiveConfigRepo {

    private val cache = ConfigMap()

    override fun <Config : LiveConfig> requestConfig(cls: Class<Config>, useCache: Boolean): Single<List<Config>> {
        val cacheConfig = cache[cls]
        return if (cacheConfig != null && useCache) {
            MLog.info(TAG, "get $cls from cache, configs = $cacheConfig")
            Single.just(cacheConfig)
        } else {
            remoteRepo.requestConfig(cls).doOnSuccess { cache[cls] = it }
        }
    }

    override fun <Config : LiveConfig> requestConfigFromCache(cls: Class<Config>): List<Config>? {
        return cache[cls]
    }

    /**
     * The unchecked casts hold because set stores each list only under its own element class.
     */
    private class ConfigMap {
        private val map = ConcurrentHashMap<Class<out LiveConfig>, List<LiveConfig>>()

        operator fun <Config : LiveConfig> set(cls: Class<Config>, configs: List<Config>) {
            map[cls] = configs as List<LiveConfig>
        }

        operator fun <Config : LiveConfig> get(cls: Class<Config>): List<Config>? {
            return map[cls] as? List<Config>
        }
    }

    companion object {
        private const val TAG = "CacheLiveConfigRepo"
    }
}
