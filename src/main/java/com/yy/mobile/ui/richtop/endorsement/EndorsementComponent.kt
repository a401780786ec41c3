/*
 * Shows a ranking list in a RecyclerView. Short lists are padded with placeholder rows and a
 * footer, and long ones are cut to ten. The list is first filled from the share-rank core's cache
 * for the current channel. Each resume or pull-to-refresh then sends a request, and its result, or
 * an empty list on error, goes through setData. The single Disposable field holds the latest
 * request; makeReq replaces it and onStop disposes it.
 */
package com.yy.mobile.ui.richtop.endorsement

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.gson.Gson
import com.yy.ent.mobile.memeda.domain.mobile.pb.nano.PersonalInfoCardPro.ShareRankRsp
import com.yy.mobile.image.RecycleImageView
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.smartrefresh.layout.SmartRefreshLayout
import com.yy.mobile.ui.BaseLinkFragment
import com.yy.mobile.ui.richtop.core.IShareRankCore
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import me.drakeet.multitype.MultiTypeAdapter

class EndorsementComponent : BaseLinkFragment<MvpPresenter<MvpView>, MvpView>() {

    companion object {
        val TAG = "EndorsementComponent"
        fun newInstance(): EndorsementComponent = EndorsementComponent()
    }

    private var mAdapter: MultiTypeAdapter = MultiTypeAdapter()
    private var dispose: Disposable? = null

    /**
     * Pads or trims the list in place, then hands it to the adapter, locked on the fragment. Under
     * 5 rows are topped up to 5 with new default ShareRank placeholders, and 5 to 9 rows get one
     * placeholder; any padding also appends the footer row. For example, 3 rows give 3+2+footer =
     * 6 items, 7 give 7+1+footer = 9, and 12 give only the first 10 with no footer. The caller's
     * list must be mutable.
     */
    @Synchronized
    fun setData(list: MutableList<ShareRankRsp.ShareRank>) {
        val cnt = list.size
        Log.d(TAG, Gson().toJson(list))
        val delta = when {
            5 <= cnt && 9 >= cnt -> 1
            cnt < 5 -> 5 - cnt
            else -> 0
        }
        for (i in 0 until delta) {
            list.add(ShareRankRsp.ShareRank())
        }
        val needAddFooter = delta != 0
        if (needAddFooter) {
            list.add(ShareRankRsp.ShareRank().apply {
                uid = Long.MAX_VALUE
                this.name = "footer"
            })
        }
        mAdapter.items.clear()
        // delta is 0 only for 10 or more rows, so subList(0, 10) stays in range; the adapter then
        // holds a view backed by the caller's list.
        mAdapter.items = if (delta == 0) list.subList(0, 10) else list
        mAdapter.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_endorsement_component, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rv = this.view!!.findViewById<RecyclerView>(R.id.rv_content_list)
        rv.adapter = mAdapter
        rv.layoutManager = LinearLayoutManager(context)
        // One item class maps to three binders, and the linker picks one per row by uid, so
        // setData's footer and placeholder markers must match these checks.
        mAdapter
            .register(ShareRankRsp.ShareRank::class.java)
            .to(EndorsementVB(context!!), EndorsementEmptyVB(context!!), EndorsementFooterVB(context!!))
            .withClassLinker { _, item ->
                // footer row carries Long.MAX_VALUE, placeholder rows have no uid
                when {
                    item.uid == Long.MAX_VALUE -> EndorsementFooterVB::class.java
                    item.uid == 0L -> EndorsementEmptyVB::class.java
                    else -> EndorsementVB::class.java
                }
            }
        // The cached list is copied into a new ArrayList so setData's additions go to the copy. No
        // core or no cache gives an empty list, which becomes five placeholders and the footer.
        val cacheList = ICoreManagerBase.getCore(IShareRankCore::class.java)?.run {
            getCacheList(this.currentChannelUid)
        }
        if (cacheList == null) {
            setData(java.util.ArrayList(0))
        } else {
            setData(java.util.ArrayList(cacheList))
        }
        // The spinner is ended at once, without waiting for the reply.
        this.view!!.findViewById<SmartRefreshLayout>(R.id.list_refresh).setOnRefreshListener {
            makeReq()
            it.finishRefresh()
        }
        this.view!!.findViewById<RecycleImageView>(R.id.iv_notice).setOnClickListener { }
    }

    override fun onResume() {
        super.onResume()
        makeReq()
    }

    fun makeReq() {
        ICoreManagerBase.getCore(IShareRankCore::class.java)?.let { cc ->
            val channelUid = cc.currentChannelUid
            // A zero channel uid is only logged; the request is still sent with it.
            if (channelUid == 0L) {
                MLog.error(TAG, "uid is 0")
            }
            // Cancelling the earlier request keeps a stale reply from overwriting a newer one.
            dispose?.dispose()
            dispose = cc.makeRankListReqAsync(channelUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter {
                    // Replies that arrive after the view is gone or while the fragment is not
                    // resumed are dropped.
                    null != view && this@EndorsementComponent.isResumed
                }.subscribe({
                    val list = java.util.ArrayList<ShareRankRsp.ShareRank>(it.list.size)
                    list.addAll(it.list)
                    MLog.info(TAG, "数据返回:${list.size},size:${list}")
                    setData(list)
                }, {
                    MLog.error(TAG, "错误:${it}")
                    // On failure the empty state is shown: five placeholders and the footer.
                    setData(java.util.ArrayList())
                })
            MLog.info(TAG, "开始搜索")
        }
    }

    override fun onStop() {
        super.onStop()
        dispose?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
