// Stand-in for the host app's Kotlin control-flow sugar.
package com.yy.mobile.util

/** Runs [block] and returns its value when [condition] holds, otherwise null. */
inline fun <T> so(condition: Boolean, block: () -> T): T? = if (condition) block() else null
