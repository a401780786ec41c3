/*
 * Holds the encourage-gift display state for the current channel and shows it to the UI through
 * three merged LiveData values. Joining a new room stores its sids and calls startCount, which
 * loads the gift configuration on the main thread and passes it to initEncourageGifts. That method
 * rebuilds one EncourageGift per config entry, adds each one's LiveData as sources, sorts the
 * gifts and starts them. Each merged value is recomputed from the list whenever any gift changes.
 * Sliding to another channel or clearing the model disposes the pending configuration request.
 */
package com.yy.mobile.ui.profile.encouragegift

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.Observer
import com.yy.mobile.ui.BaseLiveViewModule
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.channel.ChannelInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

open class EncourageGiftViewModule : BaseLiveViewModule() {
    override val TAG: String = "EncourageGiftViewModule"

    /**
     * True while at least one gift in mEncourageGift is showing.
     */
    val isShowView: MediatorLiveData<Boolean> by lazy { MediatorLiveData<Boolean>() }
    /**
     * The config of the first gift in list order that is showing, or null when none is.
     */
    val giftConfigInfo: MediatorLiveData<GiftConfigRepository.EncourageGiftInfo> by lazy {
        MediatorLiveData<GiftConfigRepository.EncourageGiftInfo>()
    }
    val isGiftSent: MediatorLiveData<Boolean> by lazy {
        MediatorLiveData<Boolean>()
    }
    /**
     * Set to true on every successful join, even when the room has not changed.
     */
    val isFirstGift: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>()

    @JvmField
    var mCurChannel: ChannelInfo? = null
    protected val mCompositeDisposable = CompositeDisposable()
    /**
     * Replaced on each initEncourageGifts call; its order after sorting decides which showing gift
     * wins in the merged values.
     */
    protected var mEncourageGift: MutableList<EncourageGift> = mutableListOf()

    init {
        registerJoinChannelSuc {
            MLog.info(TAG, "onJoinChannelSuccess:$it")
            MLog.debug(TAG, "curChannel:${mCurChannel}")
            // A join counts as a room change when there is no stored channel or either sid
            // differs; for example, topSid 100 with subSid 5 after 100/6 is a change, so the
            // configuration is loaded again.
            val isChangedRoom = (mCurChannel == null
                    || (it.topSid != (mCurChannel?.topSid ?: 0L))
                    || (it.subSid != (mCurChannel?.subSid ?: 0L)))
            MLog.info(TAG, "isChangedRoom:$isChangedRoom")

            if (isChangedRoom) {
                // Only the two sids are copied into a fresh ChannelInfo, so the next join is
                // compared against just these fields.
                val channelInfo = ChannelInfo()
                channelInfo.topSid = it.topSid
                channelInfo.subSid = it.subSid
                mCurChannel = channelInfo
                startCount()
            }
            isFirstGift.value = true
        }

        registerSlideChannel {
            // Drops a configuration request still in flight; mCurChannel is kept, so rejoining the
            // same room does not call startCount again.
            mCompositeDisposable.clear()
        }
    }

    fun startCount() {
        mCompositeDisposable.add(GiftConfigRepository.getGiftConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<List<GiftConfigRepository.EncourageGiftInfo>> {
                    initEncourageGifts(it)
                }, RxUtils.errorConsumer(TAG))
        )
    }

    protected open fun initEncourageGifts(giftInfos: List<GiftConfigRepository.EncourageGiftInfo>?) {
        // Old gifts are cleared before new ones are built, so repeated loads do not leave earlier
        // gifts running.
        mEncourageGift.forEach {
            it.onClear()
        }
        mEncourageGift.clear()

        giftInfos?.forEach {
            // The callback clears every gift in the list, not only the one that invoked it.
            val encourageGift = EncourageGift(it) {
                mEncourageGift.forEach {
                    it.onClear()
                }
                mEncourageGift.clear()
            }
            isShowView.addSource(encourageGift.isShowView, Observer<Boolean> {
                isShowView.value = mEncourageGift.any {
                    it.isShowView.value == true
                }
            })
            giftConfigInfo.addSource(encourageGift.isShowView, Observer<Boolean> {
                // Uses firstOrNull, so when several gifts show at once the earliest in sorted
                // order is reported.
                giftConfigInfo.value = mEncourageGift.firstOrNull { it.isShowView.value == true }?.giftConfigInfo
            })
            isGiftSent.addSource(encourageGift.isGiftSent, Observer<Boolean> {
                // Falls back to false when no gift is showing or the showing gift has no sent
                // value yet.
                isGiftSent.value = mEncourageGift.firstOrNull { it.isShowView.value == true }?.isGiftSent?.value ?: false
            })
            mEncourageGift.add(encourageGift)
        }

        // Sorting is skipped for zero or one gift.
        if (mEncourageGift.size > 1)
            mEncourageGift.sortWith(EncourageGiftSortByComparator())

        // Gifts start only after all sources are attached and the list is sorted, so their first
        // emissions already see the final order.
        mEncourageGift.forEach {
            it.onStartCount()
        }
    }

    fun onClickSendGift() {
        // Sends only through the first showing gift; nothing happens if none is showing.
        mEncourageGift.firstOrNull { it.isShowView.value == true }
                ?.onSendGift()
    }

    override fun onCleared() {
        MLog.info(TAG, "onClear")

        // Stops any pending load before the gifts are destroyed, so a late result cannot rebuild
        // the list.
        mCompositeDisposable.clear()
        mEncourageGift.forEach {
            it.onDestroy()
        }
        mEncourageGift.clear()

        super.onCleared()
    }
}
