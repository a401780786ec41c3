/*
 * Result of UrlParserUtil: base URL plus width and height in pixels, zero when absent.
 */
package com.yy.mobile.ui.utils

data class UrlEntity(var url: String = "", var width: Int = 0, var height: Int = 0)
