/*
 * Binds the footer row, which setData appends only when it also adds placeholders, using a
 * separate footer layout with one button labelled with a share invitation.
 */
package com.yy.mobile.ui.richtop.endorsement

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.yy.ent.mobile.memeda.domain.mobile.pb.nano.PersonalInfoCardPro.ShareRankRsp
import com.yy.mobile.memoryrecycle.views.YYButton
import com.yy.mobile.plugin.pluginunionlive.R

import me.drakeet.multitype.ItemViewBinder

class EndorsementFooterVB(var mContext: Context) : ItemViewBinder<ShareRankRsp.ShareRank, EndorsementFooterVB.ViewHolder>() {
    companion object {
        val TAG = "EndorsementEmptyVB"
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.layout_richtop_list_foot, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ShareRankRsp.ShareRank) {
        holder.mBtn.setText("快来分享")
        holder.mBtn.setOnClickListener { }
    }

    /**
     * The button is found by id through a default argument, so only the inflated view is passed
     * in.
     */
    open class ViewHolder(val view: View
                          , val mBtn: YYButton = view.findViewById(R.id.btn_reach_top)
    ) : RecyclerView.ViewHolder(view) {
    }
}
