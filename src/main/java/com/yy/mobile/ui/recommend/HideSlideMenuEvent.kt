/*
 * Carries one flag saying whether the slide menu should be hidden.
 */
package com.yy.mobile.ui.recommend

data class HideSlideMenuEvent(val hide :Boolean)
