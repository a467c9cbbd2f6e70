// Stand-in for the real Firebase Auth library (com.google.firebase:firebase-auth), used because that library
// isn't available here. A plain e-mail/password sign-in against the accounts held by FirebaseStandIn.
package com.google.firebase.auth

class FirebaseUser internal constructor(val uid: String, val email: String?)
