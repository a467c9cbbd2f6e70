package com.melmemex.educshare.ui

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.OpenableColumns
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.melmemex.educshare.MainActivity
import com.melmemex.educshare.R
import com.melmemex.educshare.classes.User
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** Files offered by a document provider, as the system picker or a share from another app hands them over. */
class PickedFiles : ContentProvider() {
    override fun onCreate() = true
    private fun file(uri: Uri) = File(context!!.cacheDir, uri.lastPathSegment!!)
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply {
            addRow(arrayOf<Any>(uri.lastPathSegment!!, file(uri).length()))
        }
    override fun getType(uri: Uri): String = "application/octet-stream"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

    companion object {
        const val AUTHORITY = "com.android.providers.downloads.documents"
        /** The device's storage, whose uris don't contain "com.android.providers". */
        const val STORAGE = "com.android.externalstorage.documents"
        fun register() = listOf(AUTHORITY, STORAGE).forEach { Robolectric.buildContentProvider(PickedFiles::class.java).create(it) }
        /**
         * A picked file with that name and content; its Uri. Its content is read through a plain stream that
         * the resolver hands out, not through a ParcelFileDescriptor.
         */
        fun add(name: String, bytes: ByteArray, authority: String = AUTHORITY): Uri {
            val file = File(app.cacheDir, name).apply { writeBytes(bytes) }
            return Uri.parse("content://$authority/document/$name").also {
                shadowOf(app.contentResolver).registerInputStreamSupplier(it) { file.inputStream() }
            }
        }
    }
}

val app: Context get() = RuntimeEnvironment.getApplication()

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until the condition holds (IO and Room work on other threads meanwhile). */
fun waitUntil(what: String, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (true) {
        idle()
        if (condition()) return
        check(System.currentTimeMillis() < deadline) {
            "timed out waiting for $what (last toast: ${ShadowToast.getTextOfLatestToast()}, last dialog: ${lastDialogMessage()})"
        }
        Thread.sleep(20)
    }
}

/** FileProvider keeps its roots in a static cache, which outlives each test's own storage. */
fun forgetFileProviderRoots() =
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

/** What LoginActivity stores for a signed-in user, whose class was synced into Room a moment ago (lastFCM). */
fun signIn(user: User) = app.getSharedPreferences("app_state", Context.MODE_PRIVATE).edit().putString("userId", user.id)
    .putString("user_auth", user.authCode).putString("passeword", user.password).putLong("lastFCM", System.currentTimeMillis()).commit()

/** Connected means a default network that offers internet, as tools1.isInternetAvailable asks. */
fun setOnline(online: Boolean) {
    val manager = app.getSystemService(ConnectivityManager::class.java)
    shadowOf(manager).setDefaultNetworkActive(online)
    if (online) shadowOf(manager).setNetworkCapabilities(manager.activeNetwork,
        ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
}

fun launchMain(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity {
    setOnline(true)
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }
}

val MainActivity.navHost: NavHostFragment
    get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment

/** The screen the navigation graph currently shows. */
@Suppress("UNCHECKED_CAST")
fun <T : Fragment> MainActivity.screen(): T = navHost.childFragmentManager.primaryNavigationFragment as T

fun <T : Fragment> MainActivity.open(destination: Int, args: Bundle? = null): T {
    navHost.navController.navigate(destination, args)
    idle()
    return screen()
}

/** The message of the last dialog shown (tools1.showMsg and the password prompt). */
fun lastDialogMessage(): String? =
    ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

/** Taps the first clickable node of a ComposeView's content. */
fun ComposeView.click() {
    val root = (getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode
    fun find(node: SemanticsNode): SemanticsNode? =
        if (SemanticsActions.OnClick in node.config) node else node.children.firstNotNullOfOrNull { find(it) }
    find(root)!!.config[SemanticsActions.OnClick].action!!.invoke()
}
