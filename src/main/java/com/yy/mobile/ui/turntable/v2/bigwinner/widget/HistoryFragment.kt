/*
 * Shows a paged list of turntable big-winner records in one of two modes, chosen by the type
 * passed to newInstance. queryHistoryByType asks IBigWinnerCore for a page, and the reply comes
 * back as a BigWinner_OnQueryWinnerHistory bus event. onQueryWinnerHistoryRsp filters that reply,
 * appends it to mDataList, advances the mStart offset and redraws through WinnerHistoryAdapter.
 * Loading starts only once the view exists and the fragment is visible, tracked by mIsCreated and
 * mIsVisibleToUser. In the my-history mode a 40-second timer keeps re-triggering a
 * pull-to-refresh, and each row's expanded state is read from mMoreStateList by position.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.TargetApi
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.smartrefresh.layout.SmartRefreshLayout
import com.yy.mobile.ui.turntable.bigwinner.IBigWinnerCore
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnQueryWinnerHistory
import com.yy.mobile.ui.utils.ViewUtils
import com.yy.mobile.ui.widget.toast.Toast
import com.yy.mobile.util.DimenConverter
import com.yy.mobile.util.FP
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class HistoryFragment : Fragment(), EventCompat {


    private var mEmptyView: View? = null
    private var mEmptyTipTxt: TextView? = null
    /**
     * Starts as TYPE_HISTORY and is replaced in onCreate by the argument, so every query and event
     * check uses the mode given to newInstance.
     */
    private var mType = TYPE_HISTORY
    internal var mRefreshLayout: SmartRefreshLayout? = null
    private var mListView: RecyclerView? = null
    /**
     * Each row is a raw map from the server response; updateUI reads the keys "winnernickname",
     * "winnerscore", "time", "winnerpos", "1".."9" and "N_score" from it.
     */
    internal var mDataList : MutableList<Map<String ,String>> = ArrayList()
    private var mAdapter : WinnerHistoryAdapter? = null
    /**
     * Holds the empty-view click subscription, which onDestroyView clears so it does not outlive
     * the view.
     */
    private val mCompositeDisposable = CompositeDisposable()

    companion object {
        private const val TAG = "HistoryFragment"
        val EXTRA_PARAMS_TYPE = "extra_params_type"
        private var TYPE_HISTORY = 0
        private var TYPE_MY_HISTORY = 1
        // Used both as the requested page size and as the threshold below which a filtered reply
        // means there are no more records.
        val DEFAULT_HISTORY_SIZE = 20
        // Row heights in dp, converted to pixels with DimenConverter for collapsed (72) and
        // expanded (177) rows.
        const val ITEM_MAX_HEIGHT = 177.0f
        const val ITEM_MIN_HEIGHT = 72.0f

        fun newInstance(type :Int): HistoryFragment {
            val fragment = HistoryFragment()
            val bundle = Bundle()
            bundle.putInt(EXTRA_PARAMS_TYPE,type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mIsCreated = false
    private var mIsVisibleToUser = false

    /**
     * Offset of the next page. Each reply accepted while mIsNoMoare was false adds 20, so
     * successive load-mores ask for 0, 20, 40. Refresh and the timer set it back to 0.
     */
    internal var mStart = 0
    /**
     * Once true, replies are no longer appended until a refresh or a timer tick resets it to
     * false.
     */
    internal var mIsNoMoare = false

    /**
     * Returns the network state in every case, but shows the no-network toast only when the
     * hosting activity is still usable.
     */
    fun checkNetToast(): Boolean {
        val isNetWorkAvailable = NetworkUtils.isNetworkStrictlyAvailable(context)
        if (checkActivityValid() && !isNetWorkAvailable && context != null) {
            Toast.makeText(context, "网络不给力", 0).show()
        }
        return isNetWorkAvailable
    }

    @TargetApi(17)
    private fun checkActivityValid(): Boolean {
        if (activity != null) {
            if (activity!!.isFinishing) {
                return false
            } else if (Build.VERSION.SDK_INT >= 17 && activity!!.isDestroyed) {
                return false
            }
        } else {
            return false
        }
        return true
    }

    private fun initAdapter(){
        // Does nothing until mListView has been assigned in onViewCreated, so it must be called
        // after that lookup.
        mListView?.let {
            val manager = LinearLayoutManager(getActivity())
            manager.orientation = LinearLayoutManager.VERTICAL
            manager.setAutoMeasureEnabled(true)
            mListView!!.layoutManager = manager
            mAdapter = WinnerHistoryAdapter()
            mListView!!.adapter = mAdapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments the fragment keeps the default history mode.
        arguments?.also {
            mType = it.getInt(EXTRA_PARAMS_TYPE, TYPE_HISTORY)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bigwinner_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mEmptyView = view.findViewById<View>(R.id.empty_view)
        mEmptyTipTxt = view.findViewById(R.id.empty_tip)

        // Tapping the empty view retries the query for the current mode.
        mCompositeDisposable.add(
                ViewUtils.clicks(mEmptyView, 500)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Any> {
                    queryHistoryByType()
                })
        )

        MLog.debug(TAG,"uid : "+LoginUtil.getUid())

        // Kept invisible until a reply brings data; loading more is enabled only in my-history
        // mode, because history mode always queries offset 0.
        mRefreshLayout = view.findViewById<SmartRefreshLayout>(R.id.refresh_layout).also {
            it.visibility = View.INVISIBLE
            it.setEnableAutoLoadmore(mType == TYPE_MY_HISTORY)
            it.setEnableLoadmore(mType == TYPE_MY_HISTORY)
            // Pull-to-refresh restarts paging from 0 and stops the timer; the timer restarts when
            // the reply arrives.
            it.setOnRefreshListener {
                mStart = 0
                mIsNoMoare = false
                stopAutoLoadDataTask()
                queryHistoryByType()
            }
            // Load-more keeps mStart, so it asks for the page after the rows already shown.
            it.setOnLoadmoreListener {
                stopAutoLoadDataTask()
                queryHistoryByType()
            }
        }

        mListView = view.findViewById<RecyclerView>(R.id.list).also {
            // A 15 dp bottom offset and a transparent paint are handed to the list's item
            // decoration.
            val bottomOffset = ScreenUtil.getInstance().dip2px(15)
            val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            mPaint.color = it.resources.getColor(R.color.transparent)
            it.addItemDecoration(HistoryFragmentOnViewCreatedClosure3x1(bottomOffset, mPaint))
        }

        initAdapter()

        onEventBind()

        // The flag is set last, so that setUserVisibleHint does not start loading before the list
        // and adapter exist.
        mIsCreated = true

        // Covers the case where the fragment became visible before its view was created.
        if (mIsVisibleToUser) {
            loadData()
            autoLoadData()
        }
    }


    /**
     * Can run before onViewCreated; it then only records visibility, and onViewCreated starts the
     * load. Becoming hidden always stops the timer.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        mIsVisibleToUser = isVisibleToUser

        if (isVisibleToUser && mIsCreated) {
            loadData()
            autoLoadData()
        } else {
            stopAutoLoadDataTask()
        }
    }

    /**
     * Queries only when nothing is shown yet, so switching back to a filled page does not reload
     * it.
     */
    private fun loadData() {
        if (mDataList.isEmpty()) {
            queryHistoryByType()
        }
    }

    //自动刷新
    var disposable : Disposable? = null
    /**
     * Runs only for modes at or above TYPE_MY_HISTORY. The previous timer is disposed first, so at
     * most one is active. Each tick resets paging and calls autoRefresh, but only when the layout
     * is not already refreshing or loading.
     */
    private fun autoLoadData() {
        if (mType >= TYPE_MY_HISTORY) {
            MLog.debug(TAG, "autoLoadData")
            disposable.apply {
                disposable?.dispose()
            }

            disposable = Observable.interval(40,40, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Long> {
                        mRefreshLayout?.let {
                            val isLoadingOrRefreshing = it.isRefreshing || it.isLoading

                            if (!isLoadingOrRefreshing) {
                                mStart = 0
                                mIsNoMoare = false
                                it.autoRefresh()
                            }
                        }
                    })
        }
    }

    fun stopAutoLoadDataTask() {
        MLog.debug(TAG, "stopAutoLoadDataTask")
        disposable.apply {
            disposable?.dispose()
        }
    }

    /**
     * When there is no network it returns without querying and leaves any refresh indicator
     * running. History mode always asks for the first page.
     */
    fun queryHistoryByType() {
        MLog.debug(TAG, "queryHistoryByType : $mType start: $mStart")
        if (!checkNetToast()) {
            return
        }
        if (mType == TYPE_HISTORY) {
            ICoreManagerBase.getCore(IBigWinnerCore::class.java).queryWinnerHistory(mType, 0, DEFAULT_HISTORY_SIZE)
        } else {
            ICoreManagerBase.getCore(IBigWinnerCore::class.java).queryWinnerHistory(mType, mStart, DEFAULT_HISTORY_SIZE)
        }

    }
    
    /**
     * 查询大赢家历史记录响应
     */
    @BusEvent(scheduler = 2)
    fun onQueryWinnerHistoryRsp(eventArgs: BigWinner_OnQueryWinnerHistory) {
        // Replies for the other mode are ignored, so two instances with different types can share
        // the same event.
        if (eventArgs.type == mType) {
            stopAutoLoadDataTask()

            // Expanded states are keyed by position, so they are dropped whenever the list may
            // change.
            mMoreStateList.clear()

            val newList = filterList(eventArgs.list)

            // The size test runs after filtering. For example, 20 raw records of which 18 pass the
            // filter count as the last page.
            val isNoMore = FP.empty(newList) || newList.size < DEFAULT_HISTORY_SIZE
            var isRefreshing = false
            mRefreshLayout?.let {
                if (it.isRefreshing) {
                    isRefreshing = true
                    it.finishRefresh()
                }

                if (it.isLoading) {
                    it.finishLoadmore()

                    // The "no more" toast appears only when the list had already reached its end
                    // before this reply.
                    if (isNoMore && this.mIsNoMoare) {
                        toast("没有更多记录了", 1)
                    }
                }
            }

            MLog.debug(TAG, "isNomore $isNoMore listSize: "+eventArgs.list.size+" newListSize: "+newList.size)
            // Replies arriving after the end was reached change neither the data nor the offset.
            if (!this.mIsNoMoare) {
                this.mIsNoMoare = isNoMore
                mStart += DEFAULT_HISTORY_SIZE
                MLog.info(TAG, "start :$mStart")

                //下拉刷新需要清空老的数据
                if (isRefreshing) {
                    MLog.debug(TAG, "clear data")
                    mDataList?.clear()
                }

                mDataList?.addAll(newList)

                // The empty view and the list are shown in turn, depending on whether any row
                // remains after filtering.
                if (mDataList.isEmpty()) {
                    mRefreshLayout?.visibility = View.INVISIBLE
                    showEmptyView()
                } else {
                    hideEmptyView()
                    mRefreshLayout?.visibility = View.VISIBLE
                }

                mAdapter?.notifyDataSetChanged()
            }

            // Restarts the 40-second timer that was stopped at the top of this handler, so the
            // countdown begins again after each reply.
            if (mIsVisibleToUser) {
                autoLoadData()
            }
        }
    }

    /**
     * Messages are shown only while the fragment is resumed.
     */
    fun toast(message: String, length: Int) {
        if (isResumed && context != null) {
            Toast.makeText(context, message, length).show()
        }
    }

    /**
     * Keeps only entries whose "time" field parses to at least 30.
     */
    private fun filterList(list: List<Map<String, String>>): List<Map<String, String>> {
        return list.filter {
            StringUtils.safeParseInt(it["time"]) >= 30
        }
    }

    /**
     * The tip text depends on the mode: history mode shows one message and any other type shows
     * the other.
     */
    private fun showEmptyView() {
        if (mType == TYPE_HISTORY) {
            mEmptyTipTxt?.setText("未有历史记录")
        } else {
            mEmptyTipTxt?.setText("未有参与记录")
        }
        mEmptyView?.visibility = View.VISIBLE
    }

    private fun hideEmptyView() {
        mEmptyView?.visibility = View.INVISIBLE
    }

    private var mHistoryFragmentSniperEventBinder : EventBinder<HistoryFragment>? = null

    /**
     * The binder is created once and reused each time the view is recreated.
     */
    override fun onEventBind() {
        mHistoryFragmentSniperEventBinder = mHistoryFragmentSniperEventBinder ?: `HistoryFragment$$EventBinder`()
        mHistoryFragmentSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        mHistoryFragmentSniperEventBinder?.unBindEvent()
    }

    /**
     * Resets paging, flags and data, so the next onViewCreated starts from an empty list and
     * loadData queries again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        onEventUnBind()
        mCompositeDisposable.clear()
        stopAutoLoadDataTask()
        mStart = 0
        mIsCreated = false
        mIsVisibleToUser = false
        mIsNoMoare = false
        mDataList?.clear()
    }

    /**
     * Expanded flags per adapter position; it is read in updateUI and emptied on every accepted
     * reply.
     */
    internal val mMoreStateList: MutableMap<Int, Boolean> = LinkedHashMap()


    /**
     * Rows keep an expanded or collapsed height, an arrow rotation and a 3×3 score grid, which
     * resetUI restores on each bind.
     */
    inner class HistoryViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!){

        private var mAvatar: ImageView? = null
        private var mName: TextView? = null
        private var mScore: TextView? = null
        private var mTime: TextView? = null
        internal var mMoreBtn: View? = null
        internal var mWinnerLayout: View? = null
        internal var mScoreListLayout : AutoGridViewGroup? = null
        private var mAnimtor: Animator? = null

        var mIsMore : Boolean = false
        val fragment = this@HistoryFragment

        init {
            itemView?.let {
                mAvatar = it.findViewById(R.id.winner_avatar)
                mName = it.findViewById(R.id.winner_name)
                mScore = it.findViewById(R.id.winner_score)
                mTime = it.findViewById(R.id.time)
                mMoreBtn = it.findViewById(R.id.arrow)
                mWinnerLayout = it.findViewById(R.id.winner_info_layout)
                mScoreListLayout = it.findViewById(R.id.winner_score_list)

            }
        }

        fun updateUI(position : Int  , map : Map<String,String>){
            // Positions without an entry show as collapsed.
            mIsMore = mMoreStateList[position]?:false

            // A recycled holder may still carry a running animation or another row's height, so it
            // is reset before new data is filled in.
            resetUI()

            // The winner's avatar URL is stored under the seat index; for example, "winnerpos" "3"
            // loads the URL at map["3"].
            val winnerSeatIndex = StringUtils.safeParseInt(map["winnerpos"])
            val timeOffset = StringUtils.safeParseLong(map["time"])
            mName?.text = "大赢家 ${map["winnernickname"]}"
            mScore?.text = "总积分：${map["winnerscore"]}"
            mTime?.text = timeFormat(timeOffset)
            loadBitmap(map["$winnerSeatIndex"],mAvatar)

            // 展开或收起分数列表
            val onclick1 : () -> Boolean? = HistoryFragmentHistoryViewHolderUpdateUIOnclickClosure(this, position)
            mMoreBtn?.also {
                it.isClickable = true
                it.setOnClickListener(HistoryFragmentHistoryViewHolderUpdateUIInlinedLetLambda1(onclick1))
            }

            mWinnerLayout?.also {
                it.isClickable = true
                it.setOnClickListener(HistoryFragmentHistoryViewHolderUpdateUIInlinedLetLambda2(onclick1))
            }
            val list = arrayListOf<Pair<String,String>>()

            // Builds nine seat entries from keys "1".."9" and "1_score".."9_score". A missing
            // avatar becomes an empty string and a missing score becomes "0".
            for (i in 1..9){
                val avatarUrl = map[i.toString()].orEmpty()
                val score = map[i.toString()+"_score"]?:"0"
                list.add(Pair(avatarUrl,score))
            }

            updateScoreList(list)

        }

        private fun updateScoreList(list : List<Pair<String,String>>){
            // With three columns the nine entries form a 3×3 grid.
            mScoreListLayout?.setMaxColmun(3)
            mScoreListLayout?.setAdapter(HistoryFragmentHistoryViewHolderUpdateScoreListClosure(this, list))
        }

        private fun resetUI(){
            mAnimtor?.cancel()
            mMoreBtn?.also { ViewCompat.animate(it).cancel() }
            itemView?.let {
                var lp = it.layoutParams
                // The height is set directly instead of animated, because binding has to show the
                // final state at once.
                lp.height = if (mIsMore) DimenConverter.dip2px(context, ITEM_MAX_HEIGHT) else DimenConverter.dip2px(context, ITEM_MIN_HEIGHT)
                it.requestLayout()
            }
            mMoreBtn?.also { it.rotation = if (mIsMore) 90f else 0f }
            mScoreListLayout?.also {
                if (mIsMore) it.visibility = View.VISIBLE else it.visibility = View.INVISIBLE
            }

        }

        // The isMore argument is the state before the toggle: collapsed (false) rotates to 90°,
        // which matches the expanded rotation in resetUI, and expanded rotates back to 0°.
        fun moreBtnAnim(isMore : Boolean){
            if (!isMore){
                mMoreBtn?.also { ViewCompat.animate(it).rotation(90f) }
            }else{
                mMoreBtn?.also { ViewCompat.animate(it).rotation(0f) }
            }
        }

        // Animates the row from the collapsed to the expanded height in pixels. The animator is
        // kept in mAnimtor so that resetUI can cancel it when the holder is rebound.
        fun moreHeightAnim(){
            itemView?.also {
                it.layoutParams?.also { params ->
                    val valueAnim = ValueAnimator.ofInt(DimenConverter.dip2px(context, ITEM_MIN_HEIGHT), DimenConverter.dip2px(context, ITEM_MAX_HEIGHT))
                    valueAnim.also {
                        it.interpolator = LinearInterpolator()
                        it.addUpdateListener(HistoryFragmentHistoryViewHolderMoreHeightAnimInlinedLetLambda1(it, params, this))

                        it.addListener(HistoryFragmentHistoryViewHolderMoreHeightAnimInlinedLetLambda2(params, this))
                        it.start()
                        mAnimtor = valueAnim
                    }

                }
            }

        }

        // Mirrors moreHeightAnim, going from the expanded height down to the collapsed height.
        fun lessHeightAnim(){

            itemView?.also {
                it.layoutParams?.also { params ->
                    var valueAnim = ValueAnimator.ofInt(DimenConverter.dip2px(context, ITEM_MAX_HEIGHT), DimenConverter.dip2px(context, ITEM_MIN_HEIGHT))
                    valueAnim.also {
                        it.interpolator = LinearInterpolator()
                        it.addUpdateListener(HistoryFragmentHistoryViewHolderLessHeightAnimInlinedLetLambda1(it, params, this))

                        it.addListener(HistoryFragmentHistoryViewHolderLessHeightAnimInlinedLetLambda2(params, this))

                        it.start()
                        mAnimtor = valueAnim
                    }

                }
            }

        }

        // "time" is taken as seconds elapsed, and a month counts as 30 days. For example, 90000
        // becomes 90000/86400 = 1 day. Exactly 3600 fails the hour test and shows as 60 minutes,
        // and 60 or less shows the "just now" text.
        private fun timeFormat(timeOffset : Long): String {
            val format = when {
                timeOffset >= 2592000 -> "${timeOffset / 30 / 24 / 60 / 60}月前"
                timeOffset >= 86400 -> "${timeOffset / 24 / 60 / 60}天前"
                timeOffset > 3600 -> "${timeOffset / 60 / 60}小时前"
                timeOffset > 60 -> "${timeOffset / 60}分钟前"
                else -> "刚刚"
            }
            return format
        }

        // An image is loaded only when a URL, a target view and a context are all present.
        private fun loadBitmap(url : String?,view : ImageView?){

            if (FP.empty(url) || view == null || context == null) {}
            else{
                Glide.with(context!!).asBitmap().load(url).into(view)
            }

        }
    }

    inner class WinnerHistoryAdapter : RecyclerView.Adapter<HistoryViewHolder>(){


        override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
            // Rows are read from the fragment's shared mDataList, and the item count comes from
            // its size, so every change to the list must be followed by notifyDataSetChanged.
            val item = mDataList.get(position)
            holder.updateUI(position,item)
        }

        override fun getItemCount(): Int {
           return mDataList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {

            // Rows are inflated into the parent without attaching, so the holder's layoutParams
            // exist for the height changes in resetUI.
            return HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_bigwinner_history_item,parent,false))
        }

    }

}
