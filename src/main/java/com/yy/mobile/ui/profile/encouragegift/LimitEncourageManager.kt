/*
 * Keeps persistent counters that limit how often the encourage gift is offered. Each unsent offer
 * raises a count up to 3; reaching 3 records a timestamp, and the offer stays hidden until local
 * midnight limitDays later. A send resets the count.
 */
package com.yy.mobile.ui.profile.encouragegift

import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import java.util.Date

object LimitEncourageManager {

    val limitDays: Int
        get() {
            // Defaults to 1 day when no value has been stored.
            val limitDays = CommonPref.instance().getInt(LIMIT_DAYS_KEY, 1)
            MLog.info(TAG, "get limitDays = $limitDays")
            return limitDays
        }

    fun setLimitDays(value: Int) {
        MLog.info(TAG, "set limitDays = $value")
        // Values below 2 become 1; for example, 0 or -5 are stored as 1.
        CommonPref.instance().putInt(LIMIT_DAYS_KEY, if (value > 1) value else 1)
    }

    /**
     * 用户未触发赠送的累加
     */
    fun onGiftNotSend() {
        var notSendTimes = CommonPref.instance().getInt(NOT_SEND_TIMES_KEY, 0)
        MLog.info(TAG, "notSendTimes = $notSendTimes")
        // The count stops at 3, so the timestamp is written only on the step from 2 to 3, not on
        // later misses.
        if (notSendTimes < 3) {
            notSendTimes++
            CommonPref.instance().putInt(NOT_SEND_TIMES_KEY, notSendTimes)

            if (notSendTimes == 3) {
                // 连续3次未赠送
                MLog.info(TAG, "3 times not click")
                CommonPref.instance().putLong(LAST_NOT_SEND_TIME_STAMP_KEY,
                        System.currentTimeMillis())
            }
        }
    }

    /**
     * 用户触发赠送后清零
     */
    fun onGiftSend() {
        CommonPref.instance().putInt(NOT_SEND_TIMES_KEY, 0)
    }

    /**
     * 是否限制鼓励礼物
     */
    val isLimitShowEncourage: Boolean
        get() {
            val notSendTimes = CommonPref.instance().getInt(NOT_SEND_TIMES_KEY)
            val lastNotSendTimeStamp = CommonPref.instance().getLong(LAST_NOT_SEND_TIME_STAMP_KEY)

            // For limitDays 1 and a timestamp at 15:00 on day D, this gives 15:00 on D+1, then
            // truncated to 00:00 on D+1 in local time.
            val notLimitNaturalDay = Date(lastNotSendTimeStamp + limitDays * 24L * 60 * 60 * 1000)
            notLimitNaturalDay.hours = 0
            notLimitNaturalDay.minutes = 0
            notLimitNaturalDay.seconds = 0

            // 已过限制时间
            if (notSendTimes >= 3 && notLimitNaturalDay.before(Date(System.currentTimeMillis())))
                // Resets the stored count, but the return below uses the value read earlier, so
                // this call returns false.
                CommonPref.instance().putInt(NOT_SEND_TIMES_KEY, 0)

            // 最少限制时间
            return notSendTimes >= 3 && notLimitNaturalDay.after(Date(System.currentTimeMillis()))
        }

    private const val LIMIT_DAYS_KEY = "encourage_gift_limit_day"
    private const val NOT_SEND_TIMES_KEY = "encourage_gift_not_send_times"
    private const val LAST_NOT_SEND_TIME_STAMP_KEY = "last_not_send_time_stamp"

    private const val TAG = "LimitEncourageManager"

}
