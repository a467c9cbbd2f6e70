// LoginTaskListener implements the raw listener types, so it is cast to each task's own.
@file:Suppress("UNCHECKED_CAST")

package com.melmemex.educshare

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.melmemex.educshare.classes.User
import com.melmemex.educshare.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.tasks.asTask

/**
 * Login screen flow: a local HTML page collects credentials, Firebase Auth signs in, the user's
 * record is read from the Realtime Database and copied into Room, and MainActivity then replaces
 * this screen. The fields below carry the email, password and fetched user between these
 * asynchronous steps, whose listeners are tied to this activity.
 */
class LoginActivity : AppCompatActivity() {


    /**
     * Backed by the private "app_state" preferences; in this class it is written only in
     * onUserSaved, after the Room save.
     */
    lateinit var sharedPreferences: SharedPreferences
    private lateinit var webView: WebView
    private lateinit var animation: LottieAnimationView
    private lateinit var webAppInterface: WebAppInterface
    /**
     * Set by Go before any sign-in starts. The email is stored trimmed and the password as typed.
     */
    private var email = ""
    private var password = ""
    /**
     * Filled by onUserRead. It stays null when the read fails or the record is missing, and
     * onUserLookupResult treats that as a failed login.
     */
    private var user: User? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPreferences = getSharedPreferences("app_state", MODE_PRIVATE)
        enableEdgeToEdge()
        setContentView(R.layout.activity_login)
        setSupportActionBar(null)

        // While a sign-in runs, the animation covers the page and takes its touches.
        animation = findViewById(R.id.animation1)
        animation.setOnTouchListener(LoginTouchListener(0))

        webView = findViewById(R.id.webViewLogin)
        // Without JavaScript the page's script could not run, so it could never call the Android
        // interface.
        webView.settings.javaScriptEnabled = true
        webView.setOnTouchListener(LoginTouchListener(1))

        // Page script calls Android.Go(email, password) to sign in.
        webAppInterface = WebAppInterface(this)
        // Only methods marked @JavascriptInterface, here Go, are reachable from the page under
        // this name.
        webView.addJavascriptInterface(webAppInterface, "Android")

