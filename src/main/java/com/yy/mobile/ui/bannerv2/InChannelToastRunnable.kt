/*
 * A singleton Runnable that shows a toast telling the user they are already in this live room.
 */
package com.yy.mobile.ui.bannerv2

import tv.athena.util.toast.ToastUtil

internal object InChannelToastRunnable : Runnable {
    override fun run() {
        ToastUtil.showToast("你已在直播间内")
    }

}
