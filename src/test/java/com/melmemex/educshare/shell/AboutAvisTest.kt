/*
 * Tests the About and Avis drawer pages of MainActivity, each of which loads a local HTML asset
 * into a WebView with a JavaScript interface named "Android". Avis stores a note and a text under
 * "avis" in Firebase and returns to home, but only when online. The tests call the interface's Go
 * method directly instead of running page scripts, after checking that avis.html calls Android.Go.
 * setUp loads the sample data, marks the network online, signs in the sample user and sets
 * "lastFCM" to now; tearDown resets Firebase and Room.
 */
package com.melmemex.educshare.shell

import android.webkit.WebView
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.standin.FirebaseStandIn
import com.melmemex.educshare.MainActivity
import com.melmemex.educshare.R
import com.melmemex.educshare.resetDatabase
import com.melmemex.educshare.ui.About.AboutFragment
import com.melmemex.educshare.ui.Avis.AvisFragment
import com.melmemex.educshare.ui.app
import com.melmemex.educshare.ui.idle
import com.melmemex.educshare.ui.setOnline
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AboutAvisTest {

    @Before
    fun setUp() {
        loadSample()
        setOnline(true)
        signIn()
        // "lastFCM" set to now keeps the startup class fetch from being due during these tests.
        prefs().edit().putLong("lastFCM", System.currentTimeMillis()).apply()
    }

    @After
    fun tearDown() {
        FirebaseStandIn.reset()
        resetDatabase()
    }

    /** Opens a drawer destination as a user does, and returns its page. */
    private fun open(activity: MainActivity, destination: Int): WebView {
        // Triggers the drawer menu item as a tap would, which navigates to that destination.
        activity.findViewById<com.google.android.material.navigation.NavigationView>(R.id.nav_view).menu
            .performIdentifierAction(destination, 0)
        idle()
        // Both pages share the R.id.webView id, so this returns whichever page is now shown.
        return activity.findViewById(R.id.webView)
    }

    @Test
    fun aboutLoadsItsPageWithTheAndroidInterface() {
        val page = open(launchMain().get(), R.id.nav_about)
        assertEquals("file:///android_asset/about.html", shadowOf(page).lastLoadedUrl)
        assertTrue(shadowOf(page).getJavascriptInterface("Android") is AboutFragment.WebAppInterface)
        // The asset itself must exist and mention the app name.
        assertTrue(app.assets.open("about.html").reader().readText().contains("EducShare"))
    }

    /**
     * Reads each child of "avis" as a map and pairs its "note" with its "avis" text, in child
     * order.
     */
    private fun avis() = FirebaseDatabase.getInstance().getReference("avis").get().result.children
        .map { (it.value as Map<*, *>).let { v -> v["note"] to v["avis"] } }

    @Test
    fun avisWritesTheNoteAndTextAndClosesTheScreen() {
        val activity = launchMain().get()
        assertTrue(app.assets.open("avis.html").reader().readText().contains("Android.Go("))
        for ((note, text) in listOf(4 to "Très utile", 2 to "Il manque des TD")) {
            val page = open(activity, R.id.nav_avis)
            assertEquals("file:///android_asset/avis.html", shadowOf(page).lastLoadedUrl)
            (shadowOf(page).getJavascriptInterface("Android") as AvisFragment.WebAppInterface).Go(note, text)
            idle()
            // After Go the app is back on home, so the next loop opens Avis again.
            assertEquals(R.id.nav_home, activity.nav().currentDestination!!.id)
            // Keeps the two submissions at least 2 ms apart; the final list expects them in
            // submission order.
            Thread.sleep(2)
        }
        // Notes come back as Long, the type Firebase gives whole numbers.
        assertEquals(listOf(4L to "Très utile", 2L to "Il manque des TD"), avis())
    }

    @Test
    fun avisOfflineShowsItsToastAndWritesNothing() {
        val activity = launchMain().get()
        val page = open(activity, R.id.nav_avis)
        // Offline is set after the page opens, so only the submission sees no network.
        setOnline(false)
        (shadowOf(page).getJavascriptInterface("Android") as AvisFragment.WebAppInterface).Go(5, "Super")
        idle()
        assertEquals("Avis non envoyé . Connectez-vous à l'internet svp ...", ShadowToast.getTextOfLatestToast())
        assertTrue(avis().isEmpty())
        // The app stays on the Avis page and the activity is not closing.
        assertEquals(R.id.nav_avis, activity.nav().currentDestination!!.id)
        assertFalse(activity.isFinishing)
    }
}
