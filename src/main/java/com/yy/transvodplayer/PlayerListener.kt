/*
 * Optional playback callbacks; each does nothing unless a subclass overrides it.
 */
package com.yy.transvodplayer

abstract class PlayerListener {

    open fun onPlayProgress(playTime: Long) {
    }

    open fun onPlayCompletion() {
    }

    open fun onPlayCompletionOneLoop() {
    }
}
