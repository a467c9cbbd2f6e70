/*
 * Seeds one class, C1, and users from two classes into FirebaseStandIn before each test. The tests
 * then check how tools1.fetch and startFirebaseListener mirror that tree into Room and the
 * app_state preferences. The fetch test expects a one-shot copy of every node, including all
 * users. The listener test expects only other people's documents and only users of the same class,
 * excluding oneself. It then writes and removes nodes in Firebase and polls Room with until()
 * until the mirror catches up. tearDown resets Room and Firebase so seeds do not carry over
 * between tests.
 */
package com.melmemex.educshare.tools

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.standin.FirebaseStandIn
import com.google.gson.Gson
import com.melmemex.educshare.classes.Activities
import com.melmemex.educshare.classes.Category
import com.melmemex.educshare.classes.Comment
import com.melmemex.educshare.classes.Document
import com.melmemex.educshare.classes.Json
import com.melmemex.educshare.classes.Like
import com.melmemex.educshare.classes.Subject
import com.melmemex.educshare.classes.Ue
import com.melmemex.educshare.classes.User
import com.melmemex.educshare.db.AppDatabase
import com.melmemex.educshare.resetDatabase
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** tools1.fetch and startFirebaseListener, from a class C1 stored in the Firebase stand-in into Room. */
@RunWith(RobolectricTestRunner::class)
class FirebaseSyncTest {
    /**
     * The first two users share C1 through authCode. The third is in C2 and exercises the
     * listener's class filter.
     */
    private val me = User(id = "u1", firstName = "Awa", authCode = "C1")
    private val mate = User(id = "u2", firstName = "Moussa", authCode = "C1")
    private val stranger = User(id = "u9", firstName = "Jean", authCode = "C2")
    /**
     * Documents differ only by id and author, the field the listener filter is checked on.
     */
    private fun doc(id: String, author: String) = Document(id = id, title = "Cours $id", authorId = author)
    private fun comment(id: String, docId: String) = Comment(id, docId, "01/03/2024", "Merci $id", "u2", "Moussa")

    private lateinit var db: AppDatabase
    private val ref get() = FirebaseDatabase.getInstance().reference

    @Before
    fun seed() {
        // Comments are nested by document id, then comment id, unlike the flat maps of the other
        // nodes. Likes are keyed by document id, with the liking user ids joined by commas.
        val c1 = mapOf(
            "documents" to mapOf("d1" to doc("d1", "u2"), "d2" to doc("d2", "u2"), "d3" to doc("d3", "u1")),
            "likes" to mapOf("d1" to Like("d1", "u2"), "d2" to Like("d2", "u1,u2")),
            "jsons" to mapOf("j1" to Json(1, "k1"), "j2" to Json(2, "k2")),
            "activities" to mapOf("a1" to Activities(id = "a1", activityType = "Nouveau document", authorid = "u2"),
                "a2" to Activities(id = "a2", activityType = "Nouveau commentaire", authorid = "u2")),
            "comments" to mapOf("d1" to mapOf("c1" to comment("c1", "d1"), "c2" to comment("c2", "d1"))),
            "categories" to mapOf("k1" to Category("k1", "Cours"), "k2" to Category("k2", "TD")),
            "ues" to mapOf("e1" to Ue("e1", "UE1"), "e2" to Ue("e2", "UE2")),
            "matieres" to mapOf("s1" to Subject("s1", "Math"), "s2" to Subject("s2", "PC")),
            "infos" to mapOf("jsonId" to 7, "messenger" to "https://m.me/c1"))
        // Users sit at the top level beside classes, not inside one, so class membership comes
        // only from each user's authCode.
        val data = mapOf("classes" to mapOf("C1" to c1), "users" to mapOf("u1" to me, "u2" to mate, "u9" to stranger))
        FirebaseStandIn.load(Gson().toJson(mapOf("data" to data)))
    }

    @After
    fun tearDown() {
        resetDatabase()
        FirebaseStandIn.reset()
    }

    /** Waits for the IO coroutines that write Room, up to 5 s. */
    private fun <T> until(read: suspend () -> T, ok: (T) -> Boolean): T = runBlocking {
        // Returns the first read that ok accepts. If the retries run out it returns the last read
        // without throwing, so the caller's assertion shows what Room actually held.
        var value = read()
        // Up to 1500 retries, 20 ms apart. return@runBlocking leaves both repeat and the outer
        // block with that value.
        repeat(1500) { if (ok(value)) return@runBlocking value; delay(20); value = read() }
        value
    }

