// Stand-in for the real Firebase Realtime Database library (com.google.firebase:firebase-database), used because
// that library isn't available here. Only the members the app calls; the data lives in FirebaseStandIn.
package com.google.firebase.database

import com.google.firebase.standin.FirebaseStandIn
import java.net.URLDecoder

/** The one database of this process; every reference shares its tree. */
class FirebaseDatabase private constructor() {
    /** The root of the tree. */
    val reference: DatabaseReference
        get() = DatabaseReference(emptyList())

    /** [path] may hold several slash-separated keys ("classes/abc/documents"). */
    fun getReference(path: String): DatabaseReference = reference.child(path)

    /** The inverse of DatabaseReference.toString(): the URL must start with this database's URL. */
    fun getReferenceFromUrl(url: String): DatabaseReference {
        val base = FirebaseStandIn.baseUrl()
        val address = url.substringBefore('?').substringBefore('#')
        if (!address.startsWith(base, ignoreCase = true) || (address.length > base.length && address[base.length] != '/')) {
            throw DatabaseException("Invalid URL () passed to getReferenceFromUrl(). URL was expected to match configured Database URL: ")
        }
        val keys = address.substring(base.length).split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
        return reference.child(keys.joinToString("/"))
    }

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance(): FirebaseDatabase {
            FirebaseStandIn.ensureLoaded()
            return instance
        }
    }
}
