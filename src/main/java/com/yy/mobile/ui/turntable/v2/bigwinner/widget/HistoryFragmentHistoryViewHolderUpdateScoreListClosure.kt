/*
 * Serves an AutoGridViewGroup one inflated cell per pair. The first value is an avatar URL loaded
 * with Glide, and the second is the score text.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.yy.mobile.plugin.pluginunionlive.R

/** The 9 seats of a past game in its history row: avatar and score of each. */
class HistoryFragmentHistoryViewHolderUpdateScoreListClosure(
    val holder: HistoryFragment.HistoryViewHolder,
    val list: List<Pair<String, String>>
) : AutoGridViewGroup.Adapter {

    override fun getCount(): Int = list.size

    override fun getView(position: Int, parent: ViewGroup): View {
        // attachToRoot is false because AutoGridViewGroup.setAdapter adds the returned view
        // itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_bigwinner_history_score_item, parent, false)
        val item = list[position]
        view.findViewById<TextView>(R.id.score).text = item.second
        val avatar = view.findViewById<ImageView>(R.id.avatar)
        // An empty URL skips the load, leaving the avatar as the layout sets it.
        if (item.first.isNotEmpty()) {
            Glide.with(parent.context).asBitmap().load(item.first).into(avatar)
        }
        return view
    }
}
