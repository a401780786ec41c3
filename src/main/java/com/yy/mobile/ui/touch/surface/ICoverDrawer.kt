/*
 * Groups what the draw thread needs: drawer, surface holder, canvas lock and a surface validity
 * flag.
 */
package com.yy.mobile.ui.touch.surface

import android.view.SurfaceHolder

interface ICoverDrawer {
    val drawer: SwipeCoverDrawer
    val surfaceHolder: SurfaceHolder
    val canvasLock: Any
    val isSurfaceValid: Boolean
}
