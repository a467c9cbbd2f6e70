/*
 * Tests the class-topic messaging path under Robolectric, from Service.syncDataAndSendFcm writing
 * a change to Room and posting one message for /topics/CL1 to the GoogleStandIn server, to
 * MyFirebaseMessagingService applying that message on a receiving device. Each test pairs send,
 * which signs in u1 and returns the one new message as JSON, with receive, which signs in another
 * id and feeds the message's data map to the service. Sender and receiver share one Room database
 * and one preferences file, so tests edit Room between the two calls to set up the receiver's
 * state. setUp must store the server's key as Json row 1 before any send; tearDown undoes every
 * setUp step.
 */
package com.melmemex.educshare.fcm

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.standin.FirebaseStandIn
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.melmemex.educshare.MainActivity
import com.melmemex.educshare.allService.Service
import com.melmemex.educshare.classes.Activities
import com.melmemex.educshare.classes.Comment
import com.melmemex.educshare.classes.Document
import com.melmemex.educshare.classes.Json
import com.melmemex.educshare.classes.SendInfos
import com.melmemex.educshare.dao.ActionType
import com.melmemex.educshare.dao.GenericDao
import com.melmemex.educshare.db.AppDatabase
import com.melmemex.educshare.resetDatabase
import com.melmemex.educshare.ui.app
import com.melmemex.educshare.ui.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.google.GoogleStandIn

@RunWith(RobolectricTestRunner::class)
class FcmTest {
    /**
     * The single app database; the sending and the receiving side both read and write it.
     */
    private val db = AppDatabase.getDatabase(app)
    /**
     * Started fresh in setUp and stopped in tearDown; it records each posted message under its
     * topic, which send reads back.
     */
    private lateinit var google: GoogleStandIn
    /**
     * A getter rather than a stored value, so the reference is taken on each use and never before
     * setUp has reset FirebaseStandIn.
     */
    private val classRef get() = FirebaseDatabase.getInstance().getReference("classes/CL1")
    /**
     * Its id also keys the comments and activities the tests write under classRef.
     */
    private val doc = Document("1700000000042", "Intro", "Awa Diop", 3, 1.5, 0, "2024-03-01", "Cours", "Math", "UE1",
        true, 0, "u1", "EducShare/Intro.pdf", "f1", 1, ".pdf", "link")

    @Before
    fun setUp() {
        // Reset before anything else so no Firebase nodes from an earlier test remain.
        FirebaseStandIn.reset()
        google = GoogleStandIn.start(-1)
        // Sets "fcm.url" to this server's URL before any send, so posted messages are recorded
        // where google.messages can read them.
        System.setProperty("fcm.url", google.url())
        val key = google.newServiceAccountKey("educshare-test", "fcm@educshare-test.iam.gserviceaccount.com")
        // Row 1 holds the server's key; send relies on it being in Room before the first change is
        // synced.
        runBlocking { db.jsonDao().insertJson(Json(1, key)) }
    }

    @After
    fun tearDown() {
        // Reverses setUp so the next test starts with no messages, no property, no Room rows and
        // no Firebase nodes.
        google.stop()
        System.clearProperty("fcm.url")
        resetDatabase()
        FirebaseStandIn.reset()
    }

    /**
     * commit writes synchronously, so the new userId is in the preferences before the next call
     * reads it.
     */
    private fun signIn(userId: String) =
        app.getSharedPreferences("app_state", Context.MODE_PRIVATE).edit().putString("userId", userId).commit()

    /** A change made by u1 through Service; returns the message the stand-in got for the class topic. */
    private fun <T> send(item: T, action: ActionType, dao: GenericDao<T>, ref: DatabaseReference, clazz: String,
                         show: Boolean = false, title: String = "", body: String = ""): JsonObject {
        // The sender must be u1: the expected SendInfos end in "u1", and the receiving service
        // compares this id with the signed-in one.
        signIn("u1")
        // Counting before and after proves that exactly one message came from this sync, not from
        // an earlier one.
        val before = google.messages("/topics/CL1").size
        runBlocking { Service(app, "CL1").syncDataAndSendFcm(item, action, dao, ref, clazz, show, title, body) }
        val messages = google.messages("/topics/CL1")
        assertEquals(before + 1, messages.size)
        return JsonParser.parseString(messages.last()).asJsonObject
    }

    /**
     * The "body" entry of the data map is a SendInfos serialized as a JSON string; Gson turns it
     * back so tests can compare whole objects.
     */
    private fun infos(message: JsonObject) =
        Gson().fromJson(message.getAsJsonObject("data")["body"].asString, SendInfos::class.java)

