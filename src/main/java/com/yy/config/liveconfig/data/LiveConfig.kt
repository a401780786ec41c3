package com.yy.config.liveconfig.data

/**
 * 直播间配置项，由 LiveConfigRepo 按配置类请求
 */
interface LiveConfig
