/*
 * A view contract that receives typed list items and shows or hides an empty view.
 */
package com.yy.mobile.ui.recommend

import com.yy.mobile.mvp.MvpView

interface IRecommendView : MvpView {


    fun fillData(infos: List<IRecommendChannleListDatasType>)

    fun onShowEmptyView()

    fun onHideEmptyView()


}
