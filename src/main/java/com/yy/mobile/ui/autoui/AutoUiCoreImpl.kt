/*
 * Implements IAutoUiCore without adding any members or behaviour.
 */
package com.yy.mobile.ui.autoui

class AutoUiCoreImpl : IAutoUiCore {



}
