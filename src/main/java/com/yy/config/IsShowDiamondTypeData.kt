/*
 * Keeps the diamond-display setting: parser logs the incoming integer and writes it unchanged to
 * CommonPref under the key isShowDiamondAndroid, where other code can read it later.
 */
package com.yy.config

import com.example.configcenterannotation.BssConfig
import com.example.configcenterannotation.BssValue
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref

/**
 * -----------------------------
 * 是否显示钻石
 * -----------------------------
 */
@BssConfig(name = "isShowDiamond", bssCode = "mobyy-business")
class IsShowDiamondTypeData {
    companion object {
        @JvmStatic
        val TAG = "IsShowDiamondTypeData"
    }

    @BssValue(property = "isShowDiamond", key = "isOpen")
    fun parser(json: Int) {
        MLog.debug(TAG, "key is " + json)
        // There is no range check, so any integer is stored, not only 0 or 1.
        CommonPref.instance().putInt("isShowDiamondAndroid", json)
    }
}
