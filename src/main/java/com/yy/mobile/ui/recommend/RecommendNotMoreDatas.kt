/*
 * A recommend list entry whose view type is the live_slide_menu_no_more layout resource id.
 */
package com.yy.mobile.ui.recommend

import com.yy.mobile.plugin.pluginunionlive.R

class RecommendNotMoreDatas : IRecommendChannleListDatasType {

    override fun getDatasType(): Int {
        return VIEWTYPE
    }
    
    companion object {
        val VIEWTYPE = R.layout.live_slide_menu_no_more
    }
}
