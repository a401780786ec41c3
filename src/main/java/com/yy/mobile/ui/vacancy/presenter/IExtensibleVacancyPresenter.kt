/*
 * Declares the presenter lifecycle: creation, layout adjustment when needed, and destruction.
 */
package com.yy.mobile.ui.vacancy.presenter

interface IExtensibleVacancyPresenter {

    fun onCreate()

    fun adjustVacancyLayoutIfNeeded()

    fun onDestroy()
}
