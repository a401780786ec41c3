/*
 * Carries a RecommendChannelView so the adapter can bind channel data through it.
 */
package com.yy.mobile.ui.recommend

import android.support.v7.widget.RecyclerView

class RecommendChannelViewHolder(val channelView: RecommendChannelView) : RecyclerView.ViewHolder(channelView.view) {
}
