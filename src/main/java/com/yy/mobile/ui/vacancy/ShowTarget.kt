/*
 * Audience choices, each with an integer tag from 0 to 3 and a Chinese display label.
 */
package com.yy.mobile.ui.vacancy

enum class ShowTarget(val tag: Int, val Name: String) {

    SameSex(0, "同性"),
    DifferentSex(1, "异性"),
    All(2, "全部"),
    Vip(3, "付费用户")
}
