/*
 * Pages through a queue of small videos with a slide adapter. The constructor picks a queue repo
 * service, fills a repo with the start video plus the valid entries of the given list, and then
 * builds the adapter. The adapter blocks a slide unless the repo is Ready and holds more than one
 * item. It gives each page a player fragment whose presenter pulls its video from the cycle list
 * by direction. It moves the list cursor only when a slide finishes.
 */
package com.yy.mobile.ui.mobilelive.smallvideo.queue

import android.content.Context
import android.net.Uri
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.widget.Toast

import com.yy.mobile.android.arouter.launcher.ARouter
import com.yy.mobile.ui.mobilelive.smallvideo.bean.SmallVideoInfo
import com.yy.mobile.ui.mobilelive.smallvideo.player.SmallVideoPlayerFragment
import com.yy.mobile.ui.mobilelive.smallvideo.player.SmallVideoPlayerPresenterImpl
import com.yy.mobile.ui.mobilelive.smallvideo.util.SmallVideoInfoChecker
import com.yy.mobile.util.log.MLog
import com.yy.mobile.widget.SlideAdapter
import com.yy.mobile.widget.SlideDirection
import com.yy.mobile.widget.SlideFragmentAdapter
import com.yy.mobile.widget.SlideViewHolder

class SmallVideoQueuePresenter(private val context: Context,
                               private val fragmentManager: FragmentManager,
                               videoInfo: SmallVideoInfo,
                               videoInfoList: Collection<SmallVideoInfo?> = listOf(),
                               videoInfoQueueScheme: String?
) {
    private val mAdapter: SmallVideoAdapter
    private val repo: SmallVideoQueueRepo

    init {
        // A non-blank scheme may route to a custom queue service; otherwise use the default one
        val service = videoInfoQueueScheme
                ?.takeIf { !it.isBlank() }
                ?.let {
                    // If the routed target is not a SmallVideoQueueRepoService, the as? cast
                    // yields null and the default service is used instead.
                    ARouter.getInstance().build(Uri.parse(videoInfoQueueScheme)).navigation() as? SmallVideoQueueRepoService
                }
                ?: DefaultSmallVideoQueueRepoService()

        // Null entries and entries that fail checkInfo are dropped before the repo sees them, so
        // [a, null, b with a blank resUrl] becomes [a]. The start videoInfo is passed as given,
        // unchecked.
        repo = service.newRepo(videoInfo,
                videoInfoList.filterNotNull()
                        .filter { SmallVideoInfoChecker.checkInfo(it) }.toMutableList()
        )

        // The adapter is built after repo is assigned because its methods read repo through
        // cycleList.
        mAdapter = SmallVideoAdapter()
    }

    /**
     * It is an inner class so it can reach repo, context and cycleList of the presenter.
     */
    private inner class SmallVideoAdapter : SlideFragmentAdapter(
            fragmentManager
    ) {
        /**
         * There are three outcomes. A repo that is not Ready shows a loading toast and refuses.
         * More than one item allows the slide. Anything else shows a no-data toast and refuses, so
         * a one-video list never slides.
         */
        override fun canSlideTo(direction: SlideDirection): Boolean {
            return if (repo.currentState() != QueueRepoState.Ready) {
                val next = if (direction == SlideDirection.Next) "下一个" else "上一个"
                Toast.makeText(context, "正在加载$next，请稍后", Toast.LENGTH_SHORT).show()
                false
            } else if (cycleList.size > 1) {
                true
            } else {
                Toast.makeText(context, "没有数据了", Toast.LENGTH_SHORT).show()
                false
            }
        }

        override fun onCreateFragment(context: Context): Fragment {
            return SmallVideoPlayerFragment().apply {
                // The presenter gets fetchVideoInfo as a bound reference, so it reads the cycle
                // list at call time rather than a copy taken now.
                setPresenter(SmallVideoPlayerPresenterImpl(this, this@SmallVideoAdapter::fetchVideoInfo))
            }
        }

        /**
         * Origin changes nothing here; only Next and Prev move the cursor.
         */
        override fun finishSlide(direction: SlideDirection) {
            MLog.info("YvesSmallVideoQueue", "finishSlide $direction")
            if (direction == SlideDirection.Next) {
                cycleList.moveToNext()
            } else if (direction == SlideDirection.Prev) {
                cycleList.moveToPrev()
            }
        }

        fun fetchVideoInfo(direction: SlideDirection): SmallVideoInfo {
            return when(direction) {
                SlideDirection.Next -> cycleList.next()
                SlideDirection.Prev -> cycleList.prev()
                // Origin maps to the item under the cursor.
                SlideDirection.Origin -> cycleList.current()
            }
        }
    }

    /**
     * The getter reads repo.list on every access.
     */
    val cycleList get() = repo.list

    fun getAdapter(): SlideAdapter<out SlideViewHolder> {
        return mAdapter
    }

    fun onDestroy() {
        // This releases the repo that was built in init.
        repo.destroy()
    }
    companion object {

    }
}
