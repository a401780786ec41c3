/*
 * Renders a gift-vote PK overlay for a live channel in two modes: a one-to-one contest (mode 3)
 * and a draft ranking (mode 4). Each mode has separate landscape and portrait copies of its views.
 * The presenter drives the overlay through the view callbacks: whatViewShow picks the visible root
 * layout, progressBgShow splits a bar's width by vote counts, supportsUiShow and pickStyleUiShow
 * fill in counts and icons, and pickScoreAnimShow plays the vote-gain animation. A button tap
 * records a pick layout type and forwards it to the presenter; that same stored type later decides
 * which side animates. The orientation flag, the anchor uids taken from pick data, and the flags
 * for keyboard, logo and channel departure are shared across these calls and decide when views may
 * reappear.
 */
package com.yy.mobile.ui.pk.giftmodule

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.yymobile.core.LiveRxBus
import com.yymobile.core.newpk.NewPkActivitiesGiftDataCore

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * Presenter type is bound through the annotation; every presenter?. call below is skipped while
 * the presenter is null.
 */
@DelegateBind(presenter = NewPkActivitiesGiftPresent::class)
class NewPkActivitiesGiftComponent : Component<NewPkActivitiesGiftPresent, NewPkActivitiesGiftMvpView>(), NewPkActivitiesGiftMvpView, EventCompat {

    /**
     * Set by showPkBar and cleared by hidePkBar; whatViewShow returns early while it is false, so
     * showPkBar must come first before any root layout can appear.
     */
    private var isPkBarShow = false//是否显示pkBar
    /**
     * Left-count TextView of the current orientation's draft layout, captured by supportsUiShow in
     * mode 4 and cleared by reset; this class never writes its text itself.
     */
    var draftLeftTv: TextView? = null//草稿的左侧文本
    /**
     * reset() sets this back to true.
     */
    var isRankingShow = true//是否排名显示
    /**
     * Catch-up count and rank of the draft anchor, copied from anchorOne in supportsUiShow;
     * anchorRank and getCatchPicks format numbers of this kind into labels.
     */
    var mCatchPicks = 0L
    var mRank = 0

    /**
     * Pick layout types. Values 0, 1, 3 and 4 name the tapped one-to-one button and select the
     * branch in pickScoreAnimShow. Values 2 and 5 are only stored by whatViewShow and expanded to
     * a side by updateCurPickLayoutType. Values 6 and 7 serve both roles for the draft layout,
     * which has a single right-hand button.
     */
    companion object {
        val TAG = "NewPkActivitiesGiftComponent"

        val PICK_LAYOUT_ONE_TO_ONE_LANDSCAPE_LEFT = 0//主播位于左侧的pk状态
        val PICK_LAYOUT_ONE_TO_ONE_LANDSCAPE_RIGHT = 1//主播位于右侧的pk状态
        val PICK_LAYOUT_ONE_TO_ONE_LANDSCAPE = 2//主播在横屏状态下的pk状态
        val PICK_LAYOUT_ONE_TO_ONE_PORTRAIT_LEFT = 3//主播位于左侧的pk状态
        val PICK_LAYOUT_ONE_TO_ONE_PORTRAIT_RIGHT = 4//主播位于右侧的pk状态
        val PICK_LAYOUT_ONE_TO_ONE_PORTRAIT = 5//主播在竖屏状态下的pk状态
        val PICK_LAYOUT_DRAFT_LANDSCAPE_RIGHT = 6//横屏草稿的状态
        val PICK_LAYOUT_DRAFT_PORTRAIT_RIGHT = 7//竖屏草稿的状态
    }

