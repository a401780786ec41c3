/*
 * Helpers for banner text: HTML to Spanned across API levels, and lenient Base64-to-UTF-8
 * decoding.
 */
@file:JvmName("BannerUtils")

package com.yy.mobile.ui.banner

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.Base64
import com.yy.mobile.util.log.MLog

/**
 * banner 文案为 html 片段
 */
fun fromHtml(source: String): Spanned {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(source)
    }
}

/**
 * Renamed on the JVM because otherwise both functions would compile to a static fromHtml(String)
 * in BannerUtils.
 */
@JvmName("fromHtmlOf")
fun String.fromHtml(): Spanned = fromHtml(this)

/**
 * 服务端下发的昵称为 base64 编码，解码失败时原样返回
 */
fun decoderForBase64(source: String): String {
    return try {
        String(Base64.decode(source, Base64.DEFAULT), Charsets.UTF_8)
    } catch (e: IllegalArgumentException) {
        MLog.error("BannerUtils", e)
        source
    }
}
