package com.melmemex.educshare.shell

import android.content.Context
import android.content.SharedPreferences
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.standin.FirebaseStandIn
import com.melmemex.educshare.MainActivity
import com.melmemex.educshare.R
import com.melmemex.educshare.classes.User
import com.melmemex.educshare.db.AppDatabase
import com.melmemex.educshare.ui.app
import com.melmemex.educshare.ui.waitUntil
import java.io.File
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** The sample class of stubs/sample-data.json: Awa and Moussa in L1INFO, three documents, activities, comments. */
fun loadSample() = FirebaseStandIn.load(File("stubs/sample-data.json").readText())

fun prefs(): SharedPreferences = app.getSharedPreferences("app_state", Context.MODE_PRIVATE)

fun db(): AppDatabase = AppDatabase.getDatabase(app)

/** A signed-in user as LoginActivity leaves one: the prefs, and the record in Room. */
fun signIn(id: String = "u-awa"): User {
    val user = FirebaseDatabase.getInstance().getReference("users").child(id).get().result.getValue(User::class.java)!!
    prefs().edit().putString("userId", id).putString("user_auth", user.authCode).putString("passeword", user.password).apply()
    runBlocking { db().userDao().insert(user) }
    return user
}

/** Opens MainActivity as the app does after a sign-in, and waits for its startup (the drawer header filled). */
fun launchMain(intent: android.content.Intent? = null): ActivityController<MainActivity> {
    val controller = if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
    else Robolectric.buildActivity(MainActivity::class.java, intent)
    controller.setup()
    waitUntil("the user") { controller.get().userdataLoaded() }
    return controller
}

fun MainActivity.userdataLoaded() = try {
    userdata.id.isNotEmpty()
} catch (e: UninitializedPropertyAccessException) {
    false
}

fun MainActivity.nav(): NavController = findNavController(R.id.nav_host_fragment_content_main)
