// Stand-in for the real Firebase Realtime Database library (com.google.firebase:firebase-database), used because
// that library isn't available here. Only the members the app calls; the data lives in FirebaseStandIn.
package com.google.firebase.database

/** Given to onCancelled; the stand-in never cancels a listener. */
class DatabaseError internal constructor(val message: String)
