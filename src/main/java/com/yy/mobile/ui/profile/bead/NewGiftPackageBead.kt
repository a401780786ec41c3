/*
 * Runs one bead in a necklace of channel widgets: it inflates a tappable scene-gift icon, asks the
 * necklace to show or hide it, and shows a timed tips strip over the channel. Join-channel, login
 * and PK-stop bus events lead through queryIsTargetUser to tryToShowIcon, which requests display
 * only for a logged-out user with no PK, no ShenYou scene and MicQueue channel mode, while PK
 * start and PK going events hide it. Becoming visible schedules the tips on a main-thread handler
 * after five seconds, and todayShowInChannel limits them with a per-day channel record in
 * CommonPref. onEventBind and onEventUnBind attach and detach the bus handlers through the event
 * binder.
 */
package com.yy.mobile.ui.profile.bead

import android.arch.lifecycle.Lifecycle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.duowan.mobile.entlive.events.IPKClient_onPKGoing_EventArgs
import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs
import com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.necklace.Bead
import com.yy.mobile.liveapi.necklace.BeadFactory
import com.yy.mobile.liveapi.necklace.BeadsConfig
import com.yy.mobile.liveapi.necklace.NecklaceContext
import com.yy.mobile.liveapi.necklace.scene.SceneState
import com.yy.mobile.liveapi.pk.IPkCore
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.gift.guid.ScenePacketTips
import com.yy.mobile.ui.profile.ui.SceneGiftContext
import com.yy.mobile.util.SafeDispatchHandler
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.CoreFactory
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.IChannelLinkCore
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.channel.ChannelState

/**
 * sceneGiftContext supplies the activity that inflates the icon and hosts the tips, and the parent
 * view the tips are created in.
 */
