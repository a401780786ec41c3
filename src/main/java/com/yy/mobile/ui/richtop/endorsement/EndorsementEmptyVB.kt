/*
 * Binds the placeholder rows of the ranking list. They reuse the normal list-item layout but show
 * a fixed invitation text where a name would be. The rank badge comes from the row's adapter
 * position, so placeholders continue the numbering after the real entries.
 */
package com.yy.mobile.ui.richtop.endorsement

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.yy.ent.mobile.memeda.domain.mobile.pb.nano.PersonalInfoCardPro.ShareRankRsp
import com.yy.mobile.image.CircleImageView
import com.yy.mobile.memoryrecycle.views.YYTextView
import com.yy.mobile.plugin.pluginunionlive.R

import me.drakeet.multitype.ItemViewBinder

class EndorsementEmptyVB(var mContext: Context) : ItemViewBinder<ShareRankRsp.ShareRank, EndorsementEmptyVB.ViewHolder>() {
    companion object {
        val TAG = "EndorsementEmptyVB"
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.layout_endorsement_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ShareRankRsp.ShareRank) {
        holder.mNick.setText("虚位以待，快来分享")
        // Positions 0 to 2 show a medal image with blank text. Later rows hide the image and show
        // the 1-based rank, so position 6 shows "7". Each branch sets both the text and the icon
        // visibility because holders are recycled across positions.
        val position = getPosition(holder)
        when (position) {
            0 -> {
                holder.mRankText.text = ""
                holder.mRankIcon.visibility = View.VISIBLE
                holder.mRankIcon.setImageResource(R.drawable.icon_ranked_1)
            }
            1 -> {
                holder.mRankText.text = ""
                holder.mRankIcon.visibility = View.VISIBLE
                holder.mRankIcon.setImageResource(R.drawable.icon_ranked_2)
            }
            2 -> {
                holder.mRankText.text = ""
                holder.mRankIcon.visibility = View.VISIBLE
                holder.mRankIcon.setImageResource(R.drawable.icon_ranked_3)
            }
            else -> {
                holder.mRankIcon.visibility = View.INVISIBLE
                holder.mRankText.text = (position + 1).toString()
            }
        }
        holder.mPortrait.setDetachResetDrawableFlag(false)

    }

    /**
     * Child views are found by id in the inflated list-item layout through default arguments, so
     * callers pass only the view. The same portrait flag call is made here and again on every
     * bind.
     */
    open class ViewHolder(val view: View
                          , val mRankIcon: ImageView = view.findViewById(R.id.iv_rank_icon)
                          , val mRankText: YYTextView = view.findViewById(R.id.tv_rank_text)
                          , val mPortrait: CircleImageView = view.findViewById(R.id.iv_portrait)
                          , val mNick: TextView = view.findViewById(R.id.mNick)
    ) : RecyclerView.ViewHolder(view) {
        init {
            mPortrait.setDetachResetDrawableFlag(false)
        }

    }
}
