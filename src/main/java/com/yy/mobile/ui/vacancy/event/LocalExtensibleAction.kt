/*
 * Names the add, update or remove operation applied to a local entry.
 */
package com.yy.mobile.ui.vacancy.event

enum class LocalExtensibleAction {
    add, update, remove
}