class NewGiftPackageBead(
  protected val sceneGiftContext: SceneGiftContext,
  private val lifecycle: Lifecycle,
  necklace: NecklaceContext
) : Bead(necklace) {

  private val TAG = "NewGiftPackageBead"
  /**
   * Preference key for a record of the form D-top_sub-top_sub, where D is the day number since the
   * epoch; only todayShowInChannel reads and rewrites it.
   */
  private val SHOW_TIPS_FREQUENCY_KEY = "show_tips_frequency_key"
  //跳页的宽高
  private val SCENE_WED_DIALOG_WIDTH = ScreenUtil.getInstance().dip2px(260)
  /**
   * Both sizes are converted from dp to pixels once, when the bead is constructed.
   */
  private val SCENE_WEB_DIALOG_HEIGHT = ScreenUtil.getInstance().dip2px(316)
  // View
  private var rootView: View? = null
  private var iconView: ImageView? = null

  /**
   * Created on first use by showScenePacketTips, then reused for later shows and torn down in
   * onDestroy.
   */
  private var newGiftPackageTips: ScenePacketTips? = null
  /**
   * Bound to the main looper, so showTipsTask runs on the UI thread; its pending post is removed
   * on hide and on destroy so it cannot fire afterwards.
   */
  private val handler = SafeDispatchHandler(Looper.getMainLooper())


  override fun onCreate() {
    super.onCreate()
    MLog.debug(TAG, "onCreate")
  }

  /**
   * Returns null when the context has no activity, leaving rootView and iconView null; a later
   * call inflates a new view and replaces both fields.
   */
  override fun onCreateView(): View? {
    val activity = sceneGiftContext.activity
    if (activity != null) {
      // With a null parent, layout params from the XML root are not applied until the necklace
      // adds the returned view.
      rootView = LayoutInflater.from(activity).inflate(R.layout.icon_interactive_expand_scene_gift, null)
      iconView = rootView?.findViewById(R.id.iv_scene_gift)
      iconView?.setOnClickListener { showWebDialog() }
    }
    return rootView
  }

  /**
   * Hides the bead, cancels any pending tips post, then dismisses and destroys the tips so no
   * delayed callback reaches a destroyed strip.
   */
  override fun onDestroy() {
    super.onDestroy()
    hide()
    handler.removeCallbacks(showTipsTask)
    newGiftPackageTips?.dismiss()
    newGiftPackageTips?.destroy()
  }


  override fun onVisibleChange(visible: Boolean, position: Int) {
    super.onVisibleChange(visible, position)
    if (visible) {
      // The tips get their first chance five seconds after the bead becomes visible.
      handler.postDelayed(showTipsTask, 5000L)
    } else {
      // Clearing the listener and text means a later show starts from a blank strip.
      handler.removeCallbacks(showTipsTask)
      newGiftPackageTips?.hide()
      newGiftPackageTips?.setOnClickListener(null)
      newGiftPackageTips?.setTipsMsg(null)
    }
  }

  /**
   * Selects the tips in showTipsTask: 1 and 2 each have their own text, and any other value makes
   * the task do nothing.
   */
  var state = 1

  /**
   * Only a logged-out user reaches the display checks; for a logged-in user this returns without
   * showing or hiding anything.
   */
  private fun queryIsTargetUser() {
    if (!LoginUtil.isLogined()) {
      tryToShowIcon()
    }
  }

   fun showWebDialog() {
  }

  /**
   * Both branches ask for a 5000 ms display, and only state 1 opens the web dialog on tap.
   */
  private val showTipsTask = Runnable {
    if (state == 1) {
      showScenePacketTips("首充", 5000L,
          View.OnClickListener {
            showWebDialog()
          }
      )
    } else if (state == 2) {
      showScenePacketTips("首付", 5000L,
          View.OnClickListener {
          }
      )
    }
  }

  /**
   * 判断今日是否在该频道显示过小黄条
   * 标记格式：(日期)-(频道标示1)-(频道标示2)
   * 频道标示：top_sub
   *
   * @param isInquire true为查询
   * @return true 表示今天并没有在该频道对于人显示过小黄条
   */
  private fun todayShowInChannel(isInquire: Boolean): Boolean {
    // Outside a channel there is no channel to key the record by, so the tips are refused.
    if (ICoreManagerBase.getChannelLinkCore().getChannelState() !== ChannelState.In_Channel) {
      return false
    }
    val channelInfo = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo()
    // The channel token is topSid_subSid; a null channel info gives null_null, since StringBuilder
    // appends null as that text.
    val channel = java.lang.StringBuilder().append(channelInfo?.topSid).append("_").append(channelInfo?.subSid).toString()
    // Whole days since the epoch at 86,400,000 ms each, so the record turns over at UTC midnight.
    val day = System.currentTimeMillis() / (1000 * 24 * 60 * 60)
    val preference = CommonPref.instance()
    val key = SHOW_TIPS_FREQUENCY_KEY
    var tempString = CommonPref.instance().getString(key, "")
    // Index 0 holds the day and each later index one channel; an empty stored string splits to a
    // single empty item, whose day never matches, so a query then returns true.
    val tempList = tempString.split("-")

    //查询
    if (isInquire) {
      //存储过“日期-频道”
      if (tempList.isNotEmpty()) {
        //日期没有改变
        if (day.toString() == tempList[0]) {
          //已达到5个频道
          if (tempList.size >= 6) {
            // Size counts the day plus the channels, so six items means five channels today and
            // the query refuses; e.g. D-1_2 has size 2, and channel 3_4 on day D passes.
            return false
          } else {
            //未显示过的频道
            if (!tempList.contains(channel)) {
              return true
            } else {
              return false
            }
          }
        } else {
          return true
        }
      } else {
        return true
      }
    } else {//修改
      //存储过“日期-频道”
      if (tempList.isNotEmpty()) {
        //日期没有改变
        if (day.toString() == tempList[0]) {
          //已达到3个频道
          if (tempList.size >= 4) {
            // The update path stops at size 4, the day plus three channels, and writes nothing;
            // otherwise it appends the channel, relying on the query made first to exclude a
            // channel already listed.
            return false
          } else {
            //未显示过的频道
            tempString += "-$channel"
            preference.putString(key, tempString)
            return true
          }
        } else {
          //清空
          tempString = "$day-$channel"
          // A new day replaces the whole record with that day and this channel, dropping earlier
          // channels.
          preference.putString(key, tempString)
          return true
        }
      } else {
        //直接存
        tempString = "$day-$channel"
        preference.putString(key, tempString)
        return true
      }
    }
  }

  /**
   * Two calls run in order: the query decides whether the tips may show, then the update records
   * this channel for today before anything is displayed.
   */
  fun showScenePacketTips(tip: String?, duration: Long, listener: View.OnClickListener?) {
    if (!todayShowInChannel(true)) {
      MLog.debug(TAG, "[lmn][showScenePacketTips] return by today is showed in channel")
      return
    }
    todayShowInChannel(false)

    if (newGiftPackageTips == null) {
      newGiftPackageTips = ScenePacketTips()
    }
    if (newGiftPackageTips == null || !newGiftPackageTips!!.isDetached) {
      newGiftPackageTips?.attach(sceneGiftContext.activity)
      newGiftPackageTips?.create(null, sceneGiftContext.getParentView())
    }
    // Text, duration and listener are set on every call because one tips instance is reused across
    // shows.
    newGiftPackageTips?.setTipsMsg(tip)
    newGiftPackageTips?.setDuration(duration)
    newGiftPackageTips?.setOnClickListener(listener)
    newGiftPackageTips?.show()
  }

  /**
   * Each gate logs and returns without hiding, so an icon already shown stays shown; a missing PK
   * core counts as no PK.
   */
  private fun tryToShowIcon() {
    val pkCore = (CoreFactory.getCore(IPkCore::class.java) as IPkCore?)
    if (pkCore != null && pkCore.isPkShow) {
      MLog.info(TAG, "return by PK")
      return
    }
    if (SceneState.observableIsShenyouShow.value == true) {
      MLog.info(TAG, "return by ShenYou is showing")
      return
    }
    if (ICoreManagerBase.getChannelLinkCore().currentChannelInfo.channelMode != ChannelInfo.ChannelMode.MicQueue_Mode) {
      MLog.info(TAG, "return by channel mode is not micQueue.")
      return
    }
    show()
  }


  /**
   * Runs synchronously with the post and re-checks the display gates on every channel join.
   */
  @BusEvent(sync = true)
  fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
    MLog.debug("NewGiftPackageBead", "onJoinChannelSuccess")
    queryIsTargetUser()
  }


  @BusEvent
  fun onLoginSucceed(busEventArgs: IAuthClient_onLoginSucceed_EventArgs) {
    // Only re-checks while in a channel; queryIsTargetUser then tests the login state itself.
    val pNestChannel = ICoreManagerBase.getCore(IChannelLinkCore::class.java)
    if (pNestChannel.channelState == ChannelState.In_Channel) {
      queryIsTargetUser()
    }
  }


  /**
   * Each bead this factory creates shares the sceneGiftContext given to the factory.
   */
  class Factory(private val sceneGiftContext: SceneGiftContext) : BeadFactory {
    override fun create(necklace: NecklaceContext, lifecycle: Lifecycle, beadsConfig: BeadsConfig): NewGiftPackageBead {
      return NewGiftPackageBead(sceneGiftContext, lifecycle, necklace)
    }
  }

  private fun show() {
    MLog.debug(TAG, "show")
    // The necklace owns the actual visibility; this method only asks for it.
    necklace.requestShowSelf()
  }

  private fun hide() {
    MLog.debug(TAG, "hide")
    necklace.requestHideSelf()
  }

  /**
   * PK start and PK going both hide the icon; only PK stop leads back to the show checks.
   */
  @BusEvent(scheduler = 2)
  fun onPKStart(busEventArgs: IPKClient_onPKStart_EventArgs) {
    hide()
  }

  @BusEvent(scheduler = 2)
  fun onPkGoing(evg: IPKClient_onPKGoing_EventArgs) {
    hide()
  }


  @BusEvent(scheduler = 2)
  fun onPKStop(busEventArgs: IPKClient_onPKStop_EventArgs) {
    queryIsTargetUser()
  }


  /**
   * Kept after unbind, so a later bind reuses the same binder instead of creating a new one.
   */
  private var mNewGiftPackageBeadSniperEventBinder: `NewGiftPackageBead$$EventBinder`? = null
  override fun onEventBind() {
    super.onEventBind()
    mNewGiftPackageBeadSniperEventBinder = mNewGiftPackageBeadSniperEventBinder ?: `NewGiftPackageBead$$EventBinder`()
    mNewGiftPackageBeadSniperEventBinder?.bindEvent(this)
  }

  override fun onEventUnBind() {
    super.onEventUnBind()
    mNewGiftPackageBeadSniperEventBinder?.unBindEvent()
  }
}
