// Stand-in for the real Firebase Realtime Database library (com.google.firebase:firebase-database), used because
// that library isn't available here. Only the members the app calls; the data lives in FirebaseStandIn.
package com.google.firebase.database

/** Thrown for invalid keys or URLs, and for values that can't be converted to the class asked for. */
class DatabaseException internal constructor(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
