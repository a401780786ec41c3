/*
 * Decides which extensible vacancy configs fill the three UI positions. After a channel join,
 * remote configs and the anchor's subscribe status arrive on two BehaviorSubjects.
 * readConfigToShowExtensibleComponent zips them, adds locally registered configs, filters each one
 * by canShow, groups them by position and pushes changed lists to the UI. onCreate must run first,
 * because it binds bus events and subscribes the zip before the requests start. PK events and
 * adjustVacancyLayoutIfNeeded switch the UI between the normal and lianmai layouts.
 */
package com.yy.mobile.ui.vacancy.presenter

import android.util.SparseArray

import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs
import com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs
import com.teldafen.mobile.spdt.Spdt
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.pk.IPkCore
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.ui.vacancy.SpdtExtensibleConfig
import com.yy.mobile.ui.vacancy.event.LocalExtensibleAction
import com.yy.mobile.ui.vacancy.event.UpdateLocalExtensibleEvent
import com.yy.mobile.ui.vacancy.model.ExtensibleConfig
import com.yy.mobile.ui.vacancy.model.ExtensibleShowTimeConfig
import com.yy.mobile.ui.vacancy.model.LocalExtensibleConfig
import com.yy.mobile.ui.vacancy.ui.ExtensibleVacancyUi
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreFactory
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelState
import com.yymobile.core.subscribe.ISubscribeCore

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

class ExtensibleVacancyPresenter(val ui: ExtensibleVacancyUi, private val isAudience: Boolean) : IExtensibleVacancyPresenter, EventCompat {

    companion object {
        private const val TAG = "ExtensibleVacancyPresenter"
    }

    private val disposable = CompositeDisposable()
    /**
     * Holds the last list sent to the UI for each position 1 to 3, so a position whose list is
     * unchanged is not refilled.
     */
    val cacheConfig = SparseArray<List<ExtensibleConfig>>()

    /**
     * These subjects replay their latest value, so a zip subscribed later still receives the
     * current config list and status.
     */
    val configObservable = BehaviorSubject.create<List<ExtensibleConfig>>()
    val subscribeObservable = BehaviorSubject.create<Boolean>()
    /**
     * Holds configs added through UpdateLocalExtensibleEvent. It is a hash set, so adding an equal
     * config twice keeps one copy.
     */
    val localExtensibleConfigList = hashSetOf<LocalExtensibleConfig>()

    //region SNIPER EVENT
    private var mExtensibleVacancyPresenterSniperEventBinder: EventBinder<ExtensibleVacancyPresenter>? = null

    /**
     * The binder is created once and reused on later binds.
     */
    override fun onEventBind() {
        if (mExtensibleVacancyPresenterSniperEventBinder == null) {
            mExtensibleVacancyPresenterSniperEventBinder = ExtensibleVacancyPresenterEventBinder()
        }
        mExtensibleVacancyPresenterSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        mExtensibleVacancyPresenterSniperEventBinder?.unBindEvent()
    }
    //endregion

    override fun onCreate() {
        onEventBind()
        // The zip is subscribed before any request starts, so the first config and status pair is
        // not missed.
        readConfigToShowExtensibleComponent()

        val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
        // Covers a channel joined before this presenter existed by starting the requests directly.
        if (channelLinkCore.channelState == ChannelState.In_Channel)
            onJoinChannelSuccess()
    }

    override fun onDestroy() {
        onEventUnBind()
        // clear() disposes the current subscriptions but leaves the container usable for later
        // adds.
        disposable.clear()
        cacheConfig.clear()
    }

