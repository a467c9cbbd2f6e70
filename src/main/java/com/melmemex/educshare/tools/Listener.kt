/*
 * Keeps the local database in step with one class's Firebase Realtime Database tree and posts
 * notifications for documents. The listenToChild helpers turn each child event into an insert,
 * update or delete on a DAO, each run in its own IO coroutine, with failures logged and dropped.
 * startFirebaseListener reads the user id and class key from the app_state preferences. It then
 * attaches a listener per collection under classes/<user_auth>/, plus listeners for comment
 * groups, users and the infos values kept in preferences. showNotification loads a document
 * locally, stores it as JSON in the same preferences and posts a notification that opens
 * MainActivity with it.
 */
package com.melmemex.educshare.tools

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.melmemex.educshare.MainActivity
import com.melmemex.educshare.R
import com.melmemex.educshare.classes.Activities
import com.melmemex.educshare.classes.Category
import com.melmemex.educshare.classes.Comment
import com.melmemex.educshare.classes.Document
import com.melmemex.educshare.classes.Json
import com.melmemex.educshare.classes.Like
import com.melmemex.educshare.classes.Subject
import com.melmemex.educshare.classes.Ue
import com.melmemex.educshare.dao.GenericDao
import com.melmemex.educshare.dao.GenericDao as BaseDao
import com.melmemex.educshare.db.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Listener genérico para eventos de hijo de Firebase Realtime Database.
 *
 * Se crea con:
 * - shouldInsert: función que decide si se inserta/actualiza localmente (por defecto, todos)
 * - getDao: resolver el DAO correspondiente
 * - tag: TAG de logging
 *
 * Cada snapshot se convierte a T antes de aplicarse en el DAO.
 */
inline fun <reified T : Any> listenToChild(
    crossinline shouldInsert: (T) -> Boolean = { true },
    crossinline getDao: () -> GenericDao<T>,
    tag: String
): ChildEventListener = object : ChildEventListener {

    // Firebase maps the snapshot onto T by its class, and a null result skips the event.
    // shouldInsert runs before any database work, so a rejected item is never written.
    override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
        snapshot.getValue(T::class.java)?.let {
            if (shouldInsert(it)) {
                // Every event starts a coroutine on a new scope that nothing owns or cancels, so
                // writes for quick successive events may run at the same time and finish in any
                // order.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        getDao().insert(it)
                    } catch (e: Exception) {
                        Log.e(tag, "Error on add", e)
                    }
                }
            }
        }
    }

    // Unlike the ref-based overload, this one filters changes too, so an item the filter rejects
    // is never updated locally.
    override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
        snapshot.getValue(T::class.java)?.let {
            if (shouldInsert(it)) {
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        getDao().update(it)
                    } catch (e: Exception) {
                        Log.e(tag, "Error on change", e)
                    }
                }
            }
        }
    }

    // Removals go through the same filter, so a rejected item is never deleted locally either.
    override fun onChildRemoved(snapshot: DataSnapshot) {
        snapshot.getValue(T::class.java)?.let {
            if (shouldInsert(it)) {
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        getDao().delete(it)
                    } catch (e: Exception) {
                        Log.e(tag, "Error on remove", e)
                    }
                }
            }
        }
    }

    override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
        // Sin acción
    }

    // Cancellation is only logged; nothing reattaches the listener, so the mirror stops receiving
    // events.
    override fun onCancelled(error: DatabaseError) {
        Log.w(tag, "Listener cancelled: ${error.message}")
    }
}

// Mirrors a Firebase child list into the local database (insert / update / delete).
inline fun <reified T : Any> listenToChild(
    ref: DatabaseReference,
    crossinline shouldInsert: (T) -> Boolean = { true },
    crossinline getDao: () -> BaseDao<T>
) {
    // The tag is built from the reified type, so listenToChild<Document> logs under
    // "FirebaseSync:Document".
    val tag = "FirebaseSync:${T::class.java.simpleName}"
    // The listener is registered at once and no handle is returned, so callers cannot remove it
    // later.
    ref.addChildEventListener(object : ChildEventListener {
        override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
            val item = snapshot.getValue(T::class.java)
            // shouldInsert is applied only on add in this overload.
            if (item != null && shouldInsert(item)) {
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        getDao().insert(item)
                    } catch (e: Exception) {
                        Log.e(tag, "Insert failed: ${e.message}", e)
                    }
                }
            }
        }

        // Changes skip the filter. An item rejected on add, such as the current user's own
        // document, still reaches update, and its effect on a missing row is left to the DAO.
        override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
            val item = snapshot.getValue(T::class.java)
            if (item != null) {
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        getDao().update(item)
                    } catch (e: Exception) {
                        Log.e(tag, "Update failed: ${e.message}", e)
                    }
                }
            }
        }

        // Removals also skip the filter and go straight to delete.
        override fun onChildRemoved(snapshot: DataSnapshot) {
            val item = snapshot.getValue(T::class.java)
            if (item != null) {
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        getDao().delete(item)
                    } catch (e: Exception) {
                        Log.e(tag, "Delete failed: ${e.message}", e)
                    }
                }
            }
        }

        override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {}
        override fun onCancelled(error: DatabaseError) {
            Log.w(tag, "Listener cancelled: ${error.message}")
        }
    })
}


