/*
 * Supplies the parent ViewGroup that scene-gift views attach to.
 */
package com.yy.mobile.ui.profile.ui

import android.view.ViewGroup

interface SceneGiftContext : InteractiveExpandContext {

    fun getParentView(): ViewGroup?
}
