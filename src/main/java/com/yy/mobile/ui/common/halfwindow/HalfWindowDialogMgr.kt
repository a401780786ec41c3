/*
 * Routes a URL to the half-window dialog and reads its size settings. isHalfWindow recognises an
 * action by the same route path that openHalfWindow navigates to, so the two must change together.
 * openHalfWindow passes the URL as the "url" extra and shows the dialog that comes back, while
 * parserUrlConfig turns that URL's w and h parameters into pixel sizes held in a UrlEntity.
 */
package com.yy.mobile.ui.common.halfwindow

import android.support.v4.app.FragmentManager
import com.yy.mobile.android.arouter.launcher.ARouter
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.StringUtils
import java.util.regex.Pattern
import kotlin.LazyThreadSafetyMode

class HalfWindowDialogMgr {
    companion object {
        /**
         * Created on first access; SYNCHRONIZED makes concurrent first callers share one instance.
         */
        val instance: HalfWindowDialogMgr by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HalfWindowDialogMgr()
        }
    }

    private var reg = "[^\\s]*=[^\\s]*"
    /**
     * matcher.matches() requires the whole query token to be free of whitespace and contain '='.
     */
    private val pattern: Pattern = Pattern.compile(reg)

    fun isHalfWindow(action: String): Boolean {
        return action.contains("/HalfWindow/openMPHalfWindow")
    }

    /**
     * If navigation returns null, nothing is shown.
     */
    fun openHalfWindow(fragmentManager: FragmentManager, url: String) {
        ARouter.getInstance().build("/HalfWindow/openMPHalfWindow").withString("url", url)
            .navigation()?.let {
                (it as HalfWindowDialog).show(fragmentManager, "HalfWindowDialog")
            }
    }

    /**
     * Reads the optional "w" and "h" query parameters (in dp, an optional "#..." suffix is ignored)
     * and stores them converted to pixels.
     */
    fun parserUrlConfig(url: String): UrlEntity {
        val entity = UrlEntity()
        entity.url = url
        // Only the text between the first and second '?' is read; with no '?' the entity keeps w
        // and h at 0.
        val infos = url.split("[?]".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (infos.isNotEmpty() && infos.size > 1) {
            val extendsInfo = infos[1].split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (info in extendsInfo) {
                val matcher = pattern.matcher(info)
                if (matcher.matches()) {
                    val keyValue = info.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    // Trailing empty parts are dropped, so "w=" gives one part and is skipped,
                    // while "w=5=6" reads "5".
                    if (keyValue.size < 2) continue
                    if (keyValue[0] == "w") {
                        var width = 0f
                        // A '#' switches to float parsing of the part before it, e.g. "w=12.5#a"
                        // reads 12.5; without '#' the value goes through integer parsing.
                        if (keyValue[1].contains("#")) {
                            width = StringUtils.safeParseFloat(keyValue[1].split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0])
                        } else {
                            width = StringUtils.safeParseInt(keyValue[1]).toFloat()
                        }

                        // The pixel value is truncated to Int, and a later w parameter overwrites
                        // an earlier one.
                        entity.w = ResolutionUtils.convertDpToPixel(width, BasicConfig.getInstance().appContext).toInt()
                    } else if (keyValue[0] == "h") {
                        var height = 0f
                        if (keyValue[1].contains("#")) {
                            height = StringUtils.safeParseFloat(keyValue[1].split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0])
                        } else {
                            height = StringUtils.safeParseInt(keyValue[1]).toFloat()
                        }

                        entity.h = ResolutionUtils.convertDpToPixel(height, BasicConfig.getInstance().appContext).toInt()
                    }
                }
            }
        }

        return entity
    }
}