fun showNotification(title: String, body: String, docId: String, activity: Context) {
    // The same string serves as both channel id and channel name.
    val channelId = "default_channel"

    // The document lookup is database work, so the whole notification is built on the IO
    // dispatcher.
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val doc = AppDatabase.getDatabase(activity)
                .docsDao()
                .getDocument(docId)

            // A JSON copy of the document goes into app_state under the same key the intent extra
            // uses.
            activity.getSharedPreferences("app_state", Context.MODE_PRIVATE)
                .edit().putString("doc_notification", Gson().toJson(doc)).apply()


            // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity at the top receives the
            // intent instead of a new instance being stacked.
            val intent = Intent(activity, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("doc_notification", doc)
            }
            // A mutability flag is required from API 31, and FLAG_IMMUTABLE stops other apps from
            // altering the intent.
            val pendingIntent = PendingIntent.getActivity(
                activity, 10, intent, PendingIntent.FLAG_IMMUTABLE
            )

            val nm = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Channels exist only from API 26. Creating one that already exists does not reset its
            // settings, so doing it on every call is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                nm.createNotificationChannel(
                    NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT)
                )
            }

            // The sound is addressed as a raw resource of this package through its resource id.
            val sound = Uri.parse(
                "android.resource://${activity.packageName}/${R.raw.sound}"
            )

            // Auto-cancel removes the notification once it is tapped.
            val builder = NotificationCompat.Builder(activity, channelId)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.ic_view)
                .setContentIntent(pendingIntent)
                .setSound(sound)
                .setAutoCancel(true)

            val notification = builder.build()
            // The id comes from the clock truncated to Int, so notifications posted in different
            // milliseconds get different ids and stack instead of replacing each other.
            nm.notify(System.currentTimeMillis().toInt(), notification)

        } catch (e: Exception) {
            // Any failure, including in the document lookup, is logged and no notification is
            // shown.
            Log.e("Notification", "Erreur lors de la notification : ${e.message}", e)
        }
    }
}

/**
 * Each call attaches a fresh set of listeners and none are removed here, so a second call would
 * apply every remote change twice.
 */
fun startFirebaseListener(activity: Activity) {
    val prefs = activity.getSharedPreferences("app_state", Context.MODE_PRIVATE)
    // The id is trimmed and upper-cased so the author filters compare without regard to case, for
    // example " ab12" matches "AB12".
    val userId = prefs.getString("userId", "")?.trim()?.uppercase() ?: return
    val userAuth = prefs.getString("user_auth", "") ?: return
    val databaseInstance = AppDatabase.getDatabase(activity)

    // For example, child("likes") resolves to classes/<user_auth>/likes.
    fun child(path: String): DatabaseReference =
        Firebase.database.getReference("classes/$userAuth/$path")

    // Listener documents
    listenToChild<Document>(child("documents"), { it.authorId?.uppercase() != userId }) {
        // Own documents are skipped only when added, and a null authorId passes the filter because
        // null never equals userId.
        databaseInstance.docsDao()
    }

    // Listener Comments
    // comments/<docId> holds one group per document, so each group gets its own listener.
    child("comments").addChildEventListener(
        object : ChildEventListener {
            override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
                // Firebase fires onChildAdded for every existing child when a listener attaches,
                // so each document group present at start also gets its nested listener, which
                // skips the current user's comments.
                listenToChild<Comment>(child("comments/${snapshot.key}"), { it.authorId?.uppercase() != userId }) {
                    databaseInstance.commentDao()
                }
            }

            // Changes inside a group arrive through the nested listener. A removed group keeps its
            // nested listener attached.
            override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
            }

            override fun onChildRemoved(snapshot: DataSnapshot) {
            }

            override fun onCancelled(error: DatabaseError) {
            }

            override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
            }
        }
    )

    // Listener Like
    listenToChild<Like>(child("likes")) {
        // Likes have no filter, so the current user's own likes are mirrored too.
        databaseInstance.likesDao()
    }

    // Listener activities
    listenToChild<Activities>(child("activities"), { it.authorid.uppercase() != userId }) {
        // authorid is upper-cased with no null check, unlike the document and comment filters.
        databaseInstance.activitiesDao()
    }

    // Listener categories
    listenToChild<Category>(child("categories")) {
        databaseInstance.categoryDao()
    }

    // Listener Subject
    listenToChild<Subject>(child("matieres")) {
        // Subjects come from the "matieres" node.
        databaseInstance.subjectDao()
    }

    // Listener Json
    listenToChild<Json>(child("jsons")) {
        databaseInstance.jsonDao()
    }

    // Listener Ue
    listenToChild<Ue>(child("ues")) {
        databaseInstance.ueDao()
    }


    // Listener Users
    Firebase.database.getReference("users").addChildEventListener(
        UserChildListener(userId, userAuth, databaseInstance)
    )

    // infos/messenger and infos/jsonId are single values: their changes arrive as child events
    // of infos, told apart by key.
    child("infos").addChildEventListener(
        object : ChildEventListener {
            // Only changes are stored. The value present at attach time arrives through
            // onChildAdded, which does nothing, so the preference updates only after the first
            // remote change, and a null value becomes "".
            override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
                if (snapshot.key != "messenger") return
                prefs.edit().putString("messenger", snapshot.getValue(String::class.java) ?: "").apply()
            }

            override fun onChildRemoved(snapshot: DataSnapshot) {
            }

            override fun onCancelled(error: DatabaseError) {

            }

            override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {

            }

            override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
            }
        }
    )

    // A second listener on the same infos node handles only the jsonId key.
    child("infos").addChildEventListener(
        object : ChildEventListener {
            override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
                if (snapshot.key != "jsonId") return
                // A null value falls back to 1.
                prefs.edit().putInt("jsonId", snapshot.getValue(Int::class.java) ?: 1).apply()

            }

            override fun onChildRemoved(snapshot: DataSnapshot) {
                if (snapshot.key != "jsonId") return
                // Removing jsonId resets the preference to 1, while removing messenger leaves its
                // preference unchanged.
                prefs.edit().putInt("jsonId", 1).apply()
            }

            override fun onCancelled(error: DatabaseError) {

            }

            override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {

            }

            override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
            }
        }
    )

}
