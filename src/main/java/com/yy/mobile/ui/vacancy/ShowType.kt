/*
 * Two display frequencies with integer tags 0 and 1 and Chinese descriptions.
 */
package com.yy.mobile.ui.vacancy

enum class ShowType(val tag: Int, val Name: String) {
    ONCE(0, "仅出现一次，当天不出现"),
    REPEAT(1, "每次都出现")
}
