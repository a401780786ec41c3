/*
 * Binds each ShareRank entry to one row of a multitype RecyclerView list, showing nickname, share
 * count, attract amount, avatar and rank. Rank comes from the row's adapter position, drawn as an
 * icon for the first three rows and as a number after that. Tapping the avatar opens that user's
 * profile through the ProgramInfoApi bridge and sends a statistic event. ViewHolder looks up its
 * child views once, when it is built.
 */
package com.yy.mobile.ui.richtop.endorsement

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.ent.mobile.memeda.domain.mobile.pb.nano.PersonalInfoCardPro.ShareRankRsp.ShareRank
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.image.CircleImageView
import com.yy.mobile.memoryrecycle.views.YYTextView
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.ProgramInfoApi
import com.yymobile.core.CoreFactory
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.profile.EntUserInfo
import com.yymobile.core.profile.IProfileCore
import com.yymobile.core.statistic.IHiidoStatisticCore

import java.util.Locale

import me.drakeet.multitype.ItemViewBinder

class EndorsementVB(var mContext: Context) : ItemViewBinder<ShareRank, EndorsementVB.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.layout_endorsement_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ShareRank) {
        holder.mNick.text = item.name
        // The share count is put into a fixed Chinese label, formatted with the device's default
        // locale.
        holder.mShareCount.text = String.format(Locale.getDefault(), "分享直播间：%s次", item.shareAmount.toString())
        holder.mPulverizedValue.text = item.attractAmount.toString()

        // Rank is the 1-based adapter position, so the row at position 4 shows "5". Each branch
        // resets both the icon and the text because holders are reused across positions.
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
                // INVISIBLE rather than GONE keeps the icon's space, so numbered rows keep the
                // same layout as icon rows.
                holder.mRankIcon.visibility = View.INVISIBLE
                holder.mRankText.text = (position + 1).toString()
            }
        }
        // If the avatar fails to load, default_portrait is shown instead.
        Glide.with(mContext)
                .load(item.avatar)
                .apply(RequestOptions().error(R.drawable.default_portrait))
                .into(holder.mPortrait)

        holder.mPortrait.setOnClickListener {
            val profileCore = ICoreManagerBase.getCore(IProfileCore::class.java)
            // If the profile core is absent or has no cached profile for this uid, an empty
            // EntUserInfo is used, so userType takes that object's default.
            val entUserInfo = profileCore?.getCachedProfileInfo(item.uid) ?: EntUserInfo()

            val userType = entUserInfo.userType
            // The profile opens only when the bridge and its ProgramInfoApi are present; otherwise
            // the click still sends the statistic and writes the log line.
            if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(ProgramInfoApi::class.java) != null) {
                CoreApiManager.getInstance().getApi(ProgramInfoApi::class.java).showProfileActivity(
                        mContext, item.uid, userType, false)
            }

            // The event is recorded against the logged-in user's uid, not the tapped user's.
            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(
                    LoginUtil.getUid(),
                    "51052",
                    "0002")

            MLog.info(TAG, "JUMP TO UID profile:" + item.uid + ","
                    + userType)

        }
    }

    /**
     * The default arguments run findViewById once for each holder, so binding reuses the found
     * views.
     */
    open class ViewHolder(val view: View,
                          val mRankIcon: ImageView = view.findViewById(R.id.iv_rank_icon),
                          val mRankText: YYTextView = view.findViewById(R.id.tv_rank_text),
                          val mNick: TextView = view.findViewById(R.id.mNick),
                          val mShareCount: TextView = view.findViewById(R.id.mShareCount),
                          val mPortrait: CircleImageView = view.findViewById(R.id.iv_portrait),
                          val mPulverizedValue: TextView = view.findViewById(R.id.mPulverizedValue))
        : RecyclerView.ViewHolder(view) {

        init {
            mPortrait.setDetachResetDrawableFlag(false)
        }
    }

    companion object {
        val TAG = "EndorsementVB"
    }
}
