/*
 * Declares the empty PlayLevel singleton in the curtain package.
 */
package com.yy.mobile.ui.curtain

object PlayLevel
