/*
 * Kotlin helpers: switching a view between visible and gone, and finding the first template with a
 * given order id, or null.
 */
package ru.taltavia.faktura.multibank.util

import android.view.View
import ru.taltavia.faktura.multibank.model.Template

fun View.setVisibility(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun findTemplateByOrderId(templates: List<Template>?, orderId: Long): Template? =
    templates?.firstOrNull { it.orderId == orderId }
