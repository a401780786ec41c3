/*
 * Presenter for a pick activity view that loads anchor pick info, listens for activity start, end
 * and pick notices, runs a one-second countdown, shows a ranking dialog and turns gift-send bus
 * events into score animations. init() needs an attached view whose fragment is available, because
 * every subscription is created only when getView()?.getFrgament() is non-null. The notification
 * and query streams are bound to that fragment's DETACH event. The countdown and pick-notice
 * subscriptions are also kept in fields so that reset, release and onDestroy can dispose them. The
 * anchor held in curAnchorPickInfo, set by pickClick or by the choose-change event, decides which
 * gift events count.
 */
package com.yy.mobile.ui.pk.giftmodule

import android.app.Activity
import android.support.v4.util.LongSparseArray
import android.text.TextUtils

import com.duowan.mobile.entlive.events.IGiftClient_onSendFreeGift_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGiftExtend_EventArgs
import com.trello.rxlifecycle2.android.FragmentEvent
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity.ActEndNotice
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity.ActPickNotice
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity.ActStartNotice
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity.AnchorPickInfo
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity.PickInfoRsp
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity.PkAnchor
import com.yy.live.module.giftmodule.event.NewPkCurrentPersonChooseChangeEvent
import com.yy.live.module.giftmodule.event.NewPkShowGiftEvent
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.core.INewPkActivitiesCore
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.ui.pk.NewPkRankingComponent
import com.yy.mobile.ui.pk.model.NewPkRankingModel
import com.yy.mobile.ui.pk.utils.NewPkActivitiesUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.newpk.NewPkActivitiesGiftDataCore

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class NewPkActivitiesGiftPresent : MvpPresenter<NewPkActivitiesGiftMvpView>(), EventCompat {

    companion object {
        val TAG = "NewPkActivitiesGiftPresent"
        /**
         * Lives in the companion, so every instance shares it; it maps a gift recipient uid to
         * true once a matching gift was sent, and showPkRanking reads it to flag anchors already
         * picked. init replaces it with an empty array.
         */
        var mLongSparseArray: LongSparseArray<Boolean>? = null
    }

    override fun attachView(view: NewPkActivitiesGiftMvpView?) {
        super.attachView(view)
        MLog.info(TAG, "#attachView")
        // Bus handlers only start receiving events after the view is attached.
        onEventBind()
    }

    override fun detachView() {
        // Unbinding first stops gift events from arriving while the data core is being reset and
        // the view detached.
        onEventUnBind()
        NewPkActivitiesGiftDataCore.getInstance().resetCore()
        super.detachView()
        MLog.info(TAG, "#detachView")
    }

    override fun onDestroy() {
        disposeActPickNotice()
        // The countdown is not tied to the fragment lifecycle, so it has to be disposed here
        // explicitly.
        RxUtils.dispose(mTimeLeftDispose)
        MLog.info(TAG, "#onDestroy")
        super.onDestroy()
    }

    /**
     * Null until init runs; every query and subscription below silently does nothing while it is
     * null.
     */
    private var mNewPkActivitiesCore: INewPkActivitiesCore? = null
    private var mActPickNoticeDisposable: Disposable? = null
    private var mTimeLeftDispose: Disposable? = null
    private var mRankingList: ArrayList<NewPkRankingModel>? = null
    var mActPickNotice: ActPickNotice? = null
    var mPickInfoRsp: PickInfoRsp? = null

    /**
     * Counts down by one per one-second tick of the countdown interval; it is reloaded from each
     * ActPickNotice.
     */
    var timeLeft = 0L
    /**
     * Set true when the countdown reaches zero, and cleared by reset.
     */
    var isReadyingShow = false
    var logoUrl = ""
    var curType = 0
    /**
     * Default message passed to readyingShow; tipTxtDo replaces it only with a non-empty toast.
     */
    var anchorToastMsg = "主播正在准备中，请稍候~"

    /**
     * Anchor the user is currently picking for; gift events are matched against its giftType, and
     * while it is null they are ignored.
     */
    private var curAnchorPickInfo: AnchorPickInfo? = null

    fun init() {
        // The core must be fetched before initNotification and queryPickInfo, because both return
        // without subscribing when it is null.
        mNewPkActivitiesCore = ICoreManagerBase.getCore(INewPkActivitiesCore::class.java)
        mLongSparseArray = LongSparseArray()
        initNotification()
        queryPickInfo()
    }

    //请求主播信息
    fun queryPickInfo() {
        MLog.info(TAG, "#queryPickInfo")
        // Runs only when both the core and the view's fragment exist; the request runs on the io
        // scheduler and its result is delivered on the main thread until the fragment detaches.
        mNewPkActivitiesCore?.let { core ->
            getView()?.getFrgament()?.let { fragment ->
                core.pickInfoReq()
                        .compose(fragment.bindUntilEvent(FragmentEvent.DETACH))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(NewPkActivitiesGiftPresentQueryPickInfoInlinedLetLambda1(core, this),
                                RxUtils.errorConsumer(TAG, "#queryPickInfo throwable"))
            }
        }
    }

    /**
     * Subscribes to end and start notices once; these subscriptions are not kept in fields and end
     * only on fragment DETACH.
     */
    private fun initNotification() {
        //活动结束通知
        mNewPkActivitiesCore?.let { core ->
            getView()?.getFrgament()?.let { fragment ->
                core.getNotificationNew(ActEndNotice::class.java)
                        .compose(fragment.bindUntilEvent(FragmentEvent.DETACH))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(NewPkActivitiesGiftPresentInitNotificationInlinedLetLambda1(core, this),
                                RxUtils.errorConsumer(TAG))

                //活动开始通知
                core.getNotificationNew(ActStartNotice::class.java)
                        .compose(fragment.bindUntilEvent(FragmentEvent.DETACH))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(NewPkActivitiesGiftPresentInitNotificationInlinedLetLambda2(core, this),
                                RxUtils.errorConsumer(TAG))
            }
        }
    }

    fun initActPickNotice() {
        MLog.info(TAG, "#initActPickNotice")
        // Disposing the previous subscription first keeps repeated calls from stacking several
        // pick-notice listeners.
        disposeActPickNotice()
        // Becomes null when the core or fragment is missing, so a later disposeActPickNotice has
        // nothing to dispose.
        mActPickNoticeDisposable = mNewPkActivitiesCore?.let { core ->
            getView()?.getFrgament()?.let { fragment ->
                core.getNotificationNew(ActPickNotice::class.java)
                        .compose(fragment.bindUntilEvent(FragmentEvent.DETACH))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(NewPkActivitiesGiftPresentInitActPickNoticeInlinedLetLambda1(core, this),
                                RxUtils.errorConsumer(TAG))
            }
        }
    }

    fun disposeActPickNotice() {
        RxUtils.dispose(mActPickNoticeDisposable)
    }

    /**
     * Returns the current login state and, when logged out, also asks the BaseFragmentApi, if one
     * is registered, to show the login dialog.
     */
    fun isLogined(activity: Activity): Boolean {
        val isLogin = LoginUtil.isLogined()
        if (!isLogin) {
            val fragmentApi: BaseFragmentApi? = CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java)
            fragmentApi?.showLoginDialog(activity)
        }
        return isLogin
    }

    fun tipTxtDo(t: PickInfoRsp?) {
        t?.let {
            MLog.info(TAG, "#toast = %s", it.toast)
            // An empty toast keeps the previous message rather than blanking it.
            if (!TextUtils.isEmpty(it.toast)) {
                anchorToastMsg = it.toast
            }
        }
    }

    fun tipTxtDo(t: ActStartNotice?) {
        t?.let {
            MLog.info(TAG, "#toast = %s", it.toast)
            if (!TextUtils.isEmpty(it.toast)) {
                anchorToastMsg = it.toast
            }
        }
    }

    fun countDown(t: ActPickNotice) {
        // Shows the starting value at once, before the first tick.
        view?.countDownShow(NewPkActivitiesUtils.getMinuteTime(t.leftTime), t.type)
        timeLeft = t.leftTime
        RxUtils.dispose(mTimeLeftDispose)
        // With zero initial delay the first tick fires right away. For example, with leftTime 3
        // the ticks show 2, 1 and 0, and the fourth tick takes the else branch.
        // onBackpressureBuffer queues ticks if the main thread falls behind.
        mTimeLeftDispose = Flowable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    if (timeLeft > 0) {
                        timeLeft--
                        view?.countDownShow(NewPkActivitiesUtils.getMinuteTime(timeLeft), t.type)
                    } else {
                        // reset disposes this same interval and clears the readying state, so it
                        // must run before isReadyingShow and readyingShow(true) are set, or it
                        // would undo them.
                        reset()
                        isReadyingShow = true
                        view?.readyingShow(anchorToastMsg, true)
                        view?.showLogo(logoUrl, t.type)
                    }
                }, RxUtils.errorConsumer(TAG))
    }

    fun showPkRanking(pkAnchors: Array<PkAnchor>?, bgUrl: String?) {
        // Replaced even when pkAnchors is null; in that case the list stays empty and no dialog is
        // shown.
        mRankingList = ArrayList()
        pkAnchors?.let {
            val length = it.size
            for (num in 0 until length) {
                val item = pkAnchors[num]
                val model = NewPkRankingModel().apply {
                    uid = item.uid
                    portraitUrl = item.avatar
                    // Array order is taken as rank order: index 0 becomes rank 1.
                    rankNum = num + 1
                    nickName = item.nick
                    pickCount = item.picks.toInt()
                    isHasPick = false
                    // isHasPick stays false unless the shared array holds true for this uid.
                    mLongSparseArray?.get(item.uid)?.let { it ->
                        if (it == true) {
                            isHasPick = it
                        }
                    }
                }
                mRankingList?.add(model)
            }

            MLog.info(TAG, "#showPkRanking  FragmentManager = %s", view?.getComponentFragmentManager())
            val rankingComponent = NewPkRankingComponent()
            rankingComponent.setRankingList(mRankingList)
            rankingComponent.setIsNewActivitiesGift(true)
            rankingComponent.setBgUrl(bgUrl)
            // The dialog is shown only when the view supplies a fragment manager.
            view?.getComponentFragmentManager()?.let { fragmentManager ->
                rankingComponent.show(fragmentManager, NewPkRankingComponent.TAG)
            }
        }
    }


    /**
     * Besides stopping the countdown, clears the pk bar, logo and readying state on the view.
     */
    fun reset() {
        RxUtils.dispose(mTimeLeftDispose)
        view?.hidePkBar()
        view?.hideLogo()
        view?.reset()
        isReadyingShow = false
        view?.readyingShow(anchorToastMsg, false)
    }


    /**
     * Unlike detachView, this does not unbind bus events; it also clears curType back to 0.
     */
    fun release() {
        MLog.info(TAG, "#release")
        disposeActPickNotice()
        reset()
        NewPkActivitiesGiftDataCore.getInstance().resetCore()
        curType = 0
    }

    /**
     * A null componentActivity skips the login check. Left layouts select anchorOne, right layouts
     * anchorTwo, and both draft layouts anchorOne. Any other value does nothing.
     */
    fun pickClick(mPickLayoutType: Int) {
        view?.componentActivity?.let {
            val isLogined = isLogined(it)
            if (!isLogined) {
                return
            }
        }
        MLog.info(TAG, "#pickClick mPickLayoutType = %d", mPickLayoutType)
        when (mPickLayoutType) {
            NewPkActivitiesGiftComponent.PICK_LAYOUT_ONE_TO_ONE_LANDSCAPE_LEFT -> {
                showNewGiftComponent(true)
            }
            NewPkActivitiesGiftComponent.PICK_LAYOUT_ONE_TO_ONE_LANDSCAPE_RIGHT -> {
                showNewGiftComponent(false)
            }
            NewPkActivitiesGiftComponent.PICK_LAYOUT_ONE_TO_ONE_PORTRAIT_LEFT -> {
                showNewGiftComponent(true)
            }
            NewPkActivitiesGiftComponent.PICK_LAYOUT_ONE_TO_ONE_PORTRAIT_RIGHT -> {
                showNewGiftComponent(false)
            }
            NewPkActivitiesGiftComponent.PICK_LAYOUT_DRAFT_LANDSCAPE_RIGHT -> {
                showNewGiftComponent(true)
            }
            NewPkActivitiesGiftComponent.PICK_LAYOUT_DRAFT_PORTRAIT_RIGHT -> {
                showNewGiftComponent(true)
            }
        }
    }

    /**
     * Does nothing without a pick notice. curAnchorPickInfo is overwritten even when the chosen
     * anchor is null, and in that case no show event is posted.
     */
    private fun showNewGiftComponent(isAnchorOne: Boolean) {
        mActPickNotice?.let { info ->
            curAnchorPickInfo = if (isAnchorOne) info.anchorOne else info.anchorTwo
            curAnchorPickInfo?.let {
                RxBus.getDefault().post(NewPkShowGiftEvent(it))
            }
        }
    }

    fun isAvailable(type: Int): Boolean {
        // True only for the two type values 3 and 4.
        return (type == 3 || type == 4)
    }

    /**
     * Registered synchronously on the named plugin bus, so it runs on the posting thread.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    fun onSendPaidGiftExtendEventArgs(event: IGiftClient_onSendPaidGiftExtend_EventArgs) {
        MLog.info(TAG, "#onSendPaidGiftExtendEventArgs: giftType = %d", event.mType)
        curAnchorPickInfo?.let {
            val giftId = it.giftType
            MLog.info(TAG, "#onSendPaidGiftExtendEventArgs: self giftType = %d", giftId)
            // A giftType of -1 accepts any gift; otherwise the gift's mType must equal giftType
            // converted to Int.
            if (giftId == -1L || giftId.toInt() == event.mType) {
                // The recipient is recorded as picked even when no price is present.
                mLongSparseArray?.put(event.mToId, true)
                (event.mExtend?.get("Y_Price") as String?)?.let { price ->
                    val addScore = ((event.mNumber * price.toLong()) / 10)
                    view?.pickScoreAnimShow(addScore)
                }
            }
        }
    }

    /**
     * Same matching and scoring as the paid-gift handler, applied to free gifts.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    fun onSendFreeGiftEventArgs(event: IGiftClient_onSendFreeGift_EventArgs) {
        MLog.info(TAG, "#onSendFreeGiftEventArgs: giftType = %d", event.mType)
        curAnchorPickInfo?.let {
            val giftId = it.giftType
            MLog.info(TAG, "#onSendFreeGiftEventArgs: self giftType = %d", giftId)
            // A giftType of -1 accepts any free gift; otherwise mType has to match it.
            if (giftId == -1L || giftId.toInt() == event.mType) {
                mLongSparseArray?.put(event.mToId, true)
                (event.mExtend.get("Y_Price") as String?)?.let { price ->
                    val addScore = ((event.mNumber * price.toLong()) / 10)
                    view?.pickScoreAnimShow(addScore)
                }
            }
        }
    }

    /**
     * Switches the current anchor when the user chooses a different person.
     */
    @BusEvent
    fun onNewPkCurrentPersonChooseChangeEvent(event: NewPkCurrentPersonChooseChangeEvent) {
        MLog.info(TAG, "#NewPkCurrentPersonChooseChangeEvent: uid = %d", event.uid)
        mActPickNotice?.let {
            val anchorOne = it.anchorOne
            anchorOne?.let {
                // The event uid is compared against each anchor's aid. anchorTwo is checked
                // second, so if both match, it wins.
                if (event.uid == anchorOne.aid) {
                    view?.updateCurPickLayoutType(true)
                    curAnchorPickInfo = anchorOne
                }
            }
            val anchorTwo = it.anchorTwo
            anchorTwo?.let {
                if (event.uid == anchorTwo.aid) {
                    view?.updateCurPickLayoutType(false)
                    curAnchorPickInfo = anchorTwo
                }
            }
        }
    }

    /**
     * Created lazily on the first bind and reused on later binds.
     */
    private var mNewPkActivitiesGiftPresentSniperEventBinder: EventBinder<NewPkActivitiesGiftPresent>? = null

    override fun onEventBind() {
        if (mNewPkActivitiesGiftPresentSniperEventBinder == null) {
            mNewPkActivitiesGiftPresentSniperEventBinder = `NewPkActivitiesGiftPresent$$EventBinder`()
        }
        mNewPkActivitiesGiftPresentSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        // No-op when onEventBind was never called.
        if (mNewPkActivitiesGiftPresentSniperEventBinder != null) {
            mNewPkActivitiesGiftPresentSniperEventBinder!!.unBindEvent()
        }
    }

}
