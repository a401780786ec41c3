/*
 * Lists what the follow guide reads from its host page: a context and a follow icon, either of
 * which may be null, a uid, and state flags for deciding whether to show.
 */
package com.yy.live.module.followguide

import android.content.Context
import android.view.View

/**
 * 关注引导所在的页面：提供上下文、关注按钮以及决定是否显示引导的状态
 */
interface IFollowGuideFragment {

    fun provideContext(): Context?

    fun getFollowIcon(): View?

    fun getUid(): Long

    fun isLandscape(): Boolean

    fun hasQueryFollow(): Boolean

    fun isFollowed(): Boolean

    fun isChatInputShow(): Boolean

    fun isChannelOfficial(): Boolean
}
