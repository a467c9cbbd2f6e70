package com.melmemex.educshare.ui.compose

import android.net.Uri

import com.melmemex.educshare.classes.Document
import com.melmemex.educshare.ui.docs_descriptions.DocsDescriptionsFragment
import com.melmemex.educshare.ui.profile.ProfileFragment

// Shared callback; `kind` selects which handler receives the value
internal class DispatchingCallback(@JvmField val target: Any, @JvmField val kind: Int) : (Any?) -> Any? {
    /**
     * Any kind other than 0 to 3 falls through to the map-entry branch, so argument must then be a
     * Map.Entry.
     */
    override fun invoke(argument: Any?): Any? = when (kind) {
        0 -> notifyFileSelected(target as (Any?) -> Any?, argument as Uri?)
        1 -> (target as DocsDescriptionsFragment).onEditModeChanged(argument as Boolean)
        2 -> (target as ProfileFragment).onDocumentsChanged(argument as List<Document>)
        // Compares by identity, so a collection that contains itself prints a placeholder instead
        // of recursing.
        3 -> if (argument === target) "(this Collection)" else argument.toString()
        else -> {
            val entry = argument as Map.Entry<*, *>
            val self = target as AbstractMap<*, *>
            val key = entry.key
            val value = entry.value
            "${if (key === self) "(this Map)" else key}=${if (value === self) "(this Map)" else value}"
        }
    }
}
