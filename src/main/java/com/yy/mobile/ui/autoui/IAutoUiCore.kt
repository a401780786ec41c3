package com.yy.mobile.ui.autoui

/**
 * Declares no members. AutoUiCoreImpl implements it.
 */
interface IAutoUiCore {



}
