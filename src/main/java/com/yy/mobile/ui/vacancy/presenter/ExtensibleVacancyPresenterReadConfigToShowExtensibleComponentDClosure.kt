/*
 * Groups configs by their showPosition as an RxJava Function; each group keeps input order, and an
 * empty list gives an empty map.
 */
package com.yy.mobile.ui.vacancy.presenter

import com.yy.mobile.ui.vacancy.model.ExtensibleConfig

import io.reactivex.functions.Function

internal object ExtensibleVacancyPresenterReadConfigToShowExtensibleComponentDClosure : Function<List<ExtensibleConfig>, Map<Int, List<ExtensibleConfig>>> {
    override fun apply(configs: List<ExtensibleConfig>): Map<Int, List<ExtensibleConfig>> {
        return configs.groupBy { it.showPosition }
    }
}
