/*
 * Expect-side switch; each actual implementation decides whether the workaround applies.
 */
package com.yy.mobile.ui.ylink

import com.teldafen.mobile.spdt.annotation.SpdtExpect

/**
 * 是否需要对直播间页面使用 AndroidBug5497Workaround（全屏时软键盘顶起布局）
 */
@SpdtExpect
interface SpdtAndroidBug5497 {

    fun enable(): Boolean
}
