/*
 * Hosts the audience video as a FrameLayout. Construction inflates the layout, picks a video
 * controller from the current open-mic state and gets loading and mic-card controllers through
 * Spdt. While attached to a window, it receives bus events that switch the video controller to
 * anchor mode, rebuild it after a channel slide, or toggle video. The host forwards onResume,
 * onStop and onDestroy. Those and the setters dereference controllers with !!, so they need init
 * to have run and must come before onDestroy, which releases and clears all four controllers.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.component

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.support.annotation.AttrRes
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.duowan.mobile.entlive.events.IChannelLinkClient_onPowerUserOpenMic_EventArgs
import com.duowan.mobile.entlive.events.SlideChannelEvent
import com.teldafen.mobile.spdt.Spdt
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.android.arouter.launcher.ARouter
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoenable.AudienceVideoEnableManager
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.ui.meidabasicvideoview.compat.biz.miccard.MicCardController
import com.yy.mobile.ui.meidabasicvideoview.compat.loading.AudienceVideoLoadingController
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.MixLayoutParsersFactory
import com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.OriginLayoutParsersFactory
import com.yy.mobile.ui.meidabasicvideoview.compat.video.AnchorModeVideoViewController
import com.yy.mobile.ui.meidabasicvideoview.compat.video.AudienceVideoViewController
import com.yy.mobile.ui.meidabasicvideoview.compat.video.IVideoViewController
import com.yy.mobile.ui.programinfo.ISecondVideoInfoFactory
import com.yy.mobile.ui.programinfo.ISecondVideoUserInfoController
import com.yy.mobile.ui.programinfo.SecondVideoUserInfoController
import com.yy.mobile.ui.ylink.LiveTemplateActivity
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.flowmanagement.compatiblecore.audience.TimeCostStatistics

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * 观众端视频控制器
 */
class NewAudienceVideoViewFragment : FrameLayout {

    /**
     * Makes init's inflation and controller setup run at most once per instance.
     */
    private val inited = AtomicBoolean(false)
    protected var mRootView: View? = null
    protected var mVideoParent: ViewGroup? = null
    protected var mVideoViewController: IVideoViewController? = null
    private var mLoadingController: AudienceVideoLoadingController? = null
    /**
     * Given to the loading controller during init, and again to any controller passed to
     * setLoadingController.
     */
    @JvmField
    var loadingSnapshot: String? = null
    /**
     * Route path that initSecondVideoController looks up through ARouter. initVideoFragment
     * replaces it before building the controller.
     */
    @JvmField
    var secondVideoControllerSchema = "/SecondVideo/UserInfo/Default"

    private var mMicCardController: MicCardController? = null

    private var mSecondVideoUserInfoController: ISecondVideoUserInfoController? = null

    private var mNewAudienceVideoViewFragmentSniperEventBinder: EventBinder<NewAudienceVideoViewFragment>? = null


    /**
     * Stores the snapshot before init so the loading controller created there receives it. Unlike
     * the other constructor, this one builds no second-video controller.
     */
    constructor(context: Context, snapshot: String?) : super(context) {
        MLog.info(TAG, "constructor1")
        this.loadingSnapshot = snapshot
        init(context, null)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        MLog.info(TAG, "constructor2")
        init(context, attrs)
        initSecondVideoController()
    }

    /**
     * Index 1 requires the given layout to already hold at least one child. The route changes
     * before initSecondVideoController, so the controller comes from the new path.
     */
    fun initVideoFragment(frameLayout: FrameLayout) {
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        frameLayout.addView(this,1)
        secondVideoControllerSchema = "/MeipaiSecondVideo/UserInfo/Meipai"
        initSecondVideoController()
    }

    private fun init(context: Context, attrs: AttributeSet?) {
            if (inited.compareAndSet(false, true)) {
                MLog.info(TAG, "onCreateView called, this: %s", this)
                // Inflated with no parent and then added, so the layout root becomes a child of
                // this view.
                mRootView = inflate(context, R.layout.fragment_audience_videoview, null)
                addView(mRootView)

                mVideoParent = mRootView?.findViewById(R.id.fl_audience_video_container)
                mVideoViewController = createVideoViewController(mVideoParent)

                // Resolves an implementation of SpdtComponentController, which builds both
                // controllers from the root view.
                val componentController = Spdt.of(SpdtComponentController::class.java)

                // Both controllers stay null if inflation gave no root view.
                mRootView?.let {
                    mLoadingController = componentController.getVideoLoadingController(it, loadingSnapshot)
                    mMicCardController = componentController.getMicCardController(it)
                }

                checkAudioMode()
            }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Passes the raw orientation value to the video controller and a portrait flag to the mic
        // card. Both controllers must still exist, so this cannot follow onDestroy.
        val isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        mVideoViewController!!.switchOrientation(newConfig.orientation)
        mMicCardController!!.onOrientationChange(isPortrait)
    }

