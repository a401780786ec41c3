/*
 * A lazily created, synchronized singleton that holds the process-wide recommendIsShow flag.
 */
package com.yy.mobile.ui.recommend

import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

class RecommendMgr {
    var recommendIsShow = false
    companion object {
        @JvmStatic
        val instance : RecommendMgr by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RecommendMgr() }
    }
}