    /**
     * Interval subscription created by draftLeftTipsShow and bound to DETACH; reset() disposes it
     * early.
     */
    private var draftLeftDisposable: Disposable? = null//草稿左侧提示显示定时器
    /**
     * Guards draftLeftTipsShow so repeated supportsUiShow calls do not restart the timer; only
     * reset() clears it again.
     */
    private var isDraftLeftTipsShow = false//草稿左侧提示是否显示
    /**
     * True between showLogo and hideLogo; the keyboard handlers use it together with mLogoIv to
     * hide and restore just the logo that showLogo last chose.
     */
    private var isLogoShow = false//logo是否显示
    /**
     * Set by the chat-input and emotion-dismiss bus events; while it is true, whatViewShow and
     * showLogo return without touching any view.
     */
    private var isSoftKeyboardShow = false//软键盘是否显示
    private var mLogoIv: RecycleImageView? = null//logo
    /**
     * Updated by speakerInfoShow for whichever anchor uid a mic event matches; both sides start as
     * true.
     */
    private var isLeftAnchorOpenMic = true//左侧主播是否开麦
    private var isRightAnchorOpenMic = true//右侧主播是否开麦
    /**
     * Anchor uids copied from anchorOne and anchorTwo in progressBgShow mode 3; speakerInfoShow
     * matches mic events against them. Before the first pick data both are 0, so only an event
     * carrying uid 0 would match.
     */
    var mLeftAnchorUid = 0L//左侧主播UID
    var mRightAnchorUid = 0L//右侧主播UID
    /**
     * Nullable orientation flag. It is null only if the activity was missing in onViewCreated, and
     * every orientation-specific update below does nothing while it is null.
     * onConfigurationChanged always replaces it with a non-null value.
     */
    var isLandscape: Boolean? = false
    /**
     * Set on leaving and cleared on joining a channel; while it is true, closeSoftKeyboardShow
     * does not restore the logo or the notice text.
     */
    private var isLeaveCurrentChannel = false//是否离开频道
    /**
     * Full-bar vote total used when the draft anchor ranks first; it is 200 until setFullPicks
     * replaces it.
     */
    var fullBarPicks: Long = 200//普通草稿满段数值
    /**
     * Denominator for the draft bar widths when the anchor is not first; it is 0 until
     * setHighPicks supplies a value.
     */
    var highestPicks: Long = 0//无满段草稿最大数值
    /**
     * Pick type of the last button tap, or the value chosen by updateCurPickLayoutType. The
     * initial -1 matches no branch in pickScoreAnimShow, so no vote animation plays until one of
     * those two paths sets it.
     */
    var mCurPickLayoutType = -1//当前投票类型
    /**
     * Layout type recorded by whatViewShow (2, 5, 6 or 7); it stays -1 until that method has shown
     * a root.
     */
    private var mCurLayoutType = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_new_pk_activities_gift_layout, container, false)
    }


    /**
     * Setup order: presenter init, mic-state stream, landscape bar widths (applied in a posted
     * runnable), orientation flag, video-size listener, then click listeners. The view lookups in
     * setClickListener work here because the fragment's view already holds the layout inflated in
     * onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.init()
        inChannelMicStateListener()
        setLandscapePkbarWidth()
        isLandscape = activity?.let { it.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE }
        // Kept in a field so onDestroy can remove the same instance from the shared handler
        // singleton.
        mListener = object : VideoSizeChangeListener {
            override fun onVideoSizeChanged(info: VideoSizeInfo) {
                updatePkbarByInfo(info)
            }
        }
        AudienceVideoSizeChangeEventHandlerImpl.getInstance().addListener(mListener)
        setClickListener()
    }

    /**
     * 解绑VideoSize监听
     */
    override fun onDestroy() {
        // Removes exactly the listener instance registered in onViewCreated; it is null only if
        // the view was never created.
        mListener?.let {
            AudienceVideoSizeChangeEventHandlerImpl.getInstance().removeListener(it)
        }
        super.onDestroy()
    }

    /**
     * 频道内麦克风的状态监听
     */
    private fun inChannelMicStateListener() {
        // The subscription ends automatically at DETACH. Events are observed on the main thread
        // because speakerInfoShow changes view visibility.
        LiveRxBus.getInstance().register(AudioSpeakerInfoEventArgs::class.java)
                .compose(bindUntilEvent(FragmentEvent.DETACH))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    speakerInfoShow(it)
                }
    }

    /**
     * 通过mic状态时的展示设置
     */
    fun speakerInfoShow(speakerInfo: AudioSpeakerInfoEventArgs?) {
        // Only acts while the presenter's current type is 3, the one-to-one mode; in draft mode,
        // mic events are ignored.
        val curType = (presenter as NewPkActivitiesGiftPresent).curType
        if (curType == 3) {
            speakerInfo?.let {
                MLog.info(TAG, "#speakerInfoShow uid = %d, state = %d, mLeftAnchorUid = %d, mRightAnchorUid = %d",
                        it.uid, it.state, mLeftAnchorUid, mRightAnchorUid)
                // State 1 shows the high button and hides the plain one for the matching side in
                // both orientations; state 2 does the reverse. Any other state, or a uid that
                // matches neither anchor, changes nothing. Example: with mLeftAnchorUid = 100, an
                // event (uid 100, state 2) makes both plain left buttons visible and sets
                // isLeftAnchorOpenMic to false.
                when (it.state) {
                    1 -> {//开麦
                        if (it.uid == mLeftAnchorUid) {
                            (view?.findViewById(R.id.iv_gift_pk_landscape_left_pick_btn) as ImageView?)?.visibility = View.GONE
                            (view?.findViewById(R.id.iv_gift_pk_landscape_left_pick_high_btn) as ImageView?)?.visibility = View.VISIBLE
                            (view?.findViewById(R.id.iv_gift_pk_portrait_left_pick_btn) as ImageView?)?.visibility = View.GONE
                            (view?.findViewById(R.id.iv_gift_pk_portrait_left_pick_high_btn) as ImageView?)?.visibility = View.VISIBLE
                            isLeftAnchorOpenMic = true
                        } else if (it.uid == mRightAnchorUid) {
                            (view?.findViewById(R.id.iv_gift_pk_portrait_right_pick_btn) as ImageView?)?.visibility = View.GONE
                            (view?.findViewById(R.id.iv_gift_pk_portrait_right_pick_high_btn) as ImageView?)?.visibility = View.VISIBLE
                            (view?.findViewById(R.id.iv_gift_pk_landscape_right_pick_btn) as ImageView?)?.visibility = View.GONE
                            (view?.findViewById(R.id.iv_gift_pk_landscape_right_pick_high_btn) as ImageView?)?.visibility = View.VISIBLE
                            isRightAnchorOpenMic = true
                        }
                    }
                    2 -> {//关麦
                        if (it.uid == mLeftAnchorUid) {
                            (view?.findViewById(R.id.iv_gift_pk_landscape_left_pick_btn) as ImageView?)?.visibility = View.VISIBLE
                            (view?.findViewById(R.id.iv_gift_pk_landscape_left_pick_high_btn) as ImageView?)?.visibility = View.GONE
                            (view?.findViewById(R.id.iv_gift_pk_portrait_left_pick_btn) as ImageView?)?.visibility = View.VISIBLE
                            (view?.findViewById(R.id.iv_gift_pk_portrait_left_pick_high_btn) as ImageView?)?.visibility = View.GONE
                            isLeftAnchorOpenMic = false
                        } else if (it.uid == mRightAnchorUid) {
                            (view?.findViewById(R.id.iv_gift_pk_portrait_right_pick_btn) as ImageView?)?.visibility = View.VISIBLE
                            (view?.findViewById(R.id.iv_gift_pk_portrait_right_pick_high_btn) as ImageView?)?.visibility = View.GONE
                            (view?.findViewById(R.id.iv_gift_pk_landscape_right_pick_btn) as ImageView?)?.visibility = View.VISIBLE
                            (view?.findViewById(R.id.iv_gift_pk_landscape_right_pick_high_btn) as ImageView?)?.visibility = View.GONE
                            isRightAnchorOpenMic = false
                        }
                    }
                }
            }

        }
    }

    /**
     * 设置点击事件
     */
    private fun setClickListener() {
        // Each one-to-one side has a plain and a high button, and speakerInfoShow keeps only one
        // of them visible. Both buttons map to the same pick type. The type is stored before the
        // presenter call, so a later pickScoreAnimShow animates the side that was tapped.
        view?.findViewById<ImageView?>(R.id.iv_gift_pk_landscape_left_pick_high_btn)?.setOnClickListener {
            mCurPickLayoutType = PICK_LAYOUT_ONE_TO_ONE_LANDSCAPE_LEFT
            presenter?.pickClick(mCurPickLayoutType)
        }
        view?.findViewById<ImageView?>(R.id.iv_gift_pk_landscape_left_pick_btn)?.setOnClickListener {
            mCurPickLayoutType = PICK_LAYOUT_ONE_TO_ONE_LANDSCAPE_LEFT
            presenter?.pickClick(mCurPickLayoutType)
        }
        view?.findViewById<ImageView?>(R.id.iv_gift_pk_landscape_right_pick_high_btn)?.setOnClickListener {
            mCurPickLayoutType = PICK_LAYOUT_ONE_TO_ONE_LANDSCAPE_RIGHT
            presenter?.pickClick(mCurPickLayoutType)
        }
        view?.findViewById<ImageView?>(R.id.iv_gift_pk_landscape_right_pick_btn)?.setOnClickListener {
            mCurPickLayoutType = PICK_LAYOUT_ONE_TO_ONE_LANDSCAPE_RIGHT
            presenter?.pickClick(mCurPickLayoutType)
        }
        view?.findViewById<ImageView?>(R.id.iv_gift_pk_portrait_left_pick_high_btn)?.setOnClickListener {
            mCurPickLayoutType = PICK_LAYOUT_ONE_TO_ONE_PORTRAIT_LEFT
            presenter?.pickClick(mCurPickLayoutType)
        }
        view?.findViewById<ImageView?>(R.id.iv_gift_pk_portrait_left_pick_btn)?.setOnClickListener {
            mCurPickLayoutType = PICK_LAYOUT_ONE_TO_ONE_PORTRAIT_LEFT
            presenter?.pickClick(mCurPickLayoutType)
        }

        view?.findViewById<ImageView?>(R.id.iv_gift_pk_portrait_right_pick_high_btn)?.setOnClickListener {
            mCurPickLayoutType = PICK_LAYOUT_ONE_TO_ONE_PORTRAIT_RIGHT
            presenter?.pickClick(mCurPickLayoutType)
        }
        view?.findViewById<ImageView?>(R.id.iv_gift_pk_portrait_right_pick_btn)?.setOnClickListener {
            mCurPickLayoutType = PICK_LAYOUT_ONE_TO_ONE_PORTRAIT_RIGHT
            presenter?.pickClick(mCurPickLayoutType)
        }
        // Draft layouts have only a right-side button, so types 6 and 7 are the only draft pick
        // types a tap can produce.
        view?.findViewById<ImageView?>(R.id.iv_gift_draft_landscape_right_pick_btn)?.setOnClickListener {
            mCurPickLayoutType = PICK_LAYOUT_DRAFT_LANDSCAPE_RIGHT
            presenter?.pickClick(mCurPickLayoutType)
        }
        view?.findViewById<ImageView?>(R.id.iv_gift_draft_portrait_right_pick_btn)?.setOnClickListener {
            mCurPickLayoutType = PICK_LAYOUT_DRAFT_PORTRAIT_RIGHT
            presenter?.pickClick(mCurPickLayoutType)
        }
    }

    /**
     * Shows the single root layout for pkMode and orientation and records it in mCurLayoutType for
     * updateCurPickLayoutType. Nothing happens unless showPkBar has run and the keyboard is down.
     * All four roots are hidden first, so a mode or orientation change never leaves two roots
     * visible. A pkMode other than 3 or 4, or a null orientation, therefore leaves every root
     * hidden and mCurLayoutType unchanged.
     */
    override fun whatViewShow(pkMode: Int) {
        MLog.info(TAG, "#whatViewShow pkMode = %d, isPkBarShow = %s, isSoftKeyboardShow = %s", pkMode, isPkBarShow, isSoftKeyboardShow)
        if (!isPkBarShow) {
            return
        }
        if (isSoftKeyboardShow) {
            return
        }
        hidePkBarView()
        when (pkMode) {
            3 -> {//1v1
                isLandscape?.let {
                    if (it) {
                        view?.findViewById<RelativeLayout?>(R.id.rly_gift_pk_landscape_rooter)?.visibility = View.VISIBLE
                        mCurLayoutType = PICK_LAYOUT_ONE_TO_ONE_LANDSCAPE
                    } else {
                        view?.findViewById<RelativeLayout?>(R.id.rly_gift_pk_portrait_rooter)?.visibility = View.VISIBLE
                        mCurLayoutType = PICK_LAYOUT_ONE_TO_ONE_PORTRAIT
                    }
                }
            }
            4 -> {//草稿
                isLandscape?.let {
                    if (it) {
                        view?.findViewById<RelativeLayout?>(R.id.rly_gift_draft_landscape_rooter)?.visibility = View.VISIBLE
                        mCurLayoutType = PICK_LAYOUT_DRAFT_LANDSCAPE_RIGHT
                    } else {
                        view?.findViewById<RelativeLayout?>(R.id.rly_gift_draft_portrait_rooter)?.visibility = View.VISIBLE
                        mCurLayoutType = PICK_LAYOUT_DRAFT_PORTRAIT_RIGHT
                    }
                }
            }
        }
    }

    /**
     * 返回当前的Fragment
     */
    override fun getFrgament(): NewPkActivitiesGiftComponent? = this

    /**
     * Clears the draft-tip state: the timer is disposed and the flag is cleared, so the next
     * mode-4 supportsUiShow starts a fresh timer. draftLeftTv is dropped until supportsUiShow
     * captures it again.
     */
    override fun reset() {
        isDraftLeftTipsShow = false
        isRankingShow = true
        RxUtils.dispose(draftLeftDisposable)
        draftLeftTv = null
    }

    /**
     * 显示Toast
     */
    override fun showToast(msg: String) {
        toast(msg)
    }

    /**
     * 预加载布局的显示
     */
    override fun readyingShow(msg: String, isShow: Boolean) {
        // Shows msg in the text view of the current orientation and hides the other one. With
        // isShow false, both are hidden and msg is ignored. While isLandscape is null, nothing
        // changes.
        MLog.info(TAG, "#readyingShow isLandscape = %s, isShow = %s", isLandscape, isShow)
        isLandscape?.let {
            if (isShow) {
                if (it) {
                    view?.findViewById<TextView>(R.id.tv_common_gift_landscape)?.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.tv_common_gift_portrait)?.visibility = View.GONE
                    (view?.findViewById(R.id.tv_common_gift_landscape) as TextView?)?.text = msg
                } else {
                    view?.findViewById<TextView>(R.id.tv_common_gift_landscape)?.visibility = View.GONE
                    view?.findViewById<TextView>(R.id.tv_common_gift_portrait)?.visibility = View.VISIBLE
                    (view?.findViewById(R.id.tv_common_gift_portrait) as TextView?)?.text = msg
                }
            } else {
                view?.findViewById<TextView>(R.id.tv_common_gift_landscape)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.tv_common_gift_portrait)?.visibility = View.GONE
            }
        }
    }

    /**
     * 隐藏Logo
     */
    override fun hideLogo() {
        // Hides all four logo views regardless of mode and orientation; showLogo relies on this to
        // clear whichever logo was shown before.
        isLogoShow = false
        view?.findViewById<RecycleImageView?>(R.id.iv_draft_gift_logo_landscape)?.visibility = View.GONE
        view?.findViewById<RecycleImageView?>(R.id.iv_pk_gift_logo_landscape)?.visibility = View.GONE
        view?.findViewById<RecycleImageView?>(R.id.iv_draft_gift_logo_portrait)?.visibility = View.GONE
        view?.findViewById<RecycleImageView?>(R.id.iv_pk_gift_logo_portrait)?.visibility = View.GONE
    }

    /**
     * 显示Logo
     */
    override fun showLogo(logoUrl: String, pkMode: Int) {
        // Returns without any change while the keyboard is up. Otherwise it hides every logo,
        // picks the pk (mode 3) or draft (mode 4) logo for the current orientation, and records it
        // in mLogoIv and isLogoShow for the keyboard handlers before loading logoUrl.
        if (isSoftKeyboardShow) return
        hideLogo()
        MLog.info(TAG, "#showLogo logoUrl = %s, isLandscape = %s, pkMode = %d", logoUrl, isLandscape, pkMode)
        when (pkMode) {
            3 -> {
                isLandscape?.let {
                    mLogoIv = if (it) {
                        view?.findViewById(R.id.iv_pk_gift_logo_landscape) as RecycleImageView?
                    } else {
                        view?.findViewById(R.id.iv_pk_gift_logo_portrait) as RecycleImageView?
                    }
                    isLogoShow = true
                    if (it) {
                        view?.findViewById<RecycleImageView?>(R.id.iv_pk_gift_logo_landscape)?.visibility = View.VISIBLE
                    } else {
                        view?.findViewById<RecycleImageView?>(R.id.iv_pk_gift_logo_portrait)?.visibility = View.VISIBLE
                    }
                }
            }
            4 -> {
                isLandscape?.let {
                    mLogoIv = if (it) {
                        view?.findViewById(R.id.iv_draft_gift_logo_landscape) as RecycleImageView?
                    } else {
                        view?.findViewById(R.id.iv_draft_gift_logo_portrait) as RecycleImageView?
                    }
                    isLogoShow = true
                    if (it) {
                        view?.findViewById<RecycleImageView?>(R.id.iv_draft_gift_logo_landscape)?.visibility = View.VISIBLE
                    } else {
                        view?.findViewById<RecycleImageView?>(R.id.iv_draft_gift_logo_portrait)?.visibility = View.VISIBLE
                    }
                }
            }
        }
        // Loads the image into whichever view mLogoIv refers to after the branch above.
        mLogoIv?.let {
            ImageLoader.loadImage(it, logoUrl)
        }
    }

    /**
     * 显示PkBar
     */
    override fun showPkBar() {
        // Only sets the flag; no layout becomes visible until the next whatViewShow call.
        isPkBarShow = true
    }

    /**
     * 隐藏PkBar
     */
    override fun hidePkBar() {
        // Clears the flag and hides all roots, so later whatViewShow calls return early until
        // showPkBar is called again.
        isPkBarShow = false
        hidePkBarView()
    }

    /**
     * Hides all four root layouts without touching isPkBarShow. This lets the keyboard handler
     * hide the bar temporarily while whatViewShow can still bring it back later.
     */
    private fun hidePkBarView() {
        view?.findViewById<RelativeLayout?>(R.id.rly_gift_pk_landscape_rooter)?.visibility = View.GONE
        view?.findViewById<RelativeLayout?>(R.id.rly_gift_pk_portrait_rooter)?.visibility = View.GONE
        view?.findViewById<RelativeLayout?>(R.id.rly_gift_draft_landscape_rooter)?.visibility = View.GONE
        view?.findViewById<RelativeLayout?>(R.id.rly_gift_draft_portrait_rooter)?.visibility = View.GONE
    }

    /**
     * 倒计时显示
     * @param leftTime
     */
    override fun countDownShow(leftTime: String, pkMode: Int) {
        // Writes leftTime only into the count-down text of the current orientation. The other
        // orientation's text keeps its old value until the next call after a rotation.
        when (pkMode) {
            3 -> {//1v1
                isLandscape?.let {
                    if (it) {
                        (view?.findViewById(R.id.tv_gift_pk_landscape_count_down) as TextView?)?.text = leftTime
                    } else {
                        (view?.findViewById(R.id.tv_gift_pk_portrait_count_down) as TextView?)?.text = leftTime
                    }
                }
            }
            4 -> {//草稿
                isLandscape?.let {
                    if (it) {
                        (view?.findViewById(R.id.tv_gift_draft_landscape_count_down) as TextView?)?.text = leftTime
                    } else {
                        (view?.findViewById(R.id.tv_gift_draft_portrait_count_down) as TextView?)?.text = leftTime
                    }
                }
            }
        }
    }

    /**
     * 给Mvp提供FragmentManager
     */
    override fun getComponentFragmentManager(): FragmentManager? = this.fragmentManager

    /**
     * 设置满段数值
     * @param picks
     */
    override fun setFullPicks(picks: Long) {
        // Takes effect on the next draft calculation in progressBgShow; views already sized keep
        // their widths until then.
        fullBarPicks = picks
    }

    /**
     * 设置最高票数
     * @param picks
     */
    override fun setHighPicks(picks: Long) {
        highestPicks = picks
    }

    /**
     * PkBar显示的设置
     */
    override fun progressBgShow(mPickInfoRsp: Activity.PickInfoRsp?, mNotice: Activity.ActPickNotice?) {
        // Posted to the handler, so the work runs on a later main-thread turn, where the
        // containers' measuredWidth values are read; with a null handler nothing happens. The type
        // comes from the notice when there is one, otherwise from the response, otherwise 0, which
        // matches no branch.
        handler?.post {
            var type = 0
            if (mPickInfoRsp != null) {
                type = mPickInfoRsp.type
            }
            if (mNotice != null) {
                type = mNotice.type
            }
            when (type) {
                3 -> {
                    var parentWidth = 0//父容器的宽度
                    isLandscape?.let {
                        parentWidth = if (it) {
                            view?.findViewById<RelativeLayout?>(R.id.rly_gift_pk_landscape_container)?.measuredWidth
                                    ?: 0
                        } else {
                            view?.findViewById<RelativeLayout?>(R.id.rly_gift_pk_portrait_container)?.measuredWidth
                                    ?: 0
                        }
                    }
                    // Subtracts 80dp of margin only when the container is wider than that, so an
                    // unmeasured width of 0 stays 0 rather than going negative. Example: a 1000px
                    // container at 2x density loses 160px, leaving 840px.
                    activity?.let {
                        val marginLeftRight = DensityUtil.dip2px(it, 80f)
                        if (parentWidth > marginLeftRight) {
                            parentWidth -= marginLeftRight
                        }
                    }
                    var leftPicks = 0L//左侧的票数
                    var rightPicks = 0L//右侧的票数

                    // Notice data takes precedence over the initial response. These lines are also
                    // what fill mLeftAnchorUid and mRightAnchorUid for speakerInfoShow.
                    if (mNotice == null) {//从第一次请求中获取的
                        mPickInfoRsp?.anchorOne?.let {
                            leftPicks = it.picks
                            mLeftAnchorUid = it.aid
                        }
                        mPickInfoRsp?.anchorTwo?.let {
                            rightPicks = it.picks
                            mRightAnchorUid = it.aid
                        }
                    } else {//从Notice中获取的
                        mNotice.anchorOne?.let {
                            leftPicks = it.picks
                            mLeftAnchorUid = it.aid
                        }
                        mNotice.anchorTwo?.let {
                            rightPicks = it.picks
                            mRightAnchorUid = it.aid
                        }
                    }
                    val allPicks = leftPicks + rightPicks//总的票数
                    var leftWidth = 0L//左侧背景显示的宽度
                    var rightWidth = 0L//右侧背景显示的宽度
                    // With no votes, each side gets half. Otherwise the widths are proportional
                    // under Long integer division: with 840px, 30 and 70 votes give 252 and 588,
                    // and 1 and 2 votes give 280 and 560. Truncation can leave the two widths
                    // summing to slightly less than parentWidth, e.g. 1 and 2 votes over 841px
                    // still give 280 and 560.
                    if (allPicks == 0L) {//两侧分别为一半
                        leftWidth = (parentWidth / 2).toLong()
                        rightWidth = (parentWidth / 2).toLong()
                    } else {
                        leftWidth = leftPicks * parentWidth / allPicks
                        rightWidth = rightPicks * parentWidth / allPicks
                    }
                    MLog.info(TAG, "#progressBgShow pk leftWidth = %d, rightWidth = %d", leftWidth, rightWidth)
                    isLandscape?.let {
                        if (it) {
                            showViewByWidth(leftWidth.toInt(), view?.findViewById(R.id.vw_gift_pk_landscape_left_bg))
                            showViewByWidth(rightWidth.toInt(), view?.findViewById(R.id.vw_gift_pk_landscape_right_bg))
                        } else {
                            showViewByWidth(leftWidth.toInt(), view?.findViewById(R.id.vw_gift_pk_portrait_left_bg))
                            showViewByWidth(rightWidth.toInt(), view?.findViewById(R.id.vw_gift_pk_portrait_right_bg))
                        }
                    }
                }
                4 -> {
                    var parentWidth = 0//父容器的宽度
                    isLandscape?.let {
                        parentWidth = if (it) {
                            view?.findViewById<RelativeLayout?>(R.id.rly_gift_draft_landscape_container)?.measuredWidth
                                    ?: 0
                        } else {
                            view?.findViewById<RelativeLayout?>(R.id.rly_gift_draft_portrait_container)?.measuredWidth
                                    ?: 0
                        }
                    }
                    // The draft bar reserves 53dp instead of 80dp, under the same only-if-wider
                    // rule.
                    activity?.let {
                        val marginLeftRight = DensityUtil.dip2px(it, 53f)
                        if (parentWidth > marginLeftRight) {
                            parentWidth -= marginLeftRight
                        }
                    }
                    var leftPicks = 0L//左侧的票数
                    var rightPicks = 0L//右侧的票数
                    var leftWidth = 0L//左侧背景显示的宽度
                    var rightWidth = 0L//右侧背景显示的宽度
                    var order = 0
                    var rank = 0
                    // In the draft layout, anchorOne's votes fill the right segment, and leftPicks
                    // is derived below rather than read. anchorTwo is not used in this branch.
                    if (mNotice == null) {//从第一次请求中获取的
                        mPickInfoRsp?.anchorOne?.let {
                            rightPicks = it.picks
                            order = it.order
                            rank = it.rank
                        }
                    } else {//从Notice中获取的
                        mNotice.anchorOne?.let {
                            rightPicks = it.picks
                            order = it.order
                            rank = it.rank
                        }
                    }
                    // The triangle colour follows the segment it borders: with no votes for the
                    // anchor, it takes the left background colour. This check runs before
                    // rightPicks is capped below.
                    if (rightPicks == 0L) {//三角形使用左侧背景色
                        view?.findViewById<View?>(R.id.vw_gift_draft_landscape_triangle)?.setBackgroundColor(resources.getColor(R.color.color_draft_left_bg))
                        view?.findViewById<View?>(R.id.vw_gift_draft_portrait_triangle)?.setBackgroundColor(resources.getColor(R.color.color_draft_left_bg))
                    } else {//三角形使用右侧背景色
                        view?.findViewById<View?>(R.id.vw_gift_draft_landscape_triangle)?.setBackgroundColor(resources.getColor(R.color.color_draft_new_right_bg))
                        view?.findViewById<View?>(R.id.vw_gift_draft_portrait_triangle)?.setBackgroundColor(resources.getColor(R.color.color_draft_new_right_bg))
                    }

                    // First place (order or rank 1) is measured against fullBarPicks, with the
                    // anchor's votes capped at it. Example: fullBarPicks 200, 150 votes and 800px
                    // give right 600 and left 200, while 300 votes cap to 200 and fill all 800px.
                    // Otherwise the bar is measured against highestPicks: 500 highest, 200 votes
                    // and 800px give left 480 and right 320.
                    if (order == 1 || rank == 1) {//排名第一时按满段数值计算
                        rightPicks = Math.min(fullBarPicks, rightPicks)
                        leftPicks = fullBarPicks - rightPicks
                        leftWidth = leftPicks * parentWidth / fullBarPicks
                        rightWidth = rightPicks * parentWidth / fullBarPicks
                    } else {
                        leftPicks = highestPicks - rightPicks
                        leftWidth = leftPicks * parentWidth / highestPicks
                        rightWidth = rightPicks * parentWidth / highestPicks
                    }
                    MLog.info(TAG, "#progressBgShow draft leftWidth = %d, rightWidth = %d, order = %d, " +
                            "rank = %d, rightPicks = %d, highestPicks = %d"
                            , leftWidth, rightWidth, order, rank, rightPicks, highestPicks)
                    isLandscape?.let {
                        if (it) {
                            showViewByWidth(leftWidth.toInt(), view?.findViewById(R.id.vw_gift_draft_landscape_left_bg))
                            showViewByWidth(rightWidth.toInt(), view?.findViewById(R.id.vw_gift_draft_landscape_right_bg))
                        } else {
                            showViewByWidth(leftWidth.toInt(), view?.findViewById(R.id.vw_gift_draft_portrait_left_bg))
                            showViewByWidth(rightWidth.toInt(), view?.findViewById(R.id.vw_gift_draft_portrait_right_bg))
                        }
                    }
                }
            }
        }
    }

    /**
     * 票数柱子显示的设置,需要根据pk的不同模式，进行差异化显示
     */
    override fun supportsUiShow(anchorOne: Activity.AnchorPickInfo?, anchorTwo: Activity.AnchorPickInfo?, pkMode: Int) {
        // Mode 3 writes each anchor's vote count into the current orientation's text, and a null
        // anchor leaves its text unchanged. Mode 4 reads only anchorOne: it stores catchPicks and
        // rank, remembers the left text view in draftLeftTv, and writes the votes into the right
        // text.
        when (pkMode) {
            3 -> {//1v1
                isLandscape?.let {
                    if (it) {
                        anchorOne?.let { view?.findViewById<TextView?>(R.id.tv_gift_pk_landscape_left_pick_count)?.text = it.picks.toString() }
                        anchorTwo?.let { view?.findViewById<TextView?>(R.id.tv_gift_pk_landscape_right_pick_count)?.text = it.picks.toString() }
                    } else {
                        anchorOne?.let { view?.findViewById<TextView?>(R.id.tv_gift_pk_portrait_left_pick_count)?.text = it.picks.toString() }
                        anchorTwo?.let { view?.findViewById<TextView?>(R.id.tv_gift_pk_portrait_right_pick_count)?.text = it.picks.toString() }
                    }
                }
            }
            4 -> {//草稿
                isLandscape?.let {
                    if (it) {
                        anchorOne?.let {
                            mCatchPicks = it.catchPicks
                            mRank = it.rank
                            draftLeftTv = (view?.findViewById(R.id.tv_gift_draft_landscape_left_pick_count) as TextView?)
                            view?.findViewById<TextView?>(R.id.tv_gift_draft_landscape_right_pick_count)?.text = it.picks.toString()
                        }
                    } else {
                        anchorOne?.let {
                            mCatchPicks = it.catchPicks
                            mRank = it.rank
                            draftLeftTv = (view?.findViewById(R.id.tv_gift_draft_portrait_left_pick_count) as TextView?)
                            view?.findViewById<TextView?>(R.id.tv_gift_draft_portrait_right_pick_count)?.text = it.picks.toString()
                        }

                    }
                }
                // Called on every mode-4 update, even when the orientation or anchor is null; the
                // isDraftLeftTipsShow guard inside keeps this to a single timer.
                draftLeftTipsShow()
            }
        }
    }

    /**
     * 丢票时礼物样式的ImageView显示
     */
    override fun pickStyleUiShow(anchorOne: Activity.AnchorPickInfo?, anchorTwo: Activity.AnchorPickInfo?, pkMode: Int) {
        // A giftType of -1 shows the default pick icon and hides the gift icon. Any other value
        // hides the pick icon, shows the gift icon, and loads giftIcon only when it is non-empty,
        // so an empty URL leaves whatever image the view already had. Mode 3 does this for both
        // sides; mode 4 does it only for anchorOne, on the right side.
        when (pkMode) {
            3 -> {//1v1
                isLandscape?.let {
                    if (it) {
                        anchorOne?.let {
                            if (it.giftType == -1L) {
                                view?.findViewById<ImageView?>(R.id.iv_gift_pk_landscape_left_pick_icon)?.visibility = View.VISIBLE
                                view?.findViewById<RecycleImageView?>(R.id.iv_gift_pk_landscape_left_gift_icon)?.visibility = View.GONE
                            } else {
                                view?.findViewById<ImageView?>(R.id.iv_gift_pk_landscape_left_pick_icon)?.visibility = View.GONE
                                val url = it.giftIcon
                                view?.findViewById<RecycleImageView?>(R.id.iv_gift_pk_landscape_left_gift_icon)?.apply {
                                    visibility = View.VISIBLE
                                    if (!TextUtils.isEmpty(url)) {
                                        ImageLoader.loadImage(this, url)
                                    }
                                }
                            }
                        }
                        anchorTwo?.let {
                            if (it.giftType == -1L) {
                                view?.findViewById<ImageView?>(R.id.iv_gift_pk_landscape_right_pick_icon)?.visibility = View.VISIBLE
                                view?.findViewById<RecycleImageView?>(R.id.iv_gift_pk_landscape_right_gift_icon)?.visibility = View.GONE
                            } else {
                                view?.findViewById<ImageView?>(R.id.iv_gift_pk_landscape_right_pick_icon)?.visibility = View.GONE
                                val url = it.giftIcon
                                view?.findViewById<RecycleImageView?>(R.id.iv_gift_pk_landscape_right_gift_icon)?.apply {
                                    visibility = View.VISIBLE
                                    if (!TextUtils.isEmpty(url)) {
                                        ImageLoader.loadImage(this, url)
                                    }
                                }
                            }
                        }
                    } else {
                        anchorOne?.let {
                            if (it.giftType == -1L) {
                                view?.findViewById<ImageView?>(R.id.iv_gift_pk_portrait_left_pick_icon)?.visibility = View.VISIBLE
                                view?.findViewById<RecycleImageView?>(R.id.iv_gift_pk_portrait_left_gift_icon)?.visibility = View.GONE
                            } else {
                                view?.findViewById<ImageView?>(R.id.iv_gift_pk_portrait_left_pick_icon)?.visibility = View.GONE
                                val url = it.giftIcon
                                view?.findViewById<RecycleImageView?>(R.id.iv_gift_pk_portrait_left_gift_icon)?.apply {
                                    visibility = View.VISIBLE
                                    if (!TextUtils.isEmpty(url)) {
                                        ImageLoader.loadImage(this, url)
                                    }
                                }
                            }
                        }

                        anchorTwo?.let {
                            if (it.giftType == -1L) {
                                view?.findViewById<ImageView?>(R.id.iv_gift_pk_portrait_right_pick_icon)?.visibility = View.VISIBLE
                                view?.findViewById<RecycleImageView?>(R.id.iv_gift_pk_portrait_right_gift_icon)?.visibility = View.GONE
                            } else {
                                view?.findViewById<ImageView?>(R.id.iv_gift_pk_portrait_right_pick_icon)?.visibility = View.GONE
                                val url = it.giftIcon
                                view?.findViewById<RecycleImageView?>(R.id.iv_gift_pk_portrait_right_gift_icon)?.apply {
                                    visibility = View.VISIBLE
                                    if (!TextUtils.isEmpty(url)) {
                                        ImageLoader.loadImage(this, url)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            4 -> {//草稿
                isLandscape?.let {
                    if (it) {
                        anchorOne?.let {
                            if (it.giftType == -1L) {
                                view?.findViewById<ImageView?>(R.id.iv_gift_draft_landscape_right_pick_icon)?.visibility = View.VISIBLE
                                view?.findViewById<RecycleImageView?>(R.id.iv_gift_draft_landscape_right_gift_icon)?.visibility = View.GONE
                            } else {
                                view?.findViewById<ImageView?>(R.id.iv_gift_draft_landscape_right_pick_icon)?.visibility = View.GONE
                                val url = it.giftIcon
                                view?.findViewById<RecycleImageView?>(R.id.iv_gift_draft_landscape_right_gift_icon)?.apply {
                                    visibility = View.VISIBLE
                                    if (!TextUtils.isEmpty(url)) {
                                        ImageLoader.loadImage(this, url)
                                    }
                                }
                            }
                        }
                    } else {
                        anchorOne?.let {
                            if (it.giftType == -1L) {
                                view?.findViewById<ImageView?>(R.id.iv_gift_draft_portrait_right_pick_icon)?.visibility = View.VISIBLE
                                view?.findViewById<RecycleImageView?>(R.id.iv_gift_draft_portrait_right_gift_icon)?.visibility = View.GONE
                            } else {
                                view?.findViewById<ImageView?>(R.id.iv_gift_draft_portrait_right_pick_icon)?.visibility = View.GONE
                                val url = it.giftIcon
                                view?.findViewById<RecycleImageView?>(R.id.iv_gift_draft_portrait_right_gift_icon)?.apply {
                                    visibility = View.VISIBLE
                                    if (!TextUtils.isEmpty(url)) {
                                        ImageLoader.loadImage(this, url)
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * 返回当前组件的Activity
     */
    override fun getComponentActivity(): android.app.Activity? = this.activity

    //region -----------------Sniper绑定事件-----------------
    private var mNewPkActivitiesGiftComponentSniperEventBinder: EventBinder<NewPkActivitiesGiftComponent>? = null//事件订阅缓存类
    /**
     * Creates the binder on first use and reuses the same instance on every later bind;
     * onEventUnBind only unbinds and keeps the instance.
     */
    override fun onEventBind() {//绑定
        var sniperEventBinder = mNewPkActivitiesGiftComponentSniperEventBinder
        if (sniperEventBinder == null) {
            sniperEventBinder = `NewPkActivitiesGiftComponent$$EventBinder`()
            mNewPkActivitiesGiftComponentSniperEventBinder = sniperEventBinder
        }
        sniperEventBinder.bindEvent(this)
    }

    override fun onEventUnBind() {//解绑
        mNewPkActivitiesGiftComponentSniperEventBinder?.unBindEvent()
    }
    //endregion

    /**
     * 离开频道
     */
    @BusEvent(sync = true)
    fun leaveCurrentChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        // Stops notice handling, resets the presenter and the data core, and sets
        // isLeaveCurrentChannel, so closing the keyboard afterwards does not restore the logo or
        // notice text.
        MLog.info(TAG, "#leaveCurrentChannel")
        presenter?.disposeActPickNotice()
        presenter?.reset()
        isLeaveCurrentChannel = true
        NewPkActivitiesGiftDataCore.getInstance().resetCore()
    }

    /**
     * 加入频道
     */
    @BusEvent(sync = true)
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        // Runs the same teardown as leaving and clears the leave flag. It queries pick info last,
        // so the query starts from reset presenter and core state.
        val info = busEventArgs.info
        MLog.info(TAG, "#onJoinChannelSuccess info = %s", info)
        isLeaveCurrentChannel = false
        presenter?.disposeActPickNotice()
        presenter?.reset()
        NewPkActivitiesGiftDataCore.getInstance().resetCore()
        presenter?.queryPickInfo()
    }

    /**
     * 屏幕旋转时的回调
     * @param newConfig
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // isLandscape is updated first because showLogo and readyingShow choose their views by it.
        // The logo and notice are then redrawn from presenter state, and the landscape widths are
        // reapplied. The bar roots and counts are not redrawn here, and showLogo still returns
        // early while the keyboard is up.
        super.onConfigurationChanged(newConfig)
        MLog.info(TAG, "#onConfigurationChanged new orientation = %d", newConfig.orientation)
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        presenter?.let {
            showLogo(it.logoUrl, it.curType)
            readyingShow(it.anchorToastMsg, it.isReadyingShow)
            setLandscapePkbarWidth()
        }
    }

    /**
     * 设置View的宽度
     * @param width
     * @param view
     */
    fun showViewByWidth(width: Int, view: View?) {
        // Writes the width back through layoutParams so the view is laid out again; a null view is
        // ignored. progressBgShow and setLandscapePkbarWidth size all their views through this
        // method.
        MLog.info(TAG, "#showViewByWidth width = %d, view = %s", width, view)
        view?.let {
            val viewParams = it.layoutParams
            viewParams.width = width
            it.layoutParams = viewParams
        }
    }

    /**
     * 根据视频宽高尺寸调整底部间距
     */
    private fun adjustViewByPaddingBottom(paddingBottom: Int, view: View?) {
        // Sets only the bottom padding and zeroes the left, top and right padding; the layout
        // params are reassigned unchanged.
        MLog.info(TAG, "#adjustViewByPaddingBottom paddingBottom = %d, view = %s", paddingBottom, view)
        view?.let {
            val viewParams = it.layoutParams
            it.setPadding(0, 0, 0, paddingBottom)
            it.layoutParams = viewParams
        }
    }

    /**
     * Created in onViewCreated and removed from the video-size handler in onDestroy.
     */
    var mListener: VideoSizeChangeListener? = null

    /**
     * emotion的隐藏
     */
    @BusEvent(sync = true)
    fun onChatEmotionComponentDismiss(busEventArgs: IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) {
        // Keyboard-down path: clears the flag, then restores the logo and notice text through
        // closeSoftKeyboardShow.
        MLog.info(TAG, "#onChatEmotionComponentDismiss")
        isSoftKeyboardShow = false
        closeSoftKeyboardShow()
    }

    /**
     * 显示消息输入对话框的信号
     */
    @BusEvent
    fun onShowChatInputBroadcast(busEventArgs: IChatEmotionClient_onShowChatInputBroadcast_EventArgs) {
        // Keyboard-up path: sets the flag, then hides the overlay views through
        // openSoftKeyboardShow.
        MLog.info(TAG, "#onShowChatInputBroadcast")
        isSoftKeyboardShow = true
        openSoftKeyboardShow()
    }

    /**
     * With one video of known size, height divided by width chooses the bottom padding for the
     * three portrait containers. A ratio nearer 0.75 than 0.5625 gets 8dp; otherwise it gets 43dp,
     * and the crossover is at 0.65625. Example: 640x480 gives 0.75 and 8dp, while 1280x720 gives
     * 0.5625 and 43dp. More than one video, or a zero dimension, uses 8dp; a null info changes
     * nothing.
     */
    fun updatePkbarByInfo(info: VideoSizeInfo?) {
        MLog.info(TAG, "#updatePkbarByInfo info = %s", info)
        info?.let {
            if (info.videoCount == 1 && info.width != 0 && info.height != 0) {
                val threeToFour = 0.75f
                val nineToSixteen = 0.5625f
                val videoRatio = info.height.toFloat() / info.width
                MLog.info(TAG, "#updatePkbarByInfo videoRatio = %f, threeToFour = %f, nineToSixteen = %f", videoRatio, threeToFour, nineToSixteen)
                activity?.let {
                    val paddingBottom = if (Math.abs(videoRatio - threeToFour) < Math.abs(videoRatio - nineToSixteen)) {
                        DensityUtil.dip2px(it, 8f)
                    } else {
                        DensityUtil.dip2px(it, 43f)
                    }
                    adjustViewByPaddingBottom(paddingBottom, view?.findViewById<SquareRelativeLayout?>(R.id.sly_gift_pk_portrait_container))
                    adjustViewByPaddingBottom(paddingBottom, view?.findViewById<SquareRelativeLayout?>(R.id.sly_gift_draft_portrait_container))
                    adjustViewByPaddingBottom(paddingBottom, view?.findViewById<SquareRelativeLayout?>(R.id.sly_common_gift_portrait))
                }
            }else{
                activity?.let {
                    val paddingBottom =DensityUtil.dip2px(it, 8f)
                    adjustViewByPaddingBottom(paddingBottom, view?.findViewById<SquareRelativeLayout?>(R.id.sly_gift_pk_portrait_container))
                    adjustViewByPaddingBottom(paddingBottom, view?.findViewById<SquareRelativeLayout?>(R.id.sly_gift_draft_portrait_container))
                    adjustViewByPaddingBottom(paddingBottom, view?.findViewById<SquareRelativeLayout?>(R.id.sly_common_gift_portrait))
                }
            }
        }
    }

    /**
     * 设置横屏的进度条宽度
     */
    private fun setLandscapePkbarWidth() {
        // Screen width is read immediately, but the four landscape containers are resized in a
        // posted runnable. This runs from onViewCreated and again after each rotation.
        val widthScreen = ScreenUtil.getInstance().widthPixels
        handler?.post {
            showViewByWidth(widthScreen, view?.findViewById<RelativeLayout?>(R.id.rly_gift_pk_landscape_container))
            showViewByWidth(widthScreen, view?.findViewById<RelativeLayout?>(R.id.rly_gift_pk_landscape_increase))
            showViewByWidth(widthScreen, view?.findViewById<RelativeLayout?>(R.id.rly_gift_draft_landscape_container))
            showViewByWidth(widthScreen, view?.findViewById<RelativeLayout?>(R.id.rly_gift_draft_landscape_increase))
        }
    }

    /**
     * 弹起软键盘时，隐藏页面控件的操作
     */
    private fun openSoftKeyboardShow() {
        // Hides the logo that showLogo chose, the bar roots and the notice text. isPkBarShow stays
        // set, and closing the keyboard does not bring the bar back; it reappears on the next
        // whatViewShow call.
        MLog.info(TAG, "#open soft keyboard isLogoShow = %s", isLogoShow)
        isSoftKeyboardShow = true
        if (isLogoShow) {
            mLogoIv?.visibility = View.GONE
        }
        if (isPkBarShow) {
            hidePkBarView()
        }
        presenter?.let {
            readyingShow(it.anchorToastMsg, false)
        }
    }

    /**
     * 关闭软键盘时,显示页面控件的操作
     */
    private fun closeSoftKeyboardShow() {
        // Restores only the logo and notice text, and skips both after leaving the channel.
        isSoftKeyboardShow = false
        MLog.info(TAG, "#close soft keyboard isLogoShow = %s, isLeaveCurrentChannel = %s", isLogoShow, isLeaveCurrentChannel)
        if (isLeaveCurrentChannel) return
        if (isLogoShow) {
            mLogoIv?.visibility = View.VISIBLE
        }
        presenter?.let {
            readyingShow(it.anchorToastMsg, it.isReadyingShow)
        }
    }

    /**
     * 主播排名
     */
    fun anchorRank(rank: Int): String {
        // Builds a label of fixed text with the rank inserted; for example, rank 3 places 3
        // between the two fixed parts.
        val rankSb = StringBuilder()
        rankSb.append("主播排名：").append("第").append(rank).append("名")
        return rankSb.toString()

    }

    /**
     * 超越上一名主播
     */
    fun getCatchPicks(catchPicks: Long): String {
        // Builds a label that starts with the count and ends with fixed text and a trailing space;
        // for example, 15 is followed by the suffix.
        val catchPicksSb = StringBuilder()
        catchPicksSb.append(catchPicks).append("票").append("超过上一名 ")
        return catchPicksSb.toString()
    }


    /**
     * 草稿左侧提示显示
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun draftLeftTipsShow() {
        // Starts once per reset cycle. The interval first fires after 3000ms and then every
        // 3000ms, and each tick is handed on the main thread to the closure built with this
        // component. The subscription ends at DETACH or when reset disposes it.
        if (!isDraftLeftTipsShow) {
            isDraftLeftTipsShow = true
            RxUtils.dispose(draftLeftDisposable)
            draftLeftDisposable = Flowable.interval(3000, TimeUnit.MILLISECONDS)
                    .compose(bindUntilEvent(FragmentEvent.DETACH))
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(NewPkActivitiesGiftComponentDraftLeftTipsShowClosure(this))
        }
    }

    /**
     * Plays the vote-gain animation for the side named by mCurPickLayoutType. A number strip pops
     * up in that side's increase layout, and that side's icon slides across its bar while fading.
     * Left types use red images and move right by the left bar's measured width; right and draft
     * types use blue images and move left by the right bar's width. A type that matches no branch
     * leaves every target null, so nothing animates.
     */
    override fun pickScoreAnimShow(value: Long) {
        var leftView: ImageView? = null
        var rightView: ImageView? = null
        var leftWidth = 0f
        var rightWidth = 0f
        var mIncreaseLy: LinearLayout? = null
        var isPlayLeftAnim = false
        var mIsLeft = false
        when (mCurPickLayoutType) {
            PICK_LAYOUT_ONE_TO_ONE_LANDSCAPE_LEFT -> {
                mIncreaseLy = view?.findViewById(R.id.ly_increase_landscape_gift_pk_left)
                mIsLeft = true
                isPlayLeftAnim = true
                leftView = view?.findViewById(R.id.iv_gift_pk_landscape_left_anim)
                val lWidth = view?.findViewById<View?>(R.id.vw_gift_pk_landscape_left_bg)?.measuredWidth
                        ?: 0
                leftWidth = lWidth.toFloat()
            }
            PICK_LAYOUT_ONE_TO_ONE_LANDSCAPE_RIGHT -> {
                mIncreaseLy = view?.findViewById(R.id.ly_increase_landscape_gift_pk_right)
                isPlayLeftAnim = false
                rightView = view?.findViewById(R.id.iv_gift_pk_landscape_right_anim)
                val rWidth = view?.findViewById<View?>(R.id.vw_gift_pk_landscape_right_bg)?.measuredWidth
                        ?: 0
                rightWidth = rWidth.toFloat()
            }

            PICK_LAYOUT_ONE_TO_ONE_PORTRAIT_LEFT -> {
                mIncreaseLy = view?.findViewById(R.id.ly_increase_portrait_gift_pk_left)
                mIsLeft = true
                isPlayLeftAnim = true
                leftView = view?.findViewById(R.id.iv_gift_pk_portrait_left_anim)
                val lWidth = view?.findViewById<View?>(R.id.vw_gift_pk_portrait_left_bg)?.measuredWidth
                        ?: 0
                leftWidth = lWidth.toFloat()
            }
            PICK_LAYOUT_ONE_TO_ONE_PORTRAIT_RIGHT -> {
                mIncreaseLy = view?.findViewById(R.id.ly_increase_portrait_gift_pk_right)
                isPlayLeftAnim = false
                rightView = view?.findViewById(R.id.iv_gift_pk_portrait_right_anim)
                val rWidth = view?.findViewById<View?>(R.id.vw_gift_pk_portrait_right_bg)?.measuredWidth
                        ?: 0
                rightWidth = rWidth.toFloat()
            }

            PICK_LAYOUT_DRAFT_LANDSCAPE_RIGHT -> {
                mIncreaseLy = view?.findViewById(R.id.ly_increase_landscape_gift_draft_right)
                rightView = view?.findViewById(R.id.iv_gift_draft_landscape_right_anim)
                val rWidth = view?.findViewById<View>(R.id.vw_gift_draft_landscape_right_bg)?.measuredWidth
                        ?: 0
                rightWidth = rWidth.toFloat()
            }
            PICK_LAYOUT_DRAFT_PORTRAIT_RIGHT -> {
                mIncreaseLy = view?.findViewById(R.id.ly_increase_portrait_gift_draft_right)
                rightView = view?.findViewById(R.id.iv_gift_draft_portrait_right_anim)
                val rWidth = view?.findViewById<View>(R.id.vw_gift_draft_portrait_right_bg)?.measuredWidth
                        ?: 0
                rightWidth = rWidth.toFloat()
            }

        }
        MLog.info(TAG, "#pickScoreAnimShow value = %d, mIncreaseLy = %s", value, mIncreaseLy)
        // The strip is cleared on each call. A value of 0 leaves it empty and does not make it
        // visible here, but the side icon below still animates.
        mIncreaseLy?.let {
            it.removeAllViews()
            if (value != 0L) {
                // A plus image comes first, then one image per decimal digit: 25 gives plus, 2, 5.
                // Any character other than 0-9 uses the zero image.
                activity?.apply {
                    val childView = LayoutInflater.from(this).inflate(R.layout.layout_new_pk_gift_img, null)
                    val imgView = childView.findViewById<RecycleImageView>(R.id.riv_new_pk_gift)
                    var id = R.drawable.new_activities_gift_plus_red
                    if (!mIsLeft) {
                        id = R.drawable.new_activities_gift_plus_blue
                    }
                    ImageLoader.loadImage(imgView, id)
                    it.addView(childView)
                }
                val valueStr = value.toString()
                for (index in 0..(valueStr.length - 1)) {
                    activity?.let { fragmentActivity ->
                        val childView = LayoutInflater.from(fragmentActivity).inflate(R.layout.layout_new_pk_gift_img, null)
                        val imgView = childView.findViewById<RecycleImageView>(R.id.riv_new_pk_gift)
                        val num = valueStr[index]
                        MLog.info(TAG, "#pickScoreAnimShow num = %s, childView = %s", num, childView)
                        var id = 0
                        when (num) {
                            '1' -> {
                                id = R.drawable.new_activities_gift_one_red
                                if (!mIsLeft) {
                                    id = R.drawable.new_activities_gift_one_blue
                                }
                            }
                            '2' -> {
                                id = R.drawable.new_activities_gift_two_red
                                if (!mIsLeft) {
                                    id = R.drawable.new_activities_gift_two_blue
                                }
                            }

                            '3' -> {
                                id = R.drawable.new_activities_gift_three_red
                                if (!mIsLeft) {
                                    id = R.drawable.new_activities_gift_three_blue
                                }
                            }

                            '4' -> {
                                id = R.drawable.new_activities_gift_four_red
                                if (!mIsLeft) {
                                    id = R.drawable.new_activities_gift_four_blue
                                }
                            }
                            '5' -> {
                                id = R.drawable.new_activities_gift_five_red
                                if (!mIsLeft) {
                                    id = R.drawable.new_activities_gift_five_blue
                                }
                            }
                            '6' -> {
                                id = R.drawable.new_activities_gift_six_red
                                if (!mIsLeft) {
                                    id = R.drawable.new_activities_gift_six_blue
                                }
                            }
                            '7' -> {
                                id = R.drawable.new_activities_gift_seven_red
                                if (!mIsLeft) {
                                    id = R.drawable.new_activities_gift_seven_blue
                                }
                            }
                            '8' -> {
                                id = R.drawable.new_activities_gift_eight_red
                                if (!mIsLeft) {
                                    id = R.drawable.new_activities_gift_eight_blue
                                }
                            }
                            '9' -> {
                                id = R.drawable.new_activities_gift_nine_red
                                if (!mIsLeft) {
                                    id = R.drawable.new_activities_gift_nine_blue
                                }
                            }
                            '0' -> {
                                id = R.drawable.new_activities_gift_zero_red
                                if (!mIsLeft) {
                                    id = R.drawable.new_activities_gift_zero_blue
                                }
                            }
                            else -> {
                                id = R.drawable.new_activities_gift_zero_red
                                if (!mIsLeft) {
                                    id = R.drawable.new_activities_gift_zero_blue
                                }
                            }
                        }

                        ImageLoader.loadImage(imgView, id)
                        it.addView(childView)
                    }
                }

                it?.let {
                    it.visibility = View.VISIBLE

                    // The scale runs 0.8 to 1.2 over 500ms and repeats once, about 1000ms in all,
                    // while the strip rises 100px to its resting place in 500ms. After 500ms a
                    // closure receives the layout; that timer is bound to DETACH.
                    val scaleXAnim = ObjectAnimator.ofFloat(it, "scaleX", 0.8f, 1.0f, 1.2f)
                    val scaleYAnim = ObjectAnimator.ofFloat(it, "scaleY", 0.8f, 1.0f, 1.2f)
                    val upAnimator = ObjectAnimator.ofFloat(it, "translationY", 100F, 0F)
                    scaleXAnim.duration = 500
                    scaleYAnim.duration = 500
                    scaleXAnim.repeatCount = 1
                    scaleYAnim.repeatCount = 1
                    upAnimator.duration = 500
                    upAnimator.start()
                    scaleXAnim.start()
                    scaleYAnim.start()
                    Flowable.timer(500, TimeUnit.MILLISECONDS)
                            .compose(bindUntilEvent(FragmentEvent.DETACH))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(NewPkActivitiesGiftComponentPickScoreAnimShowClosure1x3x1(it), RxUtils.errorConsumer(TAG))
                }

            }
        }

        MLog.info(TAG, "#pickScoreAnimShow rightWidth = %f, leftWidth = %f", rightWidth, leftWidth)
        // Exactly one side animates: isPlayLeftAnim is true only for the two one-to-one left
        // types. Both animators and the follow-up timer use the same 500ms.
        if (isPlayLeftAnim) {
            leftView?.apply {
                this.visibility = View.VISIBLE
                val leftAnimator = ObjectAnimator.ofFloat(this, "translationX", 0.0f, leftWidth)
                val leftAlphaAnim = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f)
                leftAnimator.duration = 500
                leftAlphaAnim.duration = 500
                leftAlphaAnim.start()
                leftAnimator.start()
                Flowable.timer(500, TimeUnit.MILLISECONDS)
                        .compose(bindUntilEvent(FragmentEvent.DETACH))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(NewPkActivitiesGiftComponentPickScoreAnimShowClosure2x1(this), RxUtils.errorConsumer(TAG))
            }
        } else {
            rightView?.apply {
                this.visibility = View.VISIBLE
                val rightAnimator = ObjectAnimator.ofFloat(this, "translationX", 0.0f, -rightWidth)
                val rightAlphaAnim = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f)
                rightAlphaAnim.duration = 500
                rightAnimator.duration = 500
                rightAlphaAnim.start()
                rightAnimator.start()
                Flowable.timer(500, TimeUnit.MILLISECONDS)
                        .compose(bindUntilEvent(FragmentEvent.DETACH))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(NewPkActivitiesGiftComponentPickScoreAnimShowClosure3x1(this), RxUtils.errorConsumer(TAG))
            }
        }
    }

    /**
     * Turns the orientation-only one-to-one layout type into a side-specific pick type. Landscape
     * (2) gives 0 when isAnchorOne is true and 1 otherwise; portrait (5) gives 3 or 4 the same
     * way. Draft types 6 and 7, or -1 before whatViewShow has run, are copied unchanged.
     */
    override fun updateCurPickLayoutType(isAnchorOne: Boolean) {
        MLog.info(TAG, "#updateCurPickLayoutType isAnchorOne = %s", isAnchorOne)
        mCurPickLayoutType = if (mCurLayoutType == PICK_LAYOUT_ONE_TO_ONE_LANDSCAPE) {
            if (isAnchorOne) PICK_LAYOUT_ONE_TO_ONE_LANDSCAPE_LEFT else PICK_LAYOUT_ONE_TO_ONE_LANDSCAPE_RIGHT
        } else if (mCurLayoutType == PICK_LAYOUT_ONE_TO_ONE_PORTRAIT) {
            if (isAnchorOne) PICK_LAYOUT_ONE_TO_ONE_PORTRAIT_LEFT else PICK_LAYOUT_ONE_TO_ONE_PORTRAIT_RIGHT
        } else {
            mCurLayoutType
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
