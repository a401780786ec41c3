package com.yy.mobile.ui.publicchat.model.parser

import com.yymobile.core.channel.ChannelMessage

/**
 * 公屏消息解析器: 把消息解析成显示用的 spannable, 成功返回 true.
 */
interface IParser {
    fun parse(message: ChannelMessage): Boolean
}
