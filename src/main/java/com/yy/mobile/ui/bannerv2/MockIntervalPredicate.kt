/*
 * A filter for the mock banner timer: a tick passes only when rInt(duration / period) returns 0,
 * which is rInt(6) for 6 and 1.
 */
package com.yy.mobile.ui.bannerv2

import com.yy.mobile.util.test.rInt
import io.reactivex.functions.Predicate

internal class MockIntervalPredicate(
    private val duration: Long,
    private val period: Long
) : Predicate<Long> {
    override fun test(it: Long): Boolean {
        return rInt((duration / period).toInt()) == 0
    }

}
