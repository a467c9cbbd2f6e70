/*
 * Checks the entry flow from StartActivity through LoginActivity against the sample data setUp
 * loads before each test. The start page's Go opens login, and a stored userId skips straight to
 * MainActivity. A correct sign-in fills preferences and Room and opens MainActivity on a fresh
 * task, while wrong or empty input stores nothing. Both WebView bridges are called directly
 * through Robolectric's shadow. tearDown clears Firebase and the local database so each test
 * begins empty.
 */
package com.melmemex.educshare.shell

import android.content.Intent
import android.webkit.WebView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.standin.FirebaseStandIn
import com.melmemex.educshare.LoginActivity
import com.melmemex.educshare.MainActivity
import com.melmemex.educshare.R
import com.melmemex.educshare.StartActivity
import com.melmemex.educshare.resetDatabase
import com.melmemex.educshare.ui.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartLoginTest {

    @Before
    fun setUp() = loadSample()

    @After
    fun tearDown() {
        FirebaseStandIn.reset()
        resetDatabase()
    }

    @Test
    fun newUserSeesTheStartPageAndGoOpensLogin() {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webView)
        assertEquals("file:///android_asset/start.html", shadowOf(webView).lastLoadedUrl)
        // Confirms the asset page really calls Android.Go(), so the direct bridge call below
        // matches what a tap on the page does.
        assertTrue(activity.assets.open("start.html").reader().readText().contains("Android.Go()"))

        (shadowOf(webView).getJavascriptInterface("Android") as StartActivity.WebAppInterface).Go()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun storedUserGoesStraightToMain() {
        // Only userId is stored. The test expects that alone to make StartActivity forward to
        // MainActivity and finish itself.
        prefs().edit().putString("userId", "u-awa").apply()
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(activity.isFinishing)
    }

    /**
     * Shared by the sign-in tests. It builds a fresh LoginActivity, checks the page it loaded, and
     * submits through the bridge. It then waits until the activity finishes or any toast appears,
     * and returns the activity either way.
     */
    private fun logIn(email: String, password: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webViewLogin)
        assertEquals("file:///android_asset/login.html", shadowOf(webView).lastLoadedUrl)
        (shadowOf(webView).getJavascriptInterface("Android") as LoginActivity.WebAppInterface).Go(email, password)
        waitUntil("the login") { activity.isFinishing || ShadowToast.getLatestToast() != null }
        return activity
    }

    @Test
    fun signInStoresTheUserAndOpensMainWithACleanBackStack() {
        val activity = logIn("awa@educshare.test", "awa-2024")
        // A successful sign-in is expected to store the user id, the class code under user_auth
        // and the password, and to cache the user row in Room.
        assertEquals("u-awa", prefs().getString("userId", null))
        assertEquals("L1INFO", prefs().getString("user_auth", null))
        assertEquals("awa-2024", prefs().getString("passeword", null))
        assertEquals("Awa", runBlocking { db().userDao().getUser("u-awa") }.firstName)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // Comparing with equals means exactly these two flags, which together clear the back stack
        // so Back from MainActivity cannot return to login.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)
    }

    @Test
    fun wrongPasswordOrEmptyFieldShowsLoginErrorAndStoresNothing() {
        // Three cases: wrong password, a blank email of one space, and an empty password. Each
        // expects the same loginError toast.
        for ((email, password) in listOf("awa@educshare.test" to "faux", " " to "awa-2024", "awa@educshare.test" to "")) {
            // Resetting per case stops a toast left by the previous iteration from ending the wait
            // in logIn too early.
            ShadowToast.reset()
            val activity = logIn(email, password)
            assertEquals(activity.getString(R.string.loginError), ShadowToast.getTextOfLatestToast())
            // Preferences must stay completely empty, not just lack userId.
            assertTrue(prefs().all.isEmpty())
            assertNull(shadowOf(activity).nextStartedActivity)
            assertNull(FirebaseAuth.getInstance().currentUser)
        }
    }
}
