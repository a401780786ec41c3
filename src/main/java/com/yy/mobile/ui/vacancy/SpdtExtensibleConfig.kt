/*
 * Declares one request for extensible-slot configs; DefaultExtensibleConfig, marked @SpdtActual,
 * implements it.
 */
package com.yy.mobile.ui.vacancy

import com.teldafen.mobile.spdt.annotation.SpdtExpect
import com.yy.mobile.ui.vacancy.model.ExtensibleConfig

import io.reactivex.Observable

/**
 * 扩展位配置的来源，各渠道可以有自己的配置
 */
@SpdtExpect
interface SpdtExtensibleConfig {

    fun requestConfig(): Observable<List<ExtensibleConfig>>
}
