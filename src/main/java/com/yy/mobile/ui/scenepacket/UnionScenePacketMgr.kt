/*
 * Schedules and rate-limits two in-channel prompts, a tip and an auto-shown web dialog, and a
 * delayed re-query of scene packet info. intervalTime runs a one-second countdown while in a
 * channel and posts UnionScenePacketShowTips or UnionScenePacketShowWebDialog on RxBus when the
 * limits allow. cerificationIntervalTime waits a given number of seconds, then calls the core's
 * onQueryScenePacketInfo. Shown counts are kept in CommonPref per type, uid, day and top channel;
 * userStateInDayTimesLimit reads them and recordUserStateTimesLimit increments them. Each timer
 * has a running flag that blocks restarts until the timer completes or onDestroy or reset clears
 * it.
 */
package com.yy.mobile.ui.scenepacket

import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode

class UnionScenePacketMgr {
    companion object {
        /**
         * The single instance is built on first access under a lock, so currentDay and
         * _isNewDevice are fixed for the rest of the process.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            UnionScenePacketMgr()
        }
    }

    private val getSp get() = CommonPref.instance()
    /**
     * Computed once at construction, so every count key keeps this day even if the process runs
     * past midnight.
     */
    private val currentDay: String = run {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val instance = Calendar.getInstance()
        format.format(instance.time)
    }

    private val _isNewDevice: Boolean

    init {
        // Fixed at construction; it decides whether the tip fires at tick 15 or at completion in
        // intervalTime.
        _isNewDevice = isNewDevice()
    }

    /**
     * Running flags that block a second start of the same timer; each completion action and
     * onDestroy or reset set them back to false.
     */
    private var mInChannleCerificationRunning = false
    private var mIntervalCountDownRunning: Boolean = false
    private fun isNewDevice(): Boolean {
        val installDay = getSp.getString("OP_INSTALL_DAY", "")
        MLog.info("UnionScenePacketMgr", "installDay = " + installDay)
        // A device with no stored install day, or one installed today, counts as new.
        return installDay.isEmpty() || installDay == currentDay
    }

    private var mIntervalCompositeDisposable = CompositeDisposable()
    private var mIntervalCerificationDisposable = CompositeDisposable()

    fun onDestroy() {
        mIntervalCompositeDisposable.clear()
        mIntervalCountDownRunning = false
        mIntervalCerificationDisposable.clear()
        mInChannleCerificationRunning = false
    }

    fun reset() {
        mIntervalCompositeDisposable.clear()
        mIntervalCountDownRunning = false
        mIntervalCerificationDisposable.clear()
        mInChannleCerificationRunning = false
    }

    /**
     * Works only in a channel and when no certification timer is running. A negative time sets the
     * flag but starts no timer, so the flag stays set until reset or onDestroy.
     */
    fun cerificationIntervalTime(time: Long) {
        if (!mInChannleCerificationRunning) {
            val inChannel = ICoreManagerBase.getChannelLinkCore().channelState == ChannelState.In_Channel
            if (inChannel) {
                mInChannleCerificationRunning = true
                mIntervalCerificationDisposable.clear()
                MLog.info("UnionScenePacketMgr", "cerificationIntervalTime: $time")
                // The interval emits at once, then every second, so take(time + 2) finishes time +
                // 1 seconds later. For example, time 5 gives ticks 0 to 6, with completion about 6
                // s after the start.
                if (time >= 0L) {
                    mIntervalCerificationDisposable.add(
                            Observable.interval(0L, 1L, TimeUnit.SECONDS, Schedulers.io())
                                    .take(time + 2L)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(Consumer {
                                        // do nothing
                                    }, Consumer {
                                        MLog.info("UnionScenePacketMgr", it.toString())
                                    }, Action {
                                        MLog.info("UnionScenePacketMgr", "cerificationIntervalTime end")
                                        // The flag is cleared before the query, so a later call
                                        // can start a new timer.
                                        mInChannleCerificationRunning = false;
                                        (ICoreManagerBase.getCore(IUnionScenePacketCore::class.java) as IUnionScenePacketCore).onQueryScenePacketInfo("cerificationIntervalTime")
                                    })
                    )
                }
            }
        }
    }

    /**
     * take(120) gives ticks 0 to 119, so completion comes about 119 seconds after the start.
     */
    fun intervalTime() {
        if (!mIntervalCountDownRunning) {
            val inChannel = ICoreManagerBase.getChannelLinkCore().channelState == ChannelState.In_Channel
            if (inChannel) {
                mIntervalCountDownRunning = true
                mIntervalCompositeDisposable.clear()
                MLog.info("UnionScenePacketMgr", "intervalTime")
                mIntervalCompositeDisposable.add(
                        Observable.interval(0L, 1L, TimeUnit.SECONDS, Schedulers.io())
                                .take(120)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Consumer {
                                    // For devices that are not new, the tip is tried at tick 15,
                                    // about 15 seconds in. New devices try it at completion
                                    // instead.
                                    if (!_isNewDevice) {
                                        if (it != null && it == 15L) {
                                            if (canShowTips()) {
                                                if ((ICoreManagerBase.getCore(IUnionScenePacketCore::class.java) as IUnionScenePacketCore).userCerificationIsNormal()) {
                                                    recordUserStateTimesLimit(1)
                                                    RxBus.getDefault().post(UnionScenePacketShowTips())
                                                }
                                            }
                                        }
                                    }
                                },
                                        Consumer {
                                            MLog.info("UnionScenePacketMgr", it.toString())
                                        }, Action {
                                    // On completion the tip (new devices only) and the dialog are
                                    // checked separately, so one run can post both events.
                                    mIntervalCountDownRunning = false;
                                    if (_isNewDevice) {
                                        if (canShowTips()) {
                                            if ((ICoreManagerBase.getCore(IUnionScenePacketCore::class.java) as IUnionScenePacketCore).userCerificationIsNormal()) {
                                                recordUserStateTimesLimit(1)
                                                RxBus.getDefault().post(UnionScenePacketShowTips())
                                            }
                                        }
                                    }

                                    if (canAutoShowDialog()) {
                                        if ((ICoreManagerBase.getCore(IUnionScenePacketCore::class.java) as IUnionScenePacketCore).userCerificationIsNormal()) {
                                            recordUserStateTimesLimit(2)
                                            RxBus.getDefault().post(UnionScenePacketShowWebDialog())
                                        }
                                    }
                                })
                )
            }
        }
    }

