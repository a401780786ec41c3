/*
 * Builds the list a small-video player slides through, starting at a chosen video. Each repo
 * copies the given list, puts the chosen video in it if absent, trims it to at most 50 entries
 * around that video and wraps it in a CycleSlideList. Below 50, it subscribes to requestVideoList
 * to top the list up, and currentState reports Loading until that request ends or the cursor has a
 * neighbour on each side.
 */
package com.yy.mobile.ui.mobilelive.smallvideo.queue

import android.content.Context

import com.google.gson.annotations.SerializedName
import com.yy.mobile.android.arouter.facade.annotation.Route
import com.yy.mobile.ui.mobilelive.smallvideo.bean.SmallVideoInfo
import com.yy.mobile.util.log.MLog

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

@Route(path = "/TinyVideo/Queue/Default")
class DefaultSmallVideoQueueRepoService : SmallVideoQueueRepoService {

    override fun init(context: Context) {
        super.init(context)
    }

    override fun newRepo(videoInfo: SmallVideoInfo, videoInfoList: MutableList<SmallVideoInfo>): SmallVideoQueueRepo {
        return DefaultSmallVideoQueueRepo(videoInfo, videoInfoList)
    }

    private class DefaultSmallVideoQueueRepo(videoInfo: SmallVideoInfo, videoInfoList: MutableList<SmallVideoInfo>) : SmallVideoQueueRepo {
        companion object {
            private const val TAG = "MiloSmallVideoRepoDefault"
        }

        val cycleList: CycleSlideList<SmallVideoInfo>
        private val disposableList = CompositeDisposable()
        /**
         * Set once the top-up request succeeds or fails, or at once when no request is needed;
         * from then on currentState always reports Ready.
         */
        var finishRequest = false

        /**
         * 游标左右至少各有一个元素时 才认为具有上下双向滑动能力。
         */
        override fun currentState(): QueueRepoState {
            // With 5 items, cursors 1 to 3 qualify and 0 or 4 do not; a list of 2 or fewer never
            // qualifies.
            val listHasMoreItem = if (cycleList.size > 2) cycleList.size - 2 >= cycleList.curIdx && 1 <= cycleList.curIdx else false
            return if (finishRequest || listHasMoreItem) QueueRepoState.Ready else QueueRepoState.Loading
        }

        init {
            val list = ArrayList<SmallVideoInfo>(videoInfoList)

            val curIdx = list.indexOf(videoInfo).let {
                if (it == -1) {
                    list.add(0, videoInfo)
                    0
                } else it
            }
            // The cursor is looked up again because trimming shifts indices; indexOf matches by
            // equality and returns the first match.
            cycleList = list.cutList(curIdx, 50).let { CycleSlideList(it.indexOf(videoInfo), it) }
            if (cycleList.size < 50) {
                requestVideoList().doOnEvent { _, _ -> finishRequest = true }.subscribe ({
                    // Only enough items are added to reach 50: with 30 in the list and 40
                    // returned, the first 20 are appended.
                    val canAddSize = 50 - cycleList.size
                    val addList = if (it.size > canAddSize) {
                        it.subList(0, canAddSize)
                    } else {
                        it
                    }
                    MLog.info(TAG, "requestVideoList, list(${it.size}) = $it, " +
                            "cut(${addList.size}) = $addList")
                    cycleList.addAll(addList)
                }, {
                    MLog.info(TAG, "requestVideoList error: $it")
                }).let {
                    disposableList.add(it)
                }
            } else {
                finishRequest = true
            }
        }

        /**
         * Keeps the list whole below maxSize; otherwise it takes the first maxSize items when the
         * index is in the first half-window, or else a window from half before to half after it.
         * With 80 items and index 60 that is items 35 to 79, so the video sits at 25.
         */
        private fun MutableList<SmallVideoInfo>.cutList(mustHasIdx: Int, maxSize: Int): List<SmallVideoInfo> {
            val halfMax = maxSize / 2
            return when {
                this.size < maxSize -> this
                mustHasIdx < halfMax -> this.subList(0, maxSize)
                else -> this.subList(mustHasIdx - halfMax, minOf(mustHasIdx + halfMax, this.size))
            }
        }

        private fun requestVideoList(): Single<List<SmallVideoInfo>> {
            return Single.create<List<SmallVideoInfo>> { emitter ->
                emitter.onSuccess(emptyList())
            }
        }

        override val list: SlideList<SmallVideoInfo>
            get() = cycleList

        /**
         * Clearing the disposables disposes a pending top-up, so its callback won't change the
         * list after the repo is gone.
         */
        override fun destroy() {
            disposableList.clear()
        }

        data class PageData(
            @SerializedName("limitNum")
            val limitNum: Int,
            @SerializedName("pageable")
            val pageable: Int,
            @SerializedName("sort")
            val sort: Int = 0,
            @SerializedName("subbiz")
            val subbiz: String? = null,
            @SerializedName("name")
            val name: String? = null,
            @SerializedName("id")
            val id: Int = 0,
            @SerializedName("isLastPage")
            val isLastPage: Int = 0,
            @SerializedName("data")
            val data: MutableList<SmallVideoInfo>
        )
    }
}
