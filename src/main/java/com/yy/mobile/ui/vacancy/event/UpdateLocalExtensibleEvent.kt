/*
 * Pairs a LocalExtensibleAction with the LocalExtensibleConfig it acts on.
 */
package com.yy.mobile.ui.vacancy.event

import com.yy.mobile.ui.vacancy.model.LocalExtensibleConfig

class UpdateLocalExtensibleEvent(val action: LocalExtensibleAction, val config: LocalExtensibleConfig)