    /**
     * Returns true only when actType is positive, rechargeLotteryNum is 0 and unlockIndex is 0 or
     * less. Every other case returns false.
     */
    fun bannerCertificationInGiftUi(info: UnionScenePacketInfo): Boolean {
        if (info.actType > 0) {
            if (info.rechargeLotteryNum == 0) {
                return info.unlockIndex <= 0
            }
        }
        return false
    }

    fun canShowTips(): Boolean {
        return userStateInDayTimesLimit(1)
    }

    fun canAutoShowDialog(): Boolean {
        return userStateInDayTimesLimit(2)
    }

    /**
     * type 1 counts tips and type 2 counts dialogs. The check passes while fewer than 2 were shown
     * today across all channels and none today in the current top channel. Example: after one
     * prompt each in channels A and B, the day count is 2, so channel C gets false.
     */
    private fun userStateInDayTimesLimit(type: Int): Boolean {
        var result = false
        val uid = LoginUtil.getUid()
        val channelId = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid
        // Keys look like "1_100_<day>_TimesInDayKey" for type 1 and uid 100. The channel key adds
        // the topSid after the uid.
        var timesInDay = getSp.getInt(String.format("%d_%d_" + currentDay + "_TimesInDayKey", type, uid), 0)
        val times = getSp.getInt(String.format("%d_%d_%d_" + currentDay + "_TimesInChannelKey", type, uid, channelId), 0)
        MLog.info("UnionScenePacketMgr", "type = $type, allTimes = $timesInDay, times = $times")
        if (timesInDay < 2 && times < 1) {
            result = true
        }
        return result
    }

    fun recordUserStateTimesLimit(type: Int) {
        val uid = LoginUtil.getUid()
        val channelId = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid

        var timesInDay = getSp.getInt(String.format("%d_%d_" + currentDay + "_TimesInDayKey", type, uid), 0)
        val times = getSp.getInt(String.format("%d_%d_%d_" + currentDay + "_TimesInChannelKey", type, uid, channelId), 0)

        // Uses the same condition as userStateInDayTimesLimit, so this method never pushes a count
        // past 2 per day or 1 per channel.
        if (times < 1 && timesInDay < 2) {
            timesInDay += 1
            val tempTimes = times + 1

            getSp.putInt(String.format("%d_%d_" + currentDay + "_TimesInDayKey", type, uid), timesInDay)
            getSp.putInt(String.format("%d_%d_%d_" + currentDay + "_TimesInChannelKey", type, uid, channelId), tempTimes)
        }
    }


}
