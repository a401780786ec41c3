/*
 * Splits a URL at '?' into a base URL and a query. Only the w and h pairs in the query are kept;
 * their values are read as dp and converted to pixels using the app context from BasicConfig.
 */
package com.yy.mobile.ui.utils

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.StringUtils
import java.util.regex.Pattern

class UrlParserUtil(private var url: String) {
    private val reg = "[^\\s]*=[^\\s]*"
    private val pattern = Pattern.compile(reg)
    fun parserUrlConfig(): UrlEntity {
        val entity = UrlEntity()
        // Trailing empty pieces are dropped, so an empty url leaves the defaults in place, and
        // anything after a second '?' is ignored.
        val infos = url.split("[?]".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (infos.isNotEmpty()) {
            entity.url = infos[0]
            if (1 < infos.size) {
                val extendsInfo = infos[1].split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                extendsInfo.forEach {
                    val matcher = pattern.matcher(it)
                    // The whole token must contain an '=' and no whitespace; any other token is
                    // skipped.
                    if (matcher.matches()) {
                        val keyValue = it.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        // For "a.png?w=100&w=120" the later pair wins, so the width comes from 120
                        // dp.
                        if (keyValue[0] == "w") {
                            entity.width = ResolutionUtils.convertDpToPixel(StringUtils.safeParseInt(keyValue.getOrElse(1) { "" }).toFloat(), BasicConfig.getInstance().appContext).toInt()
                        }else if(keyValue[0] == "h"){
                            entity.height = ResolutionUtils.convertDpToPixel(StringUtils.safeParseInt(keyValue.getOrElse(1) { "" }).toFloat(), BasicConfig.getInstance().appContext).toInt()
                        }
                    }
                }
            }
        }
        return entity
    }
}
