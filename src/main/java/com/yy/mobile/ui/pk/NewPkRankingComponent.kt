/*
 * Full-screen popup that lists PK ranking entries over an optional background image. Callers pass
 * data through setRankingList, setBgUrl and setIsNewActivitiesGift before the view is created.
 * onViewCreated reads those fields once to load the background, build the RecyclerView and wire
 * the close button, so setter calls made later do not refresh a popup that is already shown.
 */
package com.yy.mobile.ui.pk

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yy.mobile.ui.pk.adapter.NewPkRankingAdapter
import com.yy.mobile.ui.pk.model.NewPkRankingModel
import com.yy.mobile.ui.widget.RoundCornersImageView
import com.yy.mobile.util.log.MLog

class NewPkRankingComponent : PopupComponent() {

    companion object {
        val TAG = "NewPkRankingComponent"
    }

    /**
     * Null leaves the RecyclerView without an adapter.
     */
    private var rankingList: ArrayList<NewPkRankingModel>? = null

    private var bgUrl: String? = null

    private var isNewActivitiesGift: Boolean = false

    fun setRankingList(rankingList: ArrayList<NewPkRankingModel>?) {
        this.rankingList = rankingList
    }

    fun setBgUrl(mBgUrl: String?) {
        bgUrl = mBgUrl
    }

    fun setIsNewActivitiesGift(mIsNewActivitiesGift: Boolean) {
        isNewActivitiesGift = mIsNewActivitiesGift
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, 16973833)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_new_pk_ranking, container, false)
    }

    /**
     * The dialog can be cancelled with back or by touching outside. It has no title bar, a
     * transparent background and a window that fills the parent.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.window?.apply {
            setBackgroundDrawableResource(R.color.transparent)
            setGravity(Gravity.CENTER)
            setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT)
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateBg()
        rankingList?.let { updateList(it) }
        //关闭
        this.view!!.findViewById<ImageView>(R.id.iv_rank_close)?.setOnClickListener { dismiss() }
    }

    /**
     * Returns without touching the view if the fragment has no context. A new adapter is built on
     * each call. The gift flag is set before addAll, so the flag is already in place when the
     * items are added.
     */
    private fun updateList(mDataList: ArrayList<NewPkRankingModel>) {
        val ctx = context ?: return
        val ms = LinearLayoutManager(ctx)
        ms.orientation = LinearLayoutManager.VERTICAL
        view!!.findViewById<RecyclerView>(R.id.rv_rank_list)?.layoutManager = ms

        var mAdapter = NewPkRankingAdapter(ctx)
        mAdapter.setIsNewActivitiesGift(isNewActivitiesGift)
        mAdapter.addAll(mDataList)
        view!!.findViewById<RecyclerView>(R.id.rv_rank_list)?.adapter = mAdapter

    }

    private fun updateBg() {
        MLog.info(TAG, "#updateBg bgUrl = %s", bgUrl)
        // Null and empty URLs both skip loading, leaving the image view as the layout defines it.
        // The value is logged either way.
        if (!TextUtils.isEmpty(bgUrl)) {
            ImageLoader.loadImage(view!!.findViewById<RoundCornersImageView>(R.id.riv_new_pk_ranking), bgUrl)
        }
    }
}
