/*
 * A FrameLayout seat with a front and a back face stacked on each other, which flips between them
 * by rotating on the Y axis, plus a highlight, a top icon, a score text, an avatar on each face
 * and a row of score items. A tap on either face goes through startClickFlip and
 * startFlipAnimInner, which post a runnable for the next animation frame; the runnable calls
 * doFlipAnim, which builds an AnimatorSet with createFlipAnim and toggles mIsBackShown.
 * autoFlipAnim takes a separate path: it cancels a running tap flip, disables clicks and posts the
 * automatic flip. The pending flags and the running getters stop a second request from queueing
 * while one is pending or playing. Detaching clears those flags, removes the last posted runnable
 * and cancels all animators.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.support.v4.view.ViewCompat
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.yy.mobile.image.RoundConImageView
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.util.DimenConverter
import com.yy.mobile.util.log.MLog

/**
 * 座位处 flip 效果
 */
class WinnerSeat(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr) {


  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  constructor(context: Context) : this(context, null)

  private val TAG = "WinnerSeat"

  // flip 效果默认时长 ms
  val DEFAULT_FLIP_ANIM_DURATON = 350L

  // 前后视图
  var mFrontView: View? = null
  /**
   * At rest only alpha tells the faces apart: the front is at 1 and the back at 0, and both have
   * rotationY 0.
   */
  var mBackView: View? = null

  // 高光效果
  private var mLightView: View? = null

  // 座位头像
  var mAvatarImg : RoundConImageView? = null
  var mBackAvatarImg : RoundConImageView? = null

  // 控制动画相关变量
  var mIsAttached = false
  private var mEnableFlip = true
  private var mClickFlipAnimSet: AnimatorSet? = null // 点击时播放动画
  var mAutoFlipAnimSet: AnimatorSet? = null // 自动播放动画
  var mLightAnim: Animator? = null //高光效果
  /**
   * isStarted is already true during an animator's start delay, so a flip counts as busy from
   * start() until it ends.
   */
  private val mIsRunningClickFlipAnim: Boolean //点击动画是否在运行中
    get() = mClickFlipAnimSet?.run { isStarted || isRunning } ?: false
  private val mIsRunningAutoFlipAnim: Boolean //自动播放动画是否在运行中
    get() = mAutoFlipAnimSet?.run { isStarted || isRunning } ?: false
  /**
   * Toggled when a flip starts, not when it ends, so during a flip it names the face being turned
   * to.
   */
  var mIsBackShown = false // 当前是否展示的背面
  /**
   * Set before posting and cleared inside the runnable, so several taps in one frame collapse into
   * one flip.
   */
  var mIsPostClickFlipAnimRunnable = false // 点击动画 postRunnable task 是否正在运行
  var mIsPostAutoFlipAnimRunnable = false // 自动播放 postRunnable task 是否正在运行
  var mOnSeatAutoFlipListener : OnSeatAutoFlipListener ?= null

  /**
   * Overwritten on every post, so it holds only the most recently posted runnable, which is the
   * one onDetachedFromWindow removes.
   */
  private var mCurAnimRunnable: Runnable ?= null


  /**
   * Takes the view turning away first and the view turning in second; doFlipAnim starts the
   * returned set itself.
   */
  var createFlipAnim: (rotateToHiddenView: View, rotateToShowView: View) -> AnimatorSet = WinnerSeatCreateFlipAnimClosure(this)

  private fun init() {
    inflate(context, R.layout.layout_winner_seat, this)
    mFrontView = findViewById<View>(R.id.front)?.apply {
      // A large camera distance flattens the perspective of the rotationY flip, so the face is not
      // stretched toward the viewer.
      this.cameraDistance = 6000f
      this.alpha = 1f
      this.setOnClickListener {
        startClickFlip()
      }
    }
    mBackView = findViewById<View>(R.id.back)?.apply {
      this.cameraDistance = 6000f
      // The back starts transparent, which matches mIsBackShown starting as false.
      this.alpha = 0f
      this.setOnClickListener {
        startClickFlip()
      }
    }

    mLightView = findViewById(R.id.light)

    mAvatarImg = findViewById<RoundConImageView>(R.id.avatar).apply {
      // The corner radius of 10dp is converted to pixels for the current screen density.
      this.setRoundConerRadius(DimenConverter.dip2px(getContext(), 10f))
    }
    mBackAvatarImg = findViewById<RoundConImageView>(R.id.avatar_back).apply {
      this.setRoundConerRadius(DimenConverter.dip2px(getContext(), 10f))
    }
  }

