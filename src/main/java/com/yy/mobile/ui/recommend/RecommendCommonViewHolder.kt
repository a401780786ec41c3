/*
 * A plain view holder for non-channel items, which the adapter never binds with data.
 */
package com.yy.mobile.ui.recommend

import android.support.v7.widget.RecyclerView
import android.view.View

class RecommendCommonViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
}