    /**
     * Acts only when the current activity is a LiveTemplateActivity. A router result that
     * implements ISecondVideoInfoFactory builds the controller; any other result, null included,
     * falls back to SecondVideoUserInfoController.
     */
    private fun initSecondVideoController() {
        val activity = GlobalActivityManager.getCurrentActivity()
        if (activity is LiveTemplateActivity) {
            val routerResultObject: Any? = ARouter.getInstance().build(secondVideoControllerSchema).navigation()
            mSecondVideoUserInfoController = if (routerResultObject is ISecondVideoInfoFactory) {
                routerResultObject.createSecondVideoController(activity.supportFragmentManager)
            } else {
                SecondVideoUserInfoController(activity.supportFragmentManager)
            }
        }
    }


    /**
     * Posts a stop-switch event carrying false only when video is disabled, telling subscribers
     * such as onVideoAudioModeSwitch that video is off.
     */
    private fun checkAudioMode() {
        val isVideoEnable = AudienceVideoEnableManager.getInstance().isVideoEnable
        if (!isVideoEnable) {
            MLog.info(TAG, "notifyAudioMode on component created")
            RxBus.getDefault().post(IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs(false))
        }
    }

    /**
     * The choice follows the open-mic flag. An open mic gives AnchorModeVideoViewController, with
     * the current orientation and old-template layout parsers. Otherwise the result is
     * AudienceVideoViewController with mix-layout parsers. needToRecreateVideoViewController reads
     * the same flag, so the two must stay in agreement.
     */
    protected fun createVideoViewController(videoParent: ViewGroup?): IVideoViewController {
        val hasOpenMic: Boolean = ICoreManagerBase.getChannelLinkCore().isOpenMic
        MLog.info(TAG, "createVideoViewController called with: hasOpenMic = [$hasOpenMic]")
        return if (hasOpenMic) {
            AnchorModeVideoViewController(videoParent, orientation, OriginLayoutParsersFactory.getOldTemplateLayoutParsers())
        } else {
            AudienceVideoViewController(videoParent, MixLayoutParsersFactory.getOldTemplateParsers())
        }
    }

    /**
     * Handled synchronously. An existing anchor-mode controller is kept. Otherwise the current
     * video view is removed from the container before an anchor-mode controller is built on the
     * same parent.
     */
    @BusEvent(sync = true)
    fun onSwitchToAnchorMode(eventArgs: IChannelLinkClient_onPowerUserOpenMic_EventArgs?) {
        MLog.info(TAG, "onSwitchToAnchorMode called")
        if (mVideoViewController is AnchorModeVideoViewController) {
            MLog.info(TAG, "onSwitchToAnchorMode called, current video controller is in anchor mode, do nothing")
            return
        }

        MLog.info(TAG, "onSwitchToAnchorMode called, switch to anchor mode")
        mVideoViewController!!.removeVideoView()
        val orientation = this.orientation
        mVideoViewController = AnchorModeVideoViewController(mVideoParent, orientation, OriginLayoutParsersFactory.getOldTemplateLayoutParsers())
    }

    /**
     * Rebuilds the controller only when its type no longer matches the open-mic state, removing
     * the old video view first. The loading snapshot takes the event's thumb in either case.
     */
    @BusEvent
    fun onSlideChannel(event: SlideChannelEvent) {
        if (needToRecreateVideoViewController()) {
            MLog.info(TAG, "onChannelSlide， recreate video view controller")
            if (mVideoViewController != null) {
                mVideoViewController!!.removeVideoView()
            }
            mVideoViewController = createVideoViewController(mVideoParent)
        }
        mLoadingController!!.updateSnapshot(event.thumb)
    }

