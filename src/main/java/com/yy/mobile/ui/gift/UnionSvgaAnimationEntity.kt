package com.yy.mobile.ui.gift

import com.opensource.svgaplayer.SVGAVideoEntity

/**
 *  svga animation entity
 *
 */
data class UnionSvgaAnimationEntity(
        val videoEntiry: SVGAVideoEntity,
        val anchorNick: String,
        val fromNick: String,
        val anchorHeadUrl: String,
        val userHeadeUrl: String)
