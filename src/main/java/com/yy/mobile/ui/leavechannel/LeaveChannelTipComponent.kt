/*
 * Shows a bottom dialog when the user leaves a channel, with a choice to leave or to subscribe to
 * the anchor and then leave. The anchor uid comes from the anchor_uid argument or, when there are
 * no arguments, from the current top mic. The view first shows cached user info, then replaces it
 * when a matching detail-info event arrives through the bound event binder. Both buttons end in
 * leaveChannel, which resets the brightness cache, leaves the channel and finishes the host
 * activity.
 */
package com.yy.mobile.ui.leavechannel

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.image.CircleImageView
import com.yy.mobile.image.ImageConfig
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore
import com.yy.mobile.ui.home.BasicFaceHelper
import com.yy.mobile.ui.home.FaceHelperFactory
import com.yy.mobile.ui.utils.ActivityCheckerUtils
import com.yy.mobile.ui.utils.DimensUtils
import com.yy.mobile.ui.widget.button.TintButton
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.subscribe.ISubscribeCore
import com.yymobile.core.user.UserInfo

public class LeaveChannelTipComponent : BasePopupComponent() {

    /**
     * Anchor whose info is displayed and who gets subscribed; 0 when unknown.
     */
    private var anchorId: Long = 0
    /**
     * Created on the first bind and reused for later binds.
     */
    private var mLeaveChannelTipComponentSniperEventBinder: EventBinder<LeaveChannelTipComponent>? = null

    companion object;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, 16973834)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Touching outside closes the dialog. The window is made transparent, full-screen and
        // undimmed, and is pinned to the bottom at full width and 207 dp high.
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        window?.apply {
            setBackgroundDrawableResource(R.color.transparent)
            setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)
            setGravity(Gravity.BOTTOM)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, DimensUtils.dip2pixel(context, 207f))
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val arguments = arguments
        var anchorId: Long? = null
        if (arguments != null) {
            // A missing anchor_uid key gives 0 from getLong, and with 0 the follow button only
            // leaves.
            anchorId = arguments.getLong("anchor_uid")
        } else {
            anchorId = ICoreManagerBase.getChannelLinkCore()?.currentTopMicId
        }
        // A null top-mic id also becomes 0.
        this.anchorId = anchorId ?: 0
        return inflater.inflate(R.layout.fragment_leavechannel_tip, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        queryUserInfo()
        this.view!!.findViewById<TintButton>(R.id.leavechannel_exit).setOnClickListener {
            leaveChannel()
        }
        this.view!!.findViewById<TintButton>(R.id.leavechannel_follow_exit).setOnClickListener {
            subscirbeAnchorAndExit()
        }
    }

    /**
     * Cached info fills the dialog at once. The fresh details from the request then arrive through
     * onRequestDetailUserInfo and overwrite it.
     */
    private fun queryUserInfo() {
        //get cache from local
        ICoreManagerBase.getUserCore()?.getCacheUserInfoByUid(anchorId)?.run {
            setUserInfo(this)
        }
        //ask for the latest
        ICoreManagerBase.getUserCore().requestDetailUserInfo(anchorId, false)
    }

    @Suppress("unused")
    @BusEvent
    fun onRequestDetailUserInfo(eventArgs: IUserClient_onRequestDetailUserInfo_EventArgs) {
        // Only replies for anchorId update the view.
        if (eventArgs.userId != anchorId) {
            return
        }
        setUserInfo(eventArgs.info)
    }

    private fun setUserInfo(userInfo: UserInfo) {
        // The name uses reserve1 when it is set, else nickName. The avatar url is the first
        // non-empty of the 100, 144 and 640 pixel urls, or an empty string when none is set.
        view!!.findViewById<TextView>(R.id.leavechannel_anchor_name).text = if (TextUtils.isEmpty(userInfo.reserve1)) userInfo.nickName else userInfo.reserve1
        val face = if (!TextUtils.isEmpty(userInfo.iconUrl_100_100)) {
            userInfo.iconUrl_100_100
        } else {
            if (!TextUtils.isEmpty(userInfo.iconUrl_144_144)) {
                userInfo.iconUrl_144_144
            } else {
                if (!TextUtils.isEmpty(userInfo.iconUrl_640_640)) {
                    userInfo.iconUrl_640_640
                } else {
                    ""
                }
            }
        }
        BasicFaceHelper.loadFace(face, userInfo.iconIndex, FaceHelperFactory.FaceType.FriendFace, view!!.findViewById<CircleImageView>(R.id.leavechannel_anchor_icon), ImageConfig.defaultImageConfig(), R.drawable.default_portrait)
    }

    fun subscirbeAnchorAndExit() {
        val currentChannelInfo = ICoreManagerBase.getChannelLinkCore()?.currentChannelInfo
        val channelId = ICoreManagerBase.getChannelLinkCore()?.let {
            currentChannelInfo?.topSid
        } ?: 0L
        // With no known anchor there is no one to subscribe to, so it only leaves.
        if (anchorId <= 0) {
            leaveChannel()
            return
        }
        // The subscribe request is sent without waiting for its result before leaving.
        ICoreManagerBase.getCore(ISubscribeCore::class.java)?.subscribe(anchorId)
        leaveChannel()
    }

    fun leaveChannel() {
        ICoreManagerBase.getCore(IBasicFunctionCore::class.java)?.setLiveRoomBrightnessCache(-1)
        ICoreManagerBase.getChannelLinkCore()?.leaveChannel()
        // The host is finished only while it is still valid.
        if (ActivityCheckerUtils.isActivityValid(activity)) {
            activity?.finish()
        }
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is built once. Each onEventBind attaches it to this instance again, and
        // onEventUnBind detaches it.
        if (mLeaveChannelTipComponentSniperEventBinder == null) {
            mLeaveChannelTipComponentSniperEventBinder = `LeaveChannelTipComponent$$EventBinder`()
        }
        mLeaveChannelTipComponentSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mLeaveChannelTipComponentSniperEventBinder?.unBindEvent()
    }
}
