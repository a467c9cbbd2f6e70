package com.melmemex.educshare.ui.compose

import android.net.Uri

import com.melmemex.educshare.classes.Document
import com.melmemex.educshare.ui.docs_descriptions.DocsDescriptionsFragment
import com.melmemex.educshare.ui.profile.ProfileFragment

private typealias f_2 = kotlin.collections.AbstractMap<*, *>

private typealias c_2 = (Any?) -> Any?

// Shared callback; `kind` selects which handler receives the value
internal class DispatchingCallback(@JvmField val target: Any, @JvmField val kind: Int) : c_2 {
    /**
     * Any kind other than 0 to 3 falls through to the map-entry branch, so p1 must then be a
     * Map.Entry.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> notifyFileSelected(target as c_2, p1 as Uri?)
        1 -> (target as DocsDescriptionsFragment).onEditModeChanged(p1 as Boolean)
        2 -> (target as ProfileFragment).onDocumentsChanged(p1 as List<Document>)
        // Compares by identity, so a collection that contains itself prints a placeholder instead
        // of recursing.
        3 -> if (p1 === target) "(this Collection)" else p1.toString()
        else -> {
            val entry = p1 as Map.Entry<*, *>
            val self = target as f_2
            val key = entry.key
            val value = entry.value
            "${if (key === self) "(this Map)" else key}=${if (value === self) "(this Map)" else value}"
        }
    }
}