    /** Hands the message to the messaging service of a device where userId is signed in. */
    private fun receive(message: JsonObject, userId: String) {
        // Changing the signed-in id is what makes this call act as another device.
        signIn(userId)
        val data = Bundle()
        // Each data entry is copied into the Bundle as a string, the form in which RemoteMessage
        // exposes its data.
        message.getAsJsonObject("data").entrySet().forEach { data.putString(it.key, it.value.asString) }
        // onMessageReceived is called directly on the started service, so its synchronous work is
        // done when the call returns.
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage(data))
    }

    @Test
    fun syncWritesRoomAndSendsOneMessagePerChangeToTheClassTopic() {
        // The document exists in Firebase before sync, at the reference that the message will
        // carry.
        val docRef = classRef.child("documents").child(doc.id)
        docRef.setValue(doc)
        val docMessage = send(doc, ActionType.INSERT, db.docsDao(), docRef, "Document")
        val comment = Comment("c1", doc.id, "2024-03-02", "Merci", "u1", "Awa Diop")
        val commentRef = classRef.child("comments").child(doc.id).child("c1")
        commentRef.setValue(comment)
        val commentMessage = send(comment, ActionType.INSERT, db.commentDao(), commentRef, "Comment")

        // Room holds the synced document and exactly the one comment, so both writes reached the
        // local database.
        assertEquals(doc, runBlocking { db.docsDao().getDocument(doc.id) })
        assertEquals(listOf(comment), runBlocking { db.commentDao().getAllComment() })
        // The "token" field carries the class topic, not a device token.
        assertEquals("/topics/CL1", docMessage["token"].asString)
        // The expected SendInfos pair the item id and class name with the reference as a string,
        // the action, show false and sender u1.
        assertEquals(SendInfos(doc.id, "Document", docRef.toString(), ActionType.INSERT, false, "", "u1"), infos(docMessage))
        assertEquals(SendInfos("c1", "Comment", commentRef.toString(), ActionType.INSERT, false, "", "u1"), infos(commentMessage))
    }

    @Test
    fun serviceAppliesInsertAndUpdateFromAnotherUserAndIgnoresItsOwn() {
        val dao = db.activitiesDao()
        val act = Activities("a1", 1, "Nouveau document", "Awa a ajouté Intro", "link", doc.id, "", "photo", "u1")
        val ref = classRef.child("activities").child("a1")
        ref.setValue(act)
        val insert = send(act, ActionType.INSERT, dao, ref, "Activities")
        // Removing the row means any row seen after receive was written by the message handling,
        // not by send.
        runBlocking { dao.delete(act) } // the other device doesn't have it yet

        // u1 receiving its own message leaves Room empty: the service skips messages sent by the
        // signed-in user.
        receive(insert, "u1")
        assertEquals(emptyList<Activities>(), runBlocking { dao.getAllActivities() })
        // For u2 the row reappears equal to act, which is what was written at ref.
        receive(insert, "u2")
        assertEquals(listOf(act), runBlocking { dao.getAllActivities() })

        // Differs from act only in activityDescription, so the final equality proves the new text
        // reached Room.
        val changed = act.copy(activityDescription = "Awa a modifié Intro")
        // Firebase holds the changed item before send, as the receiver must end with it.
        ref.setValue(changed)
        val update = send(changed, ActionType.UPDATE, dao, ref, "Activities")
        runBlocking { dao.update(act) } // the other device still has the old one
        receive(update, "u2")
        assertEquals(listOf(changed), runBlocking { dao.getAllActivities() })
    }

    @Test
    fun deleteIsAppliedAlthoughTheItemIsGoneFromFirebase() {
        val comment = Comment("c1", doc.id, "2024-03-02", "Merci", "u1", "Awa Diop")
        val ref = classRef.child("comments").child(doc.id).child("c1")
        ref.setValue(comment)
        // The node is gone before send, so the receiver has nothing in Firebase to read and must
        // apply the delete from the message alone.
        ref.removeValue()
        val delete = send(comment, ActionType.DELETE, db.commentDao(), ref, "Comment")
        runBlocking { db.commentDao().insert(comment) } // still on the other device

        receive(delete, "u2")
        assertEquals(emptyList<Comment>(), runBlocking { db.commentDao().getAllComment() })
    }

    @Test
    fun showPostsANotificationThatOpensMainActivity() {
        // The document is stored first, so doc.id, carried by the activity, names a document that
        // exists on the receiving side.
        runBlocking { db.docsDao().insert(doc) }
        val act = Activities("a2", 1, "Nouveau document", "Awa a ajouté Intro", "link", doc.id, "", "photo", "u1")
        val ref = classRef.child("activities").child("a2")
        ref.setValue(act)
        // show is true here, and the title and body are the two strings checked on the
        // notification below.
        val message = send(act, ActionType.INSERT, db.activitiesDao(), ref, "Activities", true, "Nouveau document", "Awa a ajouté Intro")

        receive(message, "u2")
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Polls until the shadow NotificationManager lists a notification, as posting need not
        // finish within onMessageReceived.
        waitUntil("the notification") { manager.allNotifications.isNotEmpty() }
        // single fails the test if more than one notification was posted.
        val notification = manager.allNotifications.single()
        assertEquals("Nouveau document", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Awa a ajouté Intro", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The content intent's saved intent targets MainActivity, so tapping the notification
        // opens it.
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }
}
