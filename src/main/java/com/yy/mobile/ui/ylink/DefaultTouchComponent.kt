/*
 * Default SpdtComponent that returns the base component and fragment classes and fetches the touch
 * component from the room's current template.
 */
package com.yy.mobile.ui.ylink

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.ui.basefunction.BasicFuncitonComponent
import com.yy.mobile.ui.meidabasicvideoview.compat.component.AudienceVideoViewFragment
import com.yy.mobile.ui.touch.TouchComponent

@SpdtActual
class DefaultTouchComponent : SpdtComponent {
    override fun getTouchComponent(room: AudienceLiveViewingRoom): TouchComponent? {
        // The class comes from whatever SpdtComponent Spdt.of returns, not necessarily this
        // instance, and the result is cast as nullable.
        return room.currentTemplate.getComponent(Spdt.of(SpdtComponent::class.java).touchComponentClass) as TouchComponent?
    }

    override fun getBasicFunctionComponentClass(): Class<out BasicFuncitonComponent> {
        return BasicFuncitonComponent::class.java
    }

    override fun getTouchComponentClass(): Class<out TouchComponent> {
        return TouchComponent::class.java
    }

    override fun getAudienceVideoViewFragmentClass(): Class<out AudienceVideoViewFragment> {
        return AudienceVideoViewFragment::class.java
    }
}
