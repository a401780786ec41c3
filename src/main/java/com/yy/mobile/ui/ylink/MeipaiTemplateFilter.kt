/*
 * Template filter marked for the MEIPAI and HEYTAP flavors; it returns false for every template
 * id.
 */
package com.yy.mobile.ui.ylink

import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.teldafen.mobile.spdt.annotation.SpdtActual

@SpdtActual(values = [MEIPAI::class, HEYTAP::class])
class MeipaiTemplateFilter : SpdtTemplateFilter {
    override fun templateFilter(templateId: String): Boolean {
        return false
    }
}
