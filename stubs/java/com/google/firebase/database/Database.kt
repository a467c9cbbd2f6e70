// Stand-in for the real Firebase Realtime Database library (com.google.firebase:firebase-database), used because
// that library isn't available here. Only the members the app calls; the data lives in FirebaseStandIn.
package com.google.firebase.database

import com.google.firebase.Firebase

/** FirebaseDatabase.getInstance(). */
val Firebase.database: FirebaseDatabase
    get() = FirebaseDatabase.getInstance()
