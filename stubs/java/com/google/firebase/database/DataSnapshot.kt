// Stand-in for the real Firebase Realtime Database library (com.google.firebase:firebase-database), used because
// that library isn't available here. Only the members the app calls; the data lives in FirebaseStandIn.
package com.google.firebase.database

import com.google.firebase.standin.FirebaseStandIn

/** An unchanging copy of the value at one location. */
class DataSnapshot internal constructor(val key: String?, private val node: Any?) {
    /** The value as HashMap, ArrayList, String, Long (whole numbers), Double or Boolean; null if absent. */
    val value: Any?
        get() = FirebaseStandIn.toPlain(node)

    /** The direct children, in Firebase key order; none for a leaf or an absent value. */
    val children: Iterable<DataSnapshot>
        get() = (node as? Map<*, *>)?.map { (k, v) -> DataSnapshot(k as String, v) }.orEmpty()

    fun exists(): Boolean = node != null

    /** The value mapped to [valueType] through Gson (int.class and the like give their wrappers). */
    fun <T> getValue(valueType: Class<T>): T? {
        if (node == null) return null
        @Suppress("UNCHECKED_CAST")
        val type = (valueType as Class<Any>).kotlin.javaObjectType as Class<T>
        val plain = FirebaseStandIn.toPlain(node)
        if (type.isInstance(plain)) return type.cast(plain)
        return try {
            type.cast(FirebaseStandIn.gson.fromJson(FirebaseStandIn.toJson(node), type))
        } catch (e: RuntimeException) {
            throw DatabaseException("Failed to convert value at '$key' to ${valueType.name}: ${e.message}", e)
        }
    }

    override fun toString(): String = "DataSnapshot { key = $key, value = $value }"
}
