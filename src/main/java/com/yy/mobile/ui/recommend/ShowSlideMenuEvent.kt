/*
 * The RxBus payload that RecommendEnter posts, with show set to true, when it is tapped.
 */
package com.yy.mobile.ui.recommend

data class ShowSlideMenuEvent(val show: Boolean, var isInlineNotify: Boolean = false)