  /**
   * Honours setEnableFlip; resetFront and autoFlipAnim do not check this flag.
   */
  fun startClickFlip() {
    if (!mEnableFlip) {
      return
    }
    startFlipAnimInner()
  }

  fun autoFlipAnim() {
    doAutoFlipAnim()
  }

  /**
   * Does nothing while the front is showing. With isAnim it stops every animation and then queues
   * a normal flip. Without it, it snaps both faces to the rest state at once.
   */
  fun resetFront(isAnim: Boolean = true) {
    if (!mIsBackShown) {
      return
    }
    stopAllAnim()
    if (isAnim) {
      startFlipAnimInner()
    } else {
      mIsBackShown = false
      mFrontView?.apply {
        this.rotationY = 0f
        this.alpha = 1f
      }
      mBackView?.apply {
        this.rotationY = 0f
        this.alpha = 0f
      }
    }
  }

  fun setAutoFlipListener(listener: OnSeatAutoFlipListener?) {
    mOnSeatAutoFlipListener = listener
  }

  /**
   * Cancels only what has started and then drops all three references. Posted runnables and
   * pending flags are left alone; onDetachedFromWindow clears those itself.
   */
  fun stopAllAnim() {
    mClickFlipAnimSet?.run {
      if (isRunning || isStarted) {
        cancel()
      }
    }
    mAutoFlipAnimSet?.run {
      if (isRunning || isStarted) {
        cancel()
      }
    }
    mLightAnim?.cancel()
    mClickFlipAnimSet = null
    mAutoFlipAnimSet = null
    mLightAnim = null

    // Stops a fade of the top icon started by updateTopIcon, which can leave its alpha partway.
    ViewCompat.animate(findViewById(R.id.top)).cancel()
  }

  private fun startFlipAnimInner() {
    // A flip that is already pending or playing absorbs this request.
    if (mIsRunningClickFlipAnim || mIsPostClickFlipAnimRunnable) {
      return
    }
    mIsPostClickFlipAnimRunnable = true
    mCurAnimRunnable = Runnable {
      mIsPostClickFlipAnimRunnable = false
      doFlipAnim()
    }.apply {
      // The flip runs on the next animation frame rather than inside the click callback.
      ViewCompat.postOnAnimation(this@WinnerSeat, this)
    }
  }

  /**
   * Cancels the previous highlight before posting a new runnable, which also replaces
   * mCurAnimRunnable.
   */
  fun backLightAnim() {
    if (!mIsAttached) {
      return
    }
    mLightView?.run {
      mLightAnim?.cancel()
      mCurAnimRunnable = WinnerSeatBackLightAnimInlinedLetLambda1(this, this@WinnerSeat).apply {
        ViewCompat.postOnAnimation(this@WinnerSeat, this)
      }
    }
  }

  /**
   * When mIsBackShown is false it animates from front to back and sets the flag to true; the next
   * call goes back to front. It has no busy guard of its own.
   */
  fun doFlipAnim() {
    if (!mIsAttached) {
      return
    }
    val frontView = mFrontView ?: return
    val backView = mBackView ?: return
    MLog.debug(TAG, "isBackShown :" + mIsBackShown)
    var curAnim: AnimatorSet? = null
    if (!mIsBackShown) {
      curAnim = createFlipAnim(frontView, backView)
      MLog.debug(TAG, "front to back anim")
      curAnim.start()
    } else {
      curAnim = createFlipAnim(backView, frontView)
      MLog.debug(TAG, "back to front anim")
      curAnim.start()
    }
    mClickFlipAnimSet = curAnim
    mIsBackShown = !mIsBackShown
  }

