/*
 * Binds a list of ActionInfo entries to RecyclerView rows, each with a title, an icon, a click
 * action and an optional red dot. onBindViewHolder first clears the recycled FunctionViewHolder
 * through reset and then fills it from the entry at that position. The red-dot set is fixed at
 * construction, while basicFunctionList is a public var that callers can replace.
 */
package com.yy.mobile.ui.bottomexpand

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.basicfunction.ActionInfo
import com.yy.mobile.util.so

open class BottomExpandFunctionsAdapter(
        var basicFunctionList: List<ActionInfo>,
        private val showRedDotList: Set<String>
) :
        RecyclerView.Adapter<BottomExpandFunctionsAdapter.FunctionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FunctionViewHolder {
        return FunctionViewHolder(LayoutInflater.from(parent.context).inflate(getRootViewResId(), parent, false))
    }

    /**
     * Open so that subclasses can supply another row layout; that layout must keep the three view
     * ids FunctionViewHolder looks up, or those fields are null and get skipped.
     */
    protected open fun getRootViewResId(): Int {
        return R.layout.item_bottom_expand_function
    }

    override fun getItemCount(): Int {
        return basicFunctionList.size
    }

    override fun onBindViewHolder(holder: FunctionViewHolder, position: Int) {
        // Recycled holders keep the previous row's text, click listener and red dot, so these are
        // cleared first; the icon is not reset because every bind sets it again.
        holder.reset()
        val actionInfo = basicFunctionList[position]
        holder.title?.text = actionInfo.actionName
        holder.icon?.setImageResource(actionInfo.actionIconResId)
        holder.itemView.setOnClickListener {
            actionInfo.actionClickListener?.onClick()
        }
        // The red dot shows only when the entry's actionTag is in showRedDotList; otherwise it
        // stays INVISIBLE from reset and keeps its layout space.
        if (showRedDotList.contains(actionInfo.actionTag)) {
            holder.moreRed?.visibility = View.VISIBLE
        }

        // state 为 1 时显示，否则隐藏
        val itemView = holder.itemView
        // Visibility is written only when it changes, and a hidden row uses GONE so that it takes
        // no space in the list.
        so(actionInfo.state == 1) {
            if (itemView.visibility != View.VISIBLE) {
                itemView.visibility = View.VISIBLE
            }
            itemView
        } ?: run {
            if (itemView.visibility != View.GONE) {
                itemView.visibility = View.GONE
            }
        }
    }

    class FunctionViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        var icon = itemView?.findViewById<ImageView>(R.id.bottom_expand_function_icon)
        var title = itemView?.findViewById<TextView>(R.id.bottom_expand_function_title)
        var moreRed = itemView?.findViewById<ImageView>(R.id.bottom_expand_function_red_dot)

        fun reset() {
            title?.text = ""
            itemView.setOnClickListener(null)
            moreRed?.let {
                if (it.visibility != View.INVISIBLE) {
                    it.visibility = View.INVISIBLE
                }
            }
        }
    }

}
