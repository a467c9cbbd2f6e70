/*
 * Tests the community screen with five users seeded in Room and u1 signed in to class CL1. The
 * list must keep only classmates who are not masked, sorted by last name, and support search,
 * mailing and opening a profile. setUp inserts the users and signs in, tearDown resets Room and
 * Firebase, and each test launches its own MainActivity, so no activity state carries over between
 * tests. A second test checks that a missing row for the signed-in user leaves the screen empty
 * without crashing.
 */
package com.melmemex.educshare.ui.community

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.standin.FirebaseStandIn
import com.melmemex.educshare.R
import com.melmemex.educshare.adapters.UserAdapter
import com.melmemex.educshare.classes.User
import com.melmemex.educshare.db.AppDatabase
import com.melmemex.educshare.resetDatabase
import com.melmemex.educshare.ui.app
import com.melmemex.educshare.ui.idle
import com.melmemex.educshare.ui.launchMain
import com.melmemex.educshare.ui.open
import com.melmemex.educshare.ui.profile.ProfileFragment
import com.melmemex.educshare.ui.profile.crashesDuring
import com.melmemex.educshare.ui.profile.png
import com.melmemex.educshare.ui.screen
import com.melmemex.educshare.ui.setOnline
import com.melmemex.educshare.ui.signIn
import com.melmemex.educshare.ui.waitUntil
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CommunityTest {
    /**
     * The database is looked up on every use instead of being held in a field.
     */
    private val db get() = AppDatabase.getDatabase(app)
    /**
     * Users belong to class CL1 and are visible unless chosen otherwise; only the masked flag and
     * the class code vary between test users.
     */
    private fun user(id: String, first: String, last: String, code: String = "CL1", masked: Boolean = false) =
        User(id, first, last, 0, "${first.lowercase()}@mail.com", "secret", code, "L1", "Etudiant", 0, 1, "01/09/2024", "", masked)

    /**
     * Writes a 9x9 PNG into the cache and returns its file Uri as text, used as a user's avatar
     * link.
     */
    private fun avatar() = Uri.fromFile(File(app.cacheDir, "binta.png").apply { writeBytes(png(9, 9)) }).toString()

    @Before
    fun setUp(): Unit = runBlocking {
        FirebaseStandIn.reset()
        // u3 is masked and u4 belongs to CL2, so the class list should show u1, u2 and u5.
        listOf(user("u1", "Awa", "Diop"), user("u2", "Moussa", "Ndiaye"), user("u3", "Cheikh", "Sall", masked = true),
            user("u4", "Fatou", "Fall", code = "CL2"), user("u5", "Binta", "Ba").copy(avatarId = avatar())).forEach { db.userDao().insert(it) }
        signIn(user("u1", "Awa", "Diop"))
    }

    @After
    fun tearDown() {
        resetDatabase()
        FirebaseStandIn.reset()
    }

    @Test
    fun classmatesAreListedSortedSearchableMailableAndOpenTheirProfile() {
        val activity = launchMain()
        activity.open<CommunityFragment>(R.id.nav_community)
        val list = { activity.findViewById<RecyclerView>(R.id.recyclerViewUsers) }
        val count = { activity.findViewById<TextView>(R.id.textViewUserCount).text.toString() }
        waitUntil("the users") { count() == "3 utilisateurs" }
        // Sorting by last name gives Ba (u5), Diop (u1) and Ndiaye (u2), and the signed-in user
        // stays in the list.
        assertEquals(listOf("Ba", "Diop", "Ndiaye"), (list().adapter as UserAdapter).filteredUserList.map { it.lastName })

        activity.findViewById<EditText>(R.id.editTextText).setText("MOUSSA@")
        idle()
        // With a single match the count switches to the singular form.
        assertEquals(listOf("Ndiaye") to "1 utilisateur", (list().adapter as UserAdapter).filteredUserList.map { it.lastName } to count())
        activity.findViewById<EditText>(R.id.editTextText).setText("")
        // Clearing the search rebinds the rows, so the test waits until position 0, Binta Ba, has
        // a view holder.
        waitUntil("the rows") { list().findViewHolderForAdapterPosition(0) != null }
        val row = list().findViewHolderForAdapterPosition(0)!!.itemView
        row.findViewById<View>(R.id.button_send_message).performClick()
        val mail = shadowOf(activity).nextStartedActivity
        // Tapping the message button starts a mailto activity carrying only that user's address.
        assertEquals(Intent.ACTION_SENDTO to listOf("binta@mail.com"), mail.action to mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        setOnline(false)
        row.findViewById<View>(R.id.button_send_message).performClick()
        // While offline the same tap shows the network toast and starts no activity.
        assertEquals(app.getString(R.string.network), ShadowToast.getTextOfLatestToast())
        setOnline(true)

        row.performClick()
        idle()
        val profile = activity.screen<ProfileFragment>()
        // The row tap passes the tapped user's id and marks the profile as not the viewer's own.
        assertEquals("u5" to false, profile.requireArguments().getString("ProfileUserID") to profile.requireArguments().getBoolean("mine"))
        waitUntil("their profile") { activity.findViewById<TextView>(R.id.profileName).text.toString() == "Binta Ba" }
        // The edit button stays hidden on another user's profile.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.buttonEditProfile).visibility)
        val picture = activity.findViewById<ImageView>(R.id.profileAvatar)
        // The 9x9 image at the avatar link, circle-cropped to the 96dp avatar (the ic_profile placeholder is 48x48).
        waitUntil("the avatar from its link") { (picture.drawable as? BitmapDrawable)?.bitmap?.width == 96 }
    }

    @Test
    fun withoutARowForTheSignedInUserTheScreenOpensEmpty() {
        val activity = launchMain()
        runBlocking { db.userDao().delete(user("u1", "Awa", "Diop")) }
        val crashes = crashesDuring {
            activity.open<CommunityFragment>(R.id.nav_community)
            // Idles the main looper 25 times, 20 ms apart, giving background loading time to
            // finish or fail.
            repeat(25) { Thread.sleep(20); idle() }
        }
        // The crash list must be empty and the adapter must hold no users.
        assertEquals(emptyList<Throwable>() to 0, crashes to activity.findViewById<RecyclerView>(R.id.recyclerViewUsers).adapter!!.itemCount)
    }
}
