/*
 * Draws the bar for two kinds of live contest: a one-to-one mode (pkMode 1) and a draft mode
 * (pkMode 2), each with a landscape and a portrait layout. The presenter bound by @DelegateBind
 * drives it through the MvpView overrides such as whatViewShow, progressBgShow, picksUiShow,
 * pickBtnUiShow and countDownShow. Taps on pick buttons go back through presenter.pick with a side
 * flag and a PICK_LAYOUT code. Shared flags decide what may be drawn: isPkBarShow and
 * isSoftKeyboardShow gate the bar, isLandscape chooses which layout half is touched, and the mic
 * and disabled flags choose which pick-button form appears. Outside input arrives from the
 * LiveRxBus speaker stream, the video-size listener and @BusEvent channel and chat-input events,
 * and reset and release restore button state between rounds.
 */
package com.yy.mobile.ui.pk

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.trello.rxlifecycle2.android.FragmentEvent
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity
import com.yy.mobile.image.RecycleImageView
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo
import com.yy.mobile.sdkwrapper.flowmanagement.base.videolayout.videosize.VideoSizeChangeListener
import com.yy.mobile.sdkwrapper.flowmanagement.internal.videolayout.videosize.AudienceVideoSizeChangeEventHandlerImpl
import com.yy.mobile.sdkwrapper.yylive.media.event.AudioSpeakerInfoEventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.utils.DensityUtil
import com.yy.mobile.ui.widget.SquareRelativeLayout
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.LiveRxBus
import com.yymobile.core.channelofficialInfo.IChannelOfficialInfoCore

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

/**
 * <p> 爆聚  新表演，包含 pk、draft、activity
 */
@DelegateBind(presenter = NewPkActivitiesPresent::class)
class NewPkActivitiesComponent : Component<NewPkActivitiesPresent, NewPkActiviesMvpView>(), NewPkActiviesMvpView, EventCompat {
    /**
     * Set to true only by showPkBar, and only in an official-program channel; hidePkBar clears it.
     * While it is false, whatViewShow returns early and the keyboard handlers leave the bar roots
     * alone.
     */
    private var isPkBarShow = false
    /**
     * True once activitiesLogoShow has chosen mLogoIv for mode 1 or 2. hideLogoIcon clears it, so
     * closing the keyboard does not bring a hidden logo back.
     */
    private var isLogoShow = false
    /**
     * While true, whatViewShow and activitiesLogoShow return without drawing, so the bar and logo
     * stay hidden behind the chat input.
     */
    private var isSoftKeyboardShow = false
    /**
     * Logo view chosen by the last activitiesLogoShow call for mode 1 or 2 in the orientation of
     * that moment. The keyboard handlers toggle only this one view.
     */
    private var mLogoIv: RecycleImageView? = null
    /**
     * Per-side mic flags, true by default and written by speakerInfoShow. pickBtnUiShow and reset
     * use them to show the high pick button instead of the plain one. release sets both back to
     * true; reset does not change them.
     */
    private var isLeftAnchorOpenMic = true
    private var isRightAnchorOpenMic = true
    /**
     * Anchor uids recorded by progressBgShow for a mode 1 result. They stay 0 until then, so
     * speakerInfoShow matches neither side before the first progress update.
     */
    var mLeftAnchorUid: Long = 0L
    var mRightAnchorUid: Long = 0L

    //是否收到了禁用PK的通知，如果收到后，收各种audio的自动开启逻辑都需要关闭掉
    private var isOneToOneDisabled = false

    /**
     * Set by leaveCurrentChannel and cleared by onJoinChannelSuccess. While it is true,
     * closeSoftKeyboardShow restores nothing.
     */
    private var isLeaveCurrentChannel = false
    /**
     * Null when no activity was attached in onViewCreated. Every orientation-dependent branch is
     * wrapped in isLandscape?.run, so a null value makes those methods draw nothing until
     * onConfigurationChanged assigns it.
     */
    var isLandscape: Boolean? = false
    /**
     * Kept so that onDestroy can remove the same listener instance from the handler it was added
     * to.
     */
    var mListener:VideoSizeChangeListener?=null


    /**
     * attachToRoot is false because the fragment adds the returned view to the container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_new_pk_activities_layout, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // presenter.init runs before the speaker subscription and the video-size listener are set
        // up, so it has already run when their first events arrive.
        presenter?.init()
        inChannelMicStateListener()
        // The widths are applied in a posted runnable, so this call does not depend on
        // isLandscape, which is assigned on the next line.
        setLandscapePkbarWidth()
        // Orientation is read from the activity's current configuration, and
        // onConfigurationChanged keeps it current afterwards. A null activity leaves isLandscape
        // null.
        isLandscape = activity?.let { it.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE }
        mListener = object : VideoSizeChangeListener {
            override fun onVideoSizeChanged(info: VideoSizeInfo?) {
                updatePkbarByInfo(info)
            }
        }
        // The anonymous listener holds a reference to this component and is added to the instance
        // returned by getInstance, which is why onDestroy removes it.
        AudienceVideoSizeChangeEventHandlerImpl.getInstance().addListener(mListener)

    }


    /**
     * Sets the bottom padding of the three portrait containers from the video shape. A single
     * video whose height/width ratio is nearer 3:4 than 9:16 gets 8dp, other single videos get
     * 43dp, and multi-video or zero-size info gets 8dp. A null info changes nothing.
     */
    fun updatePkbarByInfo(info: VideoSizeInfo?) {
        MLog.info(TAG, "#updatePkbarByInfo info = %s", info)
        if (info == null) {
            return
        }
        // The ratio is computed only for a single video with non-zero width and height; every
        // other case takes the else branch.
        if (info.videoCount == 1 && info.width != 0 && info.height != 0) {
            val threeToFour = 0.75F
            val nineToSixteen = 0.5625F
            val videoRatio = info.height.toFloat() / info.width.toFloat()
            MLog.info(TAG, "#updatePkbarByInfo videoRatio = %f, threeToFour = %f, nineToSixteen = %f",
                    videoRatio, threeToFour, nineToSixteen)
            activity?.run {
                // The nearer ratio wins. 640x480 gives 0.75, a distance of 0 to 3:4, so 8dp.
                // 1280x720 gives 0.5625, which is nearer 9:16, so 43dp. The switch point is the
                // midpoint 0.65625, and an exact tie falls to 43dp because the comparison is
                // strict.
                val paddingBottom = if (Math.abs(videoRatio - threeToFour) < Math.abs(videoRatio - nineToSixteen)) {
                    DensityUtil.dip2px(this, 8.0f)
                } else {
                    DensityUtil.dip2px(this, 43.0f)
                }
                // The same padding goes to the pk, draft and activities portrait containers. A
                // missing id yields null, and adjustViewByPaddingBottom then does nothing.
                adjustViewByPaddingBottom(paddingBottom, requireView().findViewById<SquareRelativeLayout>(R.id.sly_pk_portrait_container) as View?)
                adjustViewByPaddingBottom(paddingBottom, requireView().findViewById<SquareRelativeLayout>(R.id.sly_draft_portrait_container) as View?)
                adjustViewByPaddingBottom(paddingBottom, requireView().findViewById<SquareRelativeLayout>(R.id.sly_common_new_activities_portrait_container) as View?)
            }
        } else {
            // Two or more videos, or info with a zero dimension, always get the smaller 8dp
            // padding.
            activity?.run {
                val paddingBottom = DensityUtil.dip2px(this, 8.0f)
                adjustViewByPaddingBottom(paddingBottom, requireView().findViewById<SquareRelativeLayout>(R.id.sly_pk_portrait_container) as View?)
                adjustViewByPaddingBottom(paddingBottom, requireView().findViewById<SquareRelativeLayout>(R.id.sly_draft_portrait_container) as View?)
                adjustViewByPaddingBottom(paddingBottom, requireView().findViewById<SquareRelativeLayout>(R.id.sly_common_new_activities_portrait_container) as View?)
            }
        }
    }