    @BusEvent
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        onJoinChannelSuccess()
    }

    private fun onJoinChannelSuccess() {
        MLog.info(TAG, "onJoinChannelSuccess")

        // Each join pushes a fresh remote list, which zip pairs with the next subscribe status.
        disposable.add(
                Spdt.of(SpdtExtensibleConfig::class.java)
                        .requestConfig()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                Consumer { configs: List<ExtensibleConfig> ->
                                    configObservable.onNext(configs)
                                },
                                ExtensibleVacancyPresenterOnJoinChannelSuccessClosure2
                        )
        )

        val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
        val anchorUid = channelLinkCore.currentTopMicId
        // Emits the subscribe result, or false when there is no anchor (uid 0 or less), the user
        // is not logged in, the subscribe core is missing, or the query fails or takes longer than
        // 2 seconds.
        disposable.add(Observable.create<Boolean> { emitter ->
            if (anchorUid <= 0 || !LoginUtil.isLogined()) {
                emitter.onNext(false)
                return@create
            }
            ICoreManagerBase.getCore(ISubscribeCore::class.java)
                    ?.querySubscribeObservable(anchorUid)
                    ?.timeout(2, TimeUnit.SECONDS)
                    ?.subscribe(
                            Consumer {
                                MLog.info(TAG, "subscribeObservable: on result $it")
                                emitter.onNext(it)
                            },
                            Consumer {
                                MLog.info(TAG, "subscribeObservable: on error $it")
                                emitter.onNext(false)
                            }

                    )
                    ?: emitter.onNext(false)
        }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer {
                            MLog.info(TAG, "subscribeObservable: anchorId = $anchorUid, status = $it")
                            subscribeObservable.onNext(it)
                        },
                        ExtensibleVacancyPresenterOnJoinChannelSuccessClosure5)
        )
    }

    private fun readConfigToShowExtensibleComponent() {
        // zip pairs the n-th config list with the n-th status, so nothing is shown until both have
        // arrived.
        val d = Observable.zip(
                configObservable, subscribeObservable, BiFunction<List<ExtensibleConfig>, Boolean, List<ExtensibleConfig>> { configs, isSubscribe ->
            val list = arrayListOf<ExtensibleConfig>()
            list.addAll(configs)
            // Local configs are merged with the remote ones and pass the same filter.
            list.addAll(localExtensibleConfigList)

            list.filterTo(arrayListOf()) {
                val canShow = canShow(it.showTarget, isSubscribe)
                MLog.info(TAG, "showTarget = ${it.showTarget}, isSubscribe = $isSubscribe, canShow = $canShow")
                canShow
            }
        })
                .map(ExtensibleVacancyPresenterReadConfigToShowExtensibleComponentDClosure)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer { mapPosToConfigList ->
                            val emptyPosition = mutableSetOf(1, 2, 3)
                            // emptyPosition starts as {1, 2, 3}, and each position that has
                            // configs is removed from it. A position not in the set is logged and
                            // skipped.
                            for ((pos, configList) in mapPosToConfigList) {
                                if (!emptyPosition.remove(pos)) {
                                    MLog.error(TAG, "Not a valid position: $pos")
                                    continue
                                }

                                val oldConfig = cacheConfig.get(pos)
                                // Sorting before the comparison keeps the cached list and the UI
                                // list in the same order.
                                val newConfig = configList.sortedWith(ExtensibleVacancyPresenterReadConfigToShowExtensibleComponentDSpecialInlinedSortedByDescendingClosure2x1<ExtensibleConfig>())
                                // Lists compare element by element in order. The display interval
                                // comes from the first config's time settings.
                                if (oldConfig == null || oldConfig != newConfig) {
                                    MLog.info(TAG, "extensibleConfig($pos): $newConfig")
                                    ui.fillVacancy(pos, newConfig, getInterval(pos, newConfig.getOrNull(0)?.timeConfig))
                                    cacheConfig.put(pos, newConfig)
                                }
                            }

                            // Positions with no visible config are cleared every time, even when
                            // they are already empty.
                            for (pos in emptyPosition) {
                                MLog.info(TAG, "extensibleConfig($pos): []")
                                ui.fillVacancy(pos, emptyList(), 0L)
                                cacheConfig.put(pos, emptyList())
                            }
                        },
                        RxUtils.errorConsumer(TAG)
                )
        disposable.add(d)
    }

    /**
     * showTarget 3 shows to all users, 2 only to non-audience, 4 only to audience, and 1 only when
     * subscribed. Any other value is never shown.
     */
    fun canShow(showTarget: Int, isSubscribe: Boolean)
            = showTarget == 3
            || (showTarget == 2 && !isAudience)
            || (showTarget == 4 && isAudience)
            || (showTarget == 1 && isSubscribe)

    /**
     * Returns milliseconds. For example, position 2 with rightTopShowTime 5 gives 5000, and a null
     * timeConfig gives 10000. Any position other than 1 or 2 uses rightBottomShowTime.
     */
    fun getInterval(pos: Int, timeConfig: ExtensibleShowTimeConfig?): Long {
        // 时长未配置或不大于 0 时，使用默认的 10 秒
        val second = timeConfig?.run {
            when (pos) {
                1 -> leftTopShowTime
                2 -> rightTopShowTime
                else -> rightBottomShowTime
            }
        } ?: -1

        return (if (second <= 0) 10 else second).toLong() * 1000
    }

    /**
     * 当直播间进入pk状态时调整vacancy的依附view的位置
     */
    override fun adjustVacancyLayoutIfNeeded() {
        // Reads the current PK state, so it can align the layout at any time, while the PK events
        // below react only to changes.
        val pkCore = CoreFactory.getCore(IPkCore::class.java)
        val isPkShow = pkCore.isPkShow
        MLog.info(TAG, "adjustVacancyLayoutIfNeeded: isPkShow:$isPkShow")
        if (isPkShow) {
            ui.changeVacancyLayoutToLianMai()
        } else {
            ui.changeVacancyLayoutToNormal()
        }
    }

    @BusEvent(sync = true)
    fun updateLocalExtensible(event: UpdateLocalExtensibleEvent) {
        // Removal depends on the config's equals. Other actions change nothing but still trigger a
        // recomputation.
        when (event.action) {
            LocalExtensibleAction.add -> {
                localExtensibleConfigList.add(event.config)
            }
            LocalExtensibleAction.remove -> {
                localExtensibleConfigList.remove(event.config)
            }
            else -> {}
        }
        // Starts another zip subscription, which receives the replayed latest values and refreshes
        // the UI with the updated local set.
        readConfigToShowExtensibleComponent()
    }

    @BusEvent(mainThread = true)
    fun onPkEventChange(event: IPKClient_onPKStart_EventArgs) {
        MLog.info(TAG, "onPKStart")
        ui.changeVacancyLayoutToLianMai()
    }

    @BusEvent(mainThread = true)
    fun onPkEventChange(event: IPKClient_onPKStop_EventArgs) {
        MLog.info(TAG, "onPKStop")
        ui.changeVacancyLayoutToNormal()
    }
}
