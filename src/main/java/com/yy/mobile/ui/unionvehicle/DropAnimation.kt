/*
 * Queues DropInfo items and plays each one as a view falling down the screen in one of four fixed
 * columns. addDropDiamond creates four hidden column views in root on its first call and enqueues
 * the item. run starts a main-looper Handler loop that calls start once per second until the queue
 * is empty. start looks for an idle column in the order 0, 2, 1, 3, polls one item, fills in its
 * icon and text, and plays that column's 4-second translationY animator. onDisponse empties the
 * queue, stops the loop and cancels the animators.
 */
package com.yy.mobile.ui.unionvehicle

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog

import java.util.concurrent.ConcurrentLinkedQueue

class DropAnimation(val root: View, val context: Context) {

    companion object

    /**
     * A ConcurrentLinkedQueue lets items be added from other threads while the main-thread handler
     * polls them.
     */
    var dropList = ConcurrentLinkedQueue<DropInfo>()

    /**
     * Keyed by column 0 to 3; each animator is created lazily by runDropAnimation the first time
     * its column is idle.
     */
    private var animations = mutableMapOf<Int, ObjectAnimator>()
    private var startX1 = 0f
    private var disTemp = 0

    private var tranXPos = arrayOf<Float>()

    private var dropViewMap = mutableMapOf<Int, View>()

    private var handler: Handler

    private var initDropView = false

    var isRun = false


    init {
        // Worked example for a 1080 px wide screen: disTemp = 270 and startX1 = 135 minus 27.5 dp
        // in pixels. The four columns then sit at startX1, +270, +540 and +810, one in the middle
        // of each quarter of the screen.
        startX1 = (ResolutionUtils.getScreenWidth(BasicConfig.getInstance().appContext) / 8).toFloat() - (ResolutionUtils.convertDpToPixel(27.5f, BasicConfig.getInstance().appContext))
        disTemp = (ResolutionUtils.getScreenWidth(BasicConfig.getInstance().appContext) / 4)

        tranXPos = arrayOf(
            startX1,
            startX1 + disTemp,
            startX1 + disTemp * 2,
            startX1 + disTemp * 3
        )
        // Each message calls start once, then either ends the loop when the queue is empty or
        // schedules the next message 1000 ms later. So at most one item starts falling per second.
        handler = object :Handler(Looper.getMainLooper()){
            override fun handleMessage(msg: Message?) {
                super.handleMessage(msg)
                start()
                if (dropList.isEmpty()) {
                    removeCallbacksAndMessages(null)
                    isRun = false
                } else {
                    sendEmptyMessageDelayed(1,1000)
                }
            }
        }

    }

    /**
     * 降落动画层
     */
    private fun createDropView() {
        // The flag keeps the four views from being added more than once. root must be a ViewGroup,
        // otherwise the cast throws.
        if (!initDropView) {
            initDropView = true
            for (index in 0..3) {
                val view = LayoutInflater.from(context).inflate(R.layout.live_drop_diamond_ly, null)
                // The width is a fixed 74 dp; -2 is WRAP_CONTENT for the height.
                val rp = RelativeLayout.LayoutParams(
                    (ResolutionUtils.convertDpToPixel(
                        74f,
                        BasicConfig.getInstance().appContext
                    )).toInt(), -2
                )
                rp.leftMargin = tranXPos[index].toInt()
                (root as ViewGroup).addView(view, rp)
                if (view.visibility != View.GONE) {
                    view.visibility = View.GONE
                }
                dropViewMap[index] = view
            }
        }
    }

    /**
     * 暂停并释放资源
     */
    fun onDisponse() {
        // The animators are cancelled and stripped of listeners but stay in the map, and the
        // column views stay in root.
        dropList.clear()
        isRun = false
        handler.removeCallbacksAndMessages(null)
        for (index in animations) {
            index.value.cancel()
            index.value.removeAllListeners()
        }
    }

    fun addDropDiamond(info: DropInfo) {
        createDropView()
        dropList.add(info)
    }

    fun run() {
        // Prevents a second message chain, which would launch items twice as often.
        if (isRun) return
        isRun = true
        handler.sendEmptyMessageDelayed(1,0)
    }

    fun start() {
        if (dropList.isEmpty()) {
            handler.removeCallbacksAndMessages(null)
            isRun = false
            return
        }
        // runDropAnimation returns true when a column is busy, so the checks fall through 0, 2, 1,
        // 3. If all four are busy, start returns before polling, and the item waits for the next
        // tick.
        var pos = 0
        // 查找第一条动画还在播放不
        var flag = runDropAnimation(0, dropViewMap[0]!!)
        if (flag) {
            pos = 2
            // 查找第三条动画还在播放不
            flag = runDropAnimation(2, dropViewMap[2]!!)
        }

        if (flag) {
            pos = 1
            flag = runDropAnimation(1,dropViewMap[1]!!)
        }

        if (flag) {
            pos = 3
            flag = runDropAnimation(3,dropViewMap[3]!!)
            if (flag) return
        }

        // 找到空闲动画开始播放前更新当前的队列中是否存在未播放的数据
        val currentDropInfo = dropList.poll()
        // For a finishing or destroyed activity the item is already polled and is dropped without
        // playing. isDestroyed is only checked on API 17 and above.
        if (context is Activity) {
            if (context.isFinishing || Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1 && context.isDestroyed) {
                MLog.info("DropAnimation", "activity is dead")
                return
            }
        }
        val view = dropViewMap[pos]
        view?.let{

            currentDropInfo?.let { info ->
                if (info.icon.isNotEmpty()) {
                    Glide.with(context)
                        .load(currentDropInfo.icon).into(it.findViewById(R.id.drop_icon) as ImageView)
                }
            }
            // For example, name "Rose" and num 3 produce "Rosex3".
            it.findViewById<TextView>(R.id.drop_info_tv).text = String.format("%sx%d", currentDropInfo!!.name,currentDropInfo.num)
        }

        // Starting the animator fires onAnimationStart, which resets the view to the top and shows
        // it.
        animations[pos]?.start()
    }

    /**
     * Returns true if the column's animator is already started or running. Otherwise it creates
     * the animator on first use, falling from 0 to the screen height, sets a 4000 ms duration,
     * adds a show/hide listener and returns false to mark the column as free.
     */
    private fun runDropAnimation(pos: Int,view: View): Boolean {
        if (animations[pos] != null) {
            if (animations[pos]?.isStarted == true) {
                return true
            } else if (animations[pos]?.isRunning == true) {
                return true
            }
        } else {
            animations[pos] = ObjectAnimator.ofFloat(view, "translationY", 0F, ResolutionUtils.getScreenHeight(BasicConfig.getInstance().appContext).toFloat())
        }
        animations[pos]?.duration = 4000
        animations[pos]?.addListener(object :Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {

            }

            // Hides the view after the fall, so an idle column stays invisible until its next item
            // starts.
            override fun onAnimationEnd(animation: Animator?) {
                if (view.visibility != View.GONE) {
                    view.visibility = View.GONE
                }
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {
                view.translationY = 0f

                if (view.visibility != View.VISIBLE) {
                    view.visibility = View.VISIBLE
                }
            }


        })
        return false
    }



}
