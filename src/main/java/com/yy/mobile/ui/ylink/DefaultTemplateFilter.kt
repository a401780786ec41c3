/*
 * Default template filter: every template id yields false.
 */
package com.yy.mobile.ui.ylink

import com.teldafen.mobile.spdt.annotation.SpdtActual

@SpdtActual
class DefaultTemplateFilter : SpdtTemplateFilter {
    override fun templateFilter(templateId: String): Boolean {
        return false
    }
}
