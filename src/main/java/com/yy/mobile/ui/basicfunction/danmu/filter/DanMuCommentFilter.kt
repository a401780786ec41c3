package com.yy.mobile.ui.basicfunction.danmu.filter

/**
 * 弹幕评论过滤：canFilterUserInfo 为 true 时可过滤弹幕中的用户信息
 */
object DanMuCommentFilter {

    var canFilterUserInfo: Boolean = true
}
