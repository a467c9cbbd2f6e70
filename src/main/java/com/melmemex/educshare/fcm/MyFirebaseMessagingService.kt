/*
 * Applies changes that other users push through Firebase Cloud Messaging to the local Room
 * database. onMessageReceived parses the message body into SendInfos, drops messages whose userId
 * matches the one stored in app_state, and blocks on applyChange. applyChange loads the item, or
 * rebuilds it for a delete, and routes it by class to a tools helper or straight to a DAO. An
 * exception that reaches onMessageReceived is logged and the message is dropped.
 * getStartCommandIntent briefly enters the foreground when the service starts with no action.
 */
package com.melmemex.educshare.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.melmemex.educshare.classes.Activities
import com.melmemex.educshare.classes.BitmapText
import com.melmemex.educshare.classes.Category
import com.melmemex.educshare.classes.Comment
import com.melmemex.educshare.classes.Document
import com.melmemex.educshare.classes.Json
import com.melmemex.educshare.classes.Like
import com.melmemex.educshare.classes.SendInfos
import com.melmemex.educshare.classes.Subject
import com.melmemex.educshare.classes.Ue
import com.melmemex.educshare.classes.User
import com.melmemex.educshare.dao.ActionType
import com.melmemex.educshare.dao.GenericDao
import com.melmemex.educshare.db.AppDatabase
import com.melmemex.educshare.tools.addActivity
import com.melmemex.educshare.tools.addCategory
import com.melmemex.educshare.tools.addJson
import com.melmemex.educshare.tools.addLike
import com.melmemex.educshare.tools.addSubject
import com.melmemex.educshare.tools.addUe
import com.melmemex.educshare.tools.changeActivity
import com.melmemex.educshare.tools.changeCategory
import com.melmemex.educshare.tools.changeJson
import com.melmemex.educshare.tools.changeLike
import com.melmemex.educshare.tools.changeSubject
import com.melmemex.educshare.tools.changeUe
import com.melmemex.educshare.tools.removeActivity
import com.melmemex.educshare.tools.removeCategory
import com.melmemex.educshare.tools.removeComment
import com.melmemex.educshare.tools.removeJson
import com.melmemex.educshare.tools.removeLike
import com.melmemex.educshare.tools.removeListenedItem
import com.melmemex.educshare.tools.removeSubject
import com.melmemex.educshare.tools.showNotification
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await

