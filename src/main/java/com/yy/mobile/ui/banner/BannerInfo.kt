/*
 * Plain data holder for one banner broadcast, read when filling the banner view and deciding
 * whether it is clickable; numbers default to 0 or -1 and strings to empty.
 */
package com.yy.mobile.ui.banner

class BannerInfo {
    var sid: Long = 0
    var ssid: Long = 0
    var uid: Long = 0
    var userName: String = ""
    var anchorUid: Long = 0
    var anchorName: String = ""
    var fullService = -1
    var streamerType = 0
    var gainName: String = ""
    var gainNum = 0
    var icon: String = ""
    var url: String = ""
    var align = -1
    var rankNum = 0
    var rankType = -1
    var yyMobileUrl: String = ""
    var fansClub: String = ""
    var actionType = -1 /**落地页类型：1.自定义类型 0.频道跳转类型   **/
    var content: String = ""
}
