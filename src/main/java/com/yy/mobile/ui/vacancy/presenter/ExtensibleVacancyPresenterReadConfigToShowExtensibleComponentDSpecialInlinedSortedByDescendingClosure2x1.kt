/*
 * Orders configs by descending sort, because comparing b before a reverses the natural order; e.g.
 * sorts 3 and 7 come out 7, then 3.
 */
package com.yy.mobile.ui.vacancy.presenter

import com.yy.mobile.ui.vacancy.model.ExtensibleConfig

// sortedByDescending { it.sort }
internal class ExtensibleVacancyPresenterReadConfigToShowExtensibleComponentDSpecialInlinedSortedByDescendingClosure2x1<T : ExtensibleConfig> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues(b.sort, a.sort)
    }
}