/**
 * Receives the SendInfos that Service sends to the class topic and applies each change made by
 * another user to Room; with show set, posts the notification too.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            // A missing body, or JSON that parses to null, ends the call here with no change;
            // malformed JSON throws and is logged below.
            val infos = Gson().fromJson(remoteMessage.data["body"], SendInfos::class.java) ?: return
            // The sender has already applied its own change.
            if (infos.userId == getSharedPreferences("app_state", Context.MODE_PRIVATE).getString("userId", "")) return
            // runBlocking holds this thread until the Firebase read and the Room write finish, so
            // the notification is posted only after the change is stored.
            val item = runBlocking { applyChange(infos) }
            if (infos.show) {
                // An Activities item points the notification at its docId; any other type, or a
                // null item, uses infos.id.
                showNotification(remoteMessage.data["title"] ?: "", infos.body, (item as? Activities)?.docId ?: infos.id, this)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Message non appliqué : ${e.message}", e)
        }
    }

    /**
     * Reads the item at infos.reference and applies the action to Room. A DELETE builds the item
     * from its id, since it is already gone from Firebase. Returns the item, or null if unread.
     */
    suspend fun applyChange(infos: SendInfos): Any? {
        // clazz must be the simple name of a class in the classes package; an unknown name throws
        // ClassNotFoundException, which onMessageReceived logs.
        val type = Class.forName("com.melmemex.educshare.classes." + infos.clazz)
        // Names the key field for the delete stub. For example, a Like delete with id x becomes
        // {"docId": x} parsed as a Like, and a Comment delete fills commentId.
        val idName = when (type) { Comment::class.java -> "commentId"; Like::class.java, BitmapText::class.java -> "docId"; else -> "id" }
        // For INSERT and UPDATE the current value is read at the reference URL, and await suspends
        // until the read completes. A path with no data gives null, so the method returns null
        // without touching Room.
        val item = (if (infos.action == ActionType.DELETE) Gson().fromJson(JsonObject().apply { addProperty(idName, infos.id) }, type)
            else FirebaseDatabase.getInstance().getReferenceFromUrl(infos.reference).get().await().getValue(type)) ?: return null
        val db = AppDatabase.getDatabase(this)
        val action = infos.action
        // Ue deletes go to removeListenedItem, and Comment deletes go to removeComment instead of
        // the DAO. An item of any other class passes through with no Room change, but is still
        // returned.
        when (item) {
            is Activities -> applyAction(action, item, db, ::addActivity, ::changeActivity, ::removeActivity)
            is Like -> applyAction(action, item, db, ::addLike, ::changeLike, ::removeLike)
            is Json -> applyAction(action, item, db, ::addJson, ::changeJson, ::removeJson)
            is Subject -> applyAction(action, item, db, ::addSubject, ::changeSubject, ::removeSubject)
            is Ue -> applyAction(action, item, db, ::addUe, ::changeUe, ::removeListenedItem)
            is Category -> applyAction(action, item, db, ::addCategory, ::changeCategory, ::removeCategory)
            is Comment -> if (action == ActionType.DELETE) removeComment(item, TAG, db) else applyAction(action, item, db.commentDao())
            is Document -> applyAction(action, item, db.docsDao())
            is User -> applyAction(action, item, db.userDao())
            is BitmapText -> applyAction(action, item, db.bitmapTextDao())
        }
        return item
    }

    /**
     * Each helper takes the item, the log tag and the database, and the action alone picks which
     * of the three runs.
     */
    private suspend fun <T> applyAction(
        action: ActionType, item: T, db: AppDatabase,
        add: suspend (T, String, AppDatabase) -> Unit,
        change: suspend (T, String, AppDatabase) -> Unit,
        remove: suspend (T, String, AppDatabase) -> Unit
    ) = when (action) {
        ActionType.INSERT -> add(item, TAG, db)
        ActionType.UPDATE -> change(item, TAG, db)
        ActionType.DELETE -> remove(item, TAG, db)
    }

    // For the types that have no helper in tools.
    private suspend fun <T> applyAction(action: ActionType, item: T, dao: GenericDao<T>) {
        // DAO errors are logged here and not rethrown, so onMessageReceived still posts the
        // notification for a failed write.
        try {
            when (action) {
                ActionType.INSERT -> dao.insert(item)
                ActionType.UPDATE -> dao.update(item)
                ActionType.DELETE -> dao.delete(item)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error on $action", e)
        }
    }

    /**
     * The receivers start the service through startForegroundService, which requires
     * startForeground; an FCM event comes with its own action and needs none.
     */
    override fun getStartCommandIntent(originalIntent: Intent?): Intent? {
        // A null action is the test that marks a start as not coming from FCM; below Android O the
        // foreground step is skipped.
        if (originalIntent?.action == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_MIN keeps the channel quiet; creating a channel whose id already exists
            // does not add a second one.
            val channel = NotificationChannel("sync_channel", "Synchronisation", NotificationManager.IMPORTANCE_MIN)
            getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
            // The notification is shown under the fixed ID 2 and removed at once by stopForeground
            // with STOP_FOREGROUND_REMOVE, so the foreground call is made without the notification
            // staying visible.
            startForeground(2, NotificationCompat.Builder(this, "sync_channel")
                .setSmallIcon(android.R.drawable.stat_notify_sync).setContentTitle("Synchronisation").build())
            stopForeground(STOP_FOREGROUND_REMOVE)
        }
        // The base class then handles the intent as usual, whether or not the foreground step ran.
        return super.getStartCommandIntent(originalIntent)
    }

    companion object {
        /**
         * Log tag, also passed to the tools helpers and to removeComment.
         */
        private const val TAG = "FCM"
    }
}
