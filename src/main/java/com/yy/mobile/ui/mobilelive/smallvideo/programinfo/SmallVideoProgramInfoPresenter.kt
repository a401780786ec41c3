/*
 * Fetches and shows the fan count of the user currently shown by a SmallVideoProgramInfoFragment.
 * Bus events are bound in onCreate and unbound in onDestroy. A profile response for the current
 * uid decides whether the user is an anchor, which picks one of two fan-count queries. Both query
 * responses meet in updateFansCount, which writes the label into the fragment's online-count
 * field.
 */
package com.yy.mobile.ui.mobilelive.smallvideo.programinfo

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.plugin.main.events.IArtistClient_onUserFansNumRsp_EventArgs
import com.yy.mobile.plugin.main.events.IProfileClient_onQueryFansNum_EventArgs
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs
import com.yy.mobile.ui.programinfo.mvp.IProgramInfoPresenter
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.artist.IArtistCore
import com.yymobile.core.profile.IProfileCore

open class SmallVideoProgramInfoPresenter(private val ui: SmallVideoProgramInfoFragment) : IProgramInfoPresenter, EventCompat {

    companion object {
        private const val TAG = "SmallVideoProgramInfoPresenter"
    }

    private var mSmallVideoProgramInfoPresenterSniperEventBinder: EventBinder<SmallVideoProgramInfoPresenter>? = null

    override fun onCreate() {
        onEventBind()
    }

    override fun onResume() {

    }

    override fun onStart() {

    }

    override fun onStop() {

    }

    override fun onDestroy() {
        onEventUnBind()
    }

    override fun profileAnchor(uid: Long) {

    }

    fun onPause() {

    }

    override fun clickAnchorInfo(uid: Long) {

    }

    /**
     * The binder is created only once, so repeated bind calls reuse it; unbind leaves it in place
     * for a later rebind.
     */
    override fun onEventBind() {
        if (mSmallVideoProgramInfoPresenterSniperEventBinder == null) {
            mSmallVideoProgramInfoPresenterSniperEventBinder = `SmallVideoProgramInfoPresenter$$EventBinder`()
        }
        mSmallVideoProgramInfoPresenterSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        mSmallVideoProgramInfoPresenterSniperEventBinder?.unBindEvent()
    }

    @BusEvent(sync = true)
    fun onRequestProfile(busEventArgs: IProfileClient_onRequestProfile_EventArgs) {
        val info = busEventArgs.info
        val uid = ui.getCurrentUid()
        MLog.info(TAG, "onRequestProfile info=$info, mUid=$uid")
        // Responses for another uid, or while no user is set (uid 0), are ignored; userType 1 is
        // treated as an anchor.
        if (info != null && info!!.uid == uid && uid != 0L) {
            requestFollowInfo(info!!.userType == 1)
        }
    }

    private fun requestFollowInfo(isAnchor: Boolean) {
        val uid = ui.getCurrentUid()
        MLog.info(TAG, "requestFollowInfo isAnchor:$isAnchor, mUid:$uid")
        if (isAnchor) {
            ICoreManagerBase.getCore(IProfileCore::class.java).queryFansNum(uid)
        } else {
            ICoreManagerBase.getCore(IArtistCore::class.java).queryUserFansNum(uid)
        }
    }

    @BusEvent
    fun onQueryFansNum(busEventArgs: IProfileClient_onQueryFansNum_EventArgs) {
        val result = busEventArgs.result
        val anchorId = busEventArgs.anchorUid
        val count = busEventArgs.count

        updateFansCount(result, anchorId, count)
    }

    @BusEvent
    fun onUserFansNumRsp(busEventArgs: IArtistClient_onUserFansNumRsp_EventArgs) {
        val result = busEventArgs.result
        val anchorId = busEventArgs.uid
        val count = busEventArgs.count

        updateFansCount(result, anchorId, count)
    }

    /**
     * The uid is read when the response arrives, so a reply for a user the panel has already left
     * is dropped: after switching from 100 to 200, a count for anchorId 100 is skipped. A failed
     * result or a negative count leaves the field as it is.
     */
    private fun updateFansCount(result: Int, anchorId: Long, count: Int) {
        val uid = ui.getCurrentUid()
        MLog.info(TAG, "updateFansCount result=$result, anchorId=$anchorId, count=$count")
        if (result == 0 && anchorId == uid && count >= 0) {
            ui.onUpdateOnlineCount("粉丝:$count")
        }
    }
}
