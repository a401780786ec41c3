/*
 * Lets different list items each report an integer that identifies their type.
 */
package com.yy.mobile.ui.recommend

interface IRecommendChannleListDatasType {
    fun getDatasType(): Int
}
