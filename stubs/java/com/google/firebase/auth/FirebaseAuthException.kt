// Stand-in for the real Firebase Auth library (com.google.firebase:firebase-auth), used because that library
// isn't available here. A plain e-mail/password sign-in against the accounts held by FirebaseStandIn.
package com.google.firebase.auth

import com.google.firebase.FirebaseException

/** Why a sign-in failed: errorCode is ERROR_USER_NOT_FOUND or ERROR_WRONG_PASSWORD. */
class FirebaseAuthException(val errorCode: String, message: String) : FirebaseException(message)
