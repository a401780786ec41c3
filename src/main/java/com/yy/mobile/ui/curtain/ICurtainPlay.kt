/*
 * Defines what a curtain provides to CurtainPlayMaster: the master reads its level, canPlay,
 * maxPlayTime and invisibleAwaitTime, and calls prePlay and the end callbacks. Each endPlayWith
 * variant falls back to endPlay by default.
 */
package com.yy.mobile.ui.curtain

import android.support.v4.app.FragmentActivity
import android.widget.FrameLayout

interface ICurtainPlay {

    /**
     * Current curtain name.
     */
    fun name() = this::class.java.simpleName

    /**
     * Current levelNumber.
     */
    fun playOnLevelNumber(): Int = 0

    /**
     * Whether the condition is satisfied
     */
    fun canPlay(): Boolean = true

    fun prePlay() {}

    fun startPlay(container: FrameLayout)

    fun endPlay() {}

    fun endPlayWithInvisible() {
        endPlay()
    }

    fun endPlayWithError() {
        endPlay()
    }

    fun endPlayWithCanNotPlay() {
        endPlay()
    }

    fun endPlayWithPlayDurationOfTimeOut() {
        endPlay()
    }

    fun priority(): Int = 1

    fun selfPriority(): Int = 1

    fun requestSelfPlay(activity: FragmentActivity?) {
        CurtainPlayMaster.get(activity)?.requestPlay(this)
    }

    fun requestSelfPlayEnd(activity: FragmentActivity?) {
        CurtainPlayMaster.get(activity)?.requestPlayEnd(this)
    }

    /**
     * Number of seconds before the master ends the play; -1 turns the timeout off.
     */
    fun maxPlayTime(): Int = 10

    fun invisibleAwaitTime(): Int = 5

    fun isWeakReference() = true
}
