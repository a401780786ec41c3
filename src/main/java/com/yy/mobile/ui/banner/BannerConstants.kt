/*
 * Holds one shared, mutable list of eight integers, zero through seven.
 */
package com.yy.mobile.ui.banner

object BannerConstants {
    /**
     * Callers share this ArrayList, so any change affects all of them.
     */
    val BANNER_LIST = arrayListOf<Int>(0,1,2,3,4,5,6,7)
}