    /**
     * Example: an open mic with AudienceVideoViewController gives true, and an open mic with
     * AnchorModeVideoViewController gives false. A null controller gives true in both states.
     */
    private fun needToRecreateVideoViewController(): Boolean {
        val hasOpenMic: Boolean = ICoreManagerBase.getChannelLinkCore().isOpenMic
        val needToReCreate = ((hasOpenMic && mVideoViewController !is AnchorModeVideoViewController)
                || (!hasOpenMic && mVideoViewController !is AudienceVideoViewController))
        MLog.info(TAG, "needToRecreateVideoViewController called, needToReCreate: %b, hasOpenMic: %b, mVideoViewController: %s", needToReCreate, hasOpenMic, mVideoViewController)
        return needToReCreate
    }

    protected val orientation: Int
        get() = resources.configuration.orientation

    /**
     * Does nothing when no controller exists, as after onDestroy.
     */
    @BusEvent
    fun onVideoAudioModeSwitch(eventArgs: IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs) {
        MLog.info(TAG, "onVideoAudioModeSwitch called with: eventArgs = [$eventArgs]")
        if (mVideoViewController != null) {
            mVideoViewController!!.setVideoEnable(eventArgs.isVideoEnable)
        }
    }

    fun onPause() {}

    fun onStop() {
        MLog.info(TAG, "onStop called, this: %s", this)
        mVideoViewController!!.onStop()
    }

    fun onResume() {
        MLog.info(TAG, "onResume called, this: %s", this)
        // Starts the load-time task before the video controller resumes.
        TimeCostStatistics.startTask("loadVideoComponentTimeCost")
        mVideoViewController!!.onResume()
    }

    /**
     * Releases each controller and nulls its field. Only the second-video controller is optional,
     * because it may never have been built. Event unbinding happens separately, in
     * onDetachedFromWindow.
     */
    fun onDestroy() {
        MLog.info(TAG, "onDestroyView called, this: %s", this)
        mVideoViewController!!.release()
        mVideoViewController = null
        mLoadingController!!.release()
        mLoadingController = null
        mSecondVideoUserInfoController?.release()
        mSecondVideoUserInfoController = null
        mMicCardController!!.release()
        mMicCardController = null
    }

    fun hideMicCard() {
        mMicCardController?.hideRootView()
    }

    fun setLoadingDrawable(d: Drawable?) {
        mLoadingController!!.updateLoadingDrawable(d)
    }

    /**
     * The new controller gets the current snapshot and the old controller's drawable. The drawable
     * has to be read before the old controller is released.
     */
    fun setLoadingController(loadingController: AudienceVideoLoadingController) {
        loadingController.updateSnapshot(loadingSnapshot)
        loadingController.updateLoadingDrawable(mLoadingController!!.loadingDrawable)
        mLoadingController!!.release()
        mLoadingController = loadingController
    }

    /**
     * Releases any previous controller. Passing null leaves none, after which hideMicCard does
     * nothing.
     */
    fun setMicCardController(micCardController: MicCardController?) {
        if (mMicCardController != null) {
            mMicCardController!!.release()
        }
        mMicCardController = micCardController
    }

    /**
     * Returns the inflated layout root, not the root of the view hierarchy. It exists once init
     * has run.
     */
    override fun getRootView(): View {
        return mRootView!!
    }

    /**
     * The binder is created once and bound again on each attach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mNewAudienceVideoViewFragmentSniperEventBinder == null) {
            mNewAudienceVideoViewFragmentSniperEventBinder = `NewAudienceVideoViewFragment$$EventBinder`()
        }
        mNewAudienceVideoViewFragmentSniperEventBinder!!.bindEvent(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (mNewAudienceVideoViewFragmentSniperEventBinder != null) {
            mNewAudienceVideoViewFragmentSniperEventBinder!!.unBindEvent()
        }
    }

    companion object {
        private const val TAG = "NewAudienceVideoViewFragment"

        /**
         * Returns the current activity's view only when that activity is a LiveTemplateActivity;
         * otherwise null.
         */
        @JvmStatic
        fun getAudienceVideoViewFragment(): NewAudienceVideoViewFragment? {
            val activity = GlobalActivityManager.getCurrentActivity()
            return if (activity is LiveTemplateActivity) {
                activity.newAudienceVideoViewFragment
            } else null
        }
    }
}