    /**
     * 判断对方是否已上麦
     */
    private fun inChannelMicStateListener() {
        // The subscription lasts until the fragment's DETACH event and delivers on the main thread
        // because speakerInfoShow changes views. Each event carries a uid and a state that
        // speakerInfoShow matches against the recorded anchors.
        LiveRxBus.getInstance().register(AudioSpeakerInfoEventArgs::class.java)
                .compose(bindUntilEvent<AudioSpeakerInfoEventArgs>(FragmentEvent.DETACH) as ObservableTransformer<AudioSpeakerInfoEventArgs, AudioSpeakerInfoEventArgs>)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    //当前连麦人的 UID、状态
                    speakerInfoShow(it)
                })
    }

    /**
     * 主播说话的状态显示
     */
    fun speakerInfoShow(speakerInfo: AudioSpeakerInfoEventArgs?) {
        // Speaker changes apply only while the presenter's curType is 1 and pickBtnDisable(1) has
        // not set isOneToOneDisabled since the last reset.
        val curType = presenter.curType
        if (isOneToOneDisabled || curType != 1) {
            return
        }
        speakerInfo?.run {
            MLog.info(TAG, "#speakerInfoShow uid = %d, state = %d, mLeftAnchorUid = %d, mRightAnchorUid = %d",
                    uid, state, mLeftAnchorUid, mRightAnchorUid)
            // State 1 shows the high pick button and sets that side's mic flag. State 2 shows the
            // plain button and clears the flag. Other states, and uids matching neither recorded
            // anchor, change nothing. Both orientations are updated, so a later rotation shows the
            // same state.
            when (state) {
                1 -> {
                    if (uid == mLeftAnchorUid) {
                        requireView().findViewById<ImageView>(R.id.iv_pk_landscape_left_pick_btn)?.visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.iv_pk_landscape_left_pick_high_btn)?.visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.iv_pk_portrait_left_pick_btn)?.visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.iv_pk_portrait_left_pick_high_btn)?.visibility = View.VISIBLE
                        isLeftAnchorOpenMic = true
                    } else if (uid == mRightAnchorUid) {
                        requireView().findViewById<ImageView>(R.id.iv_pk_portrait_right_pick_btn)?.visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.iv_pk_portrait_right_pick_high_btn)?.visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.iv_pk_landscape_right_pick_btn)?.visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.iv_pk_landscape_right_pick_high_btn)?.visibility = View.VISIBLE
                        isRightAnchorOpenMic = true
                    }
                }
                2 -> {
                    if (uid == mLeftAnchorUid) {
                        requireView().findViewById<ImageView>(R.id.iv_pk_landscape_left_pick_btn)?.visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.iv_pk_landscape_left_pick_high_btn)?.visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.iv_pk_portrait_left_pick_btn)?.visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.iv_pk_portrait_left_pick_high_btn)?.visibility = View.GONE
                        isLeftAnchorOpenMic = false
                    } else if (uid == mRightAnchorUid) {
                        requireView().findViewById<ImageView>(R.id.iv_pk_portrait_right_pick_btn)?.visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.iv_pk_portrait_right_pick_high_btn)?.visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.iv_pk_landscape_right_pick_btn)?.visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.iv_pk_landscape_right_pick_high_btn)?.visibility = View.GONE
                        isRightAnchorOpenMic = false
                    }
                }
            }
        }
    }

    /**
     * 打开软键盘
     */
    private fun openSoftKeyboardShow() {
        MLog.info(TAG, "#open soft keyboard isLogoShow = %s", isLogoShow)
        // Hides the logo and both bar roots while chat input is open. The flag set here makes
        // whatViewShow and activitiesLogoShow skip drawing until closeSoftKeyboardShow clears it.
        isSoftKeyboardShow = true
        if (isLogoShow) {
            mLogoIv?.visibility = View.GONE
        }
        if (isPkBarShow) {
            requireView().findViewById<FrameLayout>(R.id.fly_one_to_one_root)?.visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.fly_draft_root)?.visibility = View.GONE
        }
        // With isShow false, readyingShow hides both orientations' readying text and ignores the
        // message.
        presenter?.run {
            readyingShow(anchorToastMsg, false)
        }
    }

    /**
     * 关闭软键盘
     */
    private fun closeSoftKeyboardShow() {
        isSoftKeyboardShow = false
        MLog.info(TAG, "#close soft keyboard isLogoShow = %s, isLeaveCurrentChannel = %s", isLogoShow, isLeaveCurrentChannel)
        // After leaving the channel the hidden views stay hidden; onJoinChannelSuccess clears the
        // flag again.
        if (isLeaveCurrentChannel) {
            return
        }
        // Only what was showing before the keyboard opened comes back: the logo if isLogoShow is
        // set and the roots if isPkBarShow is set. Both roots are made visible, not only the
        // current mode's root.
        if (isLogoShow) {
            mLogoIv?.visibility = View.VISIBLE
        }
        if (isPkBarShow) {
            requireView().findViewById<FrameLayout>(R.id.fly_one_to_one_root)?.visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.fly_draft_root)?.visibility = View.VISIBLE
        }
        // The readying text is restored from the presenter's isReadyingShow and anchorToastMsg;
        // this component saves no copy of them.
        presenter?.run {
            readyingShow(anchorToastMsg, isReadyingShow)
        }
    }

    /**
     * Wires every pick button, including the high, plain and off forms, to presenter.pick with
     * true for left buttons, false for right buttons, and a PICK_LAYOUT code. setOnClickListener
     * replaces any earlier listener, so repeated calls from whatViewShow do not stack handlers.
     * Until a whatViewShow call passes its guard, no button has a listener.
     */
    private fun setClickListener() {
        requireView().findViewById<ImageView>(R.id.iv_pk_landscape_left_pick_high_btn)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter?.pick(true, PICK_LAYOUT_ONE_TO_ONE_LANDSCAPE)

            }
        })
        requireView().findViewById<ImageView>(R.id.iv_pk_landscape_left_pick_btn)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter?.pick(true, PICK_LAYOUT_ONE_TO_ONE_LANDSCAPE)
            }
        })
        requireView().findViewById<ImageView>(R.id.iv_pk_landscape_left_pick_off)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter?.pick(true, PICK_LAYOUT_ONE_TO_ONE_LANDSCAPE)
            }
        })
        requireView().findViewById<ImageView>(R.id.iv_pk_landscape_right_pick_high_btn)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter?.pick(false, PICK_LAYOUT_ONE_TO_ONE_LANDSCAPE)
            }
        })
        requireView().findViewById<ImageView>(R.id.iv_pk_landscape_right_pick_btn)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter?.pick(false, PICK_LAYOUT_ONE_TO_ONE_LANDSCAPE)
            }
        })
        requireView().findViewById<ImageView>(R.id.iv_pk_landscape_right_pick_off)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter?.pick(false, PICK_LAYOUT_ONE_TO_ONE_LANDSCAPE)
            }
        })
        requireView().findViewById<ImageView>(R.id.iv_pk_portrait_left_pick_high_btn)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter?.pick(true, PICK_LAYOUT_ONE_TO_ONE_PORTRAIT)
            }
        })
        requireView().findViewById<ImageView>(R.id.iv_pk_portrait_left_pick_btn)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter?.pick(true, PICK_LAYOUT_ONE_TO_ONE_PORTRAIT)
            }
        })
        requireView().findViewById<ImageView>(R.id.iv_pk_portrait_left_pick_off)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter?.pick(true, PICK_LAYOUT_ONE_TO_ONE_PORTRAIT)
            }
        })
        requireView().findViewById<ImageView>(R.id.iv_pk_portrait_right_pick_high_btn)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter?.pick(false, PICK_LAYOUT_ONE_TO_ONE_PORTRAIT)
            }
        })
        requireView().findViewById<ImageView>(R.id.iv_pk_portrait_right_pick_btn)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter?.pick(false, PICK_LAYOUT_ONE_TO_ONE_PORTRAIT)
            }
        })
        requireView().findViewById<ImageView>(R.id.iv_pk_portrait_right_pick_off)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter?.pick(false, PICK_LAYOUT_ONE_TO_ONE_PORTRAIT)
            }
        })
        // Draft buttons pass true with a DRAFT layout code. In pickBtnUiShow and picksSingleUiShow
        // the draft branches ignore the side flag and always use the right-hand views.
        requireView().findViewById<ImageView>(R.id.iv_draft_landscape_right_pick_btn)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter?.pick(true, PICK_LAYOUT_DRAFT_LANDSCAPE_LEFT)
            }
        })
        requireView().findViewById<ImageView>(R.id.iv_draft_portrait_right_pick_btn)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter?.pick(true, PICK_LAYOUT_DRAFT_PORTRAIT_LEFT)
            }
        })
        requireView().findViewById<ImageView>(R.id.iv_draft_landscape_right_pick_off)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter?.pick(true, PICK_LAYOUT_DRAFT_LANDSCAPE_LEFT)
            }
        })
        requireView().findViewById<ImageView>(R.id.iv_draft_portrait_right_pick_off)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter?.pick(true, PICK_LAYOUT_DRAFT_PORTRAIT_LEFT)
            }
        })
    }

    /**
     * 根据数据显示相应的view
     */
    override fun whatViewShow(pkMode: Int) {
        MLog.info(TAG, "#whatViewShow pkMode = %d, isPkBarShow = %s, isSoftKeyboardShow = %s", pkMode, isPkBarShow, isSoftKeyboardShow)
        // Draws nothing while the bar is not allowed or the keyboard is up. showPkBar does not
        // call this method, so the bar appears only on a later call.
        if (!isPkBarShow || isSoftKeyboardShow) {
            return
        }
        // Mode 1 shows the one-to-one root and hides every draft view, and mode 2 does the
        // reverse. Inside the chosen root only the child for the current orientation is visible;
        // with a null isLandscape both children keep their previous visibility. Other modes change
        // no visibility.
        when (pkMode) {
            1 -> {
                //1v1
                requireView().findViewById<FrameLayout>(R.id.fly_one_to_one_root)?.visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rly_draft_landscape_rooter)?.visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rly_draft_portrait_rooter)?.visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.fly_draft_root)?.visibility = View.GONE
                isLandscape?.run {
                    if (isLandscape!!) {
                        requireView().findViewById<RelativeLayout>(R.id.rly_pk_landscape_rooter)?.visibility = View.VISIBLE
                        requireView().findViewById<RelativeLayout>(R.id.rly_pk_portrait_rooter)?.visibility = View.GONE
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.rly_pk_landscape_rooter)?.visibility = View.GONE
                        requireView().findViewById<RelativeLayout>(R.id.rly_pk_portrait_rooter)?.visibility = View.VISIBLE
                    }
                }
            }
            2 -> {
                //爆聚
                requireView().findViewById<FrameLayout>(R.id.fly_draft_root)?.visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rly_pk_landscape_rooter)?.visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rly_pk_portrait_rooter)?.visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.fly_one_to_one_root)?.visibility = View.GONE
                isLandscape?.run {
                    if (isLandscape!!) {
                        requireView().findViewById<RelativeLayout>(R.id.rly_draft_landscape_rooter)?.visibility = View.VISIBLE
                        requireView().findViewById<RelativeLayout>(R.id.rly_draft_portrait_rooter)?.visibility = View.GONE
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.rly_draft_landscape_rooter)?.visibility = View.GONE
                        requireView().findViewById<RelativeLayout>(R.id.rly_draft_portrait_rooter)?.visibility = View.VISIBLE
                    }
                }

            }
        }
        // Listeners are attached after the views are shown, for any pkMode that passed the guard
        // above.
        setClickListener()
    }

    /**
     * 根据当前view宽度显示view
     */
    fun showViewByWidth(width: Int, view: View?) {
        MLog.info(TAG, "#showViewByWidth width = %d, view = %s", width, view)
        // Sets an explicit pixel width, and reassigning layoutParams makes the view request a new
        // layout. A null view is ignored.
        view?.run {
            var viewParams = view.layoutParams
            viewParams.width = width
            view.layoutParams = viewParams
        }
    }


    /**
     * 修改 PK 和爆聚底部间距
     * @param paddingBottom
     * @param view
     */
    private fun adjustViewByPaddingBottom(paddingBottom: Int, view: View?) {
        MLog.info(TAG, "#adjustViewByPaddingBottom paddingBottom = %d, view = %s", paddingBottom, view)
        view?.run {
            var viewParams = view.layoutParams
            // setPadding replaces all four paddings, so any left, top or right padding from the
            // layout becomes 0. Reassigning the same params then requests a layout pass.
            view.setPadding(0, 0, 0, paddingBottom)
            view.layoutParams = viewParams
        }
    }

    /**
     * pk  主要进度条样式
     */
    override fun progressBgShow(mPickInfoRsp: Activity.PickInfoRsp?, mNotice: Activity.ActPickNotice?) {

        // The work is posted to the handler instead of running inline, so measured widths are read
        // in a later message. A container that has not been measured yet reports 0, and both bars
        // then get width 0.
        handler?.post(object : Runnable {
            override fun run() {
                var containerWidth = 0
                var leftWidth: Long = 0
                var rightWidth: Long = 0
                var type = 0
                // When both arguments are given, the notice's type wins because it is read last.
                // When both are null the type stays 0 and nothing is drawn.
                mPickInfoRsp?.run {
                    type = mPickInfoRsp.type
                }
                mNotice?.run {
                    type = mNotice.type
                }
                when (type) {
                    1 -> {
                        isLandscape?.let {
                            containerWidth = if (it) {
                                requireView().findViewById<RelativeLayout>(R.id.rly_pk_landscape_container)?.getMeasuredWidth() ?: 0
                            } else {
                                requireView().findViewById<RelativeLayout>(R.id.rly_pk_portrait_container)?.getMeasuredWidth() ?: 0
                            }
                        }
                        // 80dp is subtracted only when the container is wider than that, so
                        // containerWidth never goes negative.
                        activity?.run {
                            val marginLeftRight = DensityUtil.dip2px(this, 80.0f)
                            if (containerWidth > marginLeftRight) {
                                containerWidth -= marginLeftRight
                            }
                        }
                        var leftPicks: Long = 0
                        var rightPicks: Long = 0
                        // Picks and anchor uids come from the notice when one is given, otherwise
                        // from the response. These uids are the ones speakerInfoShow compares
                        // against.
                        if (mNotice == null) {
                            mPickInfoRsp?.anchorOne?.run {
                                leftPicks = picks.toLong()
                                mLeftAnchorUid = aid.toLong()
                            }
                            mPickInfoRsp?.anchorTwo?.run {
                                rightPicks = picks.toLong()
                                mRightAnchorUid = aid.toLong()
                            }
                        } else {
                            mNotice.anchorOne?.run {
                                leftPicks = picks.toLong()
                                mLeftAnchorUid = aid.toLong()
                            }
                            mNotice.anchorTwo?.run {
                                rightPicks = picks.toLong()
                                mRightAnchorUid = aid.toLong()
                            }
                        }
                        // The width is split by each side's share of picks. Example: width 600
                        // with 30 and 10 picks gives 450 and 150. With no picks at all each side
                        // gets half; integer division can leave one pixel unused, so 601 gives 300
                        // and 300.
                        var all = leftPicks + rightPicks
                        if (all == 0L) {
                            leftWidth = (containerWidth / 2).toLong()
                            rightWidth = (containerWidth / 2).toLong()
                        } else {
                            leftWidth = (leftPicks * containerWidth) / all
                            rightWidth = (rightPicks * containerWidth) / all
                        }
                        MLog.info(TAG, "#progressBgShow pk leftWidth = %d, rightWidth = %d",
                                leftWidth, rightWidth)
                        isLandscape?.run {
                            if (isLandscape!!) {
                                showViewByWidth(leftWidth.toInt(), requireView().findViewById<View>(R.id.vw_pk_landscape_left_bg) as View?)
                                showViewByWidth(rightWidth.toInt(), requireView().findViewById<View>(R.id.vw_pk_landscape_right_bg) as View?)
                            } else {
                                showViewByWidth(leftWidth.toInt(), requireView().findViewById<View>(R.id.vw_pk_portrait_left_bg) as View?)
                                showViewByWidth(rightWidth.toInt(), requireView().findViewById<View>(R.id.vw_pk_portrait_right_bg) as View?)
                            }
                        }
                    }
                    2 -> {
                        // Draft mode measures the draft container and subtracts 53dp, under the
                        // same no-negative rule as mode 1.
                        isLandscape?.let {
                            containerWidth = if (it) {
                                requireView().findViewById<RelativeLayout>(R.id.rly_draft_landscape_container)?.getMeasuredWidth() ?: 0
                            } else {
                                requireView().findViewById<RelativeLayout>(R.id.rly_draft_portrait_container)?.getMeasuredWidth() ?: 0
                            }
                        }
                        activity?.run {
                            val marginLeftRight = DensityUtil.dip2px(this, 53.0f)
                            if (containerWidth > marginLeftRight) {
                                containerWidth -= marginLeftRight
                            }
                        }
                        var rightPicks: Long = 0
                        var leftPicks: Long = 0
                        // Only anchor one's picks are read here. They drive the right bar, and no
                        // anchor uids are recorded in this mode.
                        if (mNotice == null) {
                            mPickInfoRsp?.anchorOne?.run {
                                rightPicks = picks.toLong()
                            }
                        } else {
                            mNotice.anchorOne?.run {
                                rightPicks = picks.toLong()
                            }
                        }
                        // The draft bar is scaled to a fixed total of 200 picks, so larger counts
                        // are clamped: 250 picks fills the right bar completely.
                        rightPicks = rightPicks.coerceAtMost(200)
                        // The triangle takes the left colour while the right side has no picks,
                        // and the right colour once it has any.
                        if (rightPicks == 0L) {
                            requireView().findViewById<View>(R.id.vw_draft_landscape_triangle)?.setBackgroundColor(resources.getColor(R.color.color_draft_left_bg))
                            requireView().findViewById<View>(R.id.vw_draft_portrait_triangle)?.setBackgroundColor(resources.getColor(R.color.color_draft_left_bg))
                        } else {
                            requireView().findViewById<View>(R.id.vw_draft_landscape_triangle)?.setBackgroundColor(resources.getColor(R.color.color_draft_right_bg))
                            requireView().findViewById<View>(R.id.vw_draft_portrait_triangle)?.setBackgroundColor(resources.getColor(R.color.color_draft_right_bg))
                        }
                        // The left bar is the rest of the 200. Example: width 400 with 50 picks
                        // gives right 50*400/200 = 100 and left 150*400/200 = 300.
                        leftPicks = 200 - rightPicks
                        leftWidth = (leftPicks * containerWidth) / 200
                        rightWidth = (rightPicks * containerWidth) / 200
                        MLog.info(TAG, "#progressBgShow draft leftWidth = %d, rightWidth = %d", leftWidth, rightWidth)
                        isLandscape?.run {
                            if (isLandscape!!) {
                                showViewByWidth(leftWidth.toInt(), requireView().findViewById<View>(R.id.vw_draft_landscape_left_bg) as View?)
                                showViewByWidth(rightWidth.toInt(), requireView().findViewById<View>(R.id.vw_draft_landscape_right_bg) as View?)
                            } else {
                                showViewByWidth(leftWidth.toInt(), requireView().findViewById<View>(R.id.vw_draft_portrait_left_bg) as View?)
                                showViewByWidth(rightWidth.toInt(), requireView().findViewById<View>(R.id.vw_draft_portrait_right_bg) as View?)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * 上麦pick按钮显示
     */
    override fun pickBtnUiShow(mPickRsp: Activity.PickRsp, pickLayout: Int, isAnchorOne: Boolean) {
        // Remaining-picks label, for example 剩3次, built once and used by every branch.
        val leftPicks = getLeftPicks(mPickRsp.leftPicks)
        // Every layout branch works the same way. If picks remain, the button is shown in its high
        // or plain form according to the side's mic flag, the icon is swapped for the
        // remaining-count text, and after 500 ms the icon returns and the text is cleared. When
        // leftPicks is 0, a toast appears and pickBtnDisable turns that mode's buttons off.
        if (pickLayout == PICK_LAYOUT_ONE_TO_ONE_LANDSCAPE) {
            // Only exactly 0 counts as used up; every other value, negative ones included, takes
            // the normal path.
            if (mPickRsp.leftPicks != 0) {
                if (isAnchorOne) {
                    //左侧
                    if (isLeftAnchorOpenMic) {
                        requireView().findViewById<ImageView>(R.id.iv_pk_landscape_left_pick_high_btn)?.visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.iv_pk_landscape_left_pick_btn)?.visibility = View.GONE
                    } else {
                        requireView().findViewById<ImageView>(R.id.iv_pk_landscape_left_pick_high_btn)?.visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.iv_pk_landscape_left_pick_btn)?.visibility = View.VISIBLE
                    }
                    requireView().findViewById<ImageView>(R.id.iv_pk_landscape_left_pick_icon)?.visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_pk_landscape_left_pick)?.text = leftPicks

                    // The restore timer is bound to DETACH and observed on the main thread. Each
                    // call starts its own timer and none is cancelled, so with quick repeated taps
                    // the first timer to fire restores the icon and clears the text.
                    Flowable.timer(500, TimeUnit.MILLISECONDS)
                            .compose(bindUntilEvent<Long>(FragmentEvent.DETACH) as FlowableTransformer<Long, Long>)
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                        requireView().findViewById<ImageView>(R.id.iv_pk_landscape_left_pick_icon)?.visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_pk_landscape_left_pick)?.text = ""
                    }, RxUtils.errorConsumer(TAG))

                } else {
                    //右侧
                    if (isRightAnchorOpenMic) {
                        requireView().findViewById<ImageView>(R.id.iv_pk_landscape_right_pick_high_btn)?.visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.iv_pk_landscape_right_pick_btn)?.visibility = View.GONE
                    } else {
                        requireView().findViewById<ImageView>(R.id.iv_pk_landscape_right_pick_high_btn)?.visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.iv_pk_landscape_right_pick_btn)?.visibility = View.VISIBLE
                    }
                    requireView().findViewById<ImageView>(R.id.iv_pk_landscape_right_pick_icon)?.visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_pk_landscape_right_pick)?.text = leftPicks

                    Flowable.timer(500, TimeUnit.MILLISECONDS)
                            .compose(bindUntilEvent<Long>(FragmentEvent.DETACH) as FlowableTransformer<Long, Long>)
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                        requireView().findViewById<ImageView>(R.id.iv_pk_landscape_right_pick_icon)?.visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_pk_landscape_right_pick)?.text = ""
                    }, RxUtils.errorConsumer(TAG))
                }

            } else {
                // Disabling mode 1 covers both sides and both orientations, and also stops
                // speakerInfoShow updates until reset.
                toast("本轮表演pick次数已用完")
                pickBtnDisable(1)
            }
        } else if (pickLayout == PICK_LAYOUT_ONE_TO_ONE_PORTRAIT) {
            if (mPickRsp.leftPicks != 0) {
                if (isAnchorOne) {
                    //左侧
                    if (isLeftAnchorOpenMic) {
                        requireView().findViewById<ImageView>(R.id.iv_pk_portrait_left_pick_high_btn)?.visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.iv_pk_portrait_left_pick_btn)?.visibility = View.GONE
                    } else {
                        requireView().findViewById<ImageView>(R.id.iv_pk_portrait_left_pick_high_btn)?.visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.iv_pk_portrait_left_pick_btn)?.visibility = View.VISIBLE
                    }
                    requireView().findViewById<ImageView>(R.id.iv_pk_portrait_left_pick_icon)?.visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_pk_portrait_left_pick)?.text = leftPicks

                    Flowable.timer(500, TimeUnit.MILLISECONDS)
                            .compose(bindUntilEvent<Long>(FragmentEvent.DETACH) as FlowableTransformer<Long, Long>)
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                        requireView().findViewById<ImageView>(R.id.iv_pk_portrait_left_pick_icon)?.visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_pk_portrait_left_pick)?.text = ""
                    }, RxUtils.errorConsumer(TAG))

                } else {
                    //右侧
                    if (isRightAnchorOpenMic) {
                        requireView().findViewById<ImageView>(R.id.iv_pk_portrait_right_pick_high_btn)?.visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.iv_pk_portrait_right_pick_btn)?.visibility = View.GONE
                    } else {
                        requireView().findViewById<ImageView>(R.id.iv_pk_portrait_right_pick_high_btn)?.visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.iv_pk_portrait_right_pick_btn)?.visibility = View.VISIBLE
                    }
                    requireView().findViewById<ImageView>(R.id.iv_pk_portrait_right_pick_icon)?.visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_pk_portrait_right_pick)?.text = leftPicks

                    Flowable.timer(500, TimeUnit.MILLISECONDS)
                            .compose(bindUntilEvent<Long>(FragmentEvent.DETACH) as FlowableTransformer<Long, Long>)
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                        requireView().findViewById<ImageView>(R.id.iv_pk_portrait_right_pick_icon)?.visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_pk_portrait_right_pick)?.text = ""
                    }, RxUtils.errorConsumer(TAG))

                }
            } else {
                toast("本轮表演pick次数已用完")
                pickBtnDisable(1)

            }
        } else if (pickLayout == PICK_LAYOUT_DRAFT_LANDSCAPE_LEFT) {
            // The draft branches ignore isAnchorOne and the mic flags; they always show the plain
            // right-hand draft button.
            if (mPickRsp.leftPicks != 0) {
                requireView().findViewById<ImageView>(R.id.iv_draft_landscape_right_pick_btn).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_draft_landscape_right_pick_icon).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_draft_landscape_right_pick).text = leftPicks

                Flowable.timer(500, TimeUnit.MILLISECONDS)
                        .compose(bindUntilEvent<Long>(FragmentEvent.DETACH) as FlowableTransformer<Long, Long>)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                    requireView().findViewById<ImageView>(R.id.iv_draft_landscape_right_pick_icon).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_draft_landscape_right_pick).text = ""
                }, RxUtils.errorConsumer(TAG))

            } else {
                // Disabling draft mode leaves isOneToOneDisabled unchanged, so speaker updates
                // continue.
                toast("本轮表演pick次数已用完")
                pickBtnDisable(2)
            }
        } else if (pickLayout == PICK_LAYOUT_DRAFT_PORTRAIT_LEFT) {
            if (mPickRsp.leftPicks != 0) {
                requireView().findViewById<ImageView>(R.id.iv_draft_portrait_right_pick_btn).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_draft_portrait_right_pick_icon).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_draft_portrait_right_pick).text = leftPicks

                Flowable.timer(500, TimeUnit.MILLISECONDS)
                        .compose(bindUntilEvent<Long>(FragmentEvent.DETACH) as FlowableTransformer<Long, Long>)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                    requireView().findViewById<ImageView>(R.id.iv_draft_portrait_right_pick_icon).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_draft_portrait_right_pick).text = ""
                }, RxUtils.errorConsumer(TAG))

            } else {
                toast("本轮表演pick次数已用完")
                pickBtnDisable(2)
            }
        }
    }

    /**
     * pick按钮设置为disable
     */
    override fun pickBtnDisable(pkMode: Int) {
        // Mode 1 replaces every one-to-one pick button, on both sides and in both orientations,
        // with its off image and clears the count texts; mode 2 does the same for the two draft
        // buttons. The off images keep the click listeners from setClickListener. Any other mode
        // does nothing.
        when (pkMode) {
            1 -> {
                //pk页面禁用时，设置为不可用状态
                requireView().findViewById<ImageView>(R.id.iv_pk_landscape_left_pick_high_btn).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.iv_pk_landscape_left_pick_btn).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_pk_landscape_left_pick).text = ""
                requireView().findViewById<ImageView>(R.id.iv_pk_landscape_left_pick_off).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_pk_landscape_right_pick_high_btn).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.iv_pk_landscape_right_pick_btn).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_pk_landscape_right_pick).text = ""
                requireView().findViewById<ImageView>(R.id.iv_pk_landscape_right_pick_off).visibility = View.VISIBLE

                requireView().findViewById<ImageView>(R.id.iv_pk_portrait_left_pick_high_btn).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.iv_pk_portrait_left_pick_btn).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_pk_portrait_left_pick).text = ""
                requireView().findViewById<ImageView>(R.id.iv_pk_portrait_left_pick_off).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_pk_portrait_right_pick_high_btn).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.iv_pk_portrait_right_pick_btn).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_pk_portrait_right_pick).text = ""
                requireView().findViewById<ImageView>(R.id.iv_pk_portrait_right_pick_off).visibility = View.VISIBLE

                // Keeps speakerInfoShow from turning the high buttons back on; only reset clears
                // it.
                isOneToOneDisabled = true
            }
            2 -> {
                //爆聚页面禁用时，设置为不可用状态
                requireView().findViewById<ImageView>(R.id.iv_draft_portrait_right_pick_btn).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_draft_portrait_right_pick).text = ""
                requireView().findViewById<ImageView>(R.id.iv_draft_portrait_right_pick_off).visibility = View.VISIBLE

                requireView().findViewById<ImageView>(R.id.iv_draft_landscape_right_pick_btn).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_draft_landscape_right_pick).text = ""
                requireView().findViewById<ImageView>(R.id.iv_draft_landscape_right_pick_off).visibility = View.VISIBLE
            }
        }
    }

    /**
     * 获取剩余pick次数文案
     */

    private fun getLeftPicks(leftPicks: Int): String {
        // Example: 3 gives 剩3次. The return inside run returns from getLeftPicks directly.
        return StringBuilder().run {
            append("剩")
            append(leftPicks)
            append("次")
            return toString()
        }
    }

    /**
     * Formats a rank line, for example 5 gives 主播排名：第5名, using the same run-and-return pattern as
     * getLeftPicks.
     */
    fun anchorRank(rank: Int): String {
        return StringBuilder().run {
            append("主播排名：第")
            append(rank)
            append("名")
            return toString()
        }
    }

    /**
     * 表演 logo  显示与隐藏 显示
     */
    override fun activitiesLogoShow(logoUrl: String, pkMode: Int) {
        // Skipped entirely while the keyboard is up, so no logo URL is loaded at that time.
        // onConfigurationChanged calls this again with the presenter's logoUrl and curType.
        if (isSoftKeyboardShow) return
        MLog.info(TAG, "#activitiesLogoShow logoUrl = %s, isLandscape = %s, pkMode = %d",
                logoUrl, isLandscape, pkMode)
        // Modes 1 and 2 each pick their own logo view for the current orientation and show the
        // shared activities container for that orientation. Each branch hides only the
        // other-orientation icon of its own mode, so an icon shown earlier for the other mode is
        // left as it was; hideLogoIcon hides all four.
        when (pkMode) {
            1 -> {
                isLandscape?.run {
                    mLogoIv = if (isLandscape!!) {
                        requireView().findViewById<RecycleImageView>(R.id.iv_pk_landscape_activities_icon)
                    } else {
                        requireView().findViewById<RecycleImageView>(R.id.iv_pk_portrait_activities_icon)
                    }
                    isLogoShow = true
                    if (isLandscape!!) {
                        requireView().findViewById<RelativeLayout>(R.id.rly_common_new_activities_landscape_container).visibility = View.VISIBLE
                        requireView().findViewById<RelativeLayout>(R.id.rly_common_new_activities_portrait_container).visibility = View.GONE
                        requireView().findViewById<RecycleImageView>(R.id.iv_pk_landscape_activities_icon).visibility = View.VISIBLE
                        requireView().findViewById<RecycleImageView>(R.id.iv_pk_portrait_activities_icon).visibility = View.GONE
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.rly_common_new_activities_landscape_container).visibility = View.GONE
                        requireView().findViewById<RelativeLayout>(R.id.rly_common_new_activities_portrait_container).visibility = View.VISIBLE
                        requireView().findViewById<RecycleImageView>(R.id.iv_pk_landscape_activities_icon).visibility = View.GONE
                        requireView().findViewById<RecycleImageView>(R.id.iv_pk_portrait_activities_icon).visibility = View.VISIBLE
                    }
                }
            }
            2 -> {
                isLandscape?.run {
                    mLogoIv = if (isLandscape!!) {
                        requireView().findViewById<RecycleImageView>(R.id.iv_draft_landscape_activities_icon)
                    } else {
                        requireView().findViewById<RecycleImageView>(R.id.iv_draft_portrait_activities_icon)
                    }
                    isLogoShow = true
                    if (isLandscape!!) {
                        requireView().findViewById<RelativeLayout>(R.id.rly_common_new_activities_landscape_container).visibility = View.VISIBLE
                        requireView().findViewById<RelativeLayout>(R.id.rly_common_new_activities_portrait_container).visibility = View.GONE
                        requireView().findViewById<RecycleImageView>(R.id.iv_draft_landscape_activities_icon).visibility = View.VISIBLE
                        requireView().findViewById<RecycleImageView>(R.id.iv_draft_portrait_activities_icon).visibility = View.GONE
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.rly_common_new_activities_landscape_container).visibility = View.GONE
                        requireView().findViewById<RelativeLayout>(R.id.rly_common_new_activities_portrait_container).visibility = View.VISIBLE
                        requireView().findViewById<RecycleImageView>(R.id.iv_draft_landscape_activities_icon).visibility = View.GONE
                        requireView().findViewById<RecycleImageView>(R.id.iv_draft_portrait_activities_icon).visibility = View.VISIBLE
                    }
                }
            }
        }
        // For a mode other than 1 or 2, or with a null isLandscape, mLogoIv keeps its earlier view
        // and the new URL is loaded into it. If no logo view has been chosen yet, nothing loads.
        mLogoIv?.run {
            ImageLoader.loadImage(this, logoUrl)
        }

    }

    /**
     * 倒计时剩余时间
     * @param leftTime
     * @param pkMode 1v1 爆聚
     */
    override fun countDownShow(leftTime: String, pkMode: Int) {
        // Only the current orientation's label gets the text; the other keeps its last value until
        // a call made after rotation. Modes other than 1 and 2 are ignored.
        when (pkMode) {
            1 -> {
                isLandscape?.run {
                    if (isLandscape!!) {
                        requireView().findViewById<TextView>(R.id.tv_pk_landscape_count_down).text = leftTime
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_pk_portrait_count_down).text = leftTime
                    }
                }

            }
            2 -> {
                isLandscape?.run {
                    if (isLandscape!!) {
                        requireView().findViewById<TextView>(R.id.tv_draft_landscape_count_down).text = leftTime
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_draft_portrait_count_down).text = leftTime
                    }
                }

            }
        }
    }

    /**
     * 某一侧pick显示
     */
    override fun picksSingleUiShow(isAnchorOne: Boolean, pickLayout: Int, pickCount: Long) {
        // A count of 0 is skipped, so this path never resets a label to 0. picksUiShow writes
        // counts as given, zero included.
        if (pickCount == 0L) {
            return
        }
        val pickCountStr = pickCount.toString()
        // One-to-one layouts use isAnchorOne to choose the left or right label; draft layouts
        // always write the right-hand count.
        if (pickLayout == PICK_LAYOUT_ONE_TO_ONE_LANDSCAPE) {
            if (isAnchorOne) {
                requireView().findViewById<TextView>(R.id.tv_pk_landscape_left_pick_count)?.text = pickCountStr
            } else {
                requireView().findViewById<TextView>(R.id.tv_pk_landscape_right_pick_count)?.text = pickCountStr
            }
        } else if (pickLayout == PICK_LAYOUT_ONE_TO_ONE_PORTRAIT) {
            if (isAnchorOne) {
                requireView().findViewById<TextView>(R.id.tv_pk_portrait_left_pick_count)?.text = pickCountStr
            } else {
                requireView().findViewById<TextView>(R.id.tv_pk_portrait_right_pick_count)?.text = pickCountStr
            }
        } else if (pickLayout == PICK_LAYOUT_DRAFT_LANDSCAPE_LEFT) {
            requireView().findViewById<TextView>(R.id.tv_draft_landscape_right_pick_count)?.text = pickCountStr
        } else if (pickLayout == PICK_LAYOUT_DRAFT_PORTRAIT_LEFT) {
            requireView().findViewById<TextView>(R.id.tv_draft_portrait_right_pick_count)?.text = pickCountStr
        }
    }

    /**
     * 用户pick数据显示
     */
    override fun picksUiShow(anchorOne: Activity.AnchorPickInfo?, anchorTwo: Activity.AnchorPickInfo?, pkMode: Int) {
        // Mode 1 writes both anchors' counts in the current orientation only; a null anchor leaves
        // its label untouched.
        when (pkMode) {
            1 -> {
                isLandscape?.run {
                    if (isLandscape!!) {
                        anchorOne?.run {
                            requireView().findViewById<TextView>(R.id.tv_pk_landscape_left_pick_count)?.text = anchorOne.picks.toString()
                        }
                        anchorTwo?.run {
                            requireView().findViewById<TextView>(R.id.tv_pk_landscape_right_pick_count)?.text = anchorTwo.picks.toString()
                        }
                    } else {
                        anchorOne?.run {
                            requireView().findViewById<TextView>(R.id.tv_pk_portrait_left_pick_count)?.text = anchorOne.picks.toString()
                        }
                        anchorTwo?.run {
                            requireView().findViewById<TextView>(R.id.tv_pk_portrait_right_pick_count)?.text = anchorTwo.picks.toString()
                        }
                    }
                }
            }
            // Mode 2 reads only anchorOne. Its picks go to the right-hand count, while catchPicks,
            // rank and the left count view are stored in fields that this component keeps for the
            // tip closure. anchorTwo is not used.
            2 -> {
                isLandscape?.run {
                    //C位上方显示
                    if (isLandscape!!) {
                        anchorOne?.run {
                            mCatchPicks = anchorOne.catchPicks.toLong()
                            mRank = anchorOne.rank
                            draftLeftTv = requireView().findViewById<TextView>(R.id.tv_draft_landscape_left_pick_count)
                            requireView().findViewById<TextView>(R.id.tv_draft_landscape_right_pick_count)?.text = anchorOne.picks.toString()
                        }
                    } else {
                        anchorOne?.run {
                            mCatchPicks = anchorOne.catchPicks.toLong()
                            mRank = anchorOne.rank
                            draftLeftTv = requireView().findViewById<TextView>(R.id.tv_draft_portrait_left_pick_count)
                            requireView().findViewById<TextView>(R.id.tv_draft_portrait_right_pick_count)?.text = anchorOne.picks.toString()
                        }

                    }
                }

                // Called even when isLandscape or anchorOne is null; draftLeftTv then keeps its
                // earlier value, or null after reset.
                draftLeftTipsShow()
            }
        }
    }

    /**
     * Public draft state filled by picksUiShow; draftLeftTipsShow passes this component to its
     * closure. reset sets draftLeftTv to null and isRankingShow to true.
     */
    var draftLeftTv: TextView? = null
    var mCatchPicks: Long = 0L
    var mRank = 0
    /**
     * Guards draftLeftTipsShow so the interval starts only once per round; reset clears it.
     */
    private var isDraftLeftTipsShow = false
    var isRankingShow = true
    /**
     * Handle of the 3 s interval, disposed by reset and before a new interval starts.
     */
    private var draftLeftDisposable: Disposable? = null

    /**
     * 爆聚超越的是第几名，提醒,3s后显示
     */

    @SuppressLint("ObjectAnimatorBinding")
    private fun draftLeftTipsShow() {
        // The first tick comes 3 s after subscribing and then every 3 s, until reset disposes it
        // or the fragment detaches. Each tick runs the closure on the main thread with this
        // component.
        if (!isDraftLeftTipsShow) {
            isDraftLeftTipsShow = true
            // Disposing first ensures this method never leaves two intervals running.
            RxUtils.dispose(draftLeftDisposable)
            draftLeftDisposable = Flowable.interval(3000, TimeUnit.MILLISECONDS)
                    .compose(bindUntilEvent<Long>(FragmentEvent.DETACH) as FlowableTransformer<Long, Long>)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(NewPkActivitiesComponentDraftLeftTipsShowClosure(this), RxUtils.errorConsumer(TAG))
        }
    }

    /**
     * Example: 12 gives 12票超过上一名 with a trailing space.
     */
    fun getCatchPicks(catchPicks: Long): String {
        return StringBuilder().run {
            append(catchPicks)
            append("票")
            append("超过上一名 ")
            return toString()
        }
    }

    /**
     * 显示pkbar
     */
    override fun showPkBar() {
        // Only marks the bar as allowed and draws nothing; the bar appears on the next
        // whatViewShow. Outside an official-program channel, or when there is no current channel
        // info, the flag keeps its value.
        val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
        val info = channelLinkCore.currentChannelInfo
        val mIsOfficialChannel = info != null && ICoreManagerBase.getCore(IChannelOfficialInfoCore::class.java).isOfficialProgram(info.topSid)
        MLog.info(TAG, "#showComponentSelf mIsOfficialChannel = %s", mIsOfficialChannel)
        if (mIsOfficialChannel && !isPkBarShow) {
            isPkBarShow = true
        }

    }

    /**
     *隐藏pk bar
     */
    override fun hidePkBar() {

        // Both roots are hidden whichever mode is active; the logo and readying text are
        // untouched.
        isPkBarShow = false
        requireView().findViewById<FrameLayout>(R.id.fly_one_to_one_root)?.visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.fly_draft_root)?.visibility = View.GONE
    }

    /**
     * 重置pick按钮和文案的显示状态
     */
    override fun reset() {
        // Restores the one-to-one buttons to their high or plain form according to the mic flags,
        // which reset itself does not change. It then shows the icons, hides the off images and
        // clears the remaining-pick texts in both orientations. Anchor uids and pick counts are
        // kept.
        if (isLeftAnchorOpenMic) {
            requireView().findViewById<ImageView>(R.id.iv_pk_landscape_left_pick_btn)?.visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_pk_portrait_left_pick_btn)?.visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_pk_landscape_left_pick_high_btn)?.visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_pk_portrait_left_pick_high_btn)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.iv_pk_landscape_left_pick_btn)?.visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_pk_portrait_left_pick_btn)?.visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_pk_landscape_left_pick_high_btn)?.visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_pk_portrait_left_pick_high_btn)?.visibility = View.GONE
        }

        if (isRightAnchorOpenMic) {
            requireView().findViewById<ImageView>(R.id.iv_pk_landscape_right_pick_btn)?.visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_pk_portrait_right_pick_btn)?.visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_pk_landscape_right_pick_high_btn)?.visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_pk_portrait_right_pick_high_btn)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.iv_pk_landscape_right_pick_btn)?.visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_pk_portrait_right_pick_btn)?.visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_pk_landscape_right_pick_high_btn)?.visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_pk_portrait_right_pick_high_btn)?.visibility = View.GONE

        }

        requireView().findViewById<ImageView>(R.id.iv_pk_landscape_left_pick_icon)?.visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_pk_landscape_right_pick_icon)?.visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_pk_landscape_left_pick_off)?.visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_pk_landscape_right_pick_off)?.visibility = View.GONE

        requireView().findViewById<TextView>(R.id.tv_pk_landscape_left_pick)?.text = ""
        requireView().findViewById<TextView>(R.id.tv_pk_landscape_right_pick)?.text = ""


        requireView().findViewById<ImageView>(R.id.iv_pk_portrait_left_pick_icon)?.visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_pk_portrait_right_pick_icon)?.visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_pk_portrait_left_pick_off)?.visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_pk_portrait_right_pick_off)?.visibility = View.GONE

        requireView().findViewById<TextView>(R.id.tv_pk_portrait_left_pick)?.text = ""
        requireView().findViewById<TextView>(R.id.tv_pk_portrait_right_pick)?.text = ""

        // The draft buttons go back to their enabled form unconditionally.
        requireView().findViewById<ImageView>(R.id.iv_draft_landscape_right_pick_btn)?.visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_draft_landscape_right_pick_icon)?.visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_draft_landscape_right_pick_off)?.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_draft_landscape_right_pick)?.text = ""

        requireView().findViewById<ImageView>(R.id.iv_draft_portrait_right_pick_btn)?.visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_draft_portrait_right_pick_icon)?.visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_draft_portrait_right_pick_off)?.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_draft_portrait_right_pick)?.text = ""

        // Clears the draft tip state so that the next mode 2 picksUiShow starts a fresh interval,
        // and lets speakerInfoShow apply updates again.
        isDraftLeftTipsShow = false
        isRankingShow = true
        RxUtils.dispose(draftLeftDisposable)
        draftLeftTv = null
        isOneToOneDisabled = false
    }

    /**
     * Null while the fragment is not attached.
     */
    override fun getComponentFragmentManager(): FragmentManager? {
        return fragmentManager
    }

    private var mNewPkActivitiesComponentSniperEventBinder: EventBinder<NewPkActivitiesComponent>? = null
    /**
     * The binder is created at most once and reused, and every call binds this instance again;
     * onEventUnBind unbinds it but keeps the object.
     */
    override fun onEventBind() {
        mNewPkActivitiesComponentSniperEventBinder = mNewPkActivitiesComponentSniperEventBinder ?: `NewPkActivitiesComponent$$EventBinder`()
        mNewPkActivitiesComponentSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        mNewPkActivitiesComponentSniperEventBinder?.unBindEvent()
    }

    /**
     * Sends the presenter's message to the component's toast.
     */
    override fun showToast(msg: String) {
        toast(msg)
    }

    /**
     * pick加分动画。
     * @param isAnchorOne
     * @param pickLayout 当前展示样式，pk模式，新表演模式等
     */
    @SuppressLint("ObjectAnimatorBinding")
    override fun increasePickAnim(isAnchorOne: Boolean, pickLayout: Int) {
        // The left-side fields stay null and 0 for the draft layouts, which have no left sweep
        // view.
        var animView: ImageView? = null
        var leftView: ImageView? = null
        var leftWidth = 0.0f
        var rightView: ImageView? = null
        var rightWidth = 0.0f
        var isPlayLeftAnim: Boolean = false
        // One-to-one layouts: the badge view and the sweep side follow the tapped side. The sweep
        // distances come from measured bar widths, so they reflect the last layout pass after
        // progressBgShow.
        if (pickLayout == PICK_LAYOUT_ONE_TO_ONE_LANDSCAPE) {
            if (isAnchorOne) {
                animView = requireView().findViewById<ImageView>(R.id.iv_increase_landscape_pk_left)
            } else {
                animView = requireView().findViewById<ImageView>(R.id.iv_increase_landscape_pk_right)
            }

            isPlayLeftAnim = isAnchorOne
            leftView = requireView().findViewById<ImageView>(R.id.iv_pk_landscape_left_anim)
            // The !! makes a missing bar view throw here instead of skipping the animation.
            leftWidth = requireView().findViewById<View>(R.id.vw_pk_landscape_left_bg)?.measuredWidth!!.toFloat()
            rightView = requireView().findViewById<ImageView>(R.id.iv_pk_landscape_right_anim)
            rightWidth = requireView().findViewById<View>(R.id.vw_pk_landscape_right_bg)?.measuredWidth!!.toFloat()

        } else if (pickLayout == PICK_LAYOUT_ONE_TO_ONE_PORTRAIT) {
            if (isAnchorOne) {
                animView = requireView().findViewById<ImageView>(R.id.iv_increase_portrait_pk_left)
            } else {
                animView = requireView().findViewById<ImageView>(R.id.iv_increase_portrait_pk_right)
            }
            isPlayLeftAnim = isAnchorOne
            leftView = requireView().findViewById<ImageView>(R.id.iv_pk_portrait_left_anim)
            leftWidth = requireView().findViewById<View>(R.id.vw_pk_portrait_left_bg)?.measuredWidth!!.toFloat()
            rightView = requireView().findViewById<ImageView>(R.id.iv_pk_portrait_right_anim)
            rightWidth = requireView().findViewById<View>(R.id.vw_pk_portrait_right_bg)?.measuredWidth!!.toFloat()

        } else if (pickLayout == PICK_LAYOUT_DRAFT_LANDSCAPE_LEFT) {
            // Draft layouts have only right-side views, and isPlayLeftAnim is the inverse of
            // isAnchorOne. So isAnchorOne true plays the right sweep, while false takes the left
            // branch, where leftView is null and no sweep plays.
            isPlayLeftAnim = !isAnchorOne
            animView = requireView().findViewById<ImageView>(R.id.iv_increase_landscape_draft_right)
            rightView = requireView().findViewById<ImageView>(R.id.iv_draft_landscape_right_anim)
            rightWidth = requireView().findViewById<View>(R.id.vw_draft_landscape_right_bg)?.measuredWidth!!.toFloat()
        } else if (pickLayout == PICK_LAYOUT_DRAFT_PORTRAIT_LEFT) {
            isPlayLeftAnim = !isAnchorOne
            animView = requireView().findViewById<ImageView>(R.id.iv_increase_portrait_draft_right)
            rightView = requireView().findViewById<ImageView>(R.id.iv_draft_portrait_right_anim)
            rightWidth = requireView().findViewById<View>(R.id.vw_draft_portrait_right_bg)?.measuredWidth!!.toFloat()
        }
        // The badge scales from 0.8 to 1.2 over 500 ms and plays twice because repeatCount is 1,
        // while it rises from 100 px below into place over 500 ms. The timer passes the view to
        // its closure after 500 ms, while the second scale pass is still running.
        animView?.run {
            visibility = View.VISIBLE

            val scaleXAnim = ObjectAnimator.ofFloat(this, "scaleX", 0.8f, 1f, 1.2f)
            val scaleYAnim = ObjectAnimator.ofFloat(this, "scaleY", 0.8f, 1f, 1.2f)
            val upAnimator = ObjectAnimator.ofFloat(this, "translationY", 100f, 0f)
            scaleXAnim.duration = 500
            scaleYAnim.duration = 500
            scaleXAnim.repeatCount = 1
            scaleYAnim.repeatCount = 1
            upAnimator.duration = 500
            upAnimator.start()
            scaleXAnim.start()
            scaleYAnim.start()

            Flowable.timer(500, TimeUnit.MILLISECONDS)
                    .compose(bindUntilEvent<Long>(FragmentEvent.DETACH) as FlowableTransformer<Long, Long>)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(NewPkActivitiesComponentIncreasePickAnimClosure1x1(this), RxUtils.errorConsumer(TAG))
        }
        MLog.info(TAG, "#increasePickAnim rightWidth = %f, leftWidth = %f", rightWidth, leftWidth)

        // The left sweep moves right by the left bar's width and fades out; the right sweep moves
        // left by the right bar's width. Each lasts 500 ms and is then handed to its own closure.
        if (isPlayLeftAnim) {
            leftView?.run {
                visibility = View.VISIBLE

                val leftAnimator = ObjectAnimator.ofFloat(this, "translationX", 0f, leftWidth)
                val leftAlphaAnim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)

                leftAnimator.duration = 500
                leftAlphaAnim.duration = 500
                leftAlphaAnim.start()
                leftAnimator.start()

                Flowable.timer(500, TimeUnit.MILLISECONDS)
                        .compose(bindUntilEvent<Long>(FragmentEvent.DETACH) as FlowableTransformer<Long, Long>)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(NewPkActivitiesComponentIncreasePickAnimClosure2x1(this), RxUtils.errorConsumer(TAG))
            }

        } else {
            rightView?.run {
                visibility = View.VISIBLE
                val rightAnimator = ObjectAnimator.ofFloat(this, "translationX", 0f, -rightWidth)
                val rightAlphaAnim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
                rightAlphaAnim.duration = 500
                rightAnimator.duration = 500
                rightAlphaAnim.start()
                rightAnimator.start()

                Flowable.timer(500, TimeUnit.MILLISECONDS)
                        .compose(bindUntilEvent<Long>(FragmentEvent.DETACH) as FlowableTransformer<Long, Long>)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(NewPkActivitiesComponentIncreasePickAnimClosure3x1(this), RxUtils.errorConsumer(TAG))

            }

        }

    }

    /**
     * 设置默认显示文字
     */
    override fun readyingShow(msg: String, isShow: Boolean) {
        MLog.info(TAG, "#readyingShow isLandscape = %s, isShow = %s", isLandscape, isShow)
        // With isShow the message goes to the current orientation's text and the other text is
        // hidden; without it both are hidden. A null isLandscape changes nothing, not even the
        // hiding.
        isLandscape?.run {
            if (isShow) {
                if (isLandscape!!) {
                    requireView().findViewById<TextView>(R.id.tv_common_portrait)?.visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_common_landscape)?.visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_common_landscape)?.text = msg
                } else {
                    requireView().findViewById<TextView>(R.id.tv_common_portrait)?.visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_common_landscape)?.visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_common_portrait)?.text = msg
                }
            } else {
                requireView().findViewById<TextView>(R.id.tv_common_portrait)?.visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_common_landscape)?.visibility = View.GONE
            }
        }
    }

    /**
     * Clearing isLogoShow stops closeSoftKeyboardShow from showing mLogoIv again. All four icons
     * are hidden whichever mode was active.
     */
    override fun hideLogoIcon() {
        isLogoShow = false
        requireView().findViewById<RecycleImageView>(R.id.iv_draft_landscape_activities_icon)?.visibility = View.GONE
        requireView().findViewById<RecycleImageView>(R.id.iv_draft_portrait_activities_icon)?.visibility = View.GONE
        requireView().findViewById<RecycleImageView>(R.id.iv_pk_landscape_activities_icon)?.visibility = View.GONE
        requireView().findViewById<RecycleImageView>(R.id.iv_pk_portrait_activities_icon)?.visibility = View.GONE

    }

    /**
     * Has the presenter dispose its notice handling and reset, then marks the channel as left so
     * that closing the keyboard restores no views.
     */
    @BusEvent(sync = true)
    fun leaveCurrentChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(TAG, "#leaveCurrentChannel")
        presenter?.disposeActPickNotice()
        presenter?.reset()
        isLeaveCurrentChannel = true
    }

    override fun getComponentActivity(): android.app.Activity? {
        return activity
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        MLog.info(TAG, "#onConfigurationChanged new orientation = %d", newConfig.orientation)
        // Updates isLandscape, then redraws what the presenter can supply again: logo, readying
        // text and landscape widths. whatViewShow and progressBgShow are not re-run here, so the
        // root children and bar widths keep the old orientation until those are called again.
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        presenter?.let {
            activitiesLogoShow(it.logoUrl, it.curType)
            readyingShow(it.anchorToastMsg, it.isReadyingShow)
            setLandscapePkbarWidth()
        }

    }

    override fun release() {
        // Unlike reset, this also sets both mic flags back to true; it shows the high button on
        // both sides in both orientations and leaves icons, off images and texts untouched.
        isLeftAnchorOpenMic = true
        isRightAnchorOpenMic = true
        requireView().findViewById<ImageView>(R.id.iv_pk_landscape_left_pick_btn)?.visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_pk_landscape_left_pick_high_btn)?.visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_pk_portrait_left_pick_btn).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_pk_portrait_left_pick_high_btn).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_pk_portrait_right_pick_btn).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_pk_portrait_right_pick_high_btn).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_pk_landscape_right_pick_btn)?.visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_pk_landscape_right_pick_high_btn)?.visibility = View.VISIBLE
    }

    @BusEvent(sync = true)
    fun onChatEmotionComponentDismiss(busEventArgs: IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) {
        MLog.info(TAG, "#onChatEmotionComponentDismiss")
        // The flag is cleared here and again inside closeSoftKeyboardShow, which restores the
        // hidden views unless the channel was left.
        isSoftKeyboardShow = false
        closeSoftKeyboardShow()
    }

    @BusEvent
    fun onShowChatInputBroadcast(busEventArgs: IChatEmotionClient_onShowChatInputBroadcast_EventArgs) {
        // The flag is set here and again inside openSoftKeyboardShow, which hides the logo, the
        // roots and the readying text.
        MLog.info(TAG, "#onShowChatInputBroadcast")
        isSoftKeyboardShow = true
        openSoftKeyboardShow()
    }

    @BusEvent(sync = true)
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        // info is only logged. The presenter is reset and the left flag cleared before
        // queryPickInfo, so a new channel starts from reset state before fresh pick data is
        // requested.
        var info = busEventArgs.getInfo()
        MLog.info(TAG, "#onJoinChannelSuccess info = %s", info)
        presenter?.disposeActPickNotice()
        presenter?.reset()
        isLeaveCurrentChannel = false
        presenter?.queryPickInfo()
    }

    private fun setLandscapePkbarWidth() {
        // The screen width is read now but applied when the posted runnable runs. The two
        // landscape containers and the two increase rows all get that full width in pixels.
        val screenWidth = ScreenUtil.getInstance().getWidthPixels()
        handler?.post(object : Runnable {
            override fun run() {
                showViewByWidth(screenWidth,requireView().findViewById<RelativeLayout>(R.id.rly_pk_landscape_container) as View?)
                showViewByWidth(screenWidth,requireView().findViewById<RelativeLayout>(R.id.rly_pk_landscape_increase) as View?)
                showViewByWidth(screenWidth,requireView().findViewById<RelativeLayout>(R.id.rly_draft_landscape_container) as View?)
                showViewByWidth(screenWidth,requireView().findViewById<RelativeLayout>(R.id.rly_portrait_landscape_increase) as View?)

            }
        })
    }

    override fun onDestroy() {
        // The listener is removed before super.onDestroy, so the shared handler stops calling
        // updatePkbarByInfo on this component.
        mListener?.run {
            AudienceVideoSizeChangeEventHandlerImpl.getInstance().removeListener(this)
        }
        super.onDestroy()
    }

    override fun getFrgament(): NewPkActivitiesComponent? {
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Log tag used by every MLog call and RxUtils error consumer in this component.
         */
        val TAG = "NewPkActivitiesComponent"
        /**
         * Pick layout codes 0 to 3, passed to presenter.pick by setClickListener and compared in
         * pickBtnUiShow, picksSingleUiShow and increasePickAnim to choose views.
         */
        var PICK_LAYOUT_ONE_TO_ONE_LANDSCAPE = 0 //横屏
        var PICK_LAYOUT_ONE_TO_ONE_PORTRAIT = 1 //竖屏
        var PICK_LAYOUT_DRAFT_LANDSCAPE_LEFT = 2 //横屏
        var PICK_LAYOUT_DRAFT_PORTRAIT_LEFT = 3 //竖屏
    }
}