    @Test
    fun fetchPullsTheClassIntoRoomAndPrefs() {
        // Built but never started; it is passed to fetch and serves as the Context for preferences
        // and the database.
        val act = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        val prefs = act.getSharedPreferences("app_state", Context.MODE_PRIVATE)
        db = AppDatabase.getDatabase(act)
        // A like kept from an earlier fetch
        runBlocking { db.likesDao().insert(Like("d1", "u2")) }
        runBlocking { tools1.fetch(act, me, prefs) }
        runBlocking {
            assertEquals(setOf("d1", "d2", "d3"), db.docsDao().getAllDocuments().map { it.id }.toSet())
            // Compared as a set, so the result is the same whether or not the row inserted before
            // the fetch survives beside the fetched one.
            assertEquals(setOf(Like("d1", "u2"), Like("d2", "u1,u2")), db.likesDao().getAllLikes().toSet())
            assertEquals(setOf("c1", "c2"), db.commentDao().getAllComment().map { it.commentId }.toSet())
            assertEquals(setOf("a1", "a2"), db.activitiesDao().getAllActivities().map { it.id }.toSet())
            // Categories, UEs and subjects are compared as ordered lists, so the DAO order matters
            // here, unlike the id sets above.
            assertEquals(listOf("Cours", "TD"), db.categoryDao().getAllCategory().map { it.name })
            assertEquals(listOf("UE1", "UE2"), db.ueDao().getAllUe().map { it.name })
            assertEquals(listOf("Math", "PC"), db.subjectDao().getAllSubject().map { it.name })
            assertEquals(2, db.jsonDao().getAllJson().size)
            // fetch brings all three users, including the one in C2, unlike the listener test
            // below.
            assertEquals(setOf("u1", "u2", "u9"), db.userDao().getAllUsers().map { it.id }.toSet())
        }
        // The infos node goes to preferences, not Room: jsonId as an int and messenger as a
        // string.
        assertEquals(7, prefs.getInt("jsonId", 0))
        assertEquals("https://m.me/c1", prefs.getString("messenger", ""))
    }

    @Test
    fun liveListenerMirrorsWritesAndRemovals() {
        val act = Robolectric.buildActivity(FragmentActivity::class.java).get()
        val prefs = act.getSharedPreferences("app_state", Context.MODE_PRIVATE)
        // Set before startFirebaseListener so the user and class exist when it attaches. commit
        // writes synchronously.
        prefs.edit().putString("userId", "u1").putString("user_auth", "C1").commit()
        db = AppDatabase.getDatabase(act)
        startFirebaseListener(act)

        // Documents of others, and their comments, two levels deep
        until({ db.docsDao().getAllDocuments().map { it.id }.toSet() }) { it == setOf("d1", "d2") }
        until({ db.commentDao().getAllComment().map { it.commentId }.toSet() }) { it == setOf("c1", "c2") }
        // Waiting for both UEs ensures e2 is in Room before its removal is checked below.
        until({ db.ueDao().getAllUe().size }) { it == 2 }
        // Users of the same class only (and not oneself)
        assertEquals(setOf("u2"), until({ db.userDao().getAllUsers().map { it.id }.toSet() }) { it.isNotEmpty() })

        val c1 = ref.child("classes/C1")
        c1.child("documents/d4").setValue(doc("d4", "u2"))
        c1.child("comments/d1/c3").setValue(comment("c3", "d1"))
        // c4 sits under d2, a parent absent from comments until now. The listener must therefore
        // handle a new parent node as well as new children.
        c1.child("comments/d2/c4").setValue(comment("c4", "d2"))
        c1.child("documents/d1").removeValue()
        // c1 is removed under the same parent that c3 was just added to.
        c1.child("comments/d1/c1").removeValue()
        c1.child("ues/e2").removeValue()
        // u8 belongs to C2 and must stay out of Room. u7 belongs to C1 and must appear.
        ref.child("users/u8").setValue(User(id = "u8", authCode = "C2"))
        ref.child("users/u7").setValue(User(id = "u7", authCode = "C1"))
        c1.child("infos/messenger").setValue("https://m.me/new")
        c1.child("infos/jsonId").setValue(9)

        assertEquals(setOf("d2", "d4"), until({ db.docsDao().getAllDocuments().map { it.id }.toSet() }) { it == setOf("d2", "d4") })
        assertEquals(setOf("c2", "c3", "c4"),
            until({ db.commentDao().getAllComment().map { it.commentId }.toSet() }) { it == setOf("c2", "c3", "c4") })
        assertEquals(listOf("UE1"), until({ db.ueDao().getAllUe().map { it.name } }) { it.size == 1 })
        assertEquals(setOf("u2", "u7"), until({ db.userDao().getAllUsers().map { it.id }.toSet() }) { it.size == 2 })
        // Not polled: these rely on the infos writes having been applied by the time the Room
        // waits above pass.
        assertEquals("https://m.me/new", prefs.getString("messenger", ""))
        assertEquals(9, prefs.getInt("jsonId", 0))
    }
}
