/*
 * Holds a cover's vertical position and slide direction, both mutable.
 */
package com.yy.mobile.ui.touch.surface

data class CoverPosInfo(var positionY: Float, var direction: Int)
