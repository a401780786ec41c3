/*
 * Drives a pick-style live activity UI: it subscribes to activity start, pick and end notices from
 * INewPkActivitiesCore, queries the current pick info, and turns both into calls on
 * NewPkActiviesMvpView. init() must run first, because it fetches the core that every request and
 * subscription depends on. Start notices and pick-info responses arm the pick-notice subscription.
 * Pick notices drive the countdown and the progress bar, and an end notice shows the ranking and
 * then clears everything through release(). A user pick sends pickReq, records the picked anchor,
 * and writes the returned counts back into the cached PickInfoRsp and ActPickNotice, so the
 * progress bar can be redrawn from both.
 */
package com.yy.mobile.ui.pk

import android.support.v4.util.LongSparseArray
import android.text.TextUtils

import com.trello.rxlifecycle2.android.FragmentEvent
import com.yy.android.sniper.api.event.EventCompat
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity.ActEndNotice
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity.ActPickNotice
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity.ActStartNotice
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity.PickInfoRsp
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity.PkAnchor
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.core.INewPkActivitiesCore
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore
import com.yy.mobile.ui.pk.model.NewPkRankingModel
import com.yy.mobile.ui.pk.utils.NewPkActivitiesUtils
import com.yy.mobile.ui.utils.dialog.BaseDialog
import com.yy.mobile.ui.utils.dialog.OkCancelDialog
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.yymobile.core.CoreFactory
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.statistic.NewPkActivitiesStatistic
import com.yymobile.core.subscribe.ISubscribeCore

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class NewPkActivitiesPresent : MvpPresenter<NewPkActiviesMvpView>(), EventCompat {

    /**
     * These fields live in the companion object, so they are shared by every presenter instance
     * and survive a presenter being destroyed. Only release() and a change of activity id in
     * queryPickInfo() reset the follow flags.
     */
    companion object{
        val TAG = "NewPkActivitiesPresent"
        var isAttentionGuided = false
        var isAutoFollow = false
        var curActId: Long = 0
    }

    /**
     * Stays null until init() runs. Every method that needs it returns early while it is null, so
     * nothing is subscribed or requested before init().
     */
    private var mNewPkActivitiesCore: INewPkActivitiesCore? = null

    @JvmField
    var mActPickNotice: ActPickNotice? = null
    @JvmField
    var mPickInfoRsp: PickInfoRsp? = null
    @JvmField
    var mLongSparseArray: LongSparseArray<Boolean>? = null

    private var mRankingList: ArrayList<NewPkRankingModel>? = null

    private var mActPickNoticeDisposable: Disposable? = null
    private var mActStartNoticeDisposable: Disposable? = null
    private var mActEndNoticeDisposable: Disposable? = null
    // 点击pick的网络请求disposable
    private var mPickReqDisposable: Disposable? = null
    // pick信息的网络请求disposable
    private var mPickInfoReqDisposable: Disposable? = null
    // 倒计时的计数请求disposable
    private var mTimeLeftDispose: Disposable? = null
    @JvmField
    var mSubscribeDisposable: Disposable? = null

    /**
     * Defaults that tipTxtDo() overwrites only with non-empty server text, so a later empty value
     * keeps the previous text.
     */
    var anchorToastMsg: String = "主播正在准备中，请稍候~"
    private var autoFollowTxt: String = "自动关注本场pick的主播吧？"
    private var leftBtnTxt: String = "不了"
    private var rightBtnTxt: String = "好的"

    // 倒计时当前秒数
    @JvmField
    var timeLeft: Long = 0

    // 活动入口logo
    var logoUrl: String = ""

    /**
     * The type of the last accepted notice or response. isAvailable() limits it to 1 or 2, and
     * release() sets it back to 0.
     */
    var curType: Int = 0

    /**
     * Mirrors the last readyingShow() state pushed to the view.
     */
    var isReadyingShow: Boolean = false

    // 剩余次数
    var leftPicks: Int = 20

    /**
     * Intentionally empty. attachView() and detachView() still call these hooks.
     */
    override fun onEventBind() {

    }

    override fun onEventUnBind() {

    }

    override fun attachView(view: NewPkActiviesMvpView?) {
        super.attachView(view)
        MLog.info(TAG, "#attachView")
        onEventBind()
    }

    override fun detachView() {
        onEventUnBind()
        super.detachView()
        MLog.info(TAG, "#detachView")
    }

    /**
     * Disposes every tracked subscription before the base teardown. The report queries started in
     * pickClickReport() are not tracked here; they end on fragment DETACH instead.
     */
    override fun onDestroy() {
        disposeActPickNotice()
        RxUtils.dispose(mActStartNoticeDisposable)
        RxUtils.dispose(mActEndNoticeDisposable)
        RxUtils.dispose(mPickReqDisposable)
        RxUtils.dispose(mPickInfoReqDisposable)
        RxUtils.dispose(mTimeLeftDispose)
        RxUtils.dispose(mSubscribeDisposable)
        MLog.info(TAG, "#onDestroy")
        super.onDestroy()
    }

    fun init() {
        MLog.info(TAG, "#init")
        mNewPkActivitiesCore = ICoreManagerBase.getCore(INewPkActivitiesCore::class.java)
        // Created before the subscriptions start, so successful picks always have a map to record
        // into.
        mLongSparseArray = LongSparseArray()
        initNotification()
        queryPickInfo()
    }

    fun disposeActPickNotice() {
        RxUtils.dispose(mActPickNoticeDisposable)
    }

    private fun initNotification() {
        if (mNewPkActivitiesCore == null) {
            return
        }
        MLog.info(TAG, "#initNotification")
        RxUtils.dispose(mActEndNoticeDisposable)
        // Handles the activity end: the ranking is built from the notice's anchors first, and then
        // release() clears the pick state and the UI.
        mActEndNoticeDisposable = mNewPkActivitiesCore!!.getNotificationNew(ActEndNotice::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.info(TAG, "#ActEndNotice type = %d, backgroundUrl = %s", it.type, it.backgroundUrl)
                    // Notices whose type is not 1 or 2 are ignored entirely. The same filter
                    // guards every notice and response handler.
                    if(!isAvailable(it.type)) {
                        return@subscribe
                    }
                    showPkRanking(it.pkAnchors, it.backgroundUrl)
                    release()
                }, RxUtils.errorConsumer(TAG))

        RxUtils.dispose(mActStartNoticeDisposable)
        // Handles a start notice by arming the pick-notice subscription and switching the view
        // into the waiting state. The logo is updated only when the notice carries a non-empty
        // background URL.
        mActStartNoticeDisposable = mNewPkActivitiesCore!!.getNotificationNew(ActStartNotice::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.info(TAG, "#ActStartNotice type = %d, backgroundUrl = %s", it.type, it.backgroundUrl)
                    if(!isAvailable(it.type)) {
                        return@subscribe
                    }
                    curType = it.type
                    initActPickNotice()
                    tipTxtDo(it)
                    isReadyingShow = true
                    view?.readyingShow(anchorToastMsg, true)
                    if(!TextUtils.isEmpty(it.backgroundUrl)) {
                        logoUrl = it.backgroundUrl
                        view?.activitiesLogoShow(logoUrl, it.type)
                    }
                }, RxUtils.errorConsumer(TAG))
    }

    /**
     * Any previous pick-notice subscription is disposed first. This matters because start notices
     * and queryPickInfo() can both call this method, which would otherwise stack duplicate
     * handlers.
     */
    fun initActPickNotice() {
        if (mNewPkActivitiesCore == null) {
            return
        }
        disposeActPickNotice()
        mActPickNoticeDisposable = mNewPkActivitiesCore!!.getNotificationNew(ActPickNotice::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.info(TAG, "#ActPickNotice type = %d, status = %d, grouId = %s", it.type, it.status, it.groupId)
                    if(!isAvailable(it.type)) {
                        return@subscribe
                    }
                    mActPickNotice = it
                    curActId = it.actId
                    curType = it.type
                    // Any status other than 1 or 2 only caches the notice and ids and refreshes
                    // the logo below.
                    when (it.status) {
                    // 等待开始
                        1 -> {
                            reset()
                            isReadyingShow = true
                            view?.readyingShow(anchorToastMsg, true)
                        }
                    // Pick中
                        2 -> {
                            isReadyingShow = false
                            view?.readyingShow(anchorToastMsg, false)
                            view?.showPkBar()
                            view?.whatViewShow(it.type)
                            view?.progressBgShow(mPickInfoRsp, it)
                            // Restarts the countdown from this notice's leftTime, so each status-2
                            // notice resyncs the timer.
                            countDown(it)
                            view?.picksUiShow(it.anchorOne, it.anchorTwo, it.type)
                        }
                        else -> { }
                    }
                    view?.activitiesLogoShow(logoUrl, it.type)
                }, RxUtils.errorConsumer(TAG))
    }

    /**
     * 重置所有UI
     */
    fun reset() {
        // Stopping the timer here also lets countDown() end itself: it calls reset() when the time
        // runs out.
        RxUtils.dispose(mTimeLeftDispose)
        leftPicks = 20
        view?.hidePkBar()
        view?.hideLogoIcon()
        view?.reset()
        isReadyingShow = false
        view?.readyingShow(anchorToastMsg, false)
    }

    /**
     * Differs from reset() in that it also unsubscribes from pick notices and clears the shared
     * companion state. A new start notice or status-1/2 pick-info response is needed to resume.
     */
    fun release() {
        MLog.info(TAG, "#release")
        disposeActPickNotice()
        reset()
        isAttentionGuided = false
        isAutoFollow = false
        curType = 0
        curActId = 0
        view?.release()
    }

    /**
     * 显示排名
     */
    fun showPkRanking(pkAnchors: Array<PkAnchor>?, bgUrl: String?) {
        // Ranks follow array order starting at 1, so anchors [A, B] become rank 1 and rank 2. A
        // null array shows nothing.
        mRankingList = ArrayList()
        pkAnchors?.let { anchors ->
            anchors.forEachIndexed { num, item ->
                val model = NewPkRankingModel()
                model.setUid(item.uid)
                model.setPortraitUrl(item.avatar)
                model.setRankNum(num + 1)
                model.setNickName(item.nick)
                model.setPickCount(item.picks.toInt())
                model.setHasPick(false)
                // hasPick is true only when the map holds true for this uid. A missing entry or a
                // null map keeps false.
                mLongSparseArray?.apply {
                    val isPick: Boolean? = mLongSparseArray?.get(item.uid)
                    if (isPick != null && isPick) model.setHasPick(isPick)
                }
                mRankingList?.add(model)
            }
            MLog.info(TAG, "#showPkRanking  FragmentManager = %s", view?.componentFragmentManager)
            val component = NewPkRankingComponent()
            component.setRankingList(mRankingList)
            component.setBgUrl(bgUrl)
            // The statistic is reported and the dialog is shown only when the view supplies a
            // fragment manager.
            view?.componentFragmentManager?.let { manager ->
                NewPkActivitiesStatistic.pkResultShow()
                component.show(manager, NewPkRankingComponent.TAG)
            }
        }
    }

    /**
     * 点击pick按钮
     *
     * @param isAnchorOne 是否是左边的pick按钮
     */
    fun pick(isAnchorOne: Boolean, pickLayout: Int) {
        // 若未登录，先去登录
        if (view?.componentActivity?.let { isLogined(it) } == false) {
            return
        }
        // leftPicks starts at 20, is reset to 20, and afterwards takes whatever the server returns
        // in the pick or pick-info response.
        if(leftPicks == 0) {
            view?.showToast("本轮表演pick次数已用完")
            return
        }
        var actId: Long = 0
        var groupId = ""
        var aid: Long = 0
        var type = 0
        var leftUid: Long = 0
        var rightUid: Long = 0
        // Ids come from the pick-info response first. Any field also present in mActPickNotice is
        // overwritten by it below, so the live notice wins. For example, actId 5 in the response
        // and 7 in the notice sends 7.
        mPickInfoRsp?.apply {
            actId = this.actId
            groupId = this.groupId
            type = this.type
            this.anchorOne?.also {
                leftUid = it.aid
            }
            this.anchorTwo?.also {
                rightUid = it.aid
            }
            // An anchor missing on the chosen side leaves aid at 0.
            aid = if(isAnchorOne) leftUid else rightUid
        }

        mActPickNotice?.also {
            actId = it.actId
            groupId = it.groupId
            type = it.type
            it.anchorOne?.also {
                leftUid = it.aid
            }
            it.anchorTwo?.also {
                rightUid = it.aid
            }
            aid = if(isAnchorOne) leftUid else rightUid
        }
        MLog.info(TAG, "#pick actId = %d, groupId = %s, aid = %d, isAutoFollow = %s", actId, groupId, aid, isAutoFollow)

        // Once the user has accepted auto-follow, every pick also subscribes to the picked anchor.
        if(isAutoFollow) {
            CoreFactory.getCore(ISubscribeCore::class.java).subscribe(aid)
        }
        // The first pick of an activity opens the follow dialog; later picks only report. Either
        // way, the pick request below is still sent without waiting for the dialog.
        if(!isAttentionGuided) {
            showFollowDialog(aid, type, pickLayout, actId)
        } else {
            pickClickReport(aid, type, pickLayout, actId)
        }

        if (mNewPkActivitiesCore == null) {
            return
        }
        // Only the latest pick request is tracked, so a rapid second click disposes the first
        // before its response arrives.
        RxUtils.dispose(mPickReqDisposable)
        mPickReqDisposable = mNewPkActivitiesCore!!.pickReq(actId, groupId, aid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // 更新pick列表
                    mLongSparseArray?.put(aid, true)
                    leftPicks = it.leftPicks
                    view?.increasePickAnim(isAnchorOne, pickLayout)
                    view?.pickBtnUiShow(it, pickLayout, isAnchorOne)

                    var pickCount: Long = 0
                    var leftPickCount: Long = 0
                    var rightPickCount: Long = 0
                    // Missing map entries leave their counts at 0. For example, with pickinfo
                    // {left: 12} the right count stays 0.
                    it.pickinfo?.also {
                        it[aid]?.apply {
                            pickCount = it[aid] as Long
                        }
                        it[leftUid]?.also {
                            leftPickCount = it
                        }
                        it[rightUid]?.also {
                            rightPickCount = it
                        }
                    }
                    MLog.info(TAG, "#PickRsp result = %d, leftPicks = %d, leftPickCount = %d, rightPickCount = %d"
                            , it.result, it.leftPicks, leftPickCount, rightPickCount)

                    view?.picksSingleUiShow(isAnchorOne, pickLayout, pickCount)
                    // Only the clicked side's cached count is updated, in both cached objects, so
                    // progressBgShow() redraws from fresh numbers for that side.
                    if(isAnchorOne) {
                        mPickInfoRsp?.anchorOne?.picks = leftPickCount
                    } else {
                        mPickInfoRsp?.anchorTwo?.picks = rightPickCount
                    }
                    if(isAnchorOne) {
                        mActPickNotice?.anchorOne?.picks = leftPickCount
                    } else {
                        mActPickNotice?.anchorTwo?.picks = rightPickCount
                    }
                    view?.progressBgShow(mPickInfoRsp, mActPickNotice)
                }, RxUtils.errorConsumer(TAG, "pickReq error"))
    }

    /**
     * 查询关注状态并上报pick点击
     */
    fun pickClickReport(aid: Long, type: Int, pickLayout: Int, actId: Long) {
        // Does nothing when the view has no fragment. The query is bound to the fragment's DETACH
        // event rather than stored in a disposable.
        view?.frgament?.let {
            ICoreManagerBase.getCore(ISubscribeCore::class.java)
                    .querySubscribeObservable(aid)
                    .compose(it.bindUntilEvent(FragmentEvent.DETACH))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ isSubscribed ->
                        NewPkActivitiesStatistic.pickClick(aid, type, pickLayout, actId, isSubscribed)
                    }, RxUtils.errorConsumer(TAG, "querySubscribeObservable error"))
        }
    }

    /**
     * 请求pick信息并初始化
     */
    fun queryPickInfo() {
        if(mNewPkActivitiesCore == null) {
            return
        }
        MLog.info(TAG, "#queryPickInfo")
        RxUtils.dispose(mPickInfoReqDisposable)
        mPickInfoReqDisposable = mNewPkActivitiesCore!!.pickInfoReq()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.info(TAG, "#pickInfoRsp status = %d, type = %d, leftPicks = %d, backgroundUrl = %s, curActId = %d, groupId = %s",
                            it.status, it.type, it.leftPicks, it.backgroundUrl, curActId, it.groupId)
                    if(!isAvailable(it.type)) {
                        return@subscribe
                    }
                    mPickInfoRsp = it
                    curType = it.type
                    // The follow flags are cleared only when both the known id and the new id are
                    // non-zero and differ. The first response after release() (curActId 0)
                    // therefore keeps them as they are.
                    if(curActId != 0L && it.actId != 0L && curActId != it.actId) {
                        isAttentionGuided = false
                        isAutoFollow = false
                    }
                    curActId = it.actId
                    tipTxtDo(it)
                    if(!TextUtils.isEmpty(it.backgroundUrl)) {
                        logoUrl = it.backgroundUrl
                    }
                    // Both handled statuses arm the pick-notice subscription so later status
                    // changes arrive as notices. Other statuses only cache the response and texts.
                    when (it.status) {
                    // 等待开始
                        1 -> {
                            initActPickNotice()
                            view?.activitiesLogoShow(logoUrl, it.type)
                            isReadyingShow = true
                            view?.readyingShow(anchorToastMsg, true)
                        }
                    // Pick中
                        2 -> {
                            // Only the status-2 branch adopts the server's remaining picks. When
                            // it is 0 the pick button is disabled up front, and pick() also
                            // refuses with a toast.
                            leftPicks = it.leftPicks
                            initActPickNotice()
                            view?.activitiesLogoShow(logoUrl, it.type)
                            isReadyingShow = false
                            view?.readyingShow(anchorToastMsg, false)
                            view?.showPkBar()
                            view?.whatViewShow(it.type)
                            // No pick notice is passed here, so the progress bar is drawn from the
                            // response alone until a notice arrives.
                            view?.progressBgShow(it, null)

                            if(it.leftPicks == 0) {
                                view?.pickBtnDisable(it.type)
                            }
                        }
                    }
                }, RxUtils.errorConsumer(TAG, "#queryPickInfo throwable"))
    }

    fun tipTxtDo(t: PickInfoRsp?) {
        t?.also {
            MLog.info(TAG, "#toast = %s", it.toast)
            if(!TextUtils.isEmpty(it.toast)) {
                anchorToastMsg = it.toast
            }
            if(!TextUtils.isEmpty(it.autoFollow)) {
                autoFollowTxt = it.autoFollow
            }
            if(!TextUtils.isEmpty(it.leftBtn)) {
                leftBtnTxt = it.leftBtn
            }
            if(!TextUtils.isEmpty(it.rightBtn)) {
                rightBtnTxt = it.rightBtn
            }
        }
    }

    /**
     * The same empty-check rules as the PickInfoRsp overload, applied to the start notice's texts.
     */
    fun tipTxtDo(t: ActStartNotice?) {
        t?.also {
            MLog.info(TAG, "#toast = %s", it.toast)
            if(!TextUtils.isEmpty(it.toast)) {
                anchorToastMsg = it.toast
            }
            if(!TextUtils.isEmpty(it.autoFollow)) {
                autoFollowTxt = it.autoFollow.toString()
            }
            if(!TextUtils.isEmpty(it.leftBtn)) {
                leftBtnTxt = it.leftBtn.toString()
            }
            if(!TextUtils.isEmpty(it.rightBtn)) {
                rightBtnTxt = it.rightBtn.toString()
            }
        }
    }

    /**
     * The dialog is silently dropped when the dialog-link core or its manager is null.
     */
    private fun showDialog(dialog: BaseDialog){
        val core = ICoreManagerBase.getCore(IDialogLinkManagerCore::class.java)
        val manager = core?.dialogLinkManager
        manager?.showDialog(dialog)
    }

    /**
     * pick第一次，弹窗是否关注
     */
    private fun showFollowDialog(mUid: Long, type: Int, pickLayout: Int, actId: Long) {
        NewPkActivitiesStatistic.guideAttentionShow()
        // The right button text goes in the OK position and the left text in the cancel position.
        showDialog(OkCancelDialog(autoFollowTxt, rightBtnTxt,leftBtnTxt, true
                , false, object : OkCancelDialogListener {
            // Accepting marks the guide as done and turns on auto-follow for later picks. It also
            // checks whether the anchor is already followed, and follows only if it is not (see
            // onSubscribeResult()).
            override fun onOk() {
                isAttentionGuided = true
                isAutoFollow = true
                RxUtils.dispose(mSubscribeDisposable)
                mSubscribeDisposable = ICoreManagerBase.getCore(ISubscribeCore::class.java)
                        .querySubscribeObservable(mUid)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ isSubscribed ->
                            onSubscribeResult(isSubscribed, mUid)
                        }, RxUtils.errorConsumer(TAG, "querySubscribeObservable error"))
                pickClickReport(mUid, type, pickLayout, actId)
            }

            // Declining only marks the guide as done, so the dialog will not appear again until
            // the flags are cleared.
            override fun onCancel() {
                isAttentionGuided = true
                pickClickReport(mUid, type, pickLayout, actId)
            }
        }))
    }

    /**
     * 倒计时
     */
    fun countDown(t: ActPickNotice) {
        // The first tick of the interval fires at once. With leftTime 3 the display goes 3, then
        // immediately 2, then 1 and 0 a second apart, and the next tick calls reset().
        view?.countDownShow(NewPkActivitiesUtils.getMinuteTime(t.leftTime), t.type)
        timeLeft = t.leftTime

        RxUtils.dispose(mTimeLeftDispose)
        // Backpressure buffering keeps ticks from erroring if the main thread falls behind. The
        // timer runs until reset() or onDestroy() disposes it.
        mTimeLeftDispose = Flowable.interval(0L, 1000L, TimeUnit.MILLISECONDS)
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    if(timeLeft > 0) {
                        timeLeft--
                        view?.countDownShow(NewPkActivitiesUtils.getMinuteTime(timeLeft), t.type)
                    } else {
                        // When time is up, the view returns to the waiting state with the current
                        // toast text and logo.
                        reset()
                        isReadyingShow = true
                        view?.readyingShow(anchorToastMsg, true)
                        view?.activitiesLogoShow(logoUrl, t.type)
                    }
                }, RxUtils.errorConsumer(TAG))
    }

    /**
     * 是否登录，若没有，弹出登录弹窗
     */
    fun isLogined(activity: android.app.Activity) : Boolean {
        // When not logged in, a login dialog is requested through BaseFragmentApi, and false is
        // returned so the caller stops.
        var isLogin = LoginUtil.isLogined()
        if (!isLogin) {
            val baseApi = CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java)
            baseApi?.showLoginDialog(activity)
        }
        return isLogin
    }

    fun onSubscribeResult(isSubscribed: Boolean, mUid: Long) {
        MLog.info(TAG, "#onSubscribeResult isSubscribed = %s", isSubscribed)
        // Already-followed anchors are left alone, so the success toast appears only when a new
        // follow is issued.
        if (!isSubscribed) {
            CoreFactory.getCore(ISubscribeCore::class.java).subscribe(mUid)
            view?.showToast("关注成功！")
        }
    }

    /**
     * Only types 1 and 2 are accepted. Every other value, including 0, makes the handlers ignore
     * the message.
     */
    fun isAvailable(type: Int) : Boolean {
        if(type != 1 && type != 2) {
            return false
        }
        return true
    }
}
