/*
 * Only two states, so a repo that is not Loading is Ready.
 */
package com.yy.mobile.ui.mobilelive.smallvideo.queue

/** 小视频队列的状态: 还在拉数据时不能滑动. */
enum class QueueRepoState {
    Loading,
    Ready
}
