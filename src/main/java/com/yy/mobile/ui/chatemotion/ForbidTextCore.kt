/*
 * Declares three callbacks for text bans: the user's own ban, a broadcast of another user's ban
 * (with a type and an admin id), and a whole-channel ban.
 */
package com.yy.mobile.ui.chatemotion

import android.content.Context

/**
 * 频道禁言通知的处理（自己被禁言、他人被禁言广播、全频道禁言）
 */
interface ForbidTextCore {

    fun onDisableText(context: Context, topSid: Long, subSid: Long, uid: Long, disableText: Boolean)

    fun onDisableTextBroadcast(context: Context, topSid: Long, subSid: Long, uid: Long, type: Int, admin: Long,
                               disableText: Boolean)

    fun onDisableAllText(context: Context, topSid: Long, subSid: Long, uid: Long, disableAllText: Boolean)
}
