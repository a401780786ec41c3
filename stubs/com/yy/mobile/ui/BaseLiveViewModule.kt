// Stand-in for the host app's live-room view model base: channel join / slide hooks cleared with the model.
package com.yy.mobile.ui

import android.arch.lifecycle.ViewModel
import com.duowan.mobile.entlive.events.SlideChannelEvent
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.IChannelLinkCore
import com.yymobile.core.channel.ChannelInfo
import io.reactivex.disposables.CompositeDisposable

abstract class BaseLiveViewModule : ViewModel() {

    abstract val TAG: String

    protected val mChannelCore: IChannelLinkCore
        get() = ICoreManagerBase.getChannelLinkCore()

    private val mBaseDisposables = CompositeDisposable()

    /** Runs [block] with the channel each time a channel is joined, until the model is cleared. */
    protected fun registerJoinChannelSuc(block: (ChannelInfo) -> Unit) {
        mBaseDisposables.add(RxBus.getDefault()
                .register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java)
                .subscribe({ args -> args.info?.let(block) }, { }))
    }

    /** Runs [block] each time the user slides to another channel, until the model is cleared. */
    protected fun registerSlideChannel(block: () -> Unit) {
        mBaseDisposables.add(RxBus.getDefault()
                .register(SlideChannelEvent::class.java)
                .subscribe({ block() }, { }))
    }

    override fun onCleared() {
        mBaseDisposables.clear()
        super.onCleared()
    }
}