        val localUrl = "file:///android_asset/login.html"
        webView.loadUrl(localUrl)
    }

    class WebAppInterface(private val activity: LoginActivity) {

        /**
         * Called from the page's script on a WebView thread, so the work is posted to the UI
         * thread. An empty field goes straight to the error.
         */
        @JavascriptInterface
        fun Go(email: String, password: String) {
            // The check below uses the trimmed email but the untouched password. An email of three
            // spaces counts as empty, while a password of three spaces passes on to sign-in.
            activity.email = email.trim()
            activity.password = password
            if (activity.email.isEmpty() || password.isEmpty()) {
                activity.runOnUiThread(LoginRunnable(activity, 1))
            } else {
                activity.runOnUiThread(LoginRunnable(activity, 0))
            }
        }

        companion object {

            @JvmStatic
            fun onTaskFailure(activity: LoginActivity, e: Exception) {
                // A null message is logged as the text "null".
                Log.i("connexion", e.message.toString())
                showLoginError(activity)
            }

            @JvmStatic
            fun onTaskSuccess(callback: LoginCallback, result: Any?) {
                callback.invoke(result)
            }

            /**
             * The user's record is in Room: only now are the prefs written, and MainActivity
             * opens with the back stack cleared.
             */
            @JvmStatic
            fun onUserSaved(webAppInterface: WebAppInterface, result: Void?): Any {
                val activity = webAppInterface.activity
                // With no user held there is nothing to store, so the screen is left as it is.
                val user = activity.user ?: return Unit
                // apply updates the values in memory at once and writes them to disk in the
                // background. Readers must use these exact key names, spelling included.
                activity.sharedPreferences.edit()
                    .putString("userId", user.id)
                    .putString("user_auth", user.authCode)
                    .putString("passeword", activity.password)
                    .apply()
                activity.animation.setAnimation(R.raw.animation_login2)
                activity.animation.playAnimation()
                val intent = Intent(activity, MainActivity::class.java)
                // NEW_TASK with CLEAR_TASK drops this activity's task, so Back from MainActivity
                // does not lead back to the login page.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.startActivity(intent)
                activity.finish()
                return Unit
            }
        }
    }

    companion object {

        /** Shows the loading animation and signs in. */
        @JvmStatic
        fun signIn(activity: LoginActivity) {
            activity.animation.setAnimation(R.raw.animation_login1)
            activity.animation.visibility = View.VISIBLE
            activity.animation.playAnimation()
            // Both listeners are tied to this activity, so Firebase drops them if the activity
            // stops before the task ends.
            FirebaseAuth.getInstance().signInWithEmailAndPassword(activity.email, activity.password)
                .addOnCompleteListener(activity, LoginTaskListener(activity, 0) as OnCompleteListener<AuthResult>)
                .addOnFailureListener(activity, LoginTaskListener(activity, 0))
        }

        /** Hides the animation and shows loginError; nothing is stored. */
        @JvmStatic
        fun showLoginError(activity: LoginActivity) {
            // Cancelling and then hiding the animation means the overlay no longer takes the
            // touches meant for the page.
            activity.animation.cancelAnimation()
            activity.animation.visibility = View.GONE
            Toast.makeText(activity, R.string.loginError, Toast.LENGTH_LONG).show()
        }

        /** Signed in: the user's record is read from "users". A failure went to onTaskFailure. */
        @JvmStatic
        fun onSignInComplete(activity: LoginActivity, task: Task<*>) {
            if (!task.isSuccessful) return
            // A successful sign-in with no user or uid ends the chain here, with no database read
            // and no error shown.
            val uid = (task.result as AuthResult).user?.uid ?: return
            // A single read of users/<uid>, not a live listener.
            Firebase.database.getReference("users").child(uid).get()
                .addOnCompleteListener(activity, LoginTaskListener(activity, 1) as OnCompleteListener<DataSnapshot>)
        }

        @JvmStatic
        fun onUserRead(activity: LoginActivity, task: Task<*>) {
            // A failed read and a missing record both leave user null, so both reach the lookup
            // callback as false.
            val snapshot = if (task.isSuccessful) task.result as DataSnapshot else null
            activity.user = snapshot?.getValue(User::class.java)
            LoginCallback(activity, 0).invoke(activity.user != null)
        }

        /**
         * A found record is saved into Room, which MainActivity's startup reads; without one the
         * sign-in is undone.
         */
        @JvmStatic
        fun onUserLookupResult(activity: LoginActivity, found: Boolean?): Any {
            val user = activity.user
            // found != true covers both false and null.
            if (found != true || user == null) {
                // Signing out keeps Firebase from holding a session for an account that has no
                // record.
                FirebaseAuth.getInstance().signOut()
                showLoginError(activity)
                return Unit
            }
            // The Room write runs on the IO dispatcher. asTask turns the Deferred into a Task so
            // that activity-tied Task listeners can follow it.
            activity.lifecycleScope.async(Dispatchers.IO) {
                val userDao = AppDatabase.getDatabase(activity).userDao()
                // Insert is tried first. Any exception from it, not only an existing row, falls
                // back to update, and an exception from update fails the task.
                try {
                    userDao.insert(user)
                } catch (e: Exception) {
                    userDao.update(user)
                }
                // The null Void matches the Task<Void?> result that onUserSaved receives.
                null as Void?
            }.asTask()
                .addOnSuccessListener(activity, LoginTaskListener(LoginCallback(activity.webAppInterface, 1), 1) as OnSuccessListener<Void?>)
                .addOnFailureListener(activity, LoginTaskListener(activity, 1))
            return Unit
        }

        @JvmStatic
        fun onAnimationTouch(view: View, event: MotionEvent): Boolean {
            // Returning true marks each event as handled, so it is not passed on.
            return true
        }

        /** A WebView shows the keyboard for its fields only once it has the focus. */
        @JvmStatic
        fun onWebViewTouch(view: View, event: MotionEvent): Boolean {
            // Only the first touch of a gesture asks for focus. Returning false lets the WebView
            // still handle every event itself.
            if (event.action == MotionEvent.ACTION_DOWN && !view.hasFocus()) {
                view.requestFocus()
            }
            return false
        }
    }
}
