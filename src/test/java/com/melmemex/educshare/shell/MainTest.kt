/*
 * Tests the shell of MainActivity: drawer menu and header, the startup welcome and class fetch,
 * the messenger button, logout with and without confirmation or network, the refresh menu, files
 * shared from other apps, a stored notification and a blank stored user id. setUp loads the sample
 * data, marks the network online and signs in the sample user u-awa, but unlike the other shell
 * tests it does not set "lastFCM", so each launch runs the class fetch unless a test sets it
 * first. SharedFiles is a content provider that lets share intents point at files in the app's
 * files directory. tearDown resets Firebase and Room.
 */
package com.melmemex.educshare.shell

import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.standin.FirebaseStandIn
import com.google.gson.Gson
import com.melmemex.educshare.MainActivity
import com.melmemex.educshare.R
import com.melmemex.educshare.StartActivity
import com.melmemex.educshare.classes.Document
import com.melmemex.educshare.fcm.MyFirebaseMessagingService
import com.melmemex.educshare.resetDatabase
import com.melmemex.educshare.ui.app
import com.melmemex.educshare.ui.idle
import com.melmemex.educshare.ui.setOnline
import com.melmemex.educshare.ui.waitUntil
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainTest {

    @Before
    fun setUp() {
        loadSample()
        setOnline(true)
        signIn()
    }

    @After
    fun tearDown() {
        FirebaseStandIn.reset()
        resetDatabase()
    }

    private fun docsInRoom() = runBlocking { db().docsDao().getAllDocuments() }

    @Test
    fun drawerHasTheSevenDestinationsAndTheUserInItsHeader() {
        val activity = launchMain().get()
        val menu = activity.findViewById<com.google.android.material.navigation.NavigationView>(R.id.nav_view).menu
        // The drawer holds exactly these seven items in this order.
        assertEquals(listOf(R.id.nav_home, R.id.nav_library, R.id.nav_new_doc, R.id.nav_community, R.id.nav_modify_profile,
            R.id.nav_about, R.id.nav_avis), (0 until menu.size()).map { menu.getItem(it).itemId })
        // The header shows the user's last name before the first name.
        assertEquals("Diop Awa", activity.findViewById<TextView>(R.id.userNameTV).text.toString())
        assertEquals("awa@educshare.test", activity.findViewById<TextView>(R.id.userMailTV).text.toString())
        assertNotNull(activity.findViewById<ImageView>(R.id.userPhoto).drawable)

        menu.performIdentifierAction(R.id.nav_community, 0)
        idle()
        assertEquals(R.id.nav_community, activity.nav().currentDestination!!.id)
    }

    @Test
    fun startupWelcomesTheUserAndFetchesTheClass() {
        launchMain()
        // setUp left "lastFCM" unset, so it appears only once the startup fetch has finished.
        waitUntil("the class fetch") { prefs().contains("lastFCM") }
        assertTrue(ShadowToast.showedToast("Welcome , Awa"))
        // The stored time must be within the last minute, so it was written by this launch.
        assertTrue(System.currentTimeMillis() - prefs().getLong("lastFCM", 0) < 60_000)
    }

    @Test
    fun fabOpensTheMessengerLink() {
        val activity = launchMain().get()
        // The button is clicked only after the "messenger" preference exists, since the started
        // intent's data is that link.
        waitUntil("the messenger link") { prefs().contains("messenger") }
        activity.findViewById<android.view.View>(R.id.fab).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, next.action)
        assertEquals("https://messenger.example/educshare-l1info", next.dataString)
    }

    /**
     * The action_settings menu item opens the logout confirmation.
     */
    private fun logoutDialog(activity: MainActivity): AlertDialog {
        shadowOf(activity).clickMenuItem(R.id.action_settings)
        idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun logoutAfterConfirmClearsEverythingAndGoesBackToStart() {
        val activity = launchMain().get()
        waitUntil("the class fetch") { prefs().contains("lastFCM") }
        // Signs in to FirebaseAuth so the later null currentUser shows that logout signed out.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("awa@educshare.test", "awa-2024")

        val refused = logoutDialog(activity)
        // Refusing closes the dialog and keeps the stored user id.
        refused.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(refused.isShowing)
        assertEquals("u-awa", prefs().getString("userId", null))

        logoutDialog(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the activity to finish") { activity.isFinishing }
        // Confirmed logout empties every preference, signs out, empties Room documents, stops the
        // messaging service and starts StartActivity.
        assertTrue(prefs().all.isEmpty())
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertTrue(docsInRoom().isEmpty())
        assertEquals(MyFirebaseMessagingService::class.java.name, shadowOf(activity).nextStoppedService.component!!.className)
        assertEquals(StartActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun logoutOfflineOnlyShowsTheNetworkToast() {
        val activity = launchMain().get()
        // Offline before the dialog opens, so the confirmation meets no network.
        setOnline(false)
        logoutDialog(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(activity.getString(R.string.network), ShadowToast.getTextOfLatestToast())
        // Nothing is cleared: the user id stays and the activity keeps running.
        assertEquals("u-awa", prefs().getString("userId", null))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun refreshReloadsRoomFromFirebase() {
        val activity = launchMain().get()
        waitUntil("the class fetch") { prefs().contains("lastFCM") }
        // Empties the three tables after the fetch, so the counts below come from the refresh
        // alone.
        runBlocking {
            db().docsDao().deleteAllDocuments()
            db().activitiesDao().deleteAll()
            db().commentDao().deleteAll()
        }

        shadowOf(activity).clickMenuItem(R.id.refresh)
        waitUntil("the reload toast") { ShadowToast.showedToast("Base de données rechargée ....") }
        // The sample class has three documents, three activities and two comments.
        assertEquals(3, docsInRoom().size)
        assertEquals(3, runBlocking { db().activitiesDao().getAllActivities() }.size)
        assertEquals(2, runBlocking { db().commentDao().getAllComment() }.size)
    }

    /** Files shared from another app: a provider that exposes their paths, as MediaStore does. */
    class SharedFiles : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            MatrixCursor(arrayOf("_data")).apply { addRow(arrayOf(File(context!!.filesDir, uri.lastPathSegment!!).path)) }
        /**
         * Every URI is reported as a PDF.
         */
        override fun getType(uri: Uri) = "application/pdf"
        /**
         * Writes are not supported: insert gives null, delete and update change 0 rows.
         */
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun sharedFilesReachAddDocumentThroughHome() {
        // No 28-day fetch: it replaces the users in Room, and the second launch would race it for the user.
        prefs().edit().putLong("lastFCM", System.currentTimeMillis()).apply()
        // Registers the provider under the "shared.files" authority used by the URIs below.
        Robolectric.setupContentProvider(SharedFiles::class.java, "shared.files")
        // Each file's content is its own name.
        for (name in listOf("cours1.pdf", "cours2.pdf")) File(app.filesDir, name).writeText(name)
        val one = Uri.parse("content://shared.files/cours1.pdf")
        val single = Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, one)
        // A single shared file goes to Add Document with its URI passed as "file_uri".
        val activity = launchMain(single).get()
        idle()
        assertEquals(R.id.nav_new_doc, activity.nav().currentDestination!!.id)
        assertEquals(one.toString(), activity.nav().currentBackStackEntry!!.arguments!!.getString("file_uri"))

        val uris = arrayListOf(one, Uri.parse("content://shared.files/cours2.pdf"))
        val several = Intent(Intent.ACTION_SEND_MULTIPLE).setType("application/pdf").putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        // Launching MainActivity again with the several files, after the single one.
        val second = launchMain(several).get()
        idle()
        val zipUri = second.nav().currentBackStackEntry!!.arguments!!.getString("file_uri")!!
        assertEquals(R.id.nav_new_doc, second.nav().currentDestination!!.id)
        // Several files arrive as one .zip URI under the app's file provider.
        assertTrue(zipUri.startsWith("content://com.melmemex.educshare.fileprovider/") && zipUri.endsWith(".zip"))
        // The same URI is saved as "toRemove" in the preferences.
        assertEquals(zipUri, prefs().getString("toRemove", null))
    }

    @Test
    fun storedNotificationOpensItsDocument() {
        // Reads document 1725000000002 from the sample data.
        val doc = FirebaseDatabase.getInstance().getReference("classes/L1INFO/documents/1725000000002").get().result
            .getValue(Document::class.java)!!
        // The document is stored as JSON in the preferences and also passed as the intent extra.
        prefs().edit().putString("doc_notification", Gson().toJson(doc)).apply()
        val intent = Intent(app, MainActivity::class.java).putExtra("doc_notification", doc)
        val activity = launchMain(intent).get()
        idle()
        assertEquals(R.id.nav_docs_descriptions, activity.nav().currentDestination!!.id)
        assertEquals(doc, activity.nav().currentBackStackEntry!!.arguments!!.getSerializable("doc"))
    }

    @Test
    fun blankStoredUserIdSendsTheUserBackToStart() {
        // A user id of only spaces.
        prefs().edit().putString("userId", "  ").apply()
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        // Collects exceptions thrown on this thread during launch, so a crash fails the assertion
        // below instead of ending the run.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // Built directly rather than with launchMain, which would wait for user data that is
            // never loaded here.
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            waitUntil("the next activity") { shadowOf(activity).peekNextStartedActivity() != null }
            assertEquals(StartActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            assertEquals(emptyList<Throwable>(), crashes)
        } finally {
            // Restores the earlier handler so later tests are unaffected.
            Thread.currentThread().uncaughtExceptionHandler = handler
        }
    }
}
