/*
 * Runs one scripted pass through the whole app under Robolectric and records it, rather than
 * asserting results. start() starts GoogleStandIn, points the Drive and FCM system properties at
 * it, loads the sample data, adds a service-account key to Firebase, then hands over to tour().
 * tour() goes from the manifest's launcher activity through the start and login pages' JavaScript
 * bridges into MainActivity, its drawer and its list screens. After each step it calls screen(),
 * which shares the out directory and the running count. The PNGs therefore sort in the order the
 * screens were visited.
 */
package com.melmemex.educshare.shell

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.webkit.WebView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.standin.FirebaseStandIn
import com.melmemex.educshare.LoginActivity
import com.melmemex.educshare.MainActivity
import com.melmemex.educshare.R
import com.melmemex.educshare.StartActivity
import com.melmemex.educshare.ui.app
import com.melmemex.educshare.ui.idle
import com.melmemex.educshare.ui.setOnline
import com.melmemex.educshare.ui.waitUntil
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubs.google.GoogleStandIn

/**
 * The README's start command (`mvn -B test -Dtest=StartApp`): not a test, a session. The app starts from the
 * manifest's launcher activity on the stand-ins, with stubs/sample-data.json as the class's data; the user taps
 * Go, signs in (-Dlogin.email / -Dlogin.password, Awa by default) and opens each screen of the drawer. Each
 * screen reached is saved as a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    /**
     * Built when the test class is created, so every run starts by wiping earlier captures. The
     * relative path resolves against the working directory of the test JVM.
     */
    private val out = File("target/screens").apply { deleteRecursively(); mkdirs() }
    /**
     * Incremented before formatting in screen(), so the first capture is numbered 01.
     */
    private var count = 0

    /**
     * idle() runs first so the capture shows the result of the last action. The count advances
     * even when nothing is drawn, so numbers stay tied to steps.
     */
    private fun screen(activity: Activity, name: String) {
        idle()
        // %02d pads to two digits, so the third screen, home, becomes 03-home.png. From 100 on the
        // prefix has three digits.
        val file = File(out, "%02d-%s.png".format(++count, name))
        val root = activity.window.decorView
        // A decor view that was never laid out has width zero, and createBitmap rejects a zero
        // size. In that case the PNG is skipped but the console line below is still printed.
        if (root.width > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // PNG is lossless, so the quality value of 100 has no effect. use closes the stream
            // even if compress throws.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // A refusal or error message then shows in the log next to the screen it belongs to.
        val toast = ShadowToast.getTextOfLatestToast()?.let { "  (toast: $it)" } ?: ""
        println("screen ${file.name}: ${activity.javaClass.simpleName}$toast")
        // Clearing here keeps a toast from one step from being reported again under the next
        // screen.
        ShadowToast.reset()
    }

    @Test
    fun start() {
        // The stand-ins: Firebase with the sample class, Google (Drive, FCM) on a local port with the class's key.
        val google = GoogleStandIn.start(-1)
        // Drive gets a trailing slash and FCM does not. Both are set before the app's activities
        // are built.
        System.setProperty("drive.root.url", google.url() + "/")
        System.setProperty("fcm.url", google.url())
        loadSample()
        // Stored under class L1INFO as entry key-1, with id 1 and the key in clef, beside the
        // sample data loaded just before.
        val key = google.newServiceAccountKey("educshare-local", "drive@educshare-local.iam.gserviceaccount.com")
        FirebaseDatabase.getInstance().getReference("classes/L1INFO/jsons/key-1").setValue(mapOf("id" to 1, "clef" to key))
        // Marks the device online so the app's network checks pass during the tour.
        setOnline(true)
        // The finally block stops the local server and clears Firebase even when a wait in tour()
        // gives up. A later test in the same JVM then starts clean.
        try {
            tour()
        } finally {
            google.stop()
            FirebaseStandIn.reset()
        }
        println("screens saved under ${out.absolutePath}")
    }

    private fun tour() {
        // The launch intent comes from the manifest. If no launcher activity is declared, the run
        // stops here on the null check.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val start = Robolectric.buildActivity(StartActivity::class.java, launch).setup().get()
        screen(start, "start")

        // Calls the object the page registered as Android directly, in place of a tap on Go inside
        // the page.
        val startPage = shadowOf(start.findViewById<WebView>(R.id.webView)).getJavascriptInterface("Android")
        (startPage as StartActivity.WebAppInterface).Go()
        // Robolectric records started activities instead of creating them, so the intent
        // StartActivity fired is taken and built here.
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
        screen(login, "login")

        // System properties override the account, so the same run can sign in as another user from
        // the command line.
        val email = System.getProperty("login.email", "awa@educshare.test")
        val password = System.getProperty("login.password", "awa-2024")
        val loginPage = shadowOf(login.findViewById<WebView>(R.id.webViewLogin)).getJavascriptInterface("Android")
        (loginPage as LoginActivity.WebAppInterface).Go(email, password)
        // Login either finishes the activity or shows a toast. Whichever happens first ends the
        // wait.
        waitUntil("the login") { login.isFinishing || ShadowToast.getLatestToast() != null }
        // A refused login saves one screen and ends the tour early. The finally block in start()
        // still cleans up.
        if (!login.isFinishing) {
            screen(login, "login-refused")
            return
        }

        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        // Waits until MainActivity reports its user data loaded and preferences hold lastFCM. Home
        // is then captured with the class data in place.
        waitUntil("the user and the class") { main.userdataLoaded() && prefs().contains("lastFCM") }
        main.nav().navigate(R.id.nav_home)
        screen(main, "home")

        // false turns off the animation, so the drawer is fully open or closed when captured.
        main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        screen(main, "drawer")
        main.findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START, false)

        val activities = main.findViewById<RecyclerView>(R.id.recycler_view_activities)
        // With an empty list the view holder is null and nothing is clicked, so the following wait
        // cannot succeed.
        activities.findViewHolderForAdapterPosition(0)?.itemView?.performClick()
        // Leaving nav_home is taken as the sign that the first activity opened its document.
        waitUntil("the document") { main.nav().currentDestination!!.id != R.id.nav_home }
        screen(main, "document")

        val drawer = main.findViewById<com.google.android.material.navigation.NavigationView>(R.id.nav_view).menu
        // Each pair is a drawer menu id and its file-name suffix. Items are triggered through the
        // menu, so the drawer stays closed.
        for ((id, name) in listOf(R.id.nav_library to "library", R.id.nav_new_doc to "new-document",
            R.id.nav_community to "community", R.id.nav_modify_profile to "my-profile", R.id.nav_about to "about",
            R.id.nav_avis to "avis")) {
            drawer.performIdentifierAction(id, 0)
            screen(main, name)
            if (id == R.id.nav_community) {
                val users = main.findViewById<RecyclerView>(R.id.recyclerViewUsers)
                // Clicks the last user row. With an empty adapter the position is -1, no holder
                // matches, and nothing is clicked.
                users.findViewHolderForAdapterPosition((users.adapter?.itemCount ?: 0) - 1)?.itemView?.performClick()
                idle()
                // A classmate profile is captured only when the click really reached nav_profile.
                if (main.nav().currentDestination!!.id == R.id.nav_profile) screen(main, "classmate-profile")
            }
        }
    }
}
