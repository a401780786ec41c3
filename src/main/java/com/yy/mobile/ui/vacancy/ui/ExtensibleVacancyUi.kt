/*
 * Defines the view operations for vacancy slots: fill a position with configs and switch between
 * the normal and LianMai layouts.
 */
package com.yy.mobile.ui.vacancy.ui

import android.support.v4.app.FragmentActivity

import com.yy.mobile.ui.vacancy.model.ExtensibleConfig

interface ExtensibleVacancyUi {

    /**
     * Nullable, so callers must handle a missing activity.
     */
    fun getActivity(): FragmentActivity?

    fun fillVacancy(pos: Int, config: List<ExtensibleConfig>, autoScrollInterval: Long)

    fun changeVacancyLayoutToNormal()

    fun changeVacancyLayoutToLianMai()
}
