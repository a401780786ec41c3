/*
 * Shows curtain plays inside per-level FrameLayouts stacked in the root_curtain layout. Once the
 * activity exists, it registers the activity's CurtainPlayMaster as a lifecycle observer and
 * watches its currentPlay. Each non-null play has its level's container cleared and is then
 * started in it. If any step throws, the play is reported to the master as ended. Containers are
 * created lazily. Destroying the view drops every container and level record, and destroying the
 * component clears the master's current play.
 */
package com.yy.mobile.ui.curtain

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.log.MLog

class CurtainComponent : Component<MvpPresenter<MvpView>, MvpView>() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.live_component_curtain_view, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val playMaster = CurtainPlayMaster.get(activity)
        if (playMaster != null) {
            lifecycle.addObserver(playMaster)
            playMaster.currentPlay.observe(this, Observer<ICurtainPlay> { curtainPlay ->
                if (curtainPlay != null) {
                    MLog.info(TAG, "[Curtain Status] play=${curtainPlay.name()} be played of level is ${curtainPlay.playOnLevelNumber()}")
                    try {
                        // A missing context throws in getContainerView, and the catch below
                        // handles it.
                        val containerView = getContainerView(curtainPlay.playOnLevelNumber())
                        // Emptying the container first means a new play replaces whatever was
                        // showing on the same level.
                        containerView.removeAllViews()
                        curtainPlay.startPlay(containerView)
                    } catch (e : Exception) {
                        MLog.error(TAG, e)
                        playMaster.requestPlayEnd(curtainPlay)
                    }
                }
            })
        }
    }

    /**
     * Kept sorted, so a level's position in this set equals its child index in root_curtain. Both
     * collections are always updated together.
     */
    private val sortKeyList = sortedSetOf<Int>()
    private val levelContainerViewMap = sortedMapOf<Int, FrameLayout>()

    /**
     * level of curtain requestPlay
     */
    fun getContainerView(level: Int): FrameLayout {
        return when {
            !sortKeyList.contains(level) -> {
                if (context == null) {
                    throw RuntimeException("context is null")
                }
                val frameLayout = FrameLayout(context!!).apply {
                    layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                }
                levelContainerViewMap[level] = frameLayout
                sortKeyList.add(level)
                // For example, with levels {1, 5} present, adding 3 gives index 1, so its
                // container sits between them and is drawn above level 1 and below level 5.
                val index = sortKeyList.indexOf(level)
                MLog.info(TAG, "getContainerView# level $level = index $index")
                view!!.findViewById<FrameLayout>(R.id.root_curtain).addView(frameLayout, index)
                frameLayout
            }
            else -> {
                // This is non-null because a level enters sortKeyList only after its container is
                // put in the map.
                levelContainerViewMap[level]!!
            }
        }
    }

    override fun onDestroyView() {
        // Both collections are cleared with the views, so a recreated view builds fresh
        // containers.
        view!!.findViewById<FrameLayout>(R.id.root_curtain).removeAllViews()
        sortKeyList.clear()
        levelContainerViewMap.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        val playMaster = CurtainPlayMaster.get(activity)
        playMaster?.clearCurrentPlay()
    }

    companion object {
        private const val TAG = "CurtainPlay"
    }
}
