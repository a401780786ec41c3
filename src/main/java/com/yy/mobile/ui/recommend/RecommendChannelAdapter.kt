/*
 * Keeps a growing list of recommend items for a RecyclerView, where each item's type is both its
 * view type and the layout inflated for it. Pages are appended through addMoreDatas, and a final
 * page also appends an end-marker item whose index is reported through changeLookUpCallBack.
 * Channel items get a holder wrapping RecommendChannelView, which binds the data. Every other type
 * gets a plain holder that is never bound.
 */
package com.yy.mobile.ui.recommend

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.yy.mobile.util.log.MLog

class RecommendChannelAdapter(val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mLayoutInflater: LayoutInflater
    init {
        mLayoutInflater = LayoutInflater.from(context)
    }

    private var datas: MutableList<IRecommendChannleListDatasType> = mutableListOf()

    fun addMoreDatas(datas: List<IRecommendChannleListDatasType>) {
        addMoreDatas(datas, false)
    }

    fun addMoreDatas(infos: List<IRecommendChannleListDatasType>, isEnd: Boolean) {
        // An empty page returns here, so even with isEnd true no end marker is added.
        if (infos.isEmpty()) {
            return
        }

        datas.addAll(infos)
        if (isEnd) {
            val endData = RecommendNotMoreDatas()
            datas.add(endData)

            // Reports the marker's index, for example 7 when seven items precede it, before the
            // list is refreshed; with no callback set, nothing is reported.
            changeLookUpCallBack?.invoke(datas.size - 1)
        }
        notifyDataSetChanged()
    }

    public var changeLookUpCallBack: ((Int) -> Unit)? = null

    /**
     * Ids are just positions, so an item's id changes whenever items before it are added or
     * removed.
     */
    override fun getItemId(position: Int): Long {
        return position * 1L
    }

    override fun getItemViewType(position: Int): Int {
        return datas[position].getDatasType()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // the view type is the layout resource id
        val convertView = mLayoutInflater.inflate(viewType, parent, false)

        val viewHolder: RecyclerView.ViewHolder


        if (viewType == ChannelInfo.VIEWTYPE) {
            viewHolder = RecommendChannelViewHolder(RecommendChannelView(context, convertView))
        } else {
            viewHolder = RecommendCommonViewHolder(convertView)
        }

        return viewHolder
    }

    override fun getItemCount(): Int {
        MLog.info("RecommendChannelAdapter", "${datas.count()}")
        return datas.count()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RecommendChannelViewHolder) {
            val channelView = holder.channelView
            channelView.fillData(datas[position] as ChannelInfo)
        }
    }

    fun clealDatas() {
        datas.clear()
        notifyDataSetChanged()
    }

    companion object {
    }
}