  private fun doAutoFlipAnim() {
    // An automatic flip takes priority over a tap flip.
    if (mIsRunningClickFlipAnim) {
      MLog.debug(TAG, "clickFlipAnim running, cancel it")
      mClickFlipAnimSet?.cancel()
    }
    if (mIsRunningAutoFlipAnim || mIsPostAutoFlipAnimRunnable) {
      return
    }
    mIsPostAutoFlipAnimRunnable = true
    // WinnerSeatDoAutoFlipAnimAnimImplSpecialInlinedApplyLambda1x3 sets this back to true when the
    // set ends.
    isClickable = false
    // The automatic flip always starts from the front.
    mIsBackShown = false
    val animImpl: () -> Unit = WinnerSeatDoAutoFlipAnimAnimImplClosure(this)
    mCurAnimRunnable = Runnable {
      mIsPostAutoFlipAnimRunnable = false
      animImpl()
    }.apply {
      ViewCompat.postOnAnimation(this@WinnerSeat, this)
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    mIsAttached = true
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // removeCallbacks drops the pending runnable before it can clear its own flag, so the flags
    // are reset here or they would block later flips.
    mIsAttached = false
    mIsBackShown = false
    mIsPostAutoFlipAnimRunnable = false
    mIsPostClickFlipAnimRunnable = false
    removeCallbacks(mCurAnimRunnable)
    stopAllAnim()
  }

  /**
   * 是否允许点击翻转
   */
  fun setEnableFlip(enable: Boolean) {
    mEnableFlip = enable
  }

  fun updateTopIcon(isShown: Boolean, isAnim: Boolean = true) {
    val topIconView = findViewById<View>(R.id.top)
    if (isAnim) {
      if (isShown) {
        // No duration is set, so the fade uses the default duration of ViewPropertyAnimator.
        ViewCompat.animate(topIconView).alpha(1f)
      } else {
        ViewCompat.animate(topIconView).alpha(0f)
      }
    } else {
      topIconView.alpha = if (isShown) 1f else 0f
    }
  }

  fun updateScore(score: Int, isShown: Boolean) {
    findViewById<TextView>(R.id.score).run {
      // INVISIBLE keeps the text's space in the layout; the text is updated even when hidden.
      visibility = if (isShown) View.VISIBLE else View.INVISIBLE
      text = score.toString()
    }
  }

  /**
   * Both avatars are hidden with their space kept, and their bitmaps are dropped.
   */
  fun clearSeatInfo() {
    mAvatarImg?.apply {
      visibility = View.INVISIBLE
      setImageBitmap(null)
    }
    mBackAvatarImg?.apply {
      visibility = View.INVISIBLE
      setImageBitmap(null)
    }
  }

  fun updateSeatInfo(logoUrl: String ?) {
    MLog.debug(TAG, "update seat : " + logoUrl)
    // A null or empty URL clears both avatars instead of loading anything.
    if (logoUrl == null || logoUrl.isEmpty()) {
      clearSeatInfo()
      return
    }
    WinnerSeatUpdateSeatInfoRunnerClosure2(this, logoUrl)()
  }

  /**
   * Each call appends one more item, 50dp wide and wrap-content high, even for a repeated giftId;
   * only clearScoreList empties the row.
   */
  fun addScoreItem(giftId: Int, giftNum: Int) {
    findViewById<ViewGroup>(R.id.score_list).apply {
      this.addView(WinnerSeatScoreItem(this@WinnerSeat.context).apply {
        this.setGiftId(giftId)
        this.setGiftNum(giftNum)
      }, DimenConverter.dip2px(this@WinnerSeat.context, 50f), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
  }

  fun clearScoreList() {
    findViewById<ViewGroup>(R.id.score_list).apply {
      this.removeAllViews()
    }
  }

  init {
    init()
  }
}
