/*
 * Holds the gift-sending closed-loop flag, which starts false and is changed only by pase, where 0
 * sets it false and 1 sets it true.
 */
package com.yy.config

import com.example.configcenterannotation.BssConfig
import com.example.configcenterannotation.BssValue

/**
 * 礼物赠送闭环开关: sendGiftClosedLoop 为 0 关闭, 为 1 开启, 其他值忽略
 */
@BssConfig(name = "web_send_gift", bssCode = "mobyy-business")
class CloseLoopTypeData(var closeLoopState: Boolean = false) {

    @BssValue(property = "web_send_gift", key = "sendGiftClosedLoop")
    fun pase(closedloop: Int){
        // Any other value, for example 2, matches no branch and keeps the previous state.
        when(closedloop){
            0-> closeLoopState = false
            1-> closeLoopState = true
        }
    }

    companion object
}
