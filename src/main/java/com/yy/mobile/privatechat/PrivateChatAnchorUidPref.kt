/*
 * Keeps, per logged-in user, a list of anchor uids in CommonPref as one string under a key made of
 * a fixed prefix plus the current uid. Each entry is preceded by "_". Writing appends to the
 * string, reading splits and parses it, and a lookup rereads the whole list.
 */
package com.yy.mobile.privatechat

import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref

/**
 * 按当前登录的UID在本地记录主播uid
 *
 * 格式：
 * _buid1_buid2_buid3
 */
object PrivateChatAnchorUidPref {

    private val KEY = "PRIVATE_CHAT_ANCHOR_UIDS_"

    fun getUidList(): MutableList<Long> {
        val retList = mutableListOf<Long>()
        val key = KEY + LoginUtil.getUid().toString()
        val uidString = CommonPref.instance().getString(key, "")
        if (uidString.isNullOrEmpty()) return retList

        // For example "_12_34" splits into "", "12" and "34"; the leading empty token is filtered
        // out, giving [12, 34].
        val uidArray = uidString.split("_")
        uidArray.filter { it.isNotEmpty() }.forEach {
            try {
                val uid = it.toLong()
                retList.add(uid)
            } catch (e: Exception) {
                MLog.info("PrivateChatAnchorUidPref", "getUidList: error = ${e.message}")
            }
        }
        return retList
    }

    fun writeUidToPref(uid: Long) {
        val key = KEY + LoginUtil.getUid().toString()
        var uidString = CommonPref.instance().getString(key, "")
        // No duplicate check is made: writing 5 twice stores "_5_5", and getUidList then returns
        // [5, 5].
        uidString += "_" + uid.toString()
        CommonPref.instance().putString(key, uidString)
    }

    fun uidInList(uid: Long): Boolean {
        // Each call reads and parses the preference again, then scans it linearly.
        getUidList().forEach {
            if (uid == it) return true
        }
        return false
    }


}
