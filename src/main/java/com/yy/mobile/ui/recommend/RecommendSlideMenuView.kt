/*
 * A slide-out menu of recommended channels in a two-column grid. While attached to a window it
 * listens for show and hide events on RxBus and serves as the view for RecommendPresenter. Showing
 * the menu clears the adapter and asks the presenter for data, which comes back through fillData
 * and the empty-view callbacks. Whether the menu is visible is copied into
 * RecommendMgr.recommendIsShow.
 */
package com.yy.mobile.ui.recommend

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.yy.mobile.RxBus
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.RxUtils

import io.reactivex.disposables.CompositeDisposable

/**
 * 右滑出来的推荐频道菜单：两列推荐频道，点击进入该频道
 */
class RecommendSlideMenuView : FrameLayout, IRecommendView {

    private val mPresenter = RecommendPresenter()
    private val mAdapter: RecommendChannelAdapter
    private val mLayoutManager: GridLayoutManager
    private val mEmptyView: View
    private val mDisposables = CompositeDisposable()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.live_layout_recommend_slide_menu, this, true)
        mEmptyView = findViewById(R.id.recommend_empty_view)
        mAdapter = RecommendChannelAdapter(context)
        mLayoutManager = GridLayoutManager(context, SPAN_COUNT)
        // Whenever the adapter hands over a new lookup source, the layout manager gets a fresh
        // RCLSpanSizeLookup built from it.
        mAdapter.changeLookUpCallBack = { mLayoutManager.spanSizeLookup = RCLSpanSizeLookup(it) }
        // 8dp is converted to px once and passed for both spacing arguments of the grid
        // decoration.
        val spacing = ResolutionUtils.convertDpToPixel(8f, context).toInt()
        val channelList = findViewById<RecyclerView>(R.id.recommend_channel_list)
        channelList.layoutManager = mLayoutManager
        channelList.addItemDecoration(RCLGrideSpaceItemDecoration(SPAN_COUNT, spacing, spacing))
        channelList.adapter = mAdapter
        // Tapping the outside area closes the menu.
        findViewById<View>(R.id.recommend_menu_outside).setOnClickListener { hideMenu() }
        // The menu starts hidden until a ShowSlideMenuEvent with show set arrives.
        visibility = View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mPresenter.attachView(this)
        // The subscriptions live only while the view is attached. Events with the flag false are
        // ignored, and errors go to RxUtils.errorConsumer under TAG.
        mDisposables.add(RxBus.getDefault().register(ShowSlideMenuEvent::class.java)
                .subscribe({ if (it.show) showMenu() }, RxUtils.errorConsumer(TAG)))
        mDisposables.add(RxBus.getDefault().register(HideSlideMenuEvent::class.java)
                .subscribe({ if (it.hide) hideMenu() }, RxUtils.errorConsumer(TAG)))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear disposes the current subscriptions but keeps the container usable, so a later
        // reattach can subscribe again.
        mDisposables.clear()
        mPresenter.detachView()
    }

    private fun showMenu() {
        visibility = View.VISIBLE
        RecommendMgr.instance.recommendIsShow = true
        // Old items are cleared before the request so new results are not appended to the previous
        // list.
        mAdapter.clealDatas()
        mPresenter.getSlideMenuInfo()
    }

    private fun hideMenu() {
        visibility = View.GONE
        RecommendMgr.instance.recommendIsShow = false
    }

    override fun fillData(infos: List<IRecommendChannleListDatasType>) {
        // addMoreDatas appends, which is why showMenu clears the adapter first.
        mAdapter.addMoreDatas(infos, true)
    }

    override fun onShowEmptyView() {
        mEmptyView.visibility = View.VISIBLE
    }

    override fun onHideEmptyView() {
        mEmptyView.visibility = View.GONE
    }

    companion object {
        private const val TAG = "RecommendSlideMenuView"
        private const val SPAN_COUNT = 2
    }
}
