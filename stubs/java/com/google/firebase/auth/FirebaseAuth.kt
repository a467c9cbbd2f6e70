// Stand-in for the real Firebase Auth library (com.google.firebase:firebase-auth), used because that library
// isn't available here. A plain e-mail/password sign-in against the accounts held by FirebaseStandIn.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.standin.FirebaseStandIn

class FirebaseAuth private constructor() {
    /** The signed-in user, or null. */
    val currentUser: FirebaseUser?
        get() = FirebaseStandIn.currentUser

    /** Succeeds only for a known e-mail with its own password; otherwise the task fails with FirebaseAuthException. */
    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val account = FirebaseStandIn.account(email)
            ?: return Tasks.forException(FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier."))
        if (account.password != password) {
            return Tasks.forException(FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is invalid."))
        }
        val user = FirebaseUser(account.uid, account.email)
        FirebaseStandIn.currentUser = user
        return Tasks.forResult(object : AuthResult {
            override val user: FirebaseUser = user
        })
    }

    fun signOut() {
        FirebaseStandIn.currentUser = null
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth {
            FirebaseStandIn.ensureLoaded()
            return instance
        }
    }
}
