// Stand-in for the real Firebase Realtime Database library (com.google.firebase:firebase-database), used because
// that library isn't available here. Only the members the app calls; the data lives in FirebaseStandIn.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.standin.FirebaseStandIn
import java.net.URLEncoder

/** A location in the tree, given by its keys from the root. */
class DatabaseReference internal constructor(private val path: List<String>) {
    /** The last key of the path; null at the root. */
    val key: String?
        get() = path.lastOrNull()

    /** [pathString] may hold several slash-separated keys. */
    fun child(pathString: String): DatabaseReference = DatabaseReference(path + FirebaseStandIn.split(pathString))

    /** Stores [value] by its properties (through Gson); null deletes the location. */
    fun setValue(value: Any?): Task<Void> {
        val node = try {
            FirebaseStandIn.toNode(FirebaseStandIn.gson.toJsonTree(value))
        } catch (e: Exception) {
            return Tasks.forException(e as? DatabaseException ?: DatabaseException("Failed to store value at $this: ${e.message}", e))
        }
        FirebaseStandIn.write(path, node)
        return Tasks.forResult<Void>(null)
    }

    fun removeValue(): Task<Void> = setValue(null)

    /** A completed task with the current value here. */
    fun get(): Task<DataSnapshot> = Tasks.forResult(DataSnapshot(key, FirebaseStandIn.read(path)))

    /**
     * Calls onChildAdded at once for the children already here (in key order), then, in the writing thread,
     * onChildAdded / onChildChanged / onChildRemoved as writes anywhere change the direct children here.
     */
    fun addChildEventListener(listener: ChildEventListener): ChildEventListener {
        FirebaseStandIn.listen(path, listener)
        return listener
    }

    /** The full URL of this location (base from the system property firebase.database.url). */
    override fun toString(): String =
        FirebaseStandIn.baseUrl() + path.joinToString("") { "/" + URLEncoder.encode(it, "UTF-8").replace("+", "%20") }
}
