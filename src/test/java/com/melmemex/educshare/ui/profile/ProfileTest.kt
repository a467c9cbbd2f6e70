/*
 * Checks MainActivity's profile screen against a user, documents and an avatar image seeded into
 * Room. It covers the fields shown for the user, the list of the user's own documents, the avatar
 * size, and navigation from the screen's buttons and rows. The top-level png() builds real PNG
 * bytes for these and other tests. crashesDuring() collects exceptions the main thread would
 * otherwise crash on, and the last test uses it to show that leaving the screen early throws
 * nothing.
 */
package com.melmemex.educshare.ui.profile

import android.graphics.drawable.BitmapDrawable
import android.util.Base64
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.standin.FirebaseStandIn
import com.melmemex.educshare.R
import com.melmemex.educshare.adapters.DocumentAdapter
import com.melmemex.educshare.classes.BitmapText
import com.melmemex.educshare.classes.Document
import com.melmemex.educshare.classes.User
import com.melmemex.educshare.db.AppDatabase
import com.melmemex.educshare.resetDatabase
import com.melmemex.educshare.ui.AddNewDoc.AddNewDocFragment
import com.melmemex.educshare.ui.app
import com.melmemex.educshare.ui.docs_descriptions.DocsDescriptionsFragment
import com.melmemex.educshare.ui.idle
import com.melmemex.educshare.ui.launchMain
import com.melmemex.educshare.ui.modify_profile.ModifyProfileFragment
import com.melmemex.educshare.ui.navHost
import com.melmemex.educshare.ui.open
import com.melmemex.educshare.ui.screen
import com.melmemex.educshare.ui.signIn
import com.melmemex.educshare.ui.waitUntil
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A real PNG of that size. */
fun png(width: Int, height: Int, noise: Boolean = false): ByteArray = ByteArrayOutputStream().also { out ->
    val random = java.util.Random(7)
    val image = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
    // Without noise every pixel stays 0, fully transparent, so the PNG is small. With noise, the
    // fixed seed 7 gives the same pseudo-random ARGB pixels, and so the same bytes, on every run.
    if (noise) for (x in 0 until width) for (y in 0 until height) image.setRGB(x, y, random.nextInt())
    ImageIO.write(image, "png", out)
}.toByteArray()

