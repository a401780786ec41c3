/*
 * Implements SpdtSvcGroup with empty join and leave methods, marked @SpdtActual.
 */
package com.yy.mobile.ui.treasurechest.spdt

import com.teldafen.mobile.spdt.annotation.SpdtActual

// 默认版本的结束广播随频道下发，无需另外加入svc组
@SpdtActual
class DefaultSvcGroup : SpdtSvcGroup {

    override fun joinSvcGroup() {
    }

    override fun leaveSvcGroup() {
    }
}