/** What the main thread would crash on while [block] runs (a coroutine's exception goes to this handler). */
fun crashesDuring(block: () -> Unit): List<Throwable> {
    val crashes = mutableListOf<Throwable>()
    // Keeps the old handler so the finally block restores it even when block throws. Only
    // exceptions that reach the thread's handler are collected; ones block throws directly still
    // propagate.
    val handler = Thread.currentThread().uncaughtExceptionHandler
    Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
    try { block() } finally { Thread.currentThread().uncaughtExceptionHandler = handler }
    return crashes
}

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val db get() = AppDatabase.getDatabase(app)
    private val awa = User("u1", "Awa", "Diop", 771234567, "awa@mail.com", "secret", "CL1", "L1", "Etudiant", 4, 2, "01/09/2024")
    private fun doc(id: String, title: String, authorId: String) = Document(id, title, "Awa Diop", 3, 0.5, 0, "02/09/2024",
        "Cours", "Math", "UE1", true, 0, authorId, "EducShare/L1/Math/Cours/$title.pdf", "f$id", 1, ".pdf", "")

    @Before
    fun setUp(): Unit = runBlocking {
        // Empties the Firebase tree and accounts and signs out before signIn, so nothing from
        // another test is present.
        FirebaseStandIn.reset()
        db.userDao().insert(awa)
        listOf(doc("1700000000001", "Intro", "u1"), doc("1700000000002", "Autre", "u2"), doc("1700000000003", "TD1", "u1"))
            .forEach { db.docsDao().insert(it) }
        // The avatar stored for u1 is an 8 × 4 PNG, Base64-encoded. Its 2:1 shape is what the
        // avatar wait below looks for.
        db.bitmapTextDao().insert(BitmapText("u1", Base64.encodeToString(png(8, 4), Base64.DEFAULT)))
        signIn(awa)
    }

    @After
    fun tearDown() {
        resetDatabase()
        FirebaseStandIn.reset()
    }

    @Test
    fun ownProfileShowsTheUserTheirDocumentsNewestFirstAndOpensEditNewDocAndADocument() {
        val activity = launchMain()
        activity.open<ProfileFragment>(R.id.nav_profile)
        val docs = { activity.findViewById<RecyclerView>(R.id.recyclerViewSharedDocuments) }
        // Waits for both the two documents by u1 and the filled name, because the screen fills
        // them in after it opens.
        waitUntil("profile") { docs().adapter!!.itemCount == 2 && activity.findViewById<android.widget.TextView>(R.id.profileName).text.isNotEmpty() }
        val texts = listOf(R.id.profileName, R.id.profileEmail, R.id.joinDate, R.id.downloadsCount, R.id.sharedDocsCount, R.id.profileStatus)
            .map { activity.findViewById<android.widget.TextView>(it).text.toString() }
        // downloadsCount and sharedDocsCount show the user's stored 4 and 2, and profileStatus
        // shows L1 rather than Etudiant.
        assertEquals(listOf("Awa Diop", "awa@mail.com", "01/09/2024", "4", "2", "L1"), texts)
        // TD1 comes before Intro: doc() gives both the same date string, and TD1 has the larger
        // id, 1700000000003 against 1700000000001. Autre is left out because its author is u2.
        assertEquals(listOf("TD1", "Intro"), (docs().adapter as DocumentAdapter).documentList.map { it.title })
        val avatar = activity.findViewById<android.widget.ImageView>(R.id.profileAvatar)
        // The 8x4 image from bitmapTxt, fitted to the 96dp avatar (the ic_profile placeholder is 48x48).
        waitUntil("avatar from bitmapTxt") { (avatar.drawable as? BitmapDrawable)?.bitmap?.let { it.width to it.height } == 96 to 48 }
        // The edit button is visible because this is the signed-in user's own profile.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.buttonEditProfile).visibility)

        activity.findViewById<View>(R.id.buttonEditProfile).performClick()
        idle()
        assertEquals(ModifyProfileFragment::class, activity.screen<Fragment>()::class)
        // Popping the back stack returns to the profile before the next button is tried.
        activity.navHost.navController.popBackStack()
        idle()
        activity.findViewById<View>(R.id.buttonShareDocument).performClick()
        idle()
        assertEquals(AddNewDocFragment::class, activity.screen<Fragment>()::class)
        activity.navHost.navController.popBackStack()
        // After the pop, the list is bound again, so the test waits for the rows and the first
        // holder before clicking.
        waitUntil("documents again") { docs().adapter!!.itemCount == 2 && docs().findViewHolderForAdapterPosition(0) != null }

        docs().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val screen = activity.screen<Fragment>()
        assertEquals(DocsDescriptionsFragment::class, screen::class)
        // The clicked first row passes its Document under the doc argument, so it must be the
        // newest one, TD1.
        assertEquals("TD1", (screen.requireArguments().getSerializable("doc") as Document).title)
    }

    @Test
    fun leavingTheProfileBeforeTheUserIsReadDoesNotCrash() {
        val activity = launchMain()
        val crashes = crashesDuring {
            // Navigates to the profile and at once away to about, running each transaction
            // synchronously, so the screen is gone before it can read the user.
            activity.navHost.navController.navigate(R.id.nav_profile)
            activity.navHost.childFragmentManager.executePendingTransactions()
            activity.navHost.navController.navigate(R.id.nav_about)
            activity.navHost.childFragmentManager.executePendingTransactions()
            // About 500 ms (25 × 20 ms) of sleeping and idling lets any pending read finish and
            // post its result.
            repeat(25) { Thread.sleep(20); idle() }
        }
        // Any exception from a late result reaching the removed screen would show up in this list.
        assertEquals(emptyList<Throwable>(), crashes)
    }
}
